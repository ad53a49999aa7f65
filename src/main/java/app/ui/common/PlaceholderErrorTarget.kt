/*
 * Picasso callback that clears the image and shows the error background when loading fails. On
 * success it removes that background so the loaded image shows alone.
 */
package app.ui.common

import android.widget.ImageView
import com.squareup.picasso.Callback
import io.mirilin.ecogenie.feneecohome.R

class PlaceholderErrorTarget(
    val imageView: ImageView
) : Callback {

    private val errorDrawableRes = R.drawable.bg_post_image_error

    override fun onError(e: Exception) {
        imageView.setImageDrawable(null)
        imageView.setBackgroundResource(errorDrawableRes)
    }

    override fun onSuccess() {
        imageView.background = null
    }
}
