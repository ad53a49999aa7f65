package app.devicesettings;

import android.view.View;

import io.mirilin.ecogenie.ui.devicesettings.network.AttoNetworkSettingFragment;

/**
 * Mode 0 forwards to handleSettingClick; any other mode reacts to the AP mode switch row.
 */
public final class AttoSettingClickListener implements View.OnClickListener {
    // Selects which view of the fragment this listener is attached to
    public final int mode;
    public final AttoNetworkSettingFragment fragment;

    @Override
    public final void onClick(View view) {
        // Every value other than 0 takes the default branch, so an unknown mode behaves like the
        // AP mode case.
        switch (this.mode) {
            case 0:
                fragment.observeData();
                return;
            default:
                // Only react while the AP mode switch is on and not busy
                if (fragment.apModeSwitchItem.getSwitchButton().isChecked()) {
                    if (!fragment.apModeSwitchItem.getBusy()) {
                        fragment.navigateToWifiSetup();
                    }
                }
                return;
        }
    }

    public AttoSettingClickListener(AttoNetworkSettingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
