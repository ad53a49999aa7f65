/*
 * Holds one page view's title, description and Lottie views, looked up once at construction, plus
 * the page last bound and a coroutine scope.
 */
package io.mirilin.ecogenie.ui.signin.walkthrough

import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.extension.applyDynamicColor
import kotlinx.coroutines.CoroutineScope
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import walkthrough.WalkThroughPage
import kotlinx.coroutines.Dispatchers

class WalkThroughPageHolder(view: View) : ViewHolder(view) {
    var page: WalkThroughPage? = null
    val titleView: TextView = view.findViewById(R.id.title)

    val describeView: TextView = view.findViewById(R.id.describe)

    val logoView: LottieAnimationView =
        view.findViewById<LottieAnimationView>(R.id.logo).apply {
            applyDynamicColor()
        }
    /**
     * Created on first use, on the main dispatcher, so view updates launched from binding run on
     * the UI thread.
     */
    val scope = lazy {
        CoroutineScope(Dispatchers.Main)
    }
}
