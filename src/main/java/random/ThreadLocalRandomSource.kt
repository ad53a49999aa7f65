/*
 * A Random source that asks implStorage.get() for its java.util.Random delegate on every call.
 */
package random

internal class ThreadLocalRandomSource : BaseRandom() {
  val implStorage: ImplStorage = ImplStorage()
  override fun delegate(): java.util.Random = implStorage.get()
}
