package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** A scope that also hands out its context as [context]. */
class CoroutineScopeHolder(val context: CoroutineContext) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = context
}

object Coroutines {
    /**
     * A new scope on the main thread for a view model, repository or screen that runs its own work;
     * one failed child does not cancel the others.
     */
    @JvmStatic
    fun createScope(): CoroutineScopeHolder = CoroutineScopeHolder(SupervisorJob() + Dispatchers.Main)
}
