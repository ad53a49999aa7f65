/*
 * Binds the device-type menu list and its empty placeholder text in fragment_device_setup_entry,
 * under a FrameLayout root. The inflate overloads inflate the layout and call bind. bind casts the
 * root and fetches addDeviceTypeMenu, then emptyPlaceholder, through find. A binding is built only
 * if both exist with the expected classes.
 */
package io.mirilin.ecogenie.feneecohome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.main.device.entry.component.EmptyStateRecyclerView;

/** Binds the views of fragment_device_setup_entry that the code reads. */
public final class FragmentDeviceSetupEntryBinding implements ViewBinding {
    /**
     * The root is a FrameLayout here, unlike the LinearLayout roots of the other setting bindings,
     * and getRoot returns it with that type.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * Typed as the app's EmptyStateRecyclerView. The layout must declare that exact class or the
     * cast in bind fails.
     */
    @NonNull
    public final EmptyStateRecyclerView addDeviceTypeMenu;

    @NonNull
    public final TextView emptyPlaceholder;

    public FragmentDeviceSetupEntryBinding(@NonNull FrameLayout rootView, @NonNull EmptyStateRecyclerView addDeviceTypeMenu, @NonNull TextView emptyPlaceholder) {
        this.rootView = rootView;
        this.addDeviceTypeMenu = addDeviceTypeMenu;
        this.emptyPlaceholder = emptyPlaceholder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDeviceSetupEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the view stays detached and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeviceSetupEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters only. Attaching is done explicitly below when
        // requested.
        View root = inflater.inflate(R.layout.fragment_device_setup_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeviceSetupEntryBinding bind(@NonNull View rootView) {
        // A root of any class other than FrameLayout fails here with ClassCastException.
        return new FragmentDeviceSetupEntryBinding((FrameLayout) rootView, (EmptyStateRecyclerView) find(rootView, R.id.addDeviceTypeMenu), (TextView) find(rootView, R.id.emptyPlaceholder));
    }

    /**
     * Raises NullPointerException with the full resource name when an ID is absent.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
