/*
 * Writes the JaCoCo coverage counters of this process to a file when a broadcast arrives, then
 * ends the process. onReceive checks the flags that JacocoInstrumentation sets in its onCreate,
 * opens coveragePath and passes the stream to writeExecutionData, which reaches the agent only
 * through reflection.
 */
package io.mirilin.ecogenie.jacoco

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Process
import android.util.Log
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Method

internal class EndInstrumentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("JacocoReporter", "generateReport()")
        if (JacocoInstrumentation.enabled) {
            if (JacocoInstrumentation.coveragePath.isNotEmpty()) {
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    var output: FileOutputStream? = null
                    try {
                        // Append is false, so each dump replaces whatever the file held before.
                        output = FileOutputStream(JacocoInstrumentation.coveragePath, false)
                        writeExecutionData(output)
                    } catch (e: IOException) {
                        Log.d("JacocoReporter", "generateReport failed")
                        e.printStackTrace()
                    } finally {
                        output?.close()
                    }
                }
            }
        }
        // Runs whether or not a dump was written, so every broadcast ends the process.
        Process.killProcess(Process.myPid())
    }

    private fun writeExecutionData(output: FileOutputStream) {
        val rt = Class.forName("org.jacoco.agent.rt.RT")
        val getAgentMethod: Method? = rt.methods.find { it.name == "getAgent" }

        if (getAgentMethod == null) return
        // getAgent is static, so it is invoked with a null receiver; a null agent ends the dump
        // without writing anything.
        val agent = getAgentMethod(null) ?: return
        val dumpExecutionData: Method? = agent.javaClass.methods.find { it.name == "getExecutionData" }
        if (dumpExecutionData == null) return
        // The false argument asks the agent to keep its counters rather than reset them after
        // reading.
        val data = dumpExecutionData(agent, false) as ByteArray
        output.write(data)
    }
}
