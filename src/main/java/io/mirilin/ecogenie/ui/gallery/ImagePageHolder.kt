package io.mirilin.ecogenie.ui.gallery

import android.graphics.Bitmap
import android.view.View
import com.squareup.picasso.Picasso
import app.gallery.ImageUrlSource
import app.imageload.BitmapContinuationTarget
import io.mirilin.ecogenie.feneecohome.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.list.ItemViewHolder
import coroutines.Coroutines
import kotlin.coroutines.suspendCoroutine

class ImagePageHolder(view: View):ItemViewHolder<ImageUrlSource>(view),CoroutineScope by Coroutines.createScope() {

    val touchImage:TouchImageView = view.findViewById(R.id.touchImage)

    override fun onBind(item: ImageUrlSource?) {
        launch {
            // A null item loads nothing and leaves the current image as is.
            val urlSource = item ?: return@launch
            // Suspends until the Picasso target resumes it; a null bitmap leaves the image
            // unchanged.
            val bitmap = suspendCoroutine<Bitmap?> {
                Picasso.get().load(urlSource.imgUrl).into(BitmapContinuationTarget(it))
            }
            bitmap?.let(touchImage::setImageBitmap)
        }
    }
}
