package io.mirilin.ecogenie.ui.main.device.controlmenu.stgbattery;

import android.view.View;

/**
 * Both branches go through dismissAndRun. Mode 0 runs $onMenuCreated$1$1 and every other mode runs
 * $4$1, so an unknown mode still triggers an action.
 */
public final class StgBatteryMenuClickListener implements View.OnClickListener {
    public final StgBatteryControlMenuView menuView;
    public final int mode;

    public StgBatteryMenuClickListener(StgBatteryControlMenuView menuView, int mode) {
        this.mode = mode;
        this.menuView = menuView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                menuView.dismissAndRun(new StgBatteryControlMenuView$onMenuCreated$1$1(menuView));
                break;
            default:
                menuView.dismissAndRun(new StgBatteryControlMenuView$onMenuCreated$4$1(menuView));
                break;
        }
    }
}
