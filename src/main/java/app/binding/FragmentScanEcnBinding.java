/*
 * Binds the scan layout's header, description text, device list and next button, each found by id
 * under a given root. Both inflate overloads end in bind, which resolves the four views through
 * find and fails fast on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader;
import io.mirilin.ecogenie.feneecohome.R;

/** Binds the views of fragment_scan_ecn that the code reads. */
public final class FragmentScanEcnBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final MainHeader mainHeader;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FilledButton nextButton;

    public FragmentScanEcnBinding(@NonNull View rootView, @NonNull MainHeader mainHeader, @NonNull TextView descriptionTextView, @NonNull RecyclerView recyclerView, @NonNull FilledButton nextButton) {
        this.rootView = rootView;
        this.mainHeader = mainHeader;
        this.descriptionTextView = descriptionTextView;
        this.recyclerView = recyclerView;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScanEcnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScanEcnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the parent still yields layout params. When
        // attachment is asked for, addView does it afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_scan_ecn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScanEcnBinding bind(@NonNull View rootView) {
        // Field names differ from the ids: recyclerView is R.id.deviceList and nextButton is
        // R.id.deviceSetupNextButton. Java evaluates the arguments left to right, so with
        // mainHeader present and deviceList missing, find throws for deviceList before the button
        // is looked up.
        return new FragmentScanEcnBinding(rootView, (MainHeader) find(rootView, R.id.mainHeader), (TextView) find(rootView, R.id.descriptionTextView), (RecyclerView) find(rootView, R.id.deviceList), (FilledButton) find(rootView, R.id.deviceSetupNextButton));
    }

    /**
     * Returns the view with the given id under rootView, or throws NullPointerException naming the
     * resource, so no field is ever left null.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
