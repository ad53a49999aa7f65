/*
 * Binds the heading text and the channel list of the layout fragment_pwd_channel_list. The inflate
 * overloads inflate that layout and pass its root to bind. bind casts the LinearLayout root and
 * looks up channelsTextView and then channelsRecyclerView through find. A binding is built only
 * when both exist with the expected classes.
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
import io.mirilin.ecogenie.feneecohome.R;

/** Binds the views of fragment_pwd_channel_list that the code reads. */
public final class FragmentGalbeRoListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView channelsTextView;

    /**
     * Plain RecyclerView. The adapter and layout manager are set by the caller.
     */
    @NonNull
    public final RecyclerView channelsRecyclerView;

    public FragmentGalbeRoListBinding(@NonNull LinearLayout rootView, @NonNull TextView channelsTextView, @NonNull RecyclerView channelsRecyclerView) {
        this.rootView = rootView;
        this.channelsTextView = channelsTextView;
        this.channelsRecyclerView = channelsRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGalbeRoListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: detached root without container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGalbeRoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates fragment_pwd_channel_list. parent only shapes the layout parameters, and
        // addView below attaches when requested.
        View root = inflater.inflate(R.layout.fragment_pwd_channel_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGalbeRoListBinding bind(@NonNull View rootView) {
        // The channel text is resolved before the list, so if both are missing the message names
        // channelsTextView.
        return new FragmentGalbeRoListBinding((LinearLayout) rootView, (TextView) find(rootView, R.id.channelsTextView), (RecyclerView) find(rootView, R.id.channelsRecyclerView));
    }

    /**
     * Missing IDs raise NullPointerException with the full resource name.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
