/*
 * Typed navigation argument holding the UsageReport for the solar daily report fragment.
 * fromBundle requires the key reportData with a non-null value and throws IllegalArgumentException
 * otherwise, so every instance holds a report. Equality and the hash code are taken from that
 * report alone.
 */
package app.nav.powerreport

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import java.io.Serializable

class SolarDailyPowerReportFragmentArgs(
  val reportData: UsageReport
) : NavArgs {
  override fun toString(): String {
    return "SolarDailyPowerReportFragmentArgs(reportData=$reportData)"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SolarDailyPowerReportFragmentArgs) return false
    if (reportData != other.reportData) return false
    return true
  }

  override fun hashCode(): Int {
    var result = reportData.hashCode()
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SolarDailyPowerReportFragmentArgs {
      // The class loader is set ahead of the lookup so that a parcelled UsageReport can be rebuilt
      // with the app's own classes.
      bundle.setClassLoader(SolarDailyPowerReportFragmentArgs::class.java.classLoader)
      val __reportData : UsageReport?
      if (bundle.containsKey("reportData")) {
        // The value is read from the bundle only if UsageReport implements Parcelable or
        // Serializable. If it implements neither, UnsupportedOperationException is raised instead.
        if (Parcelable::class.java.isAssignableFrom(UsageReport::class.java) ||
            Serializable::class.java.isAssignableFrom(UsageReport::class.java)) {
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
      return SolarDailyPowerReportFragmentArgs(__reportData)
    }
  }
}
