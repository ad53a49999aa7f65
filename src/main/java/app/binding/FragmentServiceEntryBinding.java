/*
 * Wraps the service-entry LinearLayout root and exposes its TabLayout and ViewPager2, each found
 * by id once at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import io.mirilin.ecogenie.feneecohome.R;

/**
 * Binds the views of fragment_service_entry.xml.
 */
public final class FragmentServiceEntryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 pager;

    /**
     * There is no null check: if tabLayout or pager is missing from the layout, its field stays
     * null.
     */
    private FragmentServiceEntryBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        this.pager = rootView.findViewById(R.id.pager);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentServiceEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent. bind then casts the root to LinearLayout, which
        // throws ClassCastException for any other root type.
        return bind(inflater.inflate(R.layout.fragment_service_entry, null, false));
    }

    @NonNull
    public static FragmentServiceEntryBinding bind(@NonNull View view) {
        return new FragmentServiceEntryBinding((LinearLayout) view);
    }
}
