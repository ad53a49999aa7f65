package widget

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * One thumbnail of a horizontal image list (a service's screenshots).
 */
class ImageItemView(context: Context) : AppCompatImageView(context) {
    init {
        val density = resources.displayMetrics.density
        layoutParams = RecyclerView.LayoutParams((120 * density).toInt(), (200 * density).toInt())
        scaleType = ScaleType.CENTER_CROP
    }
}
