/*
 * Binds one gallery page: each bind loads its URL with Picasso inside a coroutine and puts the
 * resulting bitmap into touchImage.
 */
package io.mirilin.ecogenie.ui.gallery

import android.graphics.Bitmap
import android.view.View
import com.squareup.picasso.Picasso
import app.gallery.ImageUrlSource
import app.imageload.BitmapContinuationTarget
import io.mirilin.ecogenie.feneecohome.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.list.ItemViewHolder
import coroutines.Coroutines


class ImagePageHolder(view: View):ItemViewHolder<ImageUrlSource>(view),CoroutineScope by Coroutines.createScope() {

    val touchImage:TouchImageView = view.findViewById(R.id.touchImage)

    private var loadJob: Job? = null
    private var loadTarget: BitmapContinuationTarget? = null

    override fun onBind(item: ImageUrlSource?) {
        // Cancelling the earlier load keeps a recycled page from later showing the previous item's
        // image.
        loadJob?.cancel()
        loadJob = launch {
            val urlSource = item ?: return@launch
            val bitmap = suspendCancellableCoroutine<Bitmap?> {
                val target = BitmapContinuationTarget(it)
                // The target is kept in a field because Picasso holds targets only weakly; without
                // this reference, the target could be collected before it delivers the bitmap.
                loadTarget = target
                Picasso.get().load(urlSource.imgUrl).into(target)
            }
            bitmap?.let(touchImage::setImageBitmap)
        }
    }
}
