/*
 * Tints each non-null relative compound drawable of a TextView with one color resource. SRC_IN
 * keeps the drawable's shape and replaces its colors.
 */
package app.nav.powerreport

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun TextView.tintCompoundDrawables(@ColorRes color: Int) {
  compoundDrawablesRelative.forEach {
    if (it != null) {
      it.colorFilter = PorterDuffColorFilter(
        ContextCompat.getColor(context, color),
        PorterDuff.Mode.SRC_IN
      )
    }
  }
}
