/*
 * Binds fragment_aircon_brand_list: a steps title, header, list, next and help buttons, and a
 * loading view, each resolved by id under the root. Inflation goes through bind, and bind goes
 * through find, which throws for the first id that is missing.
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
import io.mirilin.ecogenie.architecture.ui.button.TextButton;
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader;
import io.mirilin.ecogenie.feneecohome.R;

/** Binds the views of fragment_aircon_brand_list that the code reads. */
public final class ModelListBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final MainHeader header;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FilledButton nextButton;

    @NonNull
    public final TextButton backButton;

    @NonNull
    public final View loading;

    public ModelListBinding(@NonNull View rootView, @NonNull TextView title, @NonNull MainHeader header, @NonNull RecyclerView recyclerView, @NonNull FilledButton nextButton, @NonNull TextButton backButton, @NonNull View loading) {
        this.rootView = rootView;
        this.title = title;
        this.header = header;
        this.recyclerView = recyclerView;
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.loading = loading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ModelListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the parent still yields layout params. addView then
        // attaches it when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_aircon_brand_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelListBinding bind(@NonNull View rootView) {
        // Several fields differ from their ids: title is R.id.deviceSetupSteps, recyclerView is
        // R.id.airConRecyclerView, backButton is R.id.helpButton, and loading stays a plain View
        // of any type. Arguments are resolved left to right, so the first missing id in that order
        // is the one named in the exception.
        return new ModelListBinding(rootView, (TextView) find(rootView, R.id.deviceSetupSteps), (MainHeader) find(rootView, R.id.header), (RecyclerView) find(rootView, R.id.airConRecyclerView), (FilledButton) find(rootView, R.id.nextButton), (TextButton) find(rootView, R.id.helpButton), find(rootView, R.id.loading));
    }

    /**
     * Returns the child with the given id, or throws NullPointerException carrying the resource
     * name, so the constructor never receives null.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
