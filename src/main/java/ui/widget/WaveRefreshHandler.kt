/*
 * Stops the given wave view's animation on every message, whatever its content, on the handler's
 * looper.
 */
package ui.widget

import android.os.Handler
import android.os.Looper
import android.os.Message
import io.mirilin.ecogenie.ui.component.WaveView

class WaveRefreshHandler(val waveView: WaveView, looper: Looper): Handler(looper) {
    override fun handleMessage(msg: Message) {
        waveView.stopAnimation()
    }
}
