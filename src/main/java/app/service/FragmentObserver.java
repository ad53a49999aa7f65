/*
 * One LiveData Observer class serves many screens, and the int kind picks which one. Each kind
 * casts target to a fixed fragment or view model and the argument to the type that screen
 * observes. It then updates the UI: it submits paging data, navigates, re-evaluates a flag, fills
 * power-report charts and percentage items, enables buttons, or forwards events to a fragment's
 * own result observer. The argument's runtime type must match what the chosen kind casts to, or
 * onChanged fails with a ClassCastException.
 */
package app.service;

import android.content.res.Resources;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.FragmentKt;
import androidx.paging.PagingData;
import androidx.paging.PagingDataAdapter;

import utils.NumberTextKt;

import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.main.home.entry.component.PowerReportPercentageItem;
import io.mirilin.ecogenie.ui.main.service.MyServiceFragment;
import io.mirilin.ecogenie.ui.main.service.ServiceExploreFragment;
import io.mirilin.ecogenie.ui.main.service.detail.ServicePermissionFragment;
import io.mirilin.ecogenie.ui.main.service.detail.ServicePermissionViewModel;
import io.mirilin.ecogenie.ui.powerreport.fragment.SmartMeterDailyPowerReportFragment;
import io.mirilin.ecogenie.ui.powerreport.fragment.SolarDailyPowerReportFragment;
import io.mirilin.ecogenie.ui.powerreport.fragment.WeeklyPowerReportFragment;
import io.mirilin.ecogenie.ui.powerreport.view.PowerReportFixedBarChartView;
import io.mirilin.ecogenie.ui.signin.forgetpassword.ForgetPasswordFragment;
import io.mirilin.ecogenie.ui.signin.forgetpassword.NewPasswordFragment;
import io.mirilin.ecogenie.ui.signin.forgetpassword.VerificationCodeFragment;
import io.mirilin.ecogenie.ui.signin.signup.SignUpFragment;
import io.mirilin.ecogenie.ui.signin.signup.SignUpNameFragment;
import io.mirilin.ecogenie.ui.signin.signup.SignUpPwdFragment;
import io.mirilin.ecogenie.ui.signin.signup.SignUpVerifyFragment;
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel;
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.Pair;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.CollectionsKt;

import app.ui.common.CommonExtensionsKt;

import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;

import chart.PowerChartEntry;

public final class FragmentObserver
        implements Observer {

    public final Object target;

    /**
     * Values 0 to 12 select a case; any other value, negative included, falls to the
     * SignUpVerifyFragment branch.
     */
    public final int kind;

    public FragmentObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object argument) {
        switch (kind) {
            case 0: {
                MyServiceFragment fragment = (MyServiceFragment) target;
                PagingData data = (PagingData) argument;
                PagingDataAdapter adapter = fragment.getServiceAdapter();
                Lifecycle lifecycle = fragment.getViewLifecycleOwner().getLifecycle();
                // Submitting against the view lifecycle ties the paging work to the fragment's
                // view rather than to the fragment itself.
                adapter.submitData(lifecycle, data);
                break;
            }
            case 1: {
                ServiceExploreFragment fragment = (ServiceExploreFragment) target;
                Event event = (Event) argument;
                // Navigates only when getContentIfNotHandled yields content; a null result leaves
                // the screen as it is.
                if (event.getContentIfNotHandled() != null) {
                    FragmentKt.findNavController(fragment)
                            .navigate(new ActionOnlyNavDirections(R.id.action_ServiceEntryFragment_to_AllServiceFragment));
                }
                break;
            }
            case 2:
                // The permission screen of this version keeps no user-info state of its own.
                break;
            case 3:
                ((ServicePermissionViewModel) target).updateCanProceed();
                break;
            case 4: {
                SmartMeterDailyPowerReportFragment fragment = (SmartMeterDailyPowerReportFragment) target;
                // The list is passed to the bar chart unchanged.
                List power = (List) argument;
                ((PowerReportFixedBarChartView) fragment.findCachedView(R.id.fixedBarChart)).setRawData(power);
                break;
            }
            case 5: {
                SolarDailyPowerReportFragment fragment = (SolarDailyPowerReportFragment) target;
                // The first list drives the today figures and the second the yesterday figures;
                // either list may be empty.
                Pair pair = (Pair) argument;
                Double todayValue;
                // An empty list yields a null primary value for that item and leaves its text
                // views untouched.
                if (((List) pair.getFirst()).isEmpty()) {
                    todayValue = null;
                } else {
                    // Readings are cumulative: the total is the last value minus the first.
                    double total = Double.parseDouble(((HistoricalDataSets.HistoricalData) CollectionsKt.last((List) pair.getFirst()))
                            .getValue())
                            - Double.parseDouble(((HistoricalDataSets.HistoricalData) CollectionsKt.first((List) pair.getFirst()))
                            .getValue());
                    TextView view = (TextView) fragment.findCachedView(R.id.chartUsedTotalValueTextView);
                    Resources resources = fragment.localizedResources;
                    // A missing localizedResources is reported as an uninitialized property rather
                    // than a NullPointerException.
                    if (resources == null)
                        throw new UninitializedPropertyAccessException("localizedResources");
                    // For readings "120.5" first and "123.0" last, total is 2.5 and the label
                    // reads the today string followed by the formatted 2.5 and " kWh"; a
                    // non-numeric reading makes parseDouble throw.
                    String text = String.format(resources.getString(R.string.pv_report_daily_today) + " %s kWh",
                            Arrays.copyOf(new Object[]{NumberTextKt.formatNumber(total)}, 1));
                    view.setText(text);
                    ((TextView) fragment.findCachedView(R.id.chartTotalValueTextView)).setText(NumberTextKt.formatNumber(total));
                    // Only the today branch also fills chartTotalValueTextView.
                    todayValue = total;
                }
                Double yesterdayValue = null;
                if (!((List) pair.getSecond()).isEmpty()) {
                    double total = Double.parseDouble(((HistoricalDataSets.HistoricalData) CollectionsKt.last((List) pair.getSecond()))
                            .getValue())
                            - Double.parseDouble(((HistoricalDataSets.HistoricalData) CollectionsKt.first((List) pair.getSecond()))
                            .getValue());
                    TextView view = (TextView) fragment.findCachedView(R.id.chartSoldTotalValueTextView);
                    Resources resources = fragment.localizedResources;
                    if (resources == null)
                        throw new UninitializedPropertyAccessException("localizedResources");
                    String text = String.format(resources.getString(R.string.pv_report_daily_yesterday) + " %s kWh",
                            Arrays.copyOf(new Object[]{NumberTextKt.formatNumber(total)}, 1));
                    view.setText(text);
                    yesterdayValue = total;
                }
                Calendar instance = Calendar.getInstance();
                // Subtitles are anchored on the report's start time, not the current clock.
                instance.setTimeInMillis(fragment.getUsageReport().getReport().getStartTime());
                PowerReportPercentageItem todayItem = (PowerReportPercentageItem) fragment.findCachedView(R.id.todayPowerReportPercentageItem);
                todayItem.setPrimaryValue(todayValue);
                // The hour range is a fixed suffix and does not come from the data.
                todayItem.setSubtitle(fragment.getDayFormat().format(Long.valueOf(instance.getTimeInMillis())) + " 04:00\u201320:00");
                PowerReportPercentageItem yesterdayItem = (PowerReportPercentageItem) fragment.findCachedView(R.id.yesterdayPowerReportPercentageItem);
                yesterdayItem.setPrimaryValue(yesterdayValue);
                // This moves one day back. It must follow the today
                // subtitle, which reads the same Calendar.
                instance.add(Calendar.DATE, -1);
                yesterdayItem.setSubtitle(fragment.getDayFormat().format(Long.valueOf(instance.getTimeInMillis())) + " 04:00\u201320:00");
                // Both items are normalized together, so their percentages are scaled relative to
                // each other.
                fragment.normalizePercentages(CollectionsKt.listOf(new PowerReportPercentageItem[]{(PowerReportPercentageItem) fragment.findCachedView(R.id.todayPowerReportPercentageItem),
                        (PowerReportPercentageItem) fragment.findCachedView(R.id.yesterdayPowerReportPercentageItem)}));
                break;
            }
            case 6: {
                WeeklyPowerReportFragment weekly = (WeeklyPowerReportFragment) target;
                List<PowerChartEntry> data = (List<PowerChartEntry>) argument;
                // When the entry count differs from the number of percentage items, nothing is
                // updated; with seven of each, item i takes entry i.
                if (data.size() == weekly.getPercentageItems().size()) {
                    for (int i = 0, len = data.size(); i < len; i += 1) {
                        PowerReportPercentageItem view = (PowerReportPercentageItem) weekly.getPercentageItems().get(i);
                        long timestamp = data.get(i).getTimeInMillis();
                        // The title is the short weekday ("EEE") and the subtitle "MM/dd", both in
                        // the fragment's locale, which must already be set.
                        if (weekly.locale != null)
                            view.setTitle(CommonExtensionsKt.formatDate(timestamp, "EEE", weekly.locale));
                        else
                            throw new UninitializedPropertyAccessException("locale");
                        timestamp = data.get(i).getTimeInMillis();
                        if (weekly.locale != null)
                            view.setSubtitle(CommonExtensionsKt.formatDate(timestamp, "MM/dd", weekly.locale));
                        else
                            throw new UninitializedPropertyAccessException("locale");
                        view.setPrimaryValue(data.get(i).getProductionPower());
                        // Only the SMART_METER model shows a consumption bar next to production.
                        if (weekly.getUsageReport().getReport().getModel() == NDDeviceModel.SMART_METER) {
                            view.setSecondaryValue(data.get(i).getConsumptionPower());
                            view.setShowSecondary(true);
                        }
                    }
                    weekly.normalizePercentages(weekly.getPercentageItems());
                }
                break;
            }
            case 7: {
                ForgetPasswordFragment fragment = (ForgetPasswordFragment) target;
                // The Boolean is unboxed by setEnabled, so a null value throws.
                Boolean enabled = (Boolean) argument;
                ((FilledButton) fragment.findCachedView(R.id.nextButton)).setEnabled(enabled);
                break;
            }
            case 8: {
                NewPasswordFragment fragment = (NewPasswordFragment) target;
                Boolean enabled = (Boolean) argument;
                ((FilledButton) fragment.findCachedView(R.id.nextButton)).setEnabled(enabled);
                break;
            }
            case 9: {
                VerificationCodeFragment fragment = (VerificationCodeFragment) target;
                Boolean enabled = (Boolean) argument;
                ((FilledButton) fragment.findCachedView(R.id.nextButton)).setEnabled(enabled);
                break;
            }
            case 10: {
                SignUpFragment fragment = (SignUpFragment) target;
                Boolean enabled = (Boolean) argument;
                ((FilledButton) fragment.findCachedView(R.id.signUpNext)).setEnabled(enabled);
                break;
            }
            case 11: {
                SignUpNameFragment fragment = (SignUpNameFragment) target;
                Boolean enabled = (Boolean) argument;
                ((FilledButton) fragment.findCachedView(R.id.doneButton)).setEnabled(enabled);
                break;
            }
            // Kinds 12 and default pass the Event to the fragment's own result observer instead of
            // handling it here.
            case 12:
                ((SignUpPwdFragment) target).getResultObserver().onChanged((Event) argument);
                break;
            default:
                ((SignUpVerifyFragment) target).getResultObserver().onChanged((Event) argument);
        }
    }
}
