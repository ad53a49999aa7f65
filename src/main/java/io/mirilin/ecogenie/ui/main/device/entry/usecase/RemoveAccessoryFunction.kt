package io.mirilin.ecogenie.ui.main.device.entry.usecase

import androidx.arch.core.util.Function
import io.mirilin.ecogenie.architecture.util.Status
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.manager.ManagerHolder
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

internal class RemoveAccessoryFunction(
    private val holder: ManagerHolder,
    private val accessoryId: String,
) : Function<Event<Resource<*>>, Event<Resource<*>>> {
    /**
     * Returns the event unchanged; only on success is the accessory disassociated, in a
     * fire-and-forget main-thread coroutine that starts the removal the caller does not wait for.
     */
    override fun apply(input: Event<Resource<*>>) = input.also {
        if (it.content.status == Status.SUCCESS) {
            MainScope().launch { holder.repository.disassociateAccessory(accessoryId).observeForever { } }
        }
    }
}
