/*
 * Runs the app under an Instrumentation that prepares the coverage file, turns on dumping for
 * EndInstrumentReceiver, and then launches InstrumentationActivity. onCreate must fill
 * coveragePath and set enabled before start(), because the receiver reads both companion fields.
 */
package io.mirilin.ecogenie.jacoco

import android.app.Instrumentation
import android.content.Intent
import android.os.Bundle
import android.util.Log
import java.io.File
import java.io.IOException

internal class JacocoInstrumentation : Instrumentation(), Releasable {
    override fun onCreate(arguments: Bundle?) {
        super.onCreate(arguments)
        // The path is built once here and shared through the companion, so the receiver needs no
        // context of its own to find the file.
        JacocoInstrumentation.coveragePath = context.getExternalFilesDir(null).toString() + "/coverage.ec"
        try {
            val coverage = File(JacocoInstrumentation.coveragePath)
            if (!coverage.exists()) {
                Log.d("JacocoReporter", "initPath: " + coverage.createNewFile())
            }
        } catch (e:IOException) {
            e.printStackTrace()
        }
        JacocoInstrumentation.enabled = true
        // start() runs onStart on a new thread, where startActivitySync can wait for the activity
        // to launch.
        this.start()
    }

    override fun onStart() {
        super.onStart()
        Intent(targetContext, InstrumentationActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }.also {
            // Hands this instance to the activity so that its onDestroy calls release, which does
            // nothing here.
            val activity = startActivitySync(it)
            (activity as InstrumentationActivity).releasable = this
        }
    }

    override fun release() { }

    companion object {
        /** Where EndInstrumentReceiver writes the coverage dump. */
        var coveragePath = ""

        /** Set once this instrumentation runs; the receiver writes only then. */
        var enabled = false
    }
}
