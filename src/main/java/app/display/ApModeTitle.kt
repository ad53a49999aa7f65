package app.display

/** The title of a gateway's AP mode row: the access point it opens, named by its product id. */
fun String.toApModeTitle(): String = "AP mode ($this)"
