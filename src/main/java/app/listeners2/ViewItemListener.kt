/*
 * Single-method listener for item clicks, given the view, position and optional item.
 */
package app.listeners2

import android.view.View

fun interface ViewItemListener<DATA> {

    fun onItemClick(view: View?, position: Int, data: DATA?)
}
