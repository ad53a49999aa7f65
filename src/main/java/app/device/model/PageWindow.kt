/*
 * Holds a page size and start offset, plus a mutable loaded flag.
 */
package app.device.model

class PageWindow(
    val count: Int,
    val offset: Int = 0
) {
    var loaded = false
}
