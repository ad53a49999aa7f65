/*
 * Image view that turns four boolean flags into custom drawable states, so a state-list drawable
 * can pick an image for offline, error, setting or connecting. Each setter calls
 * refreshDrawableState, which has the framework call onCreateDrawableState again and reapply the
 * drawable.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import io.mirilin.ecogenie.feneecohome.R

class StateView : AppCompatImageView {


    var offline = false
        set(value) {
            field = value
            refreshDrawableState()
        }
    var error = false
        set(value) {
            field = value
            refreshDrawableState()
        }
    var setting = false
        set(value) {
            field = value
            refreshDrawableState()
        }
    var connecting = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)


    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves four extra slots, one per flag, so all four states can be merged together when
        // every flag is set.
        val drawableState = super.onCreateDrawableState(extraSpace + 4)
        if (offline) {
            mergeDrawableStates(drawableState, intArrayOf(R.attr.state_offline))
        }
        if (error) {
            mergeDrawableStates(drawableState, intArrayOf(R.attr.state_error))
        }
        if (setting) {
            mergeDrawableStates(drawableState, intArrayOf(R.attr.state_setting))
        }

        if (connecting) {
            mergeDrawableStates(drawableState, intArrayOf(R.attr.state_connecting))
        }
        return drawableState
    }
}
