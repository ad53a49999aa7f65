/*
 * Exposes the text input and the two buttons of the fragment_broute_id layout as typed fields.
 * Both inflate overloads inflate the layout and delegate to bind. bind casts the root and resolves
 * each child through find, in constructor argument order. The first missing ID in that order is
 * the one reported, and the remaining children are not checked.
 */
package io.mirilin.ecogenie.feneecohome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton;
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput;
import io.mirilin.ecogenie.feneecohome.R;

/** Binds the views of fragment_broute_id that the code reads. */
public final class FragmentBrouteIdBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as the app's TextInput component, so the layout must declare that class for
     * deviceSetSmIdTextInput.
     */
    @NonNull
    public final TextInput deviceSetSmIdTextInput;

    @NonNull
    public final OutlinedButton cancelButton;

    /**
     * The two buttons use different component classes, OutlinedButton and FilledButton. Swapping
     * them in the layout would break the casts in bind.
     */
    @NonNull
    public final FilledButton removeButton;

    public FragmentBrouteIdBinding(@NonNull LinearLayout rootView, @NonNull TextInput deviceSetSmIdTextInput, @NonNull OutlinedButton cancelButton, @NonNull FilledButton removeButton) {
        this.rootView = rootView;
        this.deviceSetSmIdTextInput = deviceSetSmIdTextInput;
        this.cancelButton = cancelButton;
        this.removeButton = removeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBrouteIdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is neither attached nor given container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBrouteIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater only derives layout parameters from parent.
        // Attaching, when requested, happens through addView below.
        View root = inflater.inflate(R.layout.fragment_broute_id, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrouteIdBinding bind(@NonNull View rootView) {
        // Lookups run left to right: deviceSetSmIdTextInput, then cancelButton, then removeButton.
        // A missing cancelButton therefore aborts before removeButton is checked. A view of the
        // wrong class in the layout shows up as ClassCastException here.
        return new FragmentBrouteIdBinding((LinearLayout) rootView, (TextInput) find(rootView, R.id.deviceSetSmIdTextInput), (OutlinedButton) find(rootView, R.id.cancelButton), (FilledButton) find(rootView, R.id.removeButton));
    }

    /**
     * Turns an absent child into a NullPointerException carrying the ID's full resource name,
     * instead of passing null to the constructor.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
