/*
 * Describes the navigation from the post search screen to the search result screen. The typed
 * keyword goes under the key "keyword".
 */
package app.base

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

public data class ActionPostSearchToResult(
  public val keyword: String,
) : NavDirections {
  public override val actionId: Int = R.id.action_postSearchFragment_to_postSearchResultFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("keyword", this.keyword)
      return result
    }
}
