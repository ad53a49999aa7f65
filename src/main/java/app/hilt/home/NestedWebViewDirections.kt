/*
 * Describes the navigation from the home entry screen to the nested web view activity, carrying a
 * single URL string under the key url. Instances with equal URLs are equal and share a hash code.
 */
package app.hilt.home

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

class NestedWebViewDirections(val url: String) : NavDirections {
    override val actionId: Int get() = R.id.action_homeEntry_to_nestedWebViewActivity

    override val arguments: Bundle get() {
        val result = Bundle()
        // The URL is passed on as given, with no check of its form.
        result.putString("url", url)
        return result
    }

    override fun toString(): String {
        return "ActionHomeEntryToNestedWebViewActivity(" + "url=" + url + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as NestedWebViewDirections

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }
}
