/*
 * Builds the card in code: a vertical stack of a cropped image, a one-line bold title and a
 * three-line text, sized for a horizontal RecyclerView.
 */
package app.home.feed

import android.content.Context
import android.graphics.Typeface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * One article card of a multi-article post's gallery: its image, title and text.
 */
class ArticleSubPostView(context: Context) : LinearLayout(context) {
    val image = ImageView(context)
    val title = TextView(context)
    val description = TextView(context)

    init {
        val density = resources.displayMetrics.density
        orientation = VERTICAL
        // 240 dp wide in pixels, 480 at density 2.0, filling the parent's height.
        layoutParams = RecyclerView.LayoutParams((240 * density).toInt(), RecyclerView.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, (120 * density).toInt()))
        // Keeps the current typeface family and only adds bold.
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.maxLines = 1
        addView(title)
        description.maxLines = 3
        addView(description)
    }
}
