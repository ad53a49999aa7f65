/*
 * Describes the navigation from the post search result screen to the nested web view activity. It
 * passes the target URL as a string under the key "url".
 */
package app.base

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

public data class ActionPostSearchResultToNestedWebView(
  public val url: String,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_postSearchResultFragment_to_nestedWebViewActivity

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("url", this.url)
      return result
    }
}
