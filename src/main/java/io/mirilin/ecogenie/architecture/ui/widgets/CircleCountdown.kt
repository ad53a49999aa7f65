/*
 * A widget that inflates a countdown layout into itself. The title setter writes the label, and
 * millisUntilFinished shows the remaining time as whole seconds.
 */
package io.mirilin.ecogenie.architecture.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import io.mirilin.ecogenie.feneecohome.R

class CircleCountdown @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private lateinit var countdownTextView: TextView
    private lateinit var titleTextView: TextView

    init {
        val lf = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With no attachToRoot argument, inflating into this non-null root attaches the layout
        // directly.
        lf.inflate(R.layout.view_countdown_loading, this)

        countdownTextView = findViewById(R.id.countdown_textView)
        titleTextView = findViewById(R.id.loading_title_textView)
    }

    var title: String? = null
        set(value) {
            field = value
            titleTextView.text = value
        }

    var millisUntilFinished: Long = 0L
        set(value) {
            field = value
            // Integer division truncates, so 2999 ms shows as 2 and anything under 1000 ms shows
            // as 0.
            countdownTextView.text = "${value / 1000}"
        }
}
