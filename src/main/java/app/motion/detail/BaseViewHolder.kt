package app.motion.detail

import android.view.View
import app.list.ItemViewHolder
import db.LordeRioItem

/**
 * Shared base so every motion detail row binds a LordeRioItem.
 */
abstract class BaseViewHolder(view: View) : ItemViewHolder<LordeRioItem>(view)
