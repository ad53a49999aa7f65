/*
 * Holds a post image's preview URL and its replaceable original content URL as a list item.
 */
package app.ui.model

import app.list.ListItem

data class PostImageViewHolderData(
        val previewImageUrl: String, var originalContentUrl: String) : ListItem
