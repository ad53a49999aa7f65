package usecase

import androidx.lifecycle.MutableLiveData

/**
 * One unit of work run by UseCaseExecutor: it takes [P] and posts its result, of the observer's
 * value type [R], to the given LiveData.
 */
abstract class UseCase<P, R> {
    abstract suspend fun run(params: P?, data: MutableLiveData<R>?)
}
