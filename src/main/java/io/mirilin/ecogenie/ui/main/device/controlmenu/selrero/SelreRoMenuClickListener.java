package io.mirilin.ecogenie.ui.main.device.controlmenu.selrero;

import android.view.View;

/**
 * Both branches go through dismiss. Mode 0 runs SelreRoChargeAction and any other mode runs
 * SelreRoStopAction, so no mode just closes the sheet.
 */
public final class SelreRoMenuClickListener implements View.OnClickListener {
    public final SelreRoControlMenuView menuView;
    public final int mode;

    public SelreRoMenuClickListener(SelreRoControlMenuView menuView, int mode) {
        this.mode = mode;
        this.menuView = menuView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                menuView.dismiss(new SelreRoChargeAction(menuView));
                break;
            default:
                menuView.dismiss(new SelreRoStopAction(menuView));
                break;
        }
    }
}
