/*
 * Holds a zoom scale, its focus point and the image scale type together.
 */
package app.gallery

import android.widget.ImageView

class SavedState(val scale: Float, val focusX: Float, val focusY: Float, val scaleType: ImageView.ScaleType)
