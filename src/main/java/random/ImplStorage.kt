package random

/**
 * Per-thread holder of the java.util.Random that ThreadLocalRandomSource delegates to.
 */
internal class ImplStorage : ThreadLocal<java.util.Random>() {
  override fun initialValue(): java.util.Random = java.util.Random()
}
