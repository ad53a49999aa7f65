/*
 * Keeps one process-wide SDK instance, created from a config, that owns the service handler and
 * ties the device connection to the activity lifecycle. Once registered for lifecycle callbacks,
 * every activity resume calls stop() on the connection, and the last activity stop calls start();
 * hangup and reconnect call start() and stop() directly. These calls, and listener forwarding,
 * happen only when the handler's task service is a DeviceConnectionApi.
 */
package io.mirilin.product.ecogenie

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.api.EcogenieServiceHandler
import network.api2.DeviceConnectionApi

class NDEcogenie private constructor(val config: NDEcogenieConfig) :
    Application.ActivityLifecycleCallbacks {

    internal var context: Context? = null
    val handler: NDEcogenieHandler

    /**
     * Count of activities started and not yet stopped; for example, two starts followed by two
     * stops bring it back to zero, and that second stop triggers start().
     */
    private var referenceCount = 0

    init {
        // Only the Retrofit API client is implemented
        require("RETROFIT" == "RETROFIT") {
            "not impl for the api client"
        }
        handler = EcogenieServiceHandler(config)
    }

    var deviceStatusListener: NDEcogenieDeviceStatusListener? = null
        set(value) {
            field = value
            (handler.taskService as? DeviceConnectionApi)?.setDeviceStatusListener(value)
        }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var mInstance: NDEcogenie? = null

        @Throws(NDEcogenieNotInitException::class)
        fun getInstance(): NDEcogenie =
            mInstance ?: throw NDEcogenieNotInitException()

        /**
         * Double-checked locking: once an instance exists, the config passed to any later call is
         * ignored.
         */
        fun getOrCreate(config: NDEcogenieConfig) =
            mInstance ?: synchronized(this) {
                mInstance ?: NDEcogenie(config).also { mInstance = it }
            }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        referenceCount++
    }

    override fun onActivityResumed(activity: Activity) {
        (handler.taskService as? DeviceConnectionApi)?.stop()
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        referenceCount--
        if (referenceCount == 0) (handler.taskService as? DeviceConnectionApi)?.start()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    fun hangup() {
        (handler.taskService as? DeviceConnectionApi)?.start()
    }

    fun reconnect() {
        (handler.taskService as? DeviceConnectionApi)?.stop()
    }
}
