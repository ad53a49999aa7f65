/*
 * Declares one method, size2, returning an Int for implementers to supply.
 */
package measure

interface Measurable {
    fun size2(): Int;
}
