/*
 * Pairs a link behaviour with its URL so the pair can be stored in a view's tag.
 */
package app.ui.common

import io.mirilin.ecogenie.ui.extension.LinkBehavior

class LinkTag(
    val type: LinkBehavior,
    val url: String
)
