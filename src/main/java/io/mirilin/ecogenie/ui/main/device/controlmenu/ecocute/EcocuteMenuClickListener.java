package io.mirilin.ecogenie.ui.main.device.controlmenu.ecocute;

import android.view.View;

import io.mirilin.ecogenie.architecture.ui.dialog.bottomsheet.binder.BottomSheetView;

/**
 * With mode 0 the sheet is dismissed and then EcocuteAutoAction runs. Any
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
                menuView.dismiss(new EcocuteAutoAction(menuView));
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
