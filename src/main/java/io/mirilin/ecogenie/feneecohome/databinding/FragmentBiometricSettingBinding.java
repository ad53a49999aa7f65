/*
 * Holds typed references to the switch and the hint text of fragment_biometric_setting. The
 * inflate overloads inflate the layout and pass its root to bind. bind looks up the hint first and
 * the switch second, and builds a binding only when both are found. Otherwise the exception it
 * throws names whichever lookup failed first.
 */
package io.mirilin.ecogenie.feneecohome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.mirilin.ecogenie.feneecohome.R;

/**
 * Binds the views of fragment_biometric_setting: the biometric sign-in switch and its hint.
 */
public final class FragmentBiometricSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView errorHint;

    @NonNull
    public final SwitchCompat switchButton;

    public FragmentBiometricSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView errorHint,
                                           @NonNull SwitchCompat switchButton) {
        this.rootView = rootView;
        this.errorHint = errorHint;
        this.switchButton = switchButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBiometricSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent: no layout parameters from a container and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBiometricSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters here. The addView below does any attaching, so
        // the layout root is returned either way.
        View root = inflater.inflate(R.layout.fragment_biometric_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBiometricSettingBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on falling through it holds the first ID not
        // found. For example, with errorHint present but switchButton absent, the message names
        // switchButton.
        int id = R.id.errorHint;
        // findChildViewById searches below rootView only, so the root itself can never satisfy
        // either ID.
        TextView errorHint = ViewBindings.findChildViewById(rootView, id);
        if (errorHint != null) {
            id = R.id.switchButton;
            SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
            if (switchButton != null) {
                // The root is cast only after both children are found. A root of the wrong class
                // therefore fails with ClassCastException at this point, not earlier.
                return new FragmentBiometricSettingBinding((LinearLayout) rootView, errorHint, switchButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
