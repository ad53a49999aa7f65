/*
 * Builds, once per view model, the adapter holding the three walk-through pages from string
 * resources. It uses the application context, so the adapter does not hold an activity.
 */
package io.mirilin.ecogenie.ui.signin.walkthrough

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.mirilin.ecogenie.feneecohome.R
import walkthrough.WalkThroughPage

class WalkThroughViewModel(application: Application) :
    AndroidViewModel(application) {
    val context = application.applicationContext

    /**
     * Lazy, so the adapter is made on the first value read in onViewCreated. The same instance,
     * with its pages, is reused if the fragment view is recreated while this view model lives.
     */
    val pageAdapter = lazy {
        WalkThroughPageAdapter(application.applicationContext).apply {
            WalkThroughPage(
                context.getString(R.string.signin_walkthrough_title1),
                context.getString(R.string.signin_walkthrough_desc1),
                context.getString(R.string.lottie_walk_through_1)
            ).let { addPage(it) }
            WalkThroughPage(
                context.getString(R.string.signin_walkthrough_title2),
                context.getString(R.string.signin_walkthrough_desc2),
                context.getString(R.string.lottie_walk_through_2)
            ).let { addPage(it) }
            // The third description is a format string filled with the app name.
            WalkThroughPage(
                context.getString(R.string.signin_walkthrough_title3),
                context.getString(R.string.signin_walkthrough_desc3).format(
                    context.getString(R.string.app_name)
                ),
                context.getString(R.string.lottie_walk_through_3)
            ).let { addPage(it) }
        }
    }
}
