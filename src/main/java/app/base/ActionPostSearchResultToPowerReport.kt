/*
 * Describes the navigation from the post search result screen to the power report activity. It
 * carries a non-null usage report as the "reportData" argument.
 */
package app.base

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import java.io.Serializable

public data class ActionPostSearchResultToPowerReport(
  public val reportData: UsageReport,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_postSearchResultFragment_to_powerReportActivity

  @Suppress("CAST_NEVER_SUCCEEDS")
  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The same runtime check as the other directions decides how the report is stored.
      // Parcelable wins over Serializable, and a class that is neither makes the getter throw
      // UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(UsageReport::class.java)) {
        result.putParcelable("reportData", this.reportData as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(UsageReport::class.java)) {
        result.putSerializable("reportData", this.reportData as Serializable)
      } else {
        throw UnsupportedOperationException(UsageReport::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
