/*
 * Routes a click to one of many unrelated screens and views through a single listener class, with
 * the integer fixed at construction choosing the branch. The untyped target is cast to the class
 * that branch expects, and the branch then calls into it. The calls close the activity, forward
 * the click to another control, toggle video playback, step or open date pickers, navigate, switch
 * report views, or start biometric sign-in. The two final fields are the only state, so one
 * instance always does the same thing on every click.
 */
package app.gallery;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import io.mirilin.ecogenie.ui.main.account.biometrics.BiometricPrompts;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.gallery.GalleryFragment;
import io.mirilin.ecogenie.ui.main.device.controlmenu.aircon.AirconControlMenuView;
import io.mirilin.ecogenie.ui.main.device.controlmenu.selrero.SelreRoControlMenuView;
import io.mirilin.ecogenie.ui.main.device.controlmenu.floorheater.FloorHeaterControlMenuView;
import io.mirilin.ecogenie.ui.main.device.detail.cam.view.NDVideoView;
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu.H7BatteryControlMenuView;
import io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu.SC5001BatteryControlMenuView;
import io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.GalbeRoDetailFragment;
import io.mirilin.ecogenie.ui.main.device.detail.view.DeviceDetailDatePickerView;
import io.mirilin.ecogenie.ui.main.device.entry.component.AirConRing;
import io.mirilin.ecogenie.ui.main.home.search.PostSearchFragment;
import io.mirilin.ecogenie.ui.powerreport.PowerReportActivity;
import io.mirilin.ecogenie.ui.powerreport.fragment.SmartMeterDailyPowerReportFragment;
import io.mirilin.ecogenie.ui.powerreport.fragment.SolarDailyPowerReportFragment;
import io.mirilin.ecogenie.ui.signin.bioauth.BioAuthPromptFragment;
import io.mirilin.ecogenie.ui.signin.entry.SigninEntryFragment;
import io.mirilin.ecogenie.ui.signin.signin.SignInFragment;
import io.mirilin.ecogenie.ui.signin.signup.SignUpVerifyFragment;

import app.ui.common.CommonExtensionsKt;
import bioauth.BioAuthCallback;
import chart2.ChartBarPoint;
import com.google.android.exoplayer2.Player;
import signin.hilt.SigninEntryNavDirections;

/**
 * Shared click listener; the case index chosen at construction selects which target handles the click.
 */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Indices 0 to 16 each have their own case; any other value, negative numbers included, falls
     * through to the default branch.
     */
    public final int caseIndex;
    /**
     * Its runtime class must match the cast made by the case for caseIndex; a mismatch is not
     * caught here and surfaces as a ClassCastException on the first click, not at construction.
     */
    public final Object target;

    public ViewClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.caseIndex;
        // Only case 4 reads this flag: it starts at 1 (playing) and drops to 0 when there is no
        // player or the player is not playing.
        int playing = 1;
        // Only case 8 reads this; it stays null when the picker has no current timestamp.
        Long nextTimestamp = null;
        Object target = this.target;
        switch (index) {
            case 0:
                GalleryFragment galleryFragment = (GalleryFragment) target;
                // The Kotlin intrinsic rejects a null target before any member is touched; later
                // cases repeat the same guard.
                Intrinsics.checkNotNullParameter(galleryFragment, "this$0");
                // Finishes the whole hosting activity, not just this fragment.
                galleryFragment.requireActivity().finish();
                return;
            case 1:
                ((AirconControlMenuView) target).send.callOnClick();
                return;
            case 2:
                ((SelreRoControlMenuView) target).sendStandby();
                return;
            case 3:
                ((FloorHeaterControlMenuView) target).onSendClick();
                return;
            case 4:
                NDVideoView videoView = (NDVideoView) target;
                Intrinsics.checkNotNullParameter(videoView, "this$0");
                Player player = videoView.playerView.getPlayer();
                // A missing player counts as not playing, so the else branch runs; every player
                // call there is null-guarded, which leaves only the fade-out timer to run.
                if (!(player != null ? player.isPlaying() : false)) {
                    playing = 0;
                }
                // Toggle: a playing clip is paused, and anything else is started.
                if (playing != 0) {
                    Player player2 = videoView.playerView.getPlayer();
                    if (player2 != null) {
                        player2.pause();
                    }
                } else {
                    // A clip played to its end starts again from the beginning. Play either way.
                    if (videoView.controller.isWithinSameSecond()) {
                        Player player3 = videoView.playerView.getPlayer();
                        if (player3 != null) {
                            player3.seekTo(0);
                        }
                    }
                    Player player4 = videoView.playerView.getPlayer();
                    if (player4 != null) {
                        player4.play();
                    }
                    // The controls fade-out timer is started only when playback starts, never on
                    // pause.
                    videoView.startControlsFadeOutTimer();
                }
                return;
            case 5:
                ((H7BatteryControlMenuView) target).tou.callOnClick();
                return;
            case 6:
                ((SC5001BatteryControlMenuView) target).residential.callOnClick();
                return;
            case 7:
                GalbeRoDetailFragment channelFragment = (GalbeRoDetailFragment) target;
                Intrinsics.checkNotNullParameter(channelFragment, "this$0");
                // The fragment may have no picker view; both that case and a picker without a
                // timestamp fall back to the current wall-clock time.
                DeviceDetailDatePickerView deviceDetailDatePickerView = channelFragment.getDatePickerView();
                Long selectedTimestamp;
                if (deviceDetailDatePickerView == null) {
                    selectedTimestamp = null;
                } else {
                    selectedTimestamp = deviceDetailDatePickerView.getCurrentTimestamp();
                }
                if (selectedTimestamp == null) {
                    selectedTimestamp = Long.valueOf(System.currentTimeMillis());
                }
                channelFragment.showDatePicker(selectedTimestamp.longValue(), null);
                return;
            case 8:
                DeviceDetailDatePickerView pickerView = (DeviceDetailDatePickerView) target;
                Intrinsics.checkNotNullParameter(pickerView, "this$0");
                Long currentTimestamp = pickerView.getCurrentTimestamp();
                if (currentTimestamp != null) {
                    // Advances by one day length: with a current value of 1,000 and getDayMillis
                    // returning 86,400,000, the new timestamp is 86,401,000.
                    nextTimestamp = Long.valueOf(currentTimestamp.longValue() + pickerView.getDayMillis());
                }
                // With no current timestamp this writes null back instead of inventing a date.
                pickerView.setCurrentTimestamp(nextTimestamp);
                return;
            case 9:
                AirConRing airConRing = (AirConRing) target;
                Intrinsics.checkNotNullParameter(airConRing, "this$0");
                Function1<AirConRing, Unit> callback = airConRing.getOnPowerClick();
                // The power callback is optional; when none is set the click does nothing.
                if (callback != null) {
                    callback.invoke(airConRing);
                    return;
                }
                return;
            case 10:
                PostSearchFragment postSearchFragment = (PostSearchFragment) target;
                Intrinsics.checkNotNullParameter(postSearchFragment, "this$0");
                // Navigates by a fixed action id, so the nav graph must define that action from
                // this fragment's destination or navigation fails.
                FragmentKt.findNavController(postSearchFragment).navigate(new ActionOnlyNavDirections(R.id.action_postSearchFragment_to_postSearchAllHistoryFragment));
                return;
            case 11:
                PowerReportActivity powerReportActivity = (PowerReportActivity) target;
                Intrinsics.checkNotNullParameter(powerReportActivity, "this$0");
                powerReportActivity.onBackPressed();
                return;
            case 12:
                SmartMeterDailyPowerReportFragment smartMeterFragment = (SmartMeterDailyPowerReportFragment) target;
                Intrinsics.checkNotNullParameter(smartMeterFragment, "this$0");
                // Disabling the clicked button and enabling the all-day button makes the pair act
                // as a toggle in which only the inactive choice is clickable.
                view.setEnabled(false);
                ((AppCompatTextView) smartMeterFragment.findCachedView(R.id.allDayButton)).setEnabled(true);
                smartMeterFragment.setTitlesVisible(true);
                smartMeterFragment.setChartVisible(false);
                // After the views switch, an intercepting scroll view, if present, is smoothly
                // scrolled back to the top.
                ScrollView scrollView = smartMeterFragment.getInterceptScrollView();
                if (scrollView != null) {
                    scrollView.smoothScrollTo(0, 0);
                    return;
                }
                return;
            case 13:
                SolarDailyPowerReportFragment solarFragment = (SolarDailyPowerReportFragment) target;
                Intrinsics.checkNotNullParameter(solarFragment, "this$0");
                view.setEnabled(false);
                ((AppCompatTextView) solarFragment.findCachedView(R.id.compareButton)).setEnabled(true);
                // Same toggle as case 12, paired with the compare button: comparison views are
                // hidden and today's views are shown.
                solarFragment.setComparisonViewsVisible(false);
                solarFragment.setTodayViewsVisible(true);
                ScrollView scrollView2 = solarFragment.getInterceptScrollView();
                if (scrollView2 != null) {
                    scrollView2.smoothScrollTo(0, 0);
                }
                // Any bar point selected earlier is shown again after the switch; with none
                // selected the handler ends here.
                ChartBarPoint chartBarPoint = solarFragment.getSelectedPoint();
                if (chartBarPoint != null) {
                    solarFragment.showSelectedPoint(chartBarPoint);
                    return;
                }
                return;
            case 14:
                BioAuthPromptFragment bioAuthFragment = (BioAuthPromptFragment) target;
                Intrinsics.checkNotNullParameter(bioAuthFragment, "this$0");
                // The callback wraps the same fragment, so the authentication result is delivered
                // back to the screen that started it.
                BiometricPrompts.launchBiometricAuth(bioAuthFragment, new BioAuthCallback(bioAuthFragment));
                return;
            case 15:
                SigninEntryFragment signinEntryFragment = (SigninEntryFragment) target;
                Intrinsics.checkNotNullParameter(signinEntryFragment, "this$0");
                NavController findNavController = FragmentKt.findNavController(signinEntryFragment);
                // Goes through navigateDirectionIfAvailable rather than calling navigate on the
                // controller directly.
                CommonExtensionsKt.navigateDirectionIfAvailable(findNavController, new SigninEntryNavDirections(false));
                return;
            case 16:
                ((SignInFragment) target).onNextClick(view);
                return;
            default:
                ((SignUpVerifyFragment) target).onNextClick();
                return;
        }
    }
}
