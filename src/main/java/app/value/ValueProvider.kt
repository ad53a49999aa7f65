/*
 * Declares reading a single value and a value by index, both nullable.
 */
package app.value

interface ValueProvider {

    fun getValue(): Any?


    fun getValueAt(index: Int): Any?
}
