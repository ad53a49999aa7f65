/*
 * Reacts to each new list of fuel-cell chart points for a FuelCellNowDetailFragment. It gives the
 * line chart the fixed end time, a selection callback and the raw data, then styles the three
 * selected-value text views. Each chart step looks the wrapper up again through the fragment's
 * view cache, and a missing wrapper or chart skips only that step. An empty list also clears the
 * chart's touch listener and switches the text views to grey styles. A non-empty list uses the
 * normal bold and primary styles instead.
 */
package io.mirilin.ecogenie.ui.main.device.detail.fuelcell.fragment;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.ui.chart.QuadGridChartView;

import kotlin.jvm.internal.Intrinsics;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.component.chart.ChartWrapper;
import io.mirilin.ecogenie.ui.component.chart.InstantFuelCellPowerChartWrapper;

import java.util.ArrayList;

public final class FuelCellChartObserver implements Observer {
    /**
     * End time given to the chart on every update; it is set once at construction, so a different
     * end time needs a new observer.
     */
    public final long endTime;

    public final FuelCellNowDetailFragment fragment;


    @Override
    public void onChanged(Object value) {
        ArrayList data = (ArrayList) value;
        int i = FuelCellNowDetailFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ChartWrapper endTimeWrapper = (InstantFuelCellPowerChartWrapper) fragment.findCachedView(R.id.lineChartWrapper);
        QuadGridChartView chartView = null;

        QuadGridChartView endTimeChart = endTimeWrapper == null ? null : (QuadGridChartView) endTimeWrapper.getChartView();
        if (endTimeChart != null) {
            endTimeChart.setCurrentEndTime(this.endTime);
        }
        ChartWrapper selectionWrapper = (InstantFuelCellPowerChartWrapper) fragment.findCachedView(R.id.lineChartWrapper);
        QuadGridChartView selectionChart = selectionWrapper == null ? null : (QuadGridChartView) selectionWrapper.getChartView();
        if (selectionChart != null) {
            // A new ChartSelectionCallback bound to the fragment is set on every update, not only
            // the first.
            selectionChart.setSelectionCallback(new ChartSelectionCallback(fragment));
        }
        ChartWrapper rawDataWrapper = (InstantFuelCellPowerChartWrapper) fragment.findCachedView(R.id.lineChartWrapper);
        QuadGridChartView rawDataChart = rawDataWrapper == null ? null : (QuadGridChartView) rawDataWrapper.getChartView();
        if (rawDataChart != null) {
            Intrinsics.checkNotNullExpressionValue(data, "it");
            rawDataChart.setRawData(data);
        }
        // With no points, touches are turned off by setting a null listener; nothing in this class
        // sets a listener again when a later list has points.
        if (data.isEmpty()) {
            ChartWrapper emptyWrapper = (InstantFuelCellPowerChartWrapper) fragment.findCachedView(R.id.lineChartWrapper);
            if (emptyWrapper != null) {
                chartView = (QuadGridChartView) emptyWrapper.getChartView();
            }
            if (chartView != null) {
                chartView.setOnTouchListener(null);
            }
        }
        if (!data.isEmpty()) {
            // Unlike the chart steps, these three lookups are cast and used with no null check, so
            // the text views must be in the view cache whenever data arrives.
            TextView selectedTimeView = (TextView) fragment.findCachedView(R.id.chartSelectedTimeTextView);
            selectedTimeView.setTextAppearance(R.style.ArchTextAppearance_S2_Bold);
            TextView selectedValueView = (TextView) fragment.findCachedView(R.id.chartSelectedValueTextView);
            selectedValueView.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary);
            TextView selectedUnitView = (TextView) fragment.findCachedView(R.id.chartSelectedValueUnitTextView);
            selectedUnitView.setTextAppearance(R.style.ArchTextAppearance_C2);
            return;
        }
        TextView selectedTimeView = (TextView) fragment.findCachedView(R.id.chartSelectedTimeTextView);
        selectedTimeView.setTextAppearance(R.style.ArchTextAppearance_S2_Bold_Grey);
        TextView selectedValueView = (TextView) fragment.findCachedView(R.id.chartSelectedValueTextView);
        selectedValueView.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey);
        TextView selectedUnitView = (TextView) fragment.findCachedView(R.id.chartSelectedValueUnitTextView);
        selectedUnitView.setTextAppearance(R.style.ArchTextAppearance_C2_Grey);
    }


    public FuelCellChartObserver(FuelCellNowDetailFragment fragment, long endTime) {
        this.fragment = fragment;
        this.endTime = endTime;
    }

}
