package io.mirilin.product.ecogenie.socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class SocketTask<TARGET>: SocketAction {
    private val coroutineScope = CoroutineScope(Dispatchers.Default)

    private var trackingJob: Job? = null

    abstract val timeout: Long

    abstract fun execute(target: TARGET)

    @Synchronized
    fun resetTimeout() {
        // Cancel the previous timer so a reset restarts the countdown instead of adding a second
        // timeout.
        cancelTracking()
        // Calls onTimeout once the timeout elapses, unless tracking is cancelled first.
        trackingJob = coroutineScope.launch {
            delay(timeout)

            // Only the current timer times out; onTimeout runs outside the lock, as it may take the
            // handler's lock, under which the socket thread cancels or resets this timer.
            if (synchronized(this@SocketTask) { trackingJob === coroutineContext[Job] }) this@SocketTask.onTimeout()
        }
    }

    @Synchronized
    fun cancelTracking() {
        trackingJob?.cancel()
    }

    override fun onPublish(receiveMessage: String) {
        // Incoming data stops the pending timeout; overrides need to call super or the timer keeps
        // running.
        cancelTracking()
    }

    override fun onResponse(receiveMessage: String): Boolean {
        cancelTracking()
        return false
    }

    override fun onTimeout() {
        cancelTracking()
    }
}
