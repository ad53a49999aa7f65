/*
 * Gives device detail bottom sheets shared behaviour: inflating the layout a subclass supplies,
 * routing dates from a picker view and a platform DatePickerDialog, deciding whether the scroll
 * view's touches belong to the chart, logging a Firebase view_item event and building a 403 error
 * dialog. onCreateView subscribes the view lifecycle to the activity-scoped calendar view model's
 * selected timestamp. Subclasses hand over their date picker and scroll view through the setters
 * and implement onDateSelected. onDestroyView releases the picker and empties the cache.
 */
package io.mirilin.ecogenie.ui.main.device.detail

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.switchMap
import clicks.ActionClickListener
import chart2.BaseChartView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import listeners.CancelListener
import devicedetail.DatePickerListener
import devicedetail.args.ViewActionHandler
import io.mirilin.ecogenie.architecture.ui.activity.SwitchObserver
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment
import io.mirilin.ecogenie.architecture.ui.fragment.ObserverDispatcher
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.component.InterceptableScrollView
import io.mirilin.ecogenie.ui.component.chart.ChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.datepicker.NDCalendarViewModel
import io.mirilin.ecogenie.ui.main.device.detail.datepicker.TimestampLiveDataMapper
import io.mirilin.ecogenie.ui.main.device.detail.view.DeviceDetailDatePickerView
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import pickers.PickerDialogShowListener
import io.mirilin.ecogenie.architecture.util.Resource
import java.util.Calendar
import java.util.Locale

abstract class BaseDetailFragment : BottomSheetDialogFragment() {

    /**
     * The lowercase name of the chosen style is logged as the item variant by logViewItem.
     */
    enum class DetailStyle {
        Line,
        Bar,
        List
    }
    /**
     * Insertion-ordered map, emptied each time the view is destroyed.
     */
    private val cache = LinkedHashMap<Any, Any>()

    /**
     * Chart tested by shouldInterceptTouch; while it is null, that check returns false.
     */
    var chartWrapper: ChartWrapper<out BaseChartView>? = null

    private var interceptScrollView: InterceptableScrollView? = null

    private var datePickerView: DeviceDetailDatePickerView? = null

    /**
     * Scoped to the host activity's store, so every fragment in that activity shares one calendar
     * view model and its selected timestamp.
     */
    private val calendarViewModelLazy = createViewModelLazy(NDCalendarViewModel::class, {
        requireActivity().viewModelStore
    }, {
        requireActivity().defaultViewModelCreationExtras
    }, {
        requireActivity().defaultViewModelProviderFactory
    })

    /**
     * The default copies a timestamp into the date picker view if one is set; subclasses may
     * replace it.
     */
    open var onDateSelectedHandler: (Long) -> Unit = { value ->
        getDatePickerView()?.currentTimestamp = value
    }

    @SuppressLint("ClickableViewAccessibility")
    open val touchListener: View.OnTouchListener = ViewActionHandler(this, 0)

    val activityListener = SwitchObserver(this, 28)

    val calendarViewModel: NDCalendarViewModel by calendarViewModelLazy

    // True when the touch falls on the visible chart inside the scroll view.
    open fun shouldInterceptTouch(event: MotionEvent?): Boolean {
        // Without both a chart and a scroll view there is nothing to compare, so the answer is
        // false.
        if (chartWrapper == null || getInterceptScrollView() == null)
            return false

        if (chartWrapper?.visibility != View.VISIBLE)
            return false

        // One array is reused for both lookups, and only index 1, the screen y, is read.
        val coordinate = intArrayOf(0, 0)

        getInterceptScrollView()?.getLocationOnScreen(coordinate)
        val scrollViewTop = coordinate[1]

        chartWrapper?.getLocationOnScreen(coordinate)
        // The chart's top relative to the scroll view: with the scroll view at screen y 200 and
        // the chart at 500, chartTop is 300.
        val chartTop = coordinate[1] - scrollViewTop

        // Continuing the example, a chart 200 high accepts event.y from 300 to 500 inclusive, so
        // 450 returns true; a null event returns false.
        return if (event?.y != null) {
            event.y >= chartTop &&
                event.y <= chartTop + (chartWrapper?.height ?: 0)
        } else false
    }

    /**
     * Logs one item whose id is the device uuid, whose name is the model's raw value and whose
     * category is always device_detail.
     */
    fun logViewItem(deviceUuid: String, model: NDDeviceModel, detailStyle: DetailStyle) {
        FirebaseHelper.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM) {
            param(FirebaseAnalytics.Param.ITEMS, arrayOf(Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, deviceUuid)
                putString(FirebaseAnalytics.Param.ITEM_NAME, model.raw)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "device_detail")
                // Under the default locale, Bar becomes bar.
                putString(FirebaseAnalytics.Param.ITEM_VARIANT, detailStyle.name.lowercase(Locale.getDefault()))
            }))
        }
    }

    open fun getInterceptScrollView(): InterceptableScrollView? = this.interceptScrollView

    open fun getDatePickerView(): DeviceDetailDatePickerView? = this.datePickerView

    /**
     * The view's selections go to the abstract onDateSelected, not to this fragment's
     * onDateSelectedHandler, and the view starts at the current time; passing null only clears the
     * field.
     */
    open fun setDatePickerView(view: DeviceDetailDatePickerView?) {
        this.datePickerView = view

        this.datePickerView?.let {
            it.onDateSelectedHandler = {
                onDateSelected(it)
            }

            it.clickListener = ActionClickListener(this, 4)

            it.currentTimestamp = System.currentTimeMillis()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun setInterceptScrollView(view: InterceptableScrollView?) {
        this.interceptScrollView = view
        getInterceptScrollView()?.intercept = {
            shouldInterceptTouch(it)
        }

        getInterceptScrollView()?.setOnTouchListener(touchListener)
    }

    /**
     * Opens at currentTimestamp's day in the default time zone; days after now can't be picked,
     * and days before thresTimestamp can't be picked when it is given.
     */
    fun showDatePicker(currentTimestamp: Long, thresTimestamp: Long?) {
        val context = requireContext()

        val listener = DatePickerListener(this)

        val currentTime = System.currentTimeMillis()
        val calendar = Calendar.getInstance()

        calendar.timeInMillis = currentTimestamp

        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so no offset
        // is applied.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        DatePickerDialog(context, R.style.PickerDialogTheme, listener, year, month, day)
            .apply {
                datePicker.maxDate = currentTime
                if (thresTimestamp != null) {
                    datePicker.minDate = thresTimestamp
                }

                setOnShowListener(PickerDialogShowListener(context))
                setOnCancelListener(CancelListener(this@BaseDetailFragment, 1))
            }.show()
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Subclasses must provide layoutResId, or view creation fails here.
        val layoutResId = layoutResId
            ?: throw IllegalStateException("need override the layoutResource attribute.")

        val viewModel = calendarViewModel

        // Each selected timestamp is mapped to a new LiveData, and switchMap follows only the
        // latest one; observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.selectedTimestamp.switchMap(
            TimestampLiveDataMapper(viewModel)::apply
        ).observe(
            viewLifecycleOwner,
            ObserverDispatcher(this, 25)
        )

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        return inflater.inflate(layoutResId, container, false)
    }

    open val layoutOverride: Int?
        get() = null

    abstract fun onDateSelected(value: Long)

    /**
     * Only code 403 gets a custom config from the interceptor; every other code returns null
     * there.
     */
    fun createErrorDialogMaterial(resp: Resource<Unit>): DialogConfig2? {
        val context = requireContext()

        return context.createGeneralErrorConfig(resp.code, interceptor = { code ->
            when (code) {
                403 -> {
                    // With no response code, the message that omits the number is used; otherwise
                    // the code is formatted into the message, e.g. 403.
                    val (title, description) = if (resp.code == null) {
                        getString(R.string.device_card_error_403_title) to
                                getString(R.string.str_device_not_found_no_code)
                    } else {
                        getString(R.string.device_card_error_403_title) to
                                getString(R.string.str_device_not_found).format(code.toString())
                    }

                    // Pressing OK finishes the whole host activity, not just this sheet.
                    DialogConfig2(
                        message = DialogMessage.TextMessage(description),
                        mainAction = DialogConfig.ActionConfig(
                            title = getString(R.string.alert_action_ok)) { _, _, _ ->
                            activity?.finish()
                        },
                        title = title
                    )
                }
                else -> null
            }

        })
    }

    /**
     * The picker reference is dropped so the fragment keeps no view that has been destroyed.
     */
    override fun onDestroyView() {
        datePickerView = null
        super.onDestroyView()
        clearCachedEntries()
    }

    override fun clearCachedEntries() {
        cache.clear()
    }

    companion object {
        const val defaultValue = 0
    }

}
