/*
 * Describes the navigation from the home entry screen to the power report activity, carrying one
 * required usage report under the key reportData. The report is stored as Parcelable when its
 * class implements that interface, otherwise as Serializable. The getter throws
 * UnsupportedOperationException if neither applies.
 */
package app.hilt.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import java.io.Serializable

class PowerReportDirections(val reportData: UsageReport) : NavDirections {
    override val actionId: Int get() = R.id.action_homeEntry_to_powerReportActivity

    override val arguments: Bundle get() {
        val result = Bundle()
        // The branch depends only on the UsageReport class, so every instance takes the same path.
        if (Parcelable::class.java.isAssignableFrom(UsageReport::class.java)) {
            result.putParcelable("reportData", reportData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UsageReport::class.java)) {
            result.putSerializable("reportData", reportData as Serializable)
        } else {
            throw UnsupportedOperationException(
                UsageReport::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    override fun toString(): String {
        return "ActionHomeEntryToPowerReportActivity(" + "reportData=" + reportData + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as PowerReportDirections

        if (reportData != other.reportData) return false

        return true
    }

    override fun hashCode(): Int {
        // Equality and hash both rest on the report alone, so they follow UsageReport's own equals
        // and hashCode.
        return reportData.hashCode()
    }
}
