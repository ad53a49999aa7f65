/*
 * Binds the header, the two selectable rows for channel number and category, and the channel name
 * input of the layout fragment_pwd_channel_config, inside a scrolling root. Both inflate overloads
 * inflate that layout and call bind. bind casts the ScrollView root and resolves the four children
 * through find in the order header, number, category, name. Construction fails on the first
 * missing ID, or with ClassCastException on a view of another class.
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
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.component.SelectableItemView;

/** Binds the views of fragment_pwd_channel_config that the code reads. */
public final class FragmentGalbeRoConfigBinding implements ViewBinding {
    /**
     * A ScrollView root, so getRoot returns that type and callers need no cast to scroll it.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final MainHeader header;

    /**
     * Both selectable rows share the SelectableItemView class and differ only by ID. Swapping the
     * IDs in the layout would swap these fields without any error.
     */
    @NonNull
    public final SelectableItemView channelNumberItemView;

    @NonNull
    public final SelectableItemView channelCategoryItemView;

    @NonNull
    public final TextInput channelNameTextInput;

    /**
     * Assigns the views as given. bind is the path that checks them.
     */
    public FragmentGalbeRoConfigBinding(@NonNull ScrollView rootView, @NonNull MainHeader header, @NonNull SelectableItemView channelNumberItemView, @NonNull SelectableItemView channelCategoryItemView, @NonNull TextInput channelNameTextInput) {
        this.rootView = rootView;
        this.header = header;
        this.channelNumberItemView = channelNumberItemView;
        this.channelCategoryItemView = channelCategoryItemView;
        this.channelNameTextInput = channelNameTextInput;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGalbeRoConfigBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGalbeRoConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource is fragment_pwd_channel_config. parent is used for layout parameters
        // only, with attaching done by addView below.
        View root = inflater.inflate(R.layout.fragment_pwd_channel_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGalbeRoConfigBinding bind(@NonNull View rootView) {
        // Lookups run header first and channelNameTextInput last, so the first missing ID in that
        // order is the one reported.
        return new FragmentGalbeRoConfigBinding((ScrollView) rootView, (MainHeader) find(rootView, R.id.header), (SelectableItemView) find(rootView, R.id.channelNumberItemView), (SelectableItemView) find(rootView, R.id.channelCategoryItemView), (TextInput) find(rootView, R.id.channelNameTextInput));
    }

    /**
     * Throws NullPointerException with the readable resource name rather than returning null.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
