/*
 * Shows one of two hint dialogs from the Atto network setting fragment when a view is clicked,
 * choosing by the mode given at construction. Mode 0 builds an AP mode hint whose message formats
 * in the AP mode switch item's current title text. Any other mode shows a fixed stable connection
 * hint. Both paths call the same fragment dialog method with a single OK label and user portrait
 * orientation.
 */
package app.devicesettings;

import android.view.View;

import android.content.pm.ActivityInfo;
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig;
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog;
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.devicesettings.network.AttoNetworkSettingFragment;

public final class AttoHintClickListener implements View.OnClickListener {
    // Selects which hint dialog is shown
    public final int mode;
    /**
     * Fragment that supplies the strings, the AP mode switch item and the dialog method; it is
     * read on every click.
     */
    public final AttoNetworkSettingFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                {
                    String title = fragment.getString(R.string.ap_mode_hint_dialog_title);
                    // The title text is read at click time, so a changed switch title shows up in
                    // the next dialog.
                    Object[] formatArgs = new Object[1];
                    formatArgs[0] = fragment.apModeSwitchItem.getTitle().getText();
                    String message = fragment.getString(R.string.ap_mode_hint_dialog_description, formatArgs);
                    String okText = fragment.getString(R.string.alert_action_ok);
                    // 482 is the mask of arguments left at their default values
                    fragment.showActionDialog(-1, NDDialog.Type.VERTICAL_ACTION, title, message,
                            new DialogConfig.ActionConfig(okText, null, null), null,
                            null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                    return;
                }
            // Any mode other than 0, including negative values, lands here.
            default:
                {
                    String title = fragment.getString(R.string.atto_wifi_stable_connection);
                    String message = fragment.getString(R.string.stable_connection_hint_dialog_description);
                    String okText = fragment.getString(R.string.alert_action_ok);
                    fragment.showActionDialog(-1, NDDialog.Type.VERTICAL_ACTION, title, message,
                            new DialogConfig.ActionConfig(okText, null, null), null,
                            null, ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, null);
                    return;
                }
        }
    }

    public AttoHintClickListener(AttoNetworkSettingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
