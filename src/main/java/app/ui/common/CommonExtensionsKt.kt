/*
 * Shared helpers for guarded navigation, span styling, text input updates and readable time
 * strings. The navigation helpers check the current destination before navigating, so a call from
 * an unexpected screen does nothing instead of throwing. formatRelativeTime and formatRelativeDate
 * sort the elapsed time into now, minutes, hours or days, then into weeks or a calendar date, and
 * pick singular or plural string resources.
 */
@file:JvmName("CommonExtensionsKt")

package app.ui.common

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Group 0 is the whole match and is always present on a successful match, so this returns the
 * match start counted from one.
 */
fun MatchResult.matchStartPosition() =
    groups.first()!!.range.first + 1

/**
 * A null current destination also skips navigation.
 */
fun NavController.navigateIfActionExists(@IdRes actionId: Int) {
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId)
    }
}

/**
 * args are passed only when the caller is still on destinationId.
 */
fun NavController.navigateIfAtDestination(
    @IdRes destinationId: Int,
    @IdRes actionId: Int,
    args: Bundle? = null
) {
    if (destinationId == currentDestination?.id) {
        navigate(actionId, args)
    }
}

fun NavController.navigateDirectionIfAvailable(direction: NavDirections) {
    if (currentDestination?.getAction(direction.actionId) != null) {
        navigate(direction)
    }
}

/**
 * Exclusive-exclusive flags keep the bold from spreading to text inserted at either edge.
 */
fun SpannableStringBuilder.applyBoldSpan(start: Int, end: Int) {
    val boldSpan = StyleSpan(Typeface.BOLD)
    setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun SpannableStringBuilder.applyClickableSpan(
    start: Int,
    end: Int,
    underlined: Boolean = false,
    flags: Int = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
    clickAction: ((View) -> Unit)? = null
) {
    setSpan(ClickableLinkSpan(underlined, clickAction), start, end, flags)
}

fun SpannableStringBuilder.applyColorSpan(color: Int, start: Int, end: Int) {
    setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Skips the update while the field has focus, so incoming values do not overwrite what the user is
 * typing or move the cursor.
 */
fun TextInput.setTextIfUnfocused(text: String?) {
    if (!editText.isFocused) {
        editText.setText(text)
    }
}

/**
 * Example: a delta of 150_000 ms falls in the minute range, and 150_000 / 60_000 is 2 by integer
 * division, so the plural minutes string gets "2". A future timestamp gives a negative delta and
 * yields now.
 */
fun formatRelativeTime(timestamp: Long, context: Context): String {
    val now = System.currentTimeMillis()
    val delta = now - timestamp

    return when {
        delta < 60_000 -> context.getString(R.string.time_suffix_now)
        delta < 3_600_000 -> {
            val minutes = (delta / 60_000).toInt()
            val format = if (minutes > 1) R.string.time_suffix_minutes else R.string.time_suffix_minute

            // getString already fills in the count, so the outer String.format receives no
            // arguments.
            String.format(
                context.getString(format, minutes.toString())
            )
        }
        delta < 86_400_000 -> {
            val hours = (delta / 3_600_000).toInt()
            val format = if (hours > 1) R.string.time_suffix_hours else R.string.time_suffix_hour

            String.format(
                context.getString(format, hours.toString())
            )
        }
        // 604_800_000 ms is seven days. Past that the count is in whole weeks, so 20 days gives 2
        // weeks.
        delta < 604_800_000 -> {
            val days = (delta / 86_400_000).toInt()
            val format = if (days > 1) R.string.time_suffix_days else R.string.time_suffix_day

            String.format(
                context.getString(format, days.toString())
            )
        }
        else -> {
            val weeks = (delta / 604_800_000).toInt()
            val format = if (weeks > 1) R.string.time_suffix_weeks else R.string.time_suffix_week

            String.format(
                context.getString(format, weeks.toString())
            )
        }
    }
}

/**
 * Uses the same ranges as formatRelativeTime up to a week and then a calendar date. The current
 * year must be read before timeInMillis is overwritten, because the same Calendar then gives the
 * timestamp's year.
 */
fun formatRelativeDate(timestamp: Long, context: Context): String {
    val now = Calendar.getInstance()
    val delta = System.currentTimeMillis() - timestamp
    val currentYear = now[Calendar.YEAR]
    now.timeInMillis = timestamp
    val timestampYear = now[Calendar.YEAR]

    return when {
        delta < 60_000 -> context.getString(R.string.time_suffix_now)
        delta < 3_600_000 -> {
            val minutes = (delta / 60_000).toInt()
            val format = if (minutes > 1) R.string.time_suffix_minutes else R.string.time_suffix_minute

            String.format(
                context.getString(format, minutes.toString())
            )
        }
        delta < 86_400_000 -> {
            val hours = (delta / 3_600_000).toInt()
            val format = if (hours > 1) R.string.time_suffix_hours else R.string.time_suffix_hour

            String.format(
                context.getString(format, hours.toString())
            )
        }
        delta < 604_800_000 -> {
            val days = (delta / 86_400_000).toInt()
            val format = if (days > 1) R.string.time_suffix_days else R.string.time_suffix_day

            String.format(
                context.getString(format, days.toString())
            )
        }
        // Example: something ten days old from earlier this year shows as MM/dd, while last
        // December seen in mid-January shows the full yyyy/MM/dd.
        currentYear == timestampYear -> {
            // same year; keep it short, leave off year
            timestamp.formatDateWithDefaults("MM/dd")
        }
        else -> {
            // different years, so include the year
            timestamp.formatDateWithDefaults("yyyy/MM/dd")
        }
    }
}

/**
 * Builds a new SimpleDateFormat on each call in the default time zone, so no formatter is shared
 * between threads. A null locale makes the constructor throw NullPointerException.
 */
fun Long.formatDate(
    pattern: String,
    locale: Locale?
): String = SimpleDateFormat(pattern, locale).format(this)

/**
 * Defaults to year-month-day in the device locale.
 */
fun Long.formatDateWithDefaults(
    format: String = "yyyy-MM-dd",
    locale: Locale = Locale.getDefault()
): String = formatDate(format, locale)
