/*
 * Routes LiveData updates from many unrelated screens through one Observer class, picking the
 * action by an integer case id fixed at construction. Each case casts the stored target (a
 * fragment, view holder, view model or socket wrapper) and the emitted value to the types that
 * case expects, then updates views, navigates, refreshes an adapter or forwards to a handler the
 * target already owns. Several chart cases look the chart view up again before each step and skip
 * that step when the wrapper or chart is absent. Every id outside the listed cases falls through
 * to the socket connection branch.
 */
package io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.paging.PagingData;

import app.service.ServiceEntryToDetailDirections;

import app.chart2.PercentChart;

import kotlin.jvm.internal.Intrinsics;
import io.mirilin.ecogenie.ui.powerreport.ReportFormatKt;

import chart2.ChartBarPoint;

import io.mirilin.ecogenie.architecture.ui.button.FilledButton;
import io.mirilin.ecogenie.architecture.ui.recyclerview.intercafe.IOnRecyclerViewScrollDetectable;
import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.component.chart.ChartWrapper;
import io.mirilin.ecogenie.ui.component.chart.PowerConsumptionChartWrapper;
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2;
import io.mirilin.ecogenie.ui.component.chart.SolarPowerReportLineChartWrapper;
import io.mirilin.ecogenie.ui.component.chart.ThermoHumidityLineChartWrapper;
import io.mirilin.ecogenie.ui.main.device.detail.thermo.fragment.ThermoDetailFragment;
import io.mirilin.ecogenie.ui.main.home.entry.HomeEntryFragment;
import io.mirilin.ecogenie.ui.main.home.entry.viewholder.FeeReportPostViewHolder;
import io.mirilin.ecogenie.ui.main.home.search.PostSearchAllHistoryFragment;
import io.mirilin.ecogenie.ui.main.home.search.PostSearchFragment;
import io.mirilin.ecogenie.ui.main.service.AllServiceFragment;
import io.mirilin.ecogenie.ui.main.service.MyServiceFragment;
import io.mirilin.ecogenie.ui.main.service.ServiceExploreFragment;
import io.mirilin.ecogenie.ui.main.service.detail.ServicePermissionFragment;
import io.mirilin.ecogenie.ui.main.service.detail.ServicePermissionViewModel;
import io.mirilin.ecogenie.ui.powerreport.fragment.BatteryDailyPowerReportFragment;
import io.mirilin.ecogenie.ui.powerreport.fragment.SmartMeterDailyPowerReportFragment;
import io.mirilin.ecogenie.ui.powerreport.fragment.SolarDailyPowerReportFragment;
import io.mirilin.ecogenie.ui.powerreport.view.SolarPowerReportLineChartView;
import io.mirilin.ecogenie.ui.signin.signup.SignUpNameFragment;
import io.mirilin.ecogenie.ui.signin.signup.SignUpPwdFragment;
import io.mirilin.ecogenie.ui.signin.signup.SignUpVerifyFragment;
import io.mirilin.ecogenie.ui.splash.SplashEntryFragment;
import io.mirilin.product.ecogenie.NDEcogenieLongConnectionHandler;
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2;
import io.mirilin.product.ecogenie.socket.SocketTask;
import io.mirilin.product.ecogenie.socket.impl.websocket.services.SocketTaskServiceWrapperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import app.base.ActionPostSearchAllHistoryToResult;
import io.mirilin.ecogenie.architecture.util.Event;
import io.mirilin.ecogenie.architecture.util.Resource;
import util.CalendarUtils;

public final class MultiCaseObserver implements Observer {
    /**
     * Chooses the branch in onChanged. Each id expects one target type and one value type, and a
     * mismatch fails with ClassCastException at that branch's casts.
     */
    public final int caseId;
    /**
     * The object the chosen branch acts on, held for as long as this observer is registered.
     */
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Shared fallback text: case 0 uses it for the sold total and case 1 for the highest-sold
        // value when there is nothing to show.
        String str = "--";
        // Stays null unless case 0 finds a first used point.
        Long timestamp = null;
        switch (this.caseId) {
            case 0:
                // The value is a Pair of used points (first) and sold points (second). Both totals
                // and the two-way bar chart are rebuilt from it.
                PowerConsumptionFragment this$0 = (PowerConsumptionFragment) this.target;
                Pair pair = (Pair) obj;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                TextView textView = (TextView) this$0.getCachedView(R.id.chartUsedTotalValueTextView);
                String string = this$0.getString(this$0.getUsedFormatResource());
                Intrinsics.checkNotNullExpressionValue(string, "getString(usedFormatResource)");
                Object[] usedArgs = new Object[1];
                String usedTotal = "--";
                // An empty used list leaves "--". Otherwise getValue2 of every point is summed,
                // e.g. 1.5 + 2.25 = 3.75, which is passed to formatValue.
                if (!((Collection) pair.getFirst()).isEmpty()) {
                    double usedSum = 0.0d;
                    for (ChartBarPoint chartBarPoint : (Iterable<ChartBarPoint>) pair.getFirst()) {
                        usedSum = chartBarPoint.getValue2() + usedSum;
                    }
                    usedTotal = ReportFormatKt.formatValue(usedSum);
                }
                usedArgs[0] = usedTotal;
                // The formatted total fills the single placeholder in the screen's used-format
                // string.
                String format = String.format(string, Arrays.copyOf(usedArgs, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                textView.setText(format);
                TextView soldTextView = (TextView) this$0.getCachedView(R.id.chartSoldTotalValueTextView);
                String soldFormat = this$0.getString(this$0.getSoldFormatResource());
                Intrinsics.checkNotNullExpressionValue(soldFormat, "getString(soldFormatResource)");
                Object[] soldArgs = new Object[1];
                if (!((Collection) pair.getSecond()).isEmpty()) {
                    double soldSum = 0.0d;
                    for (ChartBarPoint soldPoint : (Iterable<ChartBarPoint>) pair.getSecond()) {
                        soldSum += soldPoint.getValue2();
                    }
                    // Sold values are totalled with their sign and then shown as a magnitude, so
                    // points of -1.0 and -2.5 display as formatValue(3.5).
                    str = ReportFormatKt.formatValue(Math.abs(soldSum));
                }
                soldArgs[0] = str;
                String soldText = String.format(soldFormat, Arrays.copyOf(soldArgs, 1));
                Intrinsics.checkNotNullExpressionValue(soldText, "format(format, *args)");
                soldTextView.setText(soldText);
                ChartWrapper chartWrapper = (PowerConsumptionChartWrapper) this$0.getCachedView(R.id.barChartWrapper);
                ScrollableTwoWayBarChartView2 scrollableTwoWayBarChartView2 = chartWrapper == null ? null : (ScrollableTwoWayBarChartView2) chartWrapper.getChartView();
                // The chart view is looked up again for each callback, and each lookup is
                // null-checked on its own. A missing wrapper or chart skips that step without
                // failing the rest.
                // The selection and empty-data callbacks stay as the screen installed them in
                // onViewCreated.
                ChartWrapper movingWrapper = (PowerConsumptionChartWrapper) this$0.getCachedView(R.id.barChartWrapper);
                ScrollableTwoWayBarChartView2 movingChart = movingWrapper == null ? null : (ScrollableTwoWayBarChartView2) movingWrapper.getChartView();
                if (movingChart != null) {
                    movingChart.setMovingCallback(this$0.getViewModel().getMovingCallback());
                }
                ChartWrapper chartDataWrapper = (PowerConsumptionChartWrapper) this$0.getCachedView(R.id.barChartWrapper);
                ScrollableTwoWayBarChartView2 chartDataView = chartDataWrapper == null ? null : (ScrollableTwoWayBarChartView2) chartDataWrapper.getChartView();
                if (chartDataView != null) {
                    List usedPoints = (List) pair.getFirst();
                    List soldPoints = (List) pair.getSecond();
                    // The chart's start time comes from the first used point only, and sold points
                    // don't affect it. With an empty used list, timestamp is still null when it
                    // reaches setTimestamp.
                    Calendar calendar = Calendar.getInstance();
                    Intrinsics.checkNotNullExpressionValue(calendar, "getInstance()");
                    ChartBarPoint firstUsedPoint = (ChartBarPoint) CollectionsKt.firstOrNull((List) pair.getFirst());
                    if (firstUsedPoint != null) {
                        timestamp = firstUsedPoint.getTimestamp();
                    }
                    CalendarUtils.setTimestamp(calendar, timestamp);
                    // The scrolled start and both selections are kept across reloads.
                    chartDataView.setChartData(usedPoints, soldPoints, calendar.getTimeInMillis(), this$0.getViewModel().getSelectedTime(), this$0.getViewModel().getConsumedData(), this$0.getViewModel().getSoldData());
                    return;
                }
                return;
            case 1:
                // The int cast truncates toward zero: 812.9 shows as "812" and -0.7 as "0". A null
                // value shows "--".
                RealTimeFragment realTimeFragment = (RealTimeFragment) this.target;
                Double highestSold = (Double) obj;
                Intrinsics.checkNotNullParameter(realTimeFragment, "this$0");
                TextView highestSoldTextView = (TextView) realTimeFragment.findCachedView(R.id.chartHighestSoldValueTextView);
                if (highestSold != null) {
                    String highestValue = Integer.valueOf((int) highestSold.doubleValue()).toString();
                    if (highestValue != null) {
                        str = highestValue;
                    }
                }
                highestSoldTextView.setText(str);
                return;
            case 2:
                // Order matters here. The touch handler is installed, the data is set and the
                // empty flag is updated; only then is the handler removed for an empty list, so
                // empty data leaves the chart without touch handling until a later non-empty list
                // reinstalls it. Styles are applied last, over the final state.
                ThermoDetailFragment thermoFragment = (ThermoDetailFragment) this.target;
                ArrayList humidityData = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(thermoFragment, "this$0");
                ChartWrapper humidityWrapper = (ThermoHumidityLineChartWrapper) thermoFragment.findCachedView(R.id.humidityLineChartWrapper);
                PercentChart humidityChart = humidityWrapper == null ? null : (PercentChart) humidityWrapper.getChartView();
                if (humidityChart != null) {
                    humidityChart.setOnTouchListener(thermoFragment.selectionHandler);
                }
                ChartWrapper rawDataWrapper = (ThermoHumidityLineChartWrapper) thermoFragment.findCachedView(R.id.humidityLineChartWrapper);
                PercentChart rawDataChart = rawDataWrapper == null ? null : (PercentChart) rawDataWrapper.getChartView();
                if (rawDataChart != null) {
                    // The list is checked for null only when a chart exists, but the isEmpty calls
                    // below need it non-null in every case.
                    Intrinsics.checkNotNullExpressionValue(humidityData, "it");
                    rawDataChart.setRawData(humidityData);
                }
                thermoFragment.setEmptyData(humidityData.isEmpty());
                if (humidityData.isEmpty()) {
                    ChartWrapper emptyWrapper = (ThermoHumidityLineChartWrapper) thermoFragment.findCachedView(R.id.humidityLineChartWrapper);
                    PercentChart emptyChart = emptyWrapper == null ? null : (PercentChart) emptyWrapper.getChartView();
                    if (emptyChart != null) {
                        emptyChart.setOnTouchListener(null);
                    }
                }
                thermoFragment.applyChartStyles();
                return;
            case 3:
                ((HomeEntryFragment) this.target).submitPosts((PagingData) obj);
                return;
            case 4:
                // Scroll state changes go to the view holder companion's handler, together with
                // the holder they belong to.
                FeeReportPostViewHolder.Companion.onScrollStateChanged((FeeReportPostViewHolder) this.target, (IOnRecyclerViewScrollDetectable.ScrollState) obj);
                return;
            case 5:
                PostSearchAllHistoryFragment historyFragment = (PostSearchAllHistoryFragment) this.target;
                Event event = (Event) obj;
                Intrinsics.checkNotNullParameter(historyFragment, "this$0");
                // A null result from getContentIfNotHandled returns without navigating, so only a
                // non-null keyword opens the results action.
                String keyword = (String) event.getContentIfNotHandled();
                if (keyword == null) {
                    return;
                }
                FragmentKt.findNavController(historyFragment).navigate(new ActionPostSearchAllHistoryToResult(keyword));
                return;
            case 6:
                PostSearchFragment searchFragment = (PostSearchFragment) this.target;
                Event searchEvent = (Event) obj;
                int searchIndex = PostSearchFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                AppCompatEditText searchInput = (AppCompatEditText) searchFragment.findCachedView(R.id.searchInput);
                // Moves the caret to the end of the current text: for "solar" the selection
                // becomes 5.
                searchInput.setSelection(String.valueOf(((AppCompatEditText) searchFragment.findCachedView(R.id.searchInput)).getText()).length());
                return;
            case 7:
                AllServiceFragment allServiceFragment = (AllServiceFragment) this.target;
                Event allServiceEvent = (Event) obj;
                Intrinsics.checkNotNullParameter(allServiceFragment, "this$0");
                // Any non-null content triggers a full adapter refresh. The content value is not
                // otherwise read.
                Object allServiceSignal = allServiceEvent.getContent();
                if (allServiceSignal == null) {
                    return;
                }
                allServiceFragment.getServiceAdapter().refresh();
                return;
            case 8:
                MyServiceFragment myServiceFragment = (MyServiceFragment) this.target;
                Event myServiceEvent = (Event) obj;
                int defaultPosition = MyServiceFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(myServiceFragment, "this$0");
                // Same rule as the all-services case: non-null content refreshes this screen's
                // adapter.
                Object myServiceSignal = myServiceEvent.getContent();
                if (myServiceSignal == null) {
                    return;
                }
                myServiceFragment.getServiceAdapter().refresh();
                return;
            case 9:
                ServiceExploreFragment exploreFragment = (ServiceExploreFragment) this.target;
                Event exploreEvent = (Event) obj;
                Intrinsics.checkNotNullParameter(exploreFragment, "this$0");
                // The directions carry both the uuid and the service object. The uuid is checked
                // non-null before they are built with the service detail destination.
                NDServiceV2 nDServiceV2 = (NDServiceV2) exploreEvent.getContentIfNotHandled();
                if (nDServiceV2 == null) {
                    return;
                }
                NavController exploreNavController = FragmentKt.findNavController(exploreFragment);
                String serviceUuid = nDServiceV2.getUuid();
                Intrinsics.checkNotNullParameter(serviceUuid, "serviceUuid");
                exploreNavController.navigate(new ServiceEntryToDetailDirections(serviceUuid, nDServiceV2, R.id.serviceDetail));
                return;
            case 10:
                // The permission screen marks its two permission rows itself (its permissionItems
                // observer), on the rows of its own binding.
                return;
            case 11:
                ServicePermissionViewModel permissionViewModel = (ServicePermissionViewModel) this.target;
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(permissionViewModel, "this$0");
                // The delivered Boolean is not passed on; its arrival only triggers
                // updateCanProceed.
                permissionViewModel.updateCanProceed();
                return;
            case 12:
                ((BatteryDailyPowerReportFragment) this.target).updateChartData((Pair) obj);
                return;
            case 13:
                // The report screen binds its chart selection itself (its barChartData observer).
                return;
            case 14:
                // Solar daily report: both lists keep only points that start more than four hours
                // after the first used point's timestamp. The highest remaining point of each list
                // is passed to the chart with the filtered data.
                SolarDailyPowerReportFragment solarFragment = (SolarDailyPowerReportFragment) this.target;
                Pair solarPair = (Pair) obj;
                Intrinsics.checkNotNullParameter(solarFragment, "this$0");
                Calendar solarCalendar = Calendar.getInstance();
                Intrinsics.checkNotNullExpressionValue(solarCalendar, "getInstance()");
                ChartBarPoint firstSolarPoint = (ChartBarPoint) CollectionsKt.firstOrNull((List) solarPair.getFirst());
                CalendarUtils.setTimestamp(solarCalendar, firstSolarPoint == null ? null : Long.valueOf(firstSolarPoint.getTimestamp()));
                // Field 10 is Calendar.HOUR, so this adds four hours: a first point at 00:00 gives
                // a cutoff of 04:00.
                solarCalendar.add(10, 4);
                long timeInMillis = solarCalendar.getTimeInMillis();
                Iterable usedAll = (Iterable) solarPair.getFirst();
                ArrayList usedAfter4H = new ArrayList();
                for (Object usedPoint : usedAll) {
                    // Only strictly later points are kept. With a 04:00 cutoff, a point whose
                    // minTime is exactly 04:00 is dropped and one at 04:15 is kept.
                    if (((ChartBarPoint) usedPoint).getMinTime() > timeInMillis) {
                        usedAfter4H.add(usedPoint);
                    }
                }
                Iterable soldAll = (Iterable) solarPair.getSecond();
                ArrayList soldAfter4H = new ArrayList();
                for (Object soldPoint : soldAll) {
                    if (((ChartBarPoint) soldPoint).getMinTime() > timeInMillis) {
                        soldAfter4H.add(soldPoint);
                    }
                }
                // pick the point with the highest value from each list
                Iterator usedIterator = usedAfter4H.iterator();
                // An empty filtered list gives null. Otherwise the first point is replaced only by
                // a strictly larger getValue2, so ties keep the earliest: values 2.0, 5.0, 5.0
                // pick the second point.
                Object highestUsed = usedIterator.hasNext() ? usedIterator.next() : null;
                if (usedIterator.hasNext()) {
                    double maxUsedValue = ((ChartBarPoint) highestUsed).getValue2();
                    while (usedIterator.hasNext()) {
                        Object usedCandidate = usedIterator.next();
                        double usedCandidateValue = ((ChartBarPoint) usedCandidate).getValue2();
                        if (Double.compare(maxUsedValue, usedCandidateValue) < 0) {
                            maxUsedValue = usedCandidateValue;
                            highestUsed = usedCandidate;
                        }
                    }
                }
                Iterator soldIterator = soldAfter4H.iterator();
                // The same maximum rule applies to sold points, whose values are compared as
                // signed doubles.
                Object highestSoldPoint = soldIterator.hasNext() ? soldIterator.next() : null;
                if (soldIterator.hasNext()) {
                    double maxSoldValue = ((ChartBarPoint) highestSoldPoint).getValue2();
                    while (soldIterator.hasNext()) {
                        Object soldCandidate = soldIterator.next();
                        double soldCandidateValue = ((ChartBarPoint) soldCandidate).getValue2();
                        if (Double.compare(maxSoldValue, soldCandidateValue) < 0) {
                            maxSoldValue = soldCandidateValue;
                            highestSoldPoint = soldCandidate;
                        }
                    }
                }
                ChartWrapper solarWrapper = (SolarPowerReportLineChartWrapper) solarFragment.findCachedView(R.id.scrollableLineChartWrapper);
                ScrollableTwoWayBarChartView2 solarChart = solarWrapper == null ? null : (SolarPowerReportLineChartView) solarWrapper.getChartView();
                if (solarChart != null) {
                    // The cutoff time is passed as the chart start, and no selected time is given.
                    // Either maximum may be null when its filtered list is empty.
                    solarChart.setChartData(usedAfter4H, soldAfter4H, timeInMillis, null, (ChartBarPoint) highestUsed, (ChartBarPoint) highestSoldPoint);
                    return;
                }
                return;
            case 15:
                // The name screen handles the rename result itself (updateUserName).
                return;
            case 16:
                SignUpPwdFragment pwdFragment = (SignUpPwdFragment) this.target;
                Boolean passwordValid = (Boolean) obj;
                Intrinsics.checkNotNullParameter(pwdFragment, "this$0");
                FilledButton nextButton = (FilledButton) pwdFragment.findCachedView(R.id.nextButton);
                Intrinsics.checkNotNullExpressionValue(passwordValid, "it");
                // Next is enabled exactly when the emitted flag is true. A null flag fails the
                // non-null check above first.
                nextButton.setEnabled(passwordValid.booleanValue());
                return;
            case 17:
                ((SignUpVerifyFragment) this.target).getSignInObserver().onChanged((Resource) obj);
                return;
            case 18:
                // The splash entry screen follows the update status itself (its updateStatus observer).
                return;
            // Every caseId not listed above, negative ones included, ends here, so those ids must
            // be built with a SocketTaskServiceWrapperImpl target.
            default:
                SocketTaskServiceWrapperImpl serviceWrapper = (SocketTaskServiceWrapperImpl) this.target;
                NDEcogenieLongConnectionHandler.ConnectionStatus connectionStatus = (NDEcogenieLongConnectionHandler.ConnectionStatus) obj;
                Intrinsics.checkNotNullParameter(serviceWrapper, "this$0");
                // Connected drains the pending tasks, Disconnect schedules a reconnect: the
                // wrapper's own connection observer does both.
                serviceWrapper.getConnectionObserver().onChanged(connectionStatus);
                return;
        }
    }

    /**
     * Takes the target first, then caseId. Nothing here checks that the two match.
     */
    public MultiCaseObserver(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
