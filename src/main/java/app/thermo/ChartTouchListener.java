/*
 * Rebases a touch event's vertical position from the fragment's intercept scroll view to a chart
 * inside it, then passes the copy to that chart's view. mode decides the host: 0 treats fragment
 * as a ThermoDetailFragment with temperature and humidity line charts, any other value as a
 * SolarDailyPowerReportFragment with a bar chart or a line chart. onTouch always returns false, so
 * the touched view still handles the original event itself.
 */
package app.thermo;

import android.view.MotionEvent;
import android.view.View;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.component.chart.ChartWrapper;
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2;
import io.mirilin.ecogenie.ui.component.chart.SolarPowerReportBarChartWrapper;
import io.mirilin.ecogenie.ui.component.chart.SolarPowerReportLineChartWrapper;
import io.mirilin.ecogenie.ui.component.chart.ThermoHumidityLineChartWrapper;
import io.mirilin.ecogenie.ui.component.chart.ThermoTemperatureLineChartWrapper;
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment;
import io.mirilin.ecogenie.ui.main.device.detail.thermo.fragment.ThermoDetailFragment;
import io.mirilin.ecogenie.ui.powerreport.fragment.SolarDailyPowerReportFragment;
import io.mirilin.ecogenie.ui.powerreport.view.SolarPowerReportBarChartView;

import app.chart2.PercentChart;
import app.chart2.TemperatureChart;

public final class ChartTouchListener implements View.OnTouchListener {

    /**
     * 0 selects the thermo branch and every other value the solar report branch; fragment must be
     * of the matching type or the cast fails.
     */
    public final int mode;
    /**
     * Source of the cached chart wrappers, the intercept scroll view and, in the solar branch, the
     * decision whether to intercept at all.
     */
    public final BaseDetailFragment fragment;

    public ChartTouchListener(BaseDetailFragment baseDetailFragment, int mode) {
        this.mode = mode;
        this.fragment = baseDetailFragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        int modee = this.mode;
        switch (modee) {
            case 0: {
                ThermoDetailFragment detailFragment = (ThermoDetailFragment) this.fragment;
                // The temperature chart wins when the event falls on it and humidity is tried only
                // otherwise; if neither matches chart stays null and nothing is forwarded.
                ChartWrapper chart = null;
                ThermoTemperatureLineChartWrapper thermoTemperatureLineChartWrapper = (ThermoTemperatureLineChartWrapper) detailFragment.findCachedView(R.id.temperatureLineChartWrapper);
                if (detailFragment.isVisibleDetailView(e, thermoTemperatureLineChartWrapper))
                    chart = (ThermoTemperatureLineChartWrapper) detailFragment.findCachedView(R.id.temperatureLineChartWrapper);
                else {
                    ThermoHumidityLineChartWrapper thermoHumidityLineChartWrapper = (ThermoHumidityLineChartWrapper) detailFragment.findCachedView(R.id.humidityLineChartWrapper);
                    if (detailFragment.isVisibleDetailView(e, thermoHumidityLineChartWrapper))
                        chart = (ThermoHumidityLineChartWrapper) detailFragment.findCachedView(R.id.humidityLineChartWrapper);
                }
                if (chart != null && e != null) {
                    // Stays {0, 0} when there is no scroll view, so parentY is 0 and the offset
                    // becomes the chart's absolute screen Y.
                    int[] vals = new int[]{0, 0};
                    View scrollView = detailFragment.getInterceptScrollView();
                    if (scrollView != null) {
                        scrollView.getLocationOnScreen(vals);
                    }

                    int parentY = vals[1];
                    chart.getLocationOnScreen(vals);
                    // Example: scroll view top at screen y 200 and chart top at 500 give offset
                    // 300, so a touch at y 350 in the scroll view becomes y 50 in the chart.
                    int offsetY = vals[1] - parentY;
                    // Shift the event into the chart's coordinates and forward it to both charts
                    MotionEvent newEvent = MotionEvent.obtain(e.getDownTime(), e.getEventTime(), e.getAction(), e.getX(), e.getY() - offsetY, e.getMetaState());
                    TemperatureChart chartView = ((ThermoTemperatureLineChartWrapper) detailFragment.findCachedView(R.id.temperatureLineChartWrapper)).getChartView();
                    chartView.onTouchEvent(newEvent);
                    PercentChart chartView2 = ((ThermoHumidityLineChartWrapper) detailFragment.findCachedView(R.id.humidityLineChartWrapper)).getChartView();
                    chartView2.onTouchEvent(newEvent);
                }

                return false;
            }
            default: {
                SolarDailyPowerReportFragment reportFragment = (SolarDailyPowerReportFragment) this.fragment;
                // Nothing is forwarded unless the report fragment says this event should be
                // intercepted.
                if (reportFragment.shouldInterceptTouch(e) && e != null) {
                    Object chart = null;
                    // The bar chart is checked before the line chart; if neither wrapper is
                    // visible chart stays null and no event reaches a chart.
                    if (((SolarPowerReportBarChartWrapper) reportFragment.findCachedView(R.id.scrollableBarChartWrapper)).getVisibility() == View.VISIBLE)
                        chart = (SolarPowerReportBarChartWrapper) reportFragment.findCachedView(R.id.scrollableBarChartWrapper);
                    else if (((SolarPowerReportLineChartWrapper) reportFragment.findCachedView(R.id.scrollableLineChartWrapper)).getVisibility() == View.VISIBLE)
                        chart = (SolarPowerReportLineChartWrapper) reportFragment.findCachedView(R.id.scrollableLineChartWrapper);
                    int[] vals = new int[]{0, 0};
                    View scrollView = reportFragment.getInterceptScrollView();
                    if (scrollView != null) {
                        scrollView.getLocationOnScreen(vals);
                    }

                    int parentY = vals[1];
                    // Without a chart vals still holds the scroll view position, so offsetY works
                    // out to 0.
                    if (chart != null) {
                        ((ChartWrapper) chart).getLocationOnScreen(vals);
                    }

                    int offsetY = vals[1] - parentY;
                    MotionEvent newEvent = MotionEvent.obtain(e.getDownTime(), e.getEventTime(), e.getAction(), e.getX(), e.getY() - offsetY, e.getMetaState());
                    // The rebased event is passed on only when a wrapper was chosen and it returns
                    // a chart view.
                    if (chart != null) {
                        ScrollableTwoWayBarChartView2 chartViews = (SolarPowerReportBarChartView) ((ChartWrapper) chart).getChartView();
                        if (chartViews != null) {
                            chartViews.onTouchEvent(newEvent);
                        }
                    }
                }

                return false;
            }
        }
    }
}
