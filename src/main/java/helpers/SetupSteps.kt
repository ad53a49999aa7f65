package helpers

import android.content.Context
import io.mirilin.ecogenie.feneecohome.R

/** "Step n of total" for a setup screen, from DeviceSetupViewModel.getProgressRange. */
fun formatSteps(context: Context, range: Pair<Int, Int>): String =
    context.getString(R.string.str_set_step_format, range.first, range.second)

/** The text of a string resource, or null for none. */
fun stringOrNull(context: Context, resId: Int?): String? = resId?.let { context.getString(it) }
