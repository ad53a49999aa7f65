/*
 * Carries the id, name, icon, timestamp and post format that every post list row shares.
 * Subclasses add their own content.
 */
package app.ui.model

import app.list.ListItem
import io.mirilin.product.ecogenie.services.post.model.v2.PostFormat

open class PostViewHolderData(val id: String, val name: String, val icon: String, val timestamp: Long, val format: PostFormat) : ListItem
