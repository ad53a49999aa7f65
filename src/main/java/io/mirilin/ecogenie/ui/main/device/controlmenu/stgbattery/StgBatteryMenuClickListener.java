package io.mirilin.ecogenie.ui.main.device.controlmenu.stgbattery;

import android.view.View;

/**
 * Both branches go through dismiss. Mode 0 runs AutoModeAction and every other mode runs
 * StandbyModeAction, so an unknown mode still triggers an action.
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
                menuView.dismiss(new AutoModeAction(menuView));
                break;
            default:
                menuView.dismiss(new StandbyModeAction(menuView));
                break;
        }
    }
}
