/*
 * Posts a CoachViewConfig to MainActivityViewModel when run, so the post can be scheduled and
 * happen later.
 */
package app.main;

import android.graphics.RectF;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.main.MainActivityViewModel;

import io.mirilin.ecogenie.architecture.util.Event;

public final class CoachViewRunnable implements Runnable {

    public final MainActivityViewModel.CoachViewConfig.CoachType coachType;

    public final int viewId;

    public final RectF cropRect;

    public final MainActivityViewModel viewModel;

    public CoachViewRunnable(MainActivityViewModel viewModel, MainActivityViewModel.CoachViewConfig.CoachType coachType, RectF cropRect) {
        this.viewModel = viewModel;
        this.coachType = coachType;
        // The target view is fixed to R.id.deviceEntry, whatever the caller passes.
        this.viewId = R.id.deviceEntry;
        this.cropRect = cropRect;
    }

    @Override
    public final void run() {
        // postValue lets run be called from any thread; observers receive the config on the main
        // thread, wrapped in an Event.
        viewModel.getCoachConfigs().postValue(new Event<>(
                new MainActivityViewModel.CoachViewConfig(coachType, viewId, cropRect)
        ));
    }
}
