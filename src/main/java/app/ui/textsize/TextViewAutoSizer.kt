/*
 * Turns on uniform auto-sizing for a text view between two dimension resources, stepping by one
 * pixel.
 */
package app.ui.textsize

import android.util.TypedValue
import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

object TextViewAutoSizer {
    fun setUniformAutoSize(
        view: AppCompatTextView,
        @DimenRes minSizeRes: Int,
        @DimenRes maxSizeRes: Int,
    ) {
        // getDimension returns pixels and toInt truncates, so 13.5 px becomes 13, which is why the
        // unit passed is COMPLEX_UNIT_PX.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            view,
            view.context.resources.getDimension(minSizeRes).toInt(),
            view.context.resources.getDimension(maxSizeRes).toInt(), 1,
            TypedValue.COMPLEX_UNIT_PX
        )
    }
}
