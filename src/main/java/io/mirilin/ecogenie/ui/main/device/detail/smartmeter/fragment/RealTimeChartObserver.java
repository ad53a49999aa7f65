/*
 * Feeds LiveData updates into the real-time smart meter screen, with the action chosen by caseId.
 * Id 0 takes a list of instant-power points and refreshes the time-scale line chart, along with
 * its selected value and time readouts. Any other id takes a selected timestamp, moves the date
 * picker to it and passes it to the fragment's onDateSelected.
 */
package io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.component.chart.ChartWrapper;
import io.mirilin.ecogenie.ui.component.chart.InstantPowerChartWrapper;
import io.mirilin.ecogenie.ui.main.device.detail.view.DeviceDetailDatePickerView;
import ui.chart.TimeScaleChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class RealTimeChartObserver implements Observer {
    /**
     * 0 selects the chart branch; every other value selects the date branch.
     */
    public final int caseId;
    public final RealTimeFragment fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0:
                RealTimeFragment chartFragment = this.fragment;
                ArrayList list = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(chartFragment, "this$0");
                ChartWrapper chartWrapper = (InstantPowerChartWrapper) chartFragment.findCachedView(R.id.lineChartWrapper);
                TimeScaleChart timeScaleChart = chartWrapper == null ? null : (TimeScaleChart) chartWrapper.getChartView();
                if (timeScaleChart != null) {
                    // The callback is reinstalled on each update. It shows the selected point's
                    // getValue2 truncated to an int (1234.7 shows as "1234") and the time as
                    // 24-hour HH:mm:ss in the device's default time zone.
                    timeScaleChart.setSelectionCallback((time, end, point) -> {
                        ((TextView) chartFragment.findCachedView(R.id.chartSelectedValueTextView)).setText(String.format("%d", (int) point.getValue2()));
                        ((TextView) chartFragment.findCachedView(R.id.chartSelectedTimeTextView)).setText(new SimpleDateFormat("HH:mm:ss").format(time));
                        return Unit.INSTANCE;
                    });
                }
                ChartWrapper rawDataWrapper = (InstantPowerChartWrapper) chartFragment.findCachedView(R.id.lineChartWrapper);
                TimeScaleChart rawDataChart = rawDataWrapper == null ? null : (TimeScaleChart) rawDataWrapper.getChartView();
                if (rawDataChart != null) {
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    rawDataChart.setRawData(list);
                }
                // An empty list disables touch and resets both readouts to "--", so a selection
                // made on earlier data does not stay on screen.
                if (list.isEmpty()) {
                    ChartWrapper emptyWrapper = (InstantPowerChartWrapper) chartFragment.findCachedView(R.id.lineChartWrapper);
                    TimeScaleChart emptyChart = emptyWrapper == null ? null : (TimeScaleChart) emptyWrapper.getChartView();
                    if (emptyChart != null) {
                        emptyChart.setOnTouchListener(null);
                    }
                    ((TextView) chartFragment.findCachedView(R.id.chartSelectedValueTextView)).setText("--");
                    ((TextView) chartFragment.findCachedView(R.id.chartSelectedTimeTextView)).setText("--");
                    return;
                }
                return;
            default:
                RealTimeFragment dateFragment = this.fragment;
                Long selectedTimestamp = (Long) obj;
                Intrinsics.checkNotNullParameter(dateFragment, "this$0");
                DeviceDetailDatePickerView deviceDetailDatePickerView = dateFragment.getDatePickerView();
                // A missing picker skips only its own update; onDateSelected still runs.
                if (deviceDetailDatePickerView != null) {
                    deviceDetailDatePickerView.setCurrentTimestamp(selectedTimestamp);
                }
                // The timestamp must be non-null, because this check throws NullPointerException
                // otherwise. onDateSelected therefore only ever receives a real value.
                Intrinsics.checkNotNullExpressionValue(selectedTimestamp, "it");
                dateFragment.onDateSelected(selectedTimestamp.longValue());
                return;
        }
    }

    /**
     * The target can only be a RealTimeFragment, so both cases act on the same screen.
     */
    public RealTimeChartObserver(RealTimeFragment realTimeFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = realTimeFragment;
    }
}
