package io.mirilin.ecogenie.ui.main.home.entry.component

import android.content.Context

/**
 * Sub-post kinds with integer codes 1 to 3; getArticleExpandString returns a fixed "Read All" only
 * for Article and an empty string otherwise, without reading context.
 */
enum class SubPostType(val type: Int) {
    Image(1),
    Article(2),
    FeeWeekDayInfo(3);

    fun getArticleExpandString(context: Context): String {
        return when (this) {
            Article -> "Read All"
            else -> ""
        }
    }

    companion object
}
