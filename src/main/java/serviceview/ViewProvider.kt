/*
 * Contract for objects that can supply an Android View to display.
 */
package serviceview

import android.view.View

interface ViewProvider {
    val view: View
}
