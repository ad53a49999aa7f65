/*
 * Spacer row that holds no data and is identified only by type code 5.
 */
package db

class LordeRioSpacerData : LordeRioItem {
    override val type: Int
        get() = 5
}
