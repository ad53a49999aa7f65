/*
 * Loads one day of operation-mode history on the IO dispatcher and reports only the status through
 * the returned LiveData, while the history itself goes straight into rowAdapter on the main
 * thread. The adapter has two fixed rows: row 0 uses the date layout and is not bound here, and
 * row 1 holds the chart, rebound with the stored history whenever show runs. The chart's drag
 * state is pushed into filterLiveData, and its selection callback fills the time range and status
 * texts.
 */
package io.mirilin.ecogenie.ui.main.device.detail.selrero.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.RecyclerView
import data.hems.GeneratedElectricityDataSource
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.component.chart.EVBarChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.setStartOfDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The EV charger/discharger's day: its operation status over the day as a status bar chart, in a
 * page of rows (the day picker, then the chart). [filterLiveData] is true while the chart is being
 * dragged, so the page stops scrolling.
 */
class SelreRoDetailViewModel : BaseDetailViewModel() {

    private val dataSource = GeneratedElectricityDataSource()

    val filterLiveData = MutableLiveData<Boolean>()

    val rowAdapter = RowAdapter()

    /**
     * Emits LOADING, then SUCCESS with null data once the adapter holds the history, or ERROR with
     * the response code and message; the data reaches the screen only through rowAdapter.
     */
    override fun loadDeviceData(deviceUuid: String, hostUuid: String?, deviceId: Long?): LiveData<Event<Resource<Any?>>> =
        liveData(Dispatchers.IO) {
            emit(Event(Resource(Status.LOADING, null)))
            // The same day start serves as the request's period start and as the chart's origin.
            val dayStart = Calendar.getInstance().apply { setStartOfDay(deviceId) }.timeInMillis
            val response = dataSource.fetchHistoricalData(deviceUuid, NDDeviceScope.OPERATION_MODE, dayStart, HistoricalPeriodType.DAY, 1)
            if (response.isSuccessful) {
                // Switched to Main because the adapter notifies the RecyclerView; a missing body
                // shows an empty chart with its footer hidden.
                withContext(Dispatchers.Main) { rowAdapter.show(response.body?.data.orEmpty(), dayStart) }
                emit(Event(Resource(Status.SUCCESS, null)))
            } else {
                emit(Event(Resource(Status.ERROR, null, response.code, Exception(response.ensureNDError().message))))
            }
        }

    inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var history: List<HistoricalDataSets.HistoricalData> = emptyList()
        private var dayStart = 0L
        private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        fun show(data: List<HistoricalDataSets.HistoricalData>, start: Long) {
            history = data
            dayStart = start
            // Only the chart row rebinds; the date row is left as it is.
            notifyItemChanged(1)
        }

        override fun getItemCount() = 2

        /**
         * Each position is its own view type, so row 0 always gets the date layout and row 1 the
         * chart layout.
         */
        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 0) R.layout.item_ev_detail_date else R.layout.item_ev_detail_chart
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The date row needs no binding here.
            if (position == 0) return
            val view = holder.itemView
            val wrapper = view.findViewById<EVBarChartWrapper>(R.id.barChartWrapper)
            val timeText = view.findViewById<TextView>(R.id.chartSelectedTimeTextView)
            val statusText = view.findViewById<TextView>(R.id.chartSelectedValueTextView)
            // The callbacks are set again on each bind, so they write to this holder's text views.
            wrapper.chartView.movingCallback = { moving, _ -> filterLiveData.value = moving }
            // Shows a range such as 08:00 - 09:30 only when start, end and point are all present;
            // otherwise both texts read --.
            wrapper.chartView.evSelectionCallback = { start, end, point ->
                timeText.text = if (start != null && end != null && point != null) "${timeFormat.format(start)} - ${timeFormat.format(end)}" else "--"
                if (point != null) statusText.setText(point.status.asStringRes()) else statusText.text = "--"
            }
            wrapper.chartView.setHistoricalData(history, dayStart, null, null)
            view.findViewById<View>(R.id.footerBackground)?.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
