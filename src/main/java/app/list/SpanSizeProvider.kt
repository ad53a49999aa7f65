package app.list

import androidx.recyclerview.widget.RecyclerView

/**
 * Supplies span sizes to [GridSpanSizeLookup].
 */
abstract class SpanSizeProvider<ADAPTER : RecyclerView.Adapter<*>>(@JvmField val adapter: ADAPTER) {
    /**
     * The method is called to get the span size for `position`
     *
     * @param adapter
     * The adapter is invoked from the property.
     * @param position
     * The position is passed from
     * [GridSpanSizeLookup.getSpanSize] directly.
     * @return
     * A span size should not be less than 1.
     */
    abstract fun getSpanSize(adapter: ADAPTER, position: Int): Int
}
