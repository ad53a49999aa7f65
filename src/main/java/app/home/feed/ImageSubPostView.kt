/*
 * Sets up a cropped gallery image in code, 240 dp wide (360 px at density 1.5) and as tall as the
 * RecyclerView that holds it.
 */
package app.home.feed

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * One image of a multi-image post's gallery.
 */
class ImageSubPostView(context: Context) : AppCompatImageView(context) {
    init {
        val density = resources.displayMetrics.density
        layoutParams = RecyclerView.LayoutParams((240 * density).toInt(), RecyclerView.LayoutParams.MATCH_PARENT)
        scaleType = ScaleType.CENTER_CROP
    }
}
