/*
 * Converts dp and sp to pixels with the system resources' display metrics, so no Context is
 * needed. The Int forms round to the nearest pixel.
 */
@file:JvmName("Extensions")

package extensions

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/** dp and sp to pixels by the screen's density. */
val Int.dp: Int
    get() = toFloat().dp.roundToInt()

/**
 * For example, at density 2.75, 10f.dp is 27.5f, and 10.dp rounds that to 28.
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

fun Int.dpToPx(): Int = dp

fun Float.dpToPx(): Float = dp

fun Float.spToPx(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
