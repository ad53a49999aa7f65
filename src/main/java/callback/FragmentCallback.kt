package callback

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.chart.ThermoHumidityLineChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.thermo.fragment.ThermoDetailFragment

/**
 * The thermo detail's temperature-chart touch listener ([kind] 1): a touch on the temperature
 * chart moves the humidity chart's selection with it, so both show the same time. The touch is
 * never consumed.
 */
class FragmentCallback(private val fragment: ThermoDetailFragment, private val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            fragment.view?.findViewById<ThermoHumidityLineChartWrapper>(R.id.humidityLineChartWrapper)?.chartView?.onTouchEvent(event)
        }
        return false
    }
}
