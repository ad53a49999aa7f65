/*
 * Forwards GridLayoutManager span-size queries to a SpanSizeProvider, together with that
 * provider's own adapter.
 */
package app.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpanSizeLookup(@JvmField val provider: SpanSizeProvider<*>) : GridLayoutManager.SpanSizeLookup() {
    @Suppress("unchecked_cast")
    override fun getSpanSize(position: Int): Int {
        // Unchecked cast so the provider's own adapter can be passed back.
        val p = provider as SpanSizeProvider<RecyclerView.Adapter<*>>
        return p.getSpanSize(p.adapter, position)
    }
}
