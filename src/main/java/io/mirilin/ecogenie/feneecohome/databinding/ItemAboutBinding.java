/*
 * Binds the three information cells of item_about: product ID, product series and firmware
 * version. FragmentGeneralSettingsBinding reaches it through bind on its included itemAbout view,
 * while the inflate overloads build it standalone from the layout. bind casts the LinearLayout
 * root and resolves each cell through find, in constructor order. The first missing ID stops
 * construction with a NullPointerException.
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

/** Binds the views of item_about that the code reads. */
public final class ItemAboutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * All three cells share the SettingItemCellView class, so only their IDs tell them apart.
     */
    @NonNull
    public final SettingItemCellView itemProductId;

    @NonNull
    public final SettingItemCellView itemProductSeries;

    @NonNull
    public final SettingItemCellView itemFwVersion;

    /**
     * Assigns the cells unchecked. bind is the path that validates them.
     */
    public ItemAboutBinding(@NonNull LinearLayout rootView, @NonNull SettingItemCellView itemProductId, @NonNull SettingItemCellView itemProductSeries, @NonNull SettingItemCellView itemFwVersion) {
        this.rootView = rootView;
        this.itemProductId = itemProductId;
        this.itemProductSeries = itemProductSeries;
        this.itemFwVersion = itemFwVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates item_about with parent for layout parameters only. addView below attaches when
        // asked.
        View root = inflater.inflate(R.layout.item_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAboutBinding bind(@NonNull View rootView) {
        // When called from the general settings binding, rootView is the included view, and a
        // non-LinearLayout there fails this cast.
        return new ItemAboutBinding((LinearLayout) rootView, (SettingItemCellView) find(rootView, R.id.itemProductId), (SettingItemCellView) find(rootView, R.id.itemProductSeries), (SettingItemCellView) find(rootView, R.id.itemFwVersion));
    }

    /**
     * Raises NullPointerException with the readable resource name instead of returning null.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
