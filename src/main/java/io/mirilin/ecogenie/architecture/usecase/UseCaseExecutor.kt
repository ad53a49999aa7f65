/*
 * A singleton coroutine scope that launches each use case in its own coroutine on the Default
 * dispatcher; results reach callers through the MutableLiveData handed to the use case.
 */
package io.mirilin.ecogenie.architecture.usecase

import androidx.lifecycle.MutableLiveData
import coroutines.Coroutines
import usecase.UseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UseCaseExecutor : CoroutineScope {
    private val scope = Coroutines.createScope()

    fun <T, R> execute(context: CoroutineContext?, useCase: UseCase<T, R>, param: T?, observer: MutableLiveData<R>) {
        // Adding Dispatchers.Default last replaces any dispatcher in the caller's context but
        // keeps its other elements.
        val newContext = context?.plus(Dispatchers.Default) ?: Dispatchers.Default
        launch(newContext) {
            useCase.run(param, observer)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.context
}
