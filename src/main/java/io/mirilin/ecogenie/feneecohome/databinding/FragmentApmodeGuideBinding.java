/*
 * View binding for the AP-mode guide layout. inflate inflates the layout and hands the root to
 * bind, which looks up each required view by id and fails at once if one is absent. The binding
 * then holds the root, the step text, the animation and the two buttons as final fields, so
 * callers reach them without their own lookups.
 */
package io.mirilin.ecogenie.feneecohome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton;
import io.mirilin.ecogenie.feneecohome.R;

/** Binds the views of fragment_apmode_guide that the code reads. */
public final class FragmentApmodeGuideBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView deviceSetupSteps;

    @NonNull
    public final LottieAnimationView apModeAnim;

    @NonNull
    public final FilledButton deviceSetupNextButton;

    @NonNull
    public final OutlinedButton deviceSkipButton;

    public FragmentApmodeGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceSetupSteps, @NonNull LottieAnimationView apModeAnim, @NonNull FilledButton deviceSetupNextButton, @NonNull OutlinedButton deviceSkipButton) {
        this.rootView = rootView;
        this.deviceSetupSteps = deviceSetupSteps;
        this.apModeAnim = apModeAnim;
        this.deviceSetupNextButton = deviceSetupNextButton;
        this.deviceSkipButton = deviceSkipButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentApmodeGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentApmodeGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so the parent only supplies layout
        // params. The view is added by hand afterwards, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_apmode_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentApmodeGuideBinding bind(@NonNull View rootView) {
        // The root must be the layout's LinearLayout, and each cast assumes the view found for
        // that id has the matching type.
        return new FragmentApmodeGuideBinding((LinearLayout) rootView, (TextView) find(rootView, R.id.deviceSetupSteps), (LottieAnimationView) find(rootView, R.id.apModeAnim), (FilledButton) find(rootView, R.id.deviceSetupNextButton), (OutlinedButton) find(rootView, R.id.deviceSkipButton));
    }

    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // A missing id stops here with its resource name in the message, rather than leaving a
            // null field to fail later.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
