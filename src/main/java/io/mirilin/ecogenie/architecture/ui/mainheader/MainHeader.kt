/*
 * A vertical header view that inflates its own layout onto a fixed white background and shows a
 * headline with an optional subtitle. Both texts are first read from the MainHeader styled
 * attributes at construction, where each may be a resource reference or a literal string.
 * Afterwards the headline and subtitle properties write straight through to the inner TextViews.
 */
package io.mirilin.ecogenie.architecture.ui.mainheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import io.mirilin.ecogenie.feneecohome.R

@Suppress("Unused")
class MainHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private val headlineTextView: TextView
    private val subtitleTextView: TextView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_main_header, this, true)
        setBackgroundColor(this.resources.getColor(R.color.fixed_white, context.theme))

        headlineTextView = findViewById(R.id.main_headline_textView)
        subtitleTextView = findViewById(R.id.main_subtitle_textView)

        // The typed array is read for both attributes and then recycled by the trailing call, so
        // nothing may read from it after that point.
        context.obtainStyledAttributes(attrs, R.styleable.MainHeader).apply {
            // Attribute index 0 holds the headline
            val headlineRes = getResourceId(0, -1)
            // getResourceId returns the -1 default when the attribute is missing or holds a
            // literal string, so that case reads the value as a string instead.
            if (headlineRes < 0) {
                headlineTextView.text = getString(0)
            } else {
                headlineTextView.setText(headlineRes)
            }

            // Attribute index 1 holds the subtitle; it is only shown when set
            val subtitleRes = getResourceId(1, -1)
            // An empty or absent subtitle string leaves the subtitle TextView with whatever
            // visibility its layout gives it; only real text or a resource makes it visible.
            if (subtitleRes < 0) {
                getString(1)?.let {
                    if (it.isEmpty()) return@let

                    subtitleTextView.text = it
                    subtitleTextView.isVisible = true
                }
            } else {
                subtitleTextView.setText(subtitleRes)
                subtitleTextView.isVisible = true
            }
        }.recycle()
    }

    var headline: String? = null
        set(value) {
            field = value
            headlineTextView.text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
            subtitleTextView.text = value
            if (!subtitleTextView.isVisible) subtitleTextView.visibility = visibility
        }

}
