/*
 * Binds the device name input of fragment_general_settings and the included about block, under a
 * ScrollView root. bind resolves deviceNameTextInput through find. It then hands the view with ID
 * itemAbout to ItemAboutBinding.bind, which casts it and looks up the three about cells in turn. A
 * missing view at either level ends construction with a NullPointerException naming its ID.
 */
package io.mirilin.ecogenie.feneecohome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.feneecohome.R;

/** Binds the views of fragment_general_settings that the code reads. */
public final class FragmentGeneralSettingsBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final TextInput deviceNameTextInput;

    /**
     * Nested binding rather than a view. Its cells are reached as itemAbout.itemProductId and so
     * on, and its own root is the included LinearLayout.
     */
    @NonNull
    public final ItemAboutBinding itemAbout;

    public FragmentGeneralSettingsBinding(@NonNull ScrollView rootView, @NonNull TextInput deviceNameTextInput, @NonNull ItemAboutBinding itemAbout) {
        this.rootView = rootView;
        this.deviceNameTextInput = deviceNameTextInput;
        this.itemAbout = itemAbout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout parameters only. addView below attaches when asked.
        View root = inflater.inflate(R.layout.fragment_general_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGeneralSettingsBinding bind(@NonNull View rootView) {
        // The nested bind runs only after the name input is found. It requires the itemAbout view
        // to be a LinearLayout holding itemProductId, itemProductSeries and itemFwVersion.
        // Otherwise it throws from its own find or cast.
        return new FragmentGeneralSettingsBinding((ScrollView) rootView, (TextInput) find(rootView, R.id.deviceNameTextInput), ItemAboutBinding.bind(find(rootView, R.id.itemAbout)));
    }

    /**
     * Raises NullPointerException with the readable resource name of an absent ID.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
