/*
 * List item that exposes an integer code telling which kind of row it is.
 */
package db

import app.list.ListItem

interface LordeRioItem : ListItem {
    val type: Int
}
