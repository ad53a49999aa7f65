/*
 * Describes the navigation from the all-history search screen to the search result screen. It
 * carries the search keyword as a string under the key "keyword".
 */
package app.base

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

public data class ActionPostSearchAllHistoryToResult(
  public val keyword: String,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_postSearchAllHistoryFragment_to_postSearchResultFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("keyword", this.keyword)
      return result
    }
}
