package throwable

import java.lang.reflect.Method
import kotlin.random.Random
import random.ThreadLocalRandomSource

open class ThrowableHelper {

    /**
     * The holder's init runs once, on first use, so the reflective lookup is never repeated.
     */
    internal object SuppressedMethodHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // Find Throwable.addSuppressed(Throwable)
            addSuppressedMethod = throwableMethods.firstNotNullOfOrNull {
                if (it.name != "addSuppressed") {
                    return@firstNotNullOfOrNull null
                }
                val parameterTypes = it.parameterTypes
                // Only the overload taking exactly one Throwable is accepted; other addSuppressed
                // methods are skipped.
                if (parameterTypes.size == 1 && parameterTypes[0] == Throwable::class.java) {
                    return@firstNotNullOfOrNull it
                }
                null
            }
            // getSuppressed is looked up, but the result is not kept
            throwableMethods.find { it.name == "getSuppressed" }
        }
    }

    /**
     * Appends [exception] to the exceptions suppressed by [cause] when the
     * platform provides Throwable.addSuppressed; otherwise does nothing.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Null means the lookup found no matching method, so the call below is skipped.
        val addSuppressedMethod = SuppressedMethodHolder.addSuppressedMethod
        if (addSuppressedMethod != null) {
            // reflective cause.addSuppressed(exception)
            addSuppressedMethod.invoke(cause, exception)
        }
    }

    /**
     * Creates the random number generator.
     */
    open fun createRandom(): Random {
        return ThreadLocalRandomSource()
    }
}
