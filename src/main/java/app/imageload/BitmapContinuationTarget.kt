package app.imageload

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Bridges an image load to a continuation: a success with a bitmap resumes with it, and everything
 * else resumes with null.
 */
class BitmapContinuationTarget(val continuation: Continuation<Bitmap?>) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        if (bitmap == null) {
            // A null bitmap is treated like a failure, so the waiting side only ever sees a bitmap
            // or null.
            continuation.resume(null)
        } else {
            continuation.resume(bitmap)
        }
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
        continuation.resume(null)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
    }
}
