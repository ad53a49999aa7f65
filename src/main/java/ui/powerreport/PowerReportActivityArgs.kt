/*
 * Holds typed navigation arguments that wrap a non-null UsageReport stored under "reportData".
 * fromBundle checks at run time that UsageReport can travel in a Bundle, and it rejects a missing
 * or null value. Equality and hashing use UsageReport's own equals and hashCode.
 */
package ui.powerreport

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import java.io.Serializable

class PowerReportActivityArgs(
    val reportData: UsageReport
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PowerReportActivityArgs {
            bundle.setClassLoader(PowerReportActivityArgs::class.java.classLoader)
            val __reportData : UsageReport?
            if (bundle.containsKey("reportData")) {
                // This is a runtime check: unless UsageReport implements Parcelable or
                // Serializable, UnsupportedOperationException is thrown even when the key is
                // present.
                if (Parcelable::class.java.isAssignableFrom(UsageReport::class.java) ||
                        Serializable::class.java.isAssignableFrom(UsageReport::class.java)) {
                    // Bundle.get returns Any?, so this cast throws ClassCastException when the key
                    // holds some other type; a stored null passes through to the null check below.
                    __reportData = bundle.get("reportData") as UsageReport?
                } else {
                    throw UnsupportedOperationException(UsageReport::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__reportData == null) {
                    throw IllegalArgumentException("Argument \"reportData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reportData\" is missing and does not have an android:defaultValue")
            }
            return PowerReportActivityArgs(__reportData)
        }
    }

    override fun toString(): String {
        return "PowerReportActivityArgs(reportData=${reportData})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as PowerReportActivityArgs

        if (this.reportData != other.reportData) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reportData.hashCode()
        return result
    }
}
