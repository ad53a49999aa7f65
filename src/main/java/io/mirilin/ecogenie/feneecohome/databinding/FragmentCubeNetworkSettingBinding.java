/*
 * Gives typed access to the single Wi-Fi setting cell of fragment_cube_network_setting. The
 * inflate overloads inflate the layout and pass the root to bind. bind requires the root to be a
 * LinearLayout and the wifiSettingItem child to exist. If either fails it throws
 * ClassCastException or a NullPointerException naming the ID.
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

/** Binds the views of fragment_cube_network_setting that the code reads. */
public final class FragmentCubeNetworkSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final SettingItemCellView wifiSettingItem;

    /**
     * Keeps the references unchecked. The guarantees come from bind, which is the only path shown
     * that calls this constructor.
     */
    public FragmentCubeNetworkSettingBinding(@NonNull LinearLayout rootView, @NonNull SettingItemCellView wifiSettingItem) {
        this.rootView = rootView;
        this.wifiSettingItem = wifiSettingItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCubeNetworkSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the inflated root stays detached and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCubeNetworkSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root receives matching layout parameters. addView below
        // performs any attaching.
        View root = inflater.inflate(R.layout.fragment_cube_network_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCubeNetworkSettingBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout fails the cast here, before the child is even looked
        // up.
        return new FragmentCubeNetworkSettingBinding((LinearLayout) rootView, (SettingItemCellView) find(rootView, R.id.wifiSettingItem));
    }

    /**
     * Fails fast with the full resource name when the child is absent, so the binding never holds
     * a null field.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
