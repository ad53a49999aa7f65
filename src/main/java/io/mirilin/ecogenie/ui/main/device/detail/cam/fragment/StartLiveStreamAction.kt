/*
 * Wraps CamDetailFragment.startLiveStream as a no-argument function object.
 */
package io.mirilin.ecogenie.ui.main.device.detail.cam.fragment

internal class StartLiveStreamAction(private val fragment: CamDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.run { startLiveStream() }
    }
}
