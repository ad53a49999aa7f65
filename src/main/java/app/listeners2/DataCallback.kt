/*
 * Single-method callback that receives a value of type DATA.
 */
package app.listeners2

fun interface DataCallback<DATA> {

    fun accept(data: DATA)
}
