package io.mirilin.ecogenie.ui.main.device.controlmenu.selrero;

import android.view.View;

/**
 * Both branches go through dismissAndRun. Mode 0 runs $onMenuCreated$1$1 and any other mode runs
 * $4$1, so no mode just closes the sheet.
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
                menuView.dismissAndRun(new SelreRoControlMenuView$onMenuCreated$1$1(menuView));
                break;
            default:
                menuView.dismissAndRun(new SelreRoControlMenuView$onMenuCreated$4$1(menuView));
                break;
        }
    }
}
