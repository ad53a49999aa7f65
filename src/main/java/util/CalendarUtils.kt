package util

import app.device.dao.EventDao
import io.mirilin.ecogenie.storage.db.data.convertToDBInfo
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvents
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Shared statics of the app (one object, many callers). Each part adds the members its files call.
 */
object CalendarUtils {

    /** A gateway's PID as the cloud knows it: no spaces, upper case. */
    @JvmStatic
    fun formatDeviceId(id: String): String = id.filterNot { it.isWhitespace() }.uppercase()

    /** [value] rounded half up to one decimal place, as readings are shown. */
    @JvmStatic
    fun round(value: Float): Float = BigDecimal(value.toString()).setScale(1, RoundingMode.HALF_UP).toFloat()

    /** A Celsius reading in Fahrenheit, rounded half up to [digits] decimal places. */
    @JvmStatic
    fun scale(celsius: Float, digits: Int): Float =
        BigDecimal((celsius * 9 / 5 + 32).toString()).setScale(digits, RoundingMode.HALF_UP).toFloat()

    /** Stores the fetched events; an event already stored (same device, scope and time) is kept. */
    @JvmStatic
    suspend fun saveEvents(eventDao: EventDao, events: NDEvents) {
        eventDao.insertAll(events.events.map { it.convertToDBInfo() })
    }

    /** RingView's attributes, read by index (values_device_tab.xml). */
    @JvmField
    val RING_VIEW: IntArray = io.mirilin.ecogenie.feneecohome.R.styleable.RingView

    /** Gives a list row the theme's touch feedback (service rows). */
    @JvmStatic
    fun setupView(view: android.view.View) {
        val value = android.util.TypedValue()
        view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        view.foreground = androidx.core.content.ContextCompat.getDrawable(view.context, value.resourceId)
    }

    /** The gallery of a post's images (full size), opened at [index] (home and search feeds). */
    @JvmStatic
    fun createGalleryPacket(post: io.mirilin.product.ecogenie.services.post.model.v2.GeneralPost, index: Int) =
        io.mirilin.ecogenie.ui.gallery.GalleryPacket(post.contents.flatMap { it.images.orEmpty() }.map { it.originalContentUrl }, index)

    /** Moves [calendar] to the start of the day of [timestamp] (of its own time when null). */
    @JvmStatic
    fun setTimestamp(calendar: java.util.Calendar, timestamp: Long?) = calendar.setStartOfDay(timestamp)
}
