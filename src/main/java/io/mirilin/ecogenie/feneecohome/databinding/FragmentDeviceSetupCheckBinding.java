/*
 * Exposes the step text, the checklist list and the next button of fragment_device_setup_check as
 * typed fields. Inflation runs through the two inflate overloads into bind. bind casts the
 * LinearLayout root and looks up the three children through find, in the order steps, checklist,
 * button. Any missing child ends construction with a NullPointerException naming its ID. A view of
 * the wrong class ends it with ClassCastException.
 */
package io.mirilin.ecogenie.feneecohome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.feneecohome.R;

/** Binds the views of fragment_device_setup_check that the code reads. */
public final class FragmentDeviceSetupCheckBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView deviceSetupSteps;

    /**
     * Exposed as a plain RecyclerView. The adapter and layout manager are left to the caller.
     */
    @NonNull
    public final RecyclerView deviceSetupChecklist;

    @NonNull
    public final FilledButton deviceSetupNextButton;

    /**
     * Takes the views as already resolved. bind is where their presence and classes are enforced.
     */
    public FragmentDeviceSetupCheckBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceSetupSteps, @NonNull RecyclerView deviceSetupChecklist, @NonNull FilledButton deviceSetupNextButton) {
        this.rootView = rootView;
        this.deviceSetupSteps = deviceSetupSteps;
        this.deviceSetupChecklist = deviceSetupChecklist;
        this.deviceSetupNextButton = deviceSetupNextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceSetupCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceSetupCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root the parent's layout
        // parameters without adding it. addView below does the attaching only when asked.
        View root = inflater.inflate(R.layout.fragment_device_setup_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceSetupCheckBinding bind(@NonNull View rootView) {
        // find runs for deviceSetupSteps first, so when several children are missing, the reported
        // one is the first in argument order.
        return new FragmentDeviceSetupCheckBinding((LinearLayout) rootView, (TextView) find(rootView, R.id.deviceSetupSteps), (RecyclerView) find(rootView, R.id.deviceSetupChecklist), (FilledButton) find(rootView, R.id.deviceSetupNextButton));
    }

    /**
     * Converts a null lookup into a NullPointerException with the readable resource name of the
     * missing ID.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
