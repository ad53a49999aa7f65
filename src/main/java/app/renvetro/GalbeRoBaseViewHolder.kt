package app.renvetro

import android.view.View
import app.list.ItemViewHolder

/**
 * Binds items typed as Any; each subclass casts the item to its own data type.
 */
abstract class GalbeRoBaseViewHolder(view: View) : ItemViewHolder<Any>(view)
