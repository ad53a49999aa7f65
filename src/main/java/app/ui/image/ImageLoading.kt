package app.ui.image

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation
import io.mirilin.ecogenie.feneecohome.R

/**
 * Loads [url] into this view with Picasso: the placeholder while loading, the error image on
 * failure, the given caches and priority, and [callback] told of the result. An empty [url] (a post's
 * default icon) loads nothing: the placeholder shows, else the bundled default icon, as the feed does.
 */
fun ImageView.loadUrl(
    url: String,
    @DrawableRes placeholderRes: Int?,
    @DrawableRes errorRes: Int?,
    tag: Any?,
    fit: Boolean,
    transformation: Transformation?,
    memoryPolicy: MemoryPolicy?,
    networkPolicy: NetworkPolicy?,
    priority: Picasso.Priority,
    stableKey: String?,
    callback: Callback?
) {
    if (url.isEmpty()) {
        Picasso.get().cancelRequest(this)
        return setImageResource(placeholderRes ?: R.drawable.ic_post_default)
    }
    Picasso.get().load(url).apply {
        placeholderRes?.let { placeholder(it) }
        errorRes?.let { error(it) }
        tag?.let { tag(it) }
        if (fit) fit().centerInside()
        transformation?.let { transform(it) }
        memoryPolicy?.let { memoryPolicy(it) }
        networkPolicy?.let { networkPolicy(it) }
        priority(priority)
        stableKey?.let { stableKey(it) }
    }.into(this, callback)
}
