package callback

/**
 * Told when a socket task has finished, so whoever runs it can let it go.
 */
interface TaskCallback<in T> {
    fun onTaskFinished(task: T)
}
