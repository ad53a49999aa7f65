/*
 * Wraps the service-detail ScrollView and holds typed references to its service item, gallery,
 * indicator, folding description, detail rows, and the link texts with their Groups. The
 * constructor resolves every view once by id. inflate and bind only cast the root and call the
 * constructor, so the fields stay fixed for the binding's life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import io.mirilin.ecogenie.ui.main.home.entry.component.FoldTextView;
import io.mirilin.ecogenie.ui.main.service.component.view.ServiceItemView;
import io.mirilin.ecogenie.ui.main.service.detail.view.ServiceDetailItemView;

import io.mirilin.ecogenie.feneecohome.R;

/**
 * Binds the views of fragment_service_detail.xml.
 */
public final class FragmentServiceDetailBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    /**
     * This field is looked up by id under rootView. findViewById also matches the root itself, so
     * if the root carries R.id.scrollview, this field and rootView are the same view.
     */
    @NonNull
    public final ScrollView scrollview;

    @NonNull
    public final ServiceItemView serviceItem;

    @NonNull
    public final RecyclerView gallery;

    @NonNull
    public final CircularProgressIndicator indicator;

    /**
     * A ConstraintLayout Group sets the visibility of all the views it references at once, so
     * showing or hiding them goes through this field rather than through each view.
     */
    @NonNull
    public final Group detailGroup;

    @NonNull
    public final FoldTextView description;

    @NonNull
    public final ServiceDetailItemView deviceData;

    @NonNull
    public final ServiceDetailItemView deviceControl;

    @NonNull
    public final TextView permissionTitle;

    @NonNull
    public final ServiceDetailItemView provider;

    @NonNull
    public final ServiceDetailItemView providerContact;

    @NonNull
    public final ServiceDetailItemView serviceCategory;

    @NonNull
    public final ServiceDetailItemView functionCategory;

    @NonNull
    public final ServiceDetailItemView language;

    /**
     * Like detailGroup, this Group and the faq and unsubscribe Groups each switch a set of
     * referenced views together. Which views each Group covers is set in the layout XML.
     */
    @NonNull
    public final Group privacyTermsGroup;

    @NonNull
    public final TextView privacyTerms;

    @NonNull
    public final Group faqGroup;

    @NonNull
    public final TextView faq;

    @NonNull
    public final Group unsubscribeGroup;

    @NonNull
    public final TextView unsubscribe;

    private FragmentServiceDetailBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
        this.scrollview = rootView.findViewById(R.id.scrollview);
        this.serviceItem = rootView.findViewById(R.id.serviceItem);
        this.gallery = rootView.findViewById(R.id.gallery);
        this.indicator = rootView.findViewById(R.id.indicator);
        this.detailGroup = rootView.findViewById(R.id.detailGroup);
        this.description = rootView.findViewById(R.id.description);
        this.deviceData = rootView.findViewById(R.id.deviceData);
        this.deviceControl = rootView.findViewById(R.id.deviceControl);
        this.permissionTitle = rootView.findViewById(R.id.permissionTitle);
        this.provider = rootView.findViewById(R.id.provider);
        this.providerContact = rootView.findViewById(R.id.providerContact);
        this.serviceCategory = rootView.findViewById(R.id.serviceCategory);
        this.functionCategory = rootView.findViewById(R.id.functionCategory);
        this.language = rootView.findViewById(R.id.language);
        this.privacyTermsGroup = rootView.findViewById(R.id.privacyTermsGroup);
        this.privacyTerms = rootView.findViewById(R.id.privacyTerms);
        this.faqGroup = rootView.findViewById(R.id.faqGroup);
        this.faq = rootView.findViewById(R.id.faq);
        this.unsubscribeGroup = rootView.findViewById(R.id.unsubscribeGroup);
        this.unsubscribe = rootView.findViewById(R.id.unsubscribe);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes yield no layout params until the
        // caller attaches the view.
        return bind(inflater.inflate(R.layout.fragment_service_detail, null, false));
    }

    @NonNull
    public static FragmentServiceDetailBinding bind(@NonNull View view) {
        // The root must be a ScrollView, or this cast throws ClassCastException.
        return new FragmentServiceDetailBinding((ScrollView) view);
    }
}
