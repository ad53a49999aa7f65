package app.navigation.deviceentry;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.data.agent.UserAgent;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.storage.db.data.AccountInfo;
import io.mirilin.ecogenie.ui.main.MainActivityViewModel;
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryFragment;

import java.util.Objects;

/**
 * 显示或隐藏配件提示的教学遮罩
 */
public final class AccessoryHintRunnable implements Runnable {
    public final DeviceEntryFragment fragment;

    public AccessoryHintRunnable(DeviceEntryFragment fragment) {
        this.fragment = fragment;
    }


    /**
     * A null account, or an account whose accessory hint flag is set, shows the accessory coach
     * overlay. Otherwise the coach, unless it shows now, is marked as not shown.
     */
    @Override
    public final void run() {
        DeviceEntryFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        MainActivityViewModel mainViewModel = fragment.getMainViewModel();
        View rootView = fragment.getView();
        TextView hintView = fragment.getAddDeviceHint();
        // These throw NullPointerException when the user flow or the agent instance is missing,
        // before anything is shown or posted.
        Objects.requireNonNull(mainViewModel.getUserFlow());
        Objects.requireNonNull(UserAgent.instance);
        AccountInfo accountInfo = UserAgent.accountInfo;
        boolean accessoryHint = accountInfo == null ? false : !accountInfo.getAccessoryHint();
        if (accessoryHint) {
            // postValue may be called off the main thread. Observers receive the value later, on
            // the main thread. A coach still up from an earlier empty list stays marked as shown,
            // so its touch and back can hide it.
            if (!Boolean.TRUE.equals(mainViewModel.getCoachShown().getValue())) {
                mainViewModel.getCoachShown().postValue(Boolean.FALSE);
            }
        } else {
            mainViewModel.showCoachOverlay(MainActivityViewModel.CoachViewConfig.CoachType.ACCESSORY, rootView, hintView);
        }
    }
}
