/*
 * Single-method callback that receives one value typed as Any.
 */
package app.listeners2

fun interface ValueCallback<DATA> {

    fun onValue(value: Any)
}
