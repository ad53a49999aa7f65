/*
 * Page header row with type code 0 and an optional time, null by default.
 */
package db

data class LordeRioPageHeaderData(
    val time: Long? = null
) : LordeRioItem {
    override val type: Int
        get() = 0
}
