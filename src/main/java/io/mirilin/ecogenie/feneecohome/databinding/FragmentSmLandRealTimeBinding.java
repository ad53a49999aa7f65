/*
 * Binds the chart wrapper, the dismiss button, the two alert texts and the date text of
 * fragment_sm_land_real_time as typed fields. Inflation runs through the two inflate overloads
 * into bind. bind casts the LinearLayout root and resolves the five children through find, in
 * constructor order. The first missing ID stops construction with a NullPointerException naming
 * it, and a view of the wrong class raises ClassCastException.
 */
package io.mirilin.ecogenie.feneecohome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.component.chart.LandInstantPowerChartWrapper;

/** Binds the views of fragment_sm_land_real_time that the code reads. */
public final class FragmentSmLandRealTimeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as the app's LandInstantPowerChartWrapper, so the layout must declare that class for
     * lineChartWrapper.
     */
    @NonNull
    public final LandInstantPowerChartWrapper lineChartWrapper;

    @NonNull
    public final ImageButton dismissButton;

    /**
     * Title and value are separate TextViews, so the caller sets each alert part on its own.
     */
    @NonNull
    public final TextView alertTitleTextView;

    @NonNull
    public final TextView alertValueTextView;

    @NonNull
    public final TextView currentDate;

    /**
     * Stores the resolved views without checks. bind is where presence and classes are enforced.
     */
    public FragmentSmLandRealTimeBinding(@NonNull LinearLayout rootView, @NonNull LandInstantPowerChartWrapper lineChartWrapper, @NonNull ImageButton dismissButton, @NonNull TextView alertTitleTextView, @NonNull TextView alertValueTextView, @NonNull TextView currentDate) {
        this.rootView = rootView;
        this.lineChartWrapper = lineChartWrapper;
        this.dismissButton = dismissButton;
        this.alertTitleTextView = alertTitleTextView;
        this.alertValueTextView = alertValueTextView;
        this.currentDate = currentDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmLandRealTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmLandRealTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so only layout parameters come from parent. addView below attaches
        // when requested.
        View root = inflater.inflate(R.layout.fragment_sm_land_real_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmLandRealTimeBinding bind(@NonNull View rootView) {
        // Lookups run lineChartWrapper, dismissButton, alertTitleTextView, alertValueTextView and
        // then currentDate. For example, with both alert texts absent, the message names
        // alertTitleTextView.
        return new FragmentSmLandRealTimeBinding((LinearLayout) rootView, (LandInstantPowerChartWrapper) find(rootView, R.id.lineChartWrapper), (ImageButton) find(rootView, R.id.dismissButton), (TextView) find(rootView, R.id.alertTitleTextView), (TextView) find(rootView, R.id.alertValueTextView), (TextView) find(rootView, R.id.currentDate));
    }

    /**
     * Turns a null lookup into a NullPointerException carrying the full resource name.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
