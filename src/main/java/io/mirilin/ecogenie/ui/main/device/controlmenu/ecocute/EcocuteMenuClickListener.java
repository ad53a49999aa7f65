package io.mirilin.ecogenie.ui.main.device.controlmenu.ecocute;

import android.view.View;

import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView;

/**
 * With mode 0 the sheet is dismissed and then EcocuteControlMenuView$onMenuCreated$1$1 runs. Any
 * other mode only dismisses the sheet and runs no follow-up action.
 */
public final class EcocuteMenuClickListener implements View.OnClickListener {
    public final EcocuteControlMenuView menuView;
    public final int mode;

    public EcocuteMenuClickListener(EcocuteControlMenuView menuView, int mode) {
        this.mode = mode;
        this.menuView = menuView;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                menuView.dismissAndRun(new EcocuteControlMenuView$onMenuCreated$1$1(menuView));
                break;
            default:
                {
                    BottomSheetView sheet = menuView;
                    sheet.dismiss();
                    break;
                }
        }
    }
}
