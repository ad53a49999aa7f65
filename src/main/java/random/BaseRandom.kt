package random

/**
 * Helper class for Random implementations based on respective
 * [java.util.Random]-delegates.
 */
internal abstract class BaseRandom : kotlin.random.Random() {
  // returns the upper bitCount bits of a random int
  override fun nextBits(bitCount: Int): Int =
    if (bitCount == 0) 0 else delegate().nextInt() ushr (32 - bitCount)

  /**
   * These are final, so subclasses only choose the delegate.
   */
  final override fun nextInt(): Int = delegate().nextInt()

  final override fun nextDouble(): Double = delegate().nextDouble()

  /**
   * This is called on every draw, not cached.
   */
  abstract fun delegate(): java.util.Random
}
