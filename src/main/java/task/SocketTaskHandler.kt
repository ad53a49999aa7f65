package task

import callback.TaskCallback

/**
 * Runs socket tasks: a task added is sent once the connection is open, and is dropped when it
 * has finished or is removed.
 */
interface SocketTaskHandler<TASK> : TaskCallback<TASK> {
    fun addTask(task: TASK)

    fun removeTask(task: TASK)
}
