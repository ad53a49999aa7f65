package ui.provider

/*
 *   Provides values, either newly created or resolved by name
 * */

interface ValueProvider {

    fun <T> create() : T?;

    /**
     * A null result means no value; callers must handle it.
     */
    fun <T>resolve(name : String) : T?;

}
