package app.imageload

import android.graphics.Bitmap
import ce.c_2
import com.squareup.picasso.y_2

/**
 * Bridges an image load to a continuation: a success with a bitmap resumes with it, and everything
 * else resumes with null.
 */
class BitmapContinuationTarget(val continuation: c_2<Bitmap?>) : y_2 {

    override fun b(bitmap: Bitmap?) {
        if (bitmap == null) {
            // A null bitmap is treated like a(), so the waiting side only ever sees a bitmap or
            // null.
            continuation.resumeWith(null)
        } else {
            continuation.resumeWith(bitmap)
        }
    }

    override fun a() {
        continuation.resumeWith(null)
    }

}
