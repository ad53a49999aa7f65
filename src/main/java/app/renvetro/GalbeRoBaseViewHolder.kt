package app.renvetro

import android.view.View
import app.list.ItemViewHolder
import app.list.ListItem

/**
 * Binds list items; each subclass casts the item to its own data type.
 */
abstract class GalbeRoBaseViewHolder(view: View) : ItemViewHolder<ListItem>(view)
