package common

import android.content.Context

/**
 * The name shown for a distribution board's product series (the series code, such as "VBPW", as the
 * cloud's whitelist gives it; the app has no other names for them).
 */
fun getSeriesName(context: Context, series: String?): String = series.orEmpty()
