/*
 * Turns one day of motion history into the flat row list shown by LordeRioAdapter. loadDeviceData
 * fetches the day, keeps it in historyData and calls updateDateSets. updateDateSets splits events
 * into afternoon and morning halves, counts them per minute and rebuilds listItems.
 * ItemClickListener later calls updateDateSets again with one half and its new expanded state.
 * Each rebuild hands a copy of listItems to the adapter on the main thread.
 */
package io.mirilin.ecogenie.ui.main.device.detail.motion.viewmodel

import data.hems.GeneratedElectricityDataSource

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import util.setStartOfDay
import db.LordeRioItem
import db.LordeRioPageHeaderData
import db.LordeRioSpacerData
import db.MotionListHeaderData
import db.MotionListItem
import db.MotionListMiddleData
import db.MotionListSingleData
import db.MotionListTailedData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailViewModel
import io.mirilin.ecogenie.ui.main.device.detail.motion.adapter.LordeRioAdapter
import io.mirilin.product.ecogenie.services.device.model.v1.enums.HistoricalPeriodType
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets.HistoricalData
import kotlin.coroutines.CoroutineContext
import java.util.ArrayList
import java.util.Calendar

class LordeRioViewModel : BaseDetailViewModel(), CoroutineScope {
    private val guard = GeneratedElectricityDataSource()

    /**
     * MainScope runs on the main dispatcher; the view model itself is the scope for launch calls
     * here and in ItemClickListener.
     */
    private val coroutineContextHolder: CoroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineContextHolder.coroutineContext

    /**
     * Working row list, rebuilt in place by updateDateSets; until data arrives it holds only a
     * page header.
     */
    val listItems: ArrayList<LordeRioItem> = arrayListOf(
            LordeRioPageHeaderData(null)
    )

    /**
     * Set only by a successful load with a body; ItemClickListener reuses it to rebuild rows.
     */
    var historyData: List<HistoricalData>? = null

    override fun loadDeviceData(deviceUuid: String, deviceId: String?, date: Long?):
            LiveData<Event<Resource<List<HistoricalData>>>> = liveData(Dispatchers.IO) {
        emit(Event(Resource(Status.LOADING, null)))

        // A null date means now; either way the instant is moved to its start of day before one
        // DAY period is requested.
        val calendarDate = Calendar.getInstance()
        date?.also {
            calendarDate.timeInMillis = it
        }
        calendarDate.setStartOfDay(null)
        val time = calendarDate.timeInMillis

        val response = guard.fetchHistoricalData(
                deviceUuid,
                NDDeviceScope.MOTION,
                time,
                HistoricalPeriodType.DAY,
                1
        )

        if (response.isSuccessful) {
            val data = response.body?.data
            // Stored before the rebuild so later clicks work on the same data; a missing body
            // still emits SUCCESS without rebuilding.
            data?.also {
                historyData = it
                updateDateSets(it)
            }
            emit(Event(Resource(Status.SUCCESS, null)))
        } else {
            emit(Event(Resource(Status.ERROR, null, response.code,
                    Exception(response.ensureNDError().message))))

            Log.w("LordeRioViewModel", "error: ${response.ensureNDError()}")
        }
    }

    // Copies the items so the adapter gets new instances.
    // View types: 0 page header, 2 middle, 3 tailed, 4 single; others are kept as they are.
    private fun copyListItems(): List<LordeRioItem> {
        val listItems = ArrayList<LordeRioItem>(listItems.size)
        for (item in this.listItems) {
            val newItem = when (item.type) {
                0 ->
                    (item as LordeRioPageHeaderData).copy()
                4 ->
                    (item as MotionListSingleData).copy()
                2 ->
                    (item as MotionListMiddleData).copy()
                3 ->
                    (item as MotionListTailedData).copy()
                else -> item
            }
            listItems.add(newItem)
        }
        return listItems
    }

    /**
     * Initialized after listItems, since property initializers run in declaration order; the
     * adapter starts with a copy of the lone page header.
     */
    private val adapter: LordeRioAdapter = LordeRioAdapter().apply {
        setItems(copyListItems())
        listener = ItemClickListener(this@LordeRioViewModel)
    }

    fun getAdapter(): LordeRioAdapter = adapter

    private fun addHourlyItems(
            source: List<HistoricalData>,
            listItemType: LordeRioAdapter.ListItemType,
            isExpand: Boolean,
            isTailed: Boolean,
    ) {
        // An empty half gets a collapsed header with count 0; the listener ignores clicks on it.
        if (source.isEmpty()) {
            listItems.add(MotionListHeaderData(0, listItemType, false))
        } else {
            listItems.add(MotionListHeaderData(source.size, listItemType, isExpand))
        }

        if (!isExpand) {
            return
        }

        // mutableMapOf keeps insertion order, so rows follow the order of source, not sorted time.
        val recordMap = mutableMapOf<Long, Int>()

        source.forEach {
            // Truncates to the start of the minute, e.g. 90_500 ms gives key 60_000, so events in
            // one minute share a row and count.
            val key = it.time - it.time % (1000 * 60) //1분
            val prev = recordMap.getOrDefault(key, 0)
            recordMap[key] = prev + 1
        }

        val filteredRecords = mutableMapOf<Long, Int>()
        recordMap.forEach {
            if (it.value != 0) {
                filteredRecords.put(it.key, it.value)
            }
        }

        filteredRecords.keys.forEachIndexed { index, t ->
            filteredRecords[t]?.run {
                // The first branch wins over the last. With one bucket, index 0 is also size - 1,
                // so only a middle row carrying isTailed is added. Three buckets give middle,
                // middle, tailed.
                when (index) {
                    0 -> {
                        listItems.add(MotionListMiddleData(this, listItemType, isTailed, t))
                    }
                    filteredRecords.size - 1 -> {
                        listItems.add(MotionListTailedData(this, listItemType, t))
                    }
                    else -> {
                        listItems.add(MotionListMiddleData(this, listItemType, false, t))
                    }
                }
            }
        }
    }

    /**
     * loadDeviceData and ItemClickListener both call this from IO coroutines and rewrite
     * listItems.
     */
    @Synchronized
    fun updateDateSets(source: List<HistoricalData>,
            listItemType: LordeRioAdapter.ListItemType? = null, isExpandRequest: Boolean = false
    ) {
        val calendarDate = Calendar.getInstance()
        selectedDeviceId?.also {
            calendarDate.timeInMillis = it
        }
        calendarDate.setStartOfDay(null)
        val todayStartTime = calendarDate.timeInMillis
        val sourceItems = source.toList()
        val morningItems = mutableListOf<HistoricalData>()
        sourceItems.forEach {
            // Morning is [start, start + 43_200_000 ms) and afternoon is the next 12 hours; events
            // outside the day land in neither list.
            if (it.time >= todayStartTime && it.time < todayStartTime + 12 * 60 * 60 * 1000) {
                morningItems.add(it)
            }
        }
        val afternoonItems = mutableListOf<HistoricalData>()
        sourceItems.forEach {
            if (it.time >= todayStartTime + 12 * 60 * 60 * 1000 && it.time < todayStartTime + 24 * 60 * 60 * 1000) {
                afternoonItems.add(it)
            }
        }

        // Read before clear so each half can keep its previous expanded state.
        val expandedMorningHeaders = listItems.filterIsInstance<MotionListItem>()

        listItems.clear()
        listItems.add(LordeRioPageHeaderData(selectedDeviceId))
        listItems.add(LordeRioSpacerData())
        // Afternoon comes first. The half named by listItemType takes isExpandRequest; otherwise
        // afternoon reads the first old MotionListItem and morning the last.
        addHourlyItems(
                afternoonItems, LordeRioAdapter.ListItemType.AFTERNOON,
                if (listItemType == LordeRioAdapter.ListItemType.AFTERNOON) isExpandRequest else
                    (expandedMorningHeaders.firstOrNull() as? MotionListItem)?.isExpanded ?: false,
                afternoonItems.isNotEmpty()
        )
        listItems.add(LordeRioSpacerData())
        // Morning is tailed only when it has events and afternoon has none.
        addHourlyItems(morningItems, LordeRioAdapter.ListItemType.MORNING,
                if (listItemType == LordeRioAdapter.ListItemType.MORNING) isExpandRequest else
                    (expandedMorningHeaders.lastOrNull() as? MotionListItem)?.isExpanded ?: false,
                afternoonItems.isEmpty() && morningItems.isNotEmpty()
        )
        listItems.add(LordeRioSpacerData())
        // The adapter gets a copy, so later rebuilds do not alter the rows it shows.
        val newItems = copyListItems()
        launch(Dispatchers.Main) {
            adapter.setItems(newItems)
        }
    }
}
