/*
 * Forwards every touch event to the temperature chart of a ThermoDetailFragment and takes away
 * that chart's own touch listener for the length of a gesture. On down the listener is cleared
 * before the event is forwarded; on up or cancel the event is forwarded and the fragment's
 * dateListener is put back. Each step looks the wrapper up again and quietly does nothing when the
 * wrapper or its chart view is null. Null events are ignored, and false is returned in every case,
 * so the touched view handles the event too.
 */
package app.thermo;

import android.view.MotionEvent;
import android.view.View;

import io.mirilin.ecogenie.feneecohome.R;
import io.mirilin.ecogenie.ui.component.chart.ThermoTemperatureLineChartWrapper;
import io.mirilin.ecogenie.ui.main.device.detail.thermo.fragment.ThermoDetailFragment;

import app.chart2.TemperatureChart;

public final class ThermoChartTouchListener implements View.OnTouchListener {
    /**
     * Supplies the cached temperature chart wrapper and the dateListener that is restored once a
     * gesture ends.
     */
    public final ThermoDetailFragment fragment;

    public ThermoChartTouchListener(ThermoDetailFragment thermoDetailFragment) {
        this.fragment = thermoDetailFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent e) {
        if (e != null) {
            int action = e.getAction();
            // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Up and cancel are
            // handled alike. Every other action, moves included, is only forwarded.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    // Moves and any other action are passed through unchanged, with no change to
                    // the listener.
                    ThermoTemperatureLineChartWrapper thermoTemperatureLineChartWrapper = (ThermoTemperatureLineChartWrapper) fragment.findCachedView(R.id.temperatureLineChartWrapper);
                    if (thermoTemperatureLineChartWrapper != null) {
                        TemperatureChart chartView = thermoTemperatureLineChartWrapper.getChartView();
                        if (chartView != null) {
                            chartView.onTouchEvent(e);
                        }
                    }
                } else {
                    // The release or cancel reaches the chart before dateListener is attached
                    // again.
                    ThermoTemperatureLineChartWrapper thermoTemperatureLineChartWrapper2 = (ThermoTemperatureLineChartWrapper) fragment.findCachedView(R.id.temperatureLineChartWrapper);
                    if (thermoTemperatureLineChartWrapper2 != null) {
                        TemperatureChart chartView = thermoTemperatureLineChartWrapper2.getChartView();
                        if (chartView != null) {
                            chartView.onTouchEvent(e);
                        }
                    }

                    ThermoTemperatureLineChartWrapper thermoTemperatureLineChartWrapper3 = (ThermoTemperatureLineChartWrapper) fragment.findCachedView(R.id.temperatureLineChartWrapper);
                    if (thermoTemperatureLineChartWrapper3 != null) {
                        TemperatureChart chartView = thermoTemperatureLineChartWrapper3.getChartView();
                        if (chartView != null) {
                            // Restoring the listener here means the chart only has its own
                            // listener between gestures.
                            chartView.setOnTouchListener(fragment.dateListener);
                        }
                    }
                }
            } else {
                // Clearing the listener before forwarding the down means the chart has no listener
                // of its own until up or cancel puts dateListener back.
                ThermoTemperatureLineChartWrapper thermoTemperatureLineChartWrapper4 = (ThermoTemperatureLineChartWrapper) fragment.findCachedView(R.id.temperatureLineChartWrapper);
                if (thermoTemperatureLineChartWrapper4 != null) {
                    TemperatureChart chartView = thermoTemperatureLineChartWrapper4.getChartView();
                    if (chartView != null) {
                        chartView.setOnTouchListener(null);
                    }
                }

                ThermoTemperatureLineChartWrapper thermoTemperatureLineChartWrapper5 = (ThermoTemperatureLineChartWrapper) fragment.findCachedView(R.id.temperatureLineChartWrapper);
                if (thermoTemperatureLineChartWrapper5 != null) {
                    TemperatureChart chartView = thermoTemperatureLineChartWrapper5.getChartView();
                    if (chartView != null) {
                        chartView.onTouchEvent(e);
                    }
                }
            }

        }

        return false;
    }
}
