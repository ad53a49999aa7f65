package serialization

/**
 * An enum whose JSON form is a raw code rather than its constant name.
 */
interface SerializedNameProvider {
    val serializedName: String
}
