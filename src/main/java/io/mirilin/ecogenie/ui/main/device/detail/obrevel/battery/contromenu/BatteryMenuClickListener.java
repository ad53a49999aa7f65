package io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu;

import android.view.View;

import hg.a0_2;

public final class BatteryMenuClickListener implements View.OnClickListener {
    public final int action;

    public final H7BatteryControlMenuView owner;


    @Override
    public void onClick(View v) {
        // Action 0 closes the menu and then runs the follow-up action. Every other action value
        // only cancels the menu.
        switch (this.action) {
            case 0:
                a0_2.s(BatteryMenuClickListener.this.owner, "this$0");
                BatteryMenuClickListener.this.owner.closeAndRun(new H7BatteryControlMenuView$onMenuCreated$1$1(BatteryMenuClickListener.this.owner));
                return;
            default:
                a0_2.s(BatteryMenuClickListener.this.owner, "this$0");
                BatteryMenuClickListener.this.owner.cancel();
                return;
        }
    }


    public BatteryMenuClickListener(H7BatteryControlMenuView owner, int i) {
        this.action = i;
        this.owner = owner;
    }

}
