/*
 * List item holding only the URL of an image.
 */
package app.permissions

import app.list.ListItem

class ImageItem(val url: String): ListItem
