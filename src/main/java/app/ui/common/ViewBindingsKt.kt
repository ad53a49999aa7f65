/*
 * View extensions for visibility, click handling, image loading and frame animations. Link clicks
 * share one listener and carry their data in the view tag as a LinkTag. setAnimatedImageResource
 * also uses the tag, to remember the current resource id.
 */
package app.ui.common

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.image.loadUrl
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.extension.LinkBehavior

fun TextView.setTextOrHide(text: String?) {
    setText(text)
    // Null or empty text hides the view with GONE, so it takes no layout space.
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

fun View.setDebouncedClickListener(action: () -> Unit) {
    setOnClickListener(DebouncedClickListener(action = action))
}

fun View.clearClickListener() {
    // Clearing the tag drops any LinkTag left by setLinkClickListener.
    tag = null
    setOnClickListener(null)
}

fun View.setLinkClickListener(
    behavior: LinkBehavior,
    url: String,
    clickListener: View.OnClickListener
) {
    tag = LinkTag(behavior, url)
    setOnClickListener(clickListener)
}

fun ImageView.loadPlaceholderImage(imgUrl: String) {
    loadImage(imgUrl, R.drawable.bg_post_icon_placeholder)
}

fun ImageView.loadImage(
    imgUrl: String,
    @DrawableRes placeholderRes: Int? = null
) {
    loadUrl(
        imgUrl,
        placeholderRes,
        null,
        null,
        true,
        null,
        MemoryPolicy.NO_CACHE,
        NetworkPolicy.NO_CACHE,
        Picasso.Priority.NORMAL,
        null,
        PlaceholderErrorTarget(this)
    )
}

fun ImageView.setAnimatedImageResource(@DrawableRes resId: Int) {
    val currentResId = tag as? Int

    // The tag check stops a repeated call with the same id from resetting and restarting an
    // animation that is already running.
    if (currentResId != resId) {
        tag = resId
        setImageResource(resId)
        (drawable as? AnimationDrawable)?.start()
    }
}

fun ImageView.stopAnimation() {
    (drawable as? AnimationDrawable)?.stop()
}
