/*
 * Shows a full-screen real-time power chart for one device. System bars are hidden when the
 * fragment is created and shown again when it is destroyed. Device UUID, time and alert value come
 * from the arguments. The history LiveData feeds the chart's raw data. Once the daily power
 * request leaves its loading and intermediate states, the alert title is revealed if the alert
 * value is non-negative. The dismiss button finishes the hosting activity, and the date label
 * shows the formatted time.
 */
package io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import app.detail2.ComponentFragment
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.feneecohome.databinding.FragmentSmLandRealTimeBinding
import io.mirilin.ecogenie.ui.component.chart.LandInstantPowerChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.RealTimeViewModel
import app.nav.landpower.LandInstantPowerActivityArgs
import app.ui.common.formatDateWithDefaults

class LandRealTimeFragment : ComponentFragment() {
    lateinit var chartWrapper: LandInstantPowerChartWrapper
    lateinit var dismissButton: ImageButton
    lateinit var alertTitleView: TextView
    lateinit var alertValueView: TextView
    lateinit var currentDate: TextView
    var deviceUuid: String? = null
    /**
     * Defaults to the current time and is replaced by the argument time in onCreate when arguments
     * exist.
     */
    var timeMillis: Long? = System.currentTimeMillis()
    /**
     * Any negative value, such as this default, hides the alert title in onViewCreated.
     */
    var alertValue: Int = -1

    companion object {
        const val INITIAL_STATE = 0
    }

    private val viewModel: RealTimeViewModel by viewModels()

    override val layoutResId: Int?
        get() = R.layout.fragment_sm_land_real_time

    override val menuResId: Int?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity throws IllegalStateException when the fragment is not attached. The
        // catch lets creation continue with the bars unchanged. While hidden, a swipe shows the
        // bars briefly.
        try {
            val insetsController = ViewCompat.getWindowInsetsController(
                requireActivity().window.decorView
            )
            insetsController?.apply {
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // Without arguments the defaults above stay. deviceUuid stays null, so the daily power
        // request is skipped later.
        arguments?.let {
            val castedArgs = LandInstantPowerActivityArgs.fromBundle(it)
            deviceUuid = castedArgs.deviceUuid
            timeMillis = castedArgs.time
            alertValue = castedArgs.alertValue
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The lateinit view fields are assigned here, and onViewCreated relies on them.
        val binding = FragmentSmLandRealTimeBinding.inflate(inflater)
        chartWrapper = binding.lineChartWrapper
        dismissButton = binding.dismissButton
        alertTitleView = binding.alertTitleTextView
        alertValueView = binding.alertValueTextView
        currentDate = binding.currentDate
        return binding.root
    }

    override fun onDestroy() {
        try {
            // Shows the bars again before super.onDestroy, so the hosting window is not left
            // without them.
            val insetsController = ViewCompat.getWindowInsetsController(
                requireActivity().window.decorView
            )
            insetsController?.apply {
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                show(WindowInsetsCompat.Type.systemBars())
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dismissButton.setOnClickListener {
            requireActivity().finish()
        }

        viewModel.getDeviceHistory().observe(viewLifecycleOwner) { history ->
            chartWrapper.chartView.rawData = history
        }

        try {
            // requireNotNull throws IllegalArgumentException on null, which is caught below. A
            // missing UUID skips the daily request and the alert update, but the date is still
            // set.
            requireNotNull(deviceUuid)
            requireNotNull(timeMillis)
            viewModel.getDailyPowerData(deviceUuid!!, timeMillis!!, true)
                .observe(viewLifecycleOwner) { resource ->
                    when (resource.peekContent().status) {
                        // Only a status other than LOADING or INTERMEDIATE, such as a finished or
                        // failed request, updates the alert views.
                        Status.LOADING -> Unit
                        Status.INTERMEDIATE -> Unit
                        else -> {
                            // For example, an alert value of 500 shows the title and the text
                            // "500", while -1 hides the title.
                            alertTitleView.visibility =
                                if (alertValue >= 0) View.VISIBLE else View.GONE
                            alertValueView.text = alertValue.toString()
                        }
                    }
                }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        // The safe call leaves the text null when timeMillis is null.
        currentDate.text =
            timeMillis?.formatDateWithDefaults()
    }
}
