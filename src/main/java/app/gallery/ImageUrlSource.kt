/*
 * Wraps one image URL string so it can appear as a list item.
 */
package app.gallery

import app.list.ListItem

class ImageUrlSource(val imgUrl: String) : ListItem {}
