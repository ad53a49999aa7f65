/*
 * Wraps the inflated fragment_atto_network_setting layout so callers reach its Wi-Fi cell, its two
 * switch rows and its AP-mode password cell as typed fields. Both inflate overloads inflate the
 * layout and hand the root to bind. bind resolves each child through find, so a binding exists
 * only when all four children are present. Otherwise construction stops with a
 * NullPointerException that names the absent ID.
 */
package io.mirilin.ecogenie.feneecohome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.component.SettingItemCellView;
import io.mirilin.ecogenie.ui.component.SwitchWithBusyItemCellView;

/** Binds the views of fragment_atto_network_setting that the code reads. */
public final class FragmentAttoNetworkSettingBinding implements ViewBinding {
    /**
     * Root of the layout. getRoot returns this same instance, so a fragment can hand it back as
     * its content view.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SettingItemCellView wifiSettingItem;

    @NonNull
    public final SwitchWithBusyItemCellView stableConnectionSwitchItem;

    @NonNull
    public final SwitchWithBusyItemCellView apModeSwitchItem;

    @NonNull
    public final SettingItemCellView apModePasswordCell;

    /**
     * Stores the views as given, with no checks. bind is the path that guarantees the views exist
     * and have the right classes.
     */
    public FragmentAttoNetworkSettingBinding(@NonNull LinearLayout rootView, @NonNull SettingItemCellView wifiSettingItem,
            @NonNull SwitchWithBusyItemCellView stableConnectionSwitchItem, @NonNull SwitchWithBusyItemCellView apModeSwitchItem,
            @NonNull SettingItemCellView apModePasswordCell) {
        this.rootView = rootView;
        this.wifiSettingItem = wifiSettingItem;
        this.stableConnectionSwitchItem = stableConnectionSwitchItem;
        this.apModeSwitchItem = apModeSwitchItem;
        this.apModePasswordCell = apModePasswordCell;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAttoNetworkSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAttoNetworkSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while keeping attachToRoot false lets the inflater build layout
        // parameters for parent without adding the view. The explicit addView below does any
        // attaching, so the method returns the inflated layout root in both cases.
        View root = inflater.inflate(R.layout.fragment_atto_network_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAttoNetworkSettingBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout, or a child of another class, fails here with
        // ClassCastException instead of later when the field is used.
        return new FragmentAttoNetworkSettingBinding((LinearLayout) rootView, (SettingItemCellView) find(rootView, R.id.wifiSettingItem),
                (SwitchWithBusyItemCellView) find(rootView, R.id.stableConnectionSwitchItem),
                (SwitchWithBusyItemCellView) find(rootView, R.id.apModeSwitchItem),
                (SettingItemCellView) find(rootView, R.id.apModePasswordCell));
    }

    /**
     * Shared lookup for bind. findViewById can also match rootView itself. The message uses the
     * full resource name, so the missing ID is readable rather than a bare number.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
