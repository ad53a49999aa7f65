package extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays the list out vertically; the caller sets the adapter.
 */
fun RecyclerView.setupRecyclerView() {
    layoutManager = LinearLayoutManager(context)
}
