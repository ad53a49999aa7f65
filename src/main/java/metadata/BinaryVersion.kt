/*
 * Splits the given numbers into major, minor, patch and extra parts, and compares versions by
 * those parts. isAtLeast orders versions by the first three numbers. isCompatibleWith uses a
 * stricter rule when major is zero. Equality also requires the same concrete subclass.
 */
package metadata

/**
 * Basic metadata about a binary version that consists of major, minor and patch numbers,
 * optionally followed by further numbers.
 *
 * Any of those numbers may be omitted. If so, the number is assumed to be -1.
 */
abstract class BinaryVersion(vararg numbers: Int) {
  val numbers: IntArray = numbers

  private val major: Int = numbers.getOrNull(0) ?: -1

  private val minor: Int = numbers.getOrNull(1) ?: -1

  private val patch: Int = numbers.getOrNull(2) ?: -1

  /**
   * Any version longer than 1024 numbers is rejected at construction. The extra numbers are copied
   * into a new list, so later writes to the numbers array do not change equality.
   */
  private val extra: List<Int> = when {
    numbers.size <= 3 -> emptyList()
    numbers.size > 1024 -> throw IllegalArgumentException(
      "BinaryVersion with length more than 1024 are not supported. " +
          "Provided length ${numbers.size}."
    )
    else -> numbers.asList().subList(3, numbers.size).toList()
  }

  /**
   * Compares in order of major, minor, then patch. For example, 1.4.0 is at least (1, 3, 9)
   * because its minor 4 is above 3, while 1.3.8 is not because its patch 8 is below 9. Extra
   * numbers are ignored.
   */
  fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
    return this.major > major
        || this.major == major && this.minor > minor
        || this.major == major && this.minor == minor && this.patch >= patch
  }

  /**
   * For major 0 the minors must match exactly, so 0.5 against 0.6 fails. Otherwise the majors must
   * match and this minor may not exceed ourVersion's, so 1.2 is compatible with 1.3 but 1.3 is not
   * compatible with 1.2.
   */
  fun isCompatibleWith(ourVersion: BinaryVersion): Boolean {
    return if (major == 0) ourVersion.major == 0 && minor == ourVersion.minor
    else major == ourVersion.major && minor <= ourVersion.minor
  }

  override fun equals(other: Any?): Boolean {
    return this === other
        || other != null && javaClass == other.javaClass && major == (other as BinaryVersion).major &&
        minor == other.minor && patch == other.patch && extra == other.extra
  }

  override fun hashCode(): Int {
    var result = major
    result += 31 * result + minor
    result += 31 * result + patch
    result += 31 * result + extra.hashCode()
    return result
  }

  override fun toString(): String {
    // Output stops at the first -1, so a version built from (1, -1, 3) prints as "1".
    val numberList = numbers.toList().takeWhile { versionPart -> versionPart != -1 }
    return if (numberList.isEmpty()) "unknown" else numberList.joinToString(".")
  }
}
