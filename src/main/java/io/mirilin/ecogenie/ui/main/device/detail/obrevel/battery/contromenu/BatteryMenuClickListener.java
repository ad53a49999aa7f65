/*
 * Handles clicks in an H7BatteryControlMenuView, choosing by the action code given at
 * construction. Action 0 dismisses the menu and, from the dismiss callback, asks the view's
 * viewModel to run the BACKUP control config. Any other code cancels the menu without sending a
 * command.
 */
package io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu;

import android.view.View;

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioH7ControlConfig;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class BatteryMenuClickListener implements View.OnClickListener {
    /**
     * Only 0 has its own branch; every other value, negatives included, falls to cancel.
     */
    public final int action;

    public final H7BatteryControlMenuView owner;


    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(BatteryMenuClickListener.this.owner, "this$0");
                // The menu closes first; then the backup mode is sent.
                BatteryMenuClickListener.this.owner.dismiss(() -> {
                    BatteryMenuClickListener.this.owner.viewModel.execControl(NDFenravioH7ControlConfig.Companion.getBACKUP());
                    return Unit.INSTANCE;
                });
                return;
            default:
                Intrinsics.checkNotNullParameter(BatteryMenuClickListener.this.owner, "this$0");
                BatteryMenuClickListener.this.owner.cancel();
                return;
        }
    }


    public BatteryMenuClickListener(H7BatteryControlMenuView owner, int i) {
        this.action = i;
        this.owner = owner;
    }

}
