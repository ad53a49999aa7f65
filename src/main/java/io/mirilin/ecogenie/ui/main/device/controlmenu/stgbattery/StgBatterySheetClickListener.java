package io.mirilin.ecogenie.ui.main.device.controlmenu.stgbattery;

import android.view.View;

import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView;

/**
 * Mode 0 dismisses and then runs ChargeModeAction. Every other mode
 * falls to the default branch, which only dismisses the sheet with no follow-up action.
 */
public final class StgBatterySheetClickListener implements View.OnClickListener {
    public final StgBatteryControlMenuView menuView;
    public final int mode;

    public StgBatterySheetClickListener(StgBatteryControlMenuView menuView, int mode) {
        this.mode = mode;
        this.menuView = menuView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                menuView.dismiss(new ChargeModeAction(menuView));
                break;
            default:
                {
                    BottomSheetView sheet = menuView;
                    sheet.dismiss(null);
                    break;
                }
        }
    }
}
