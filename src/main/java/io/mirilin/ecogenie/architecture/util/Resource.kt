package io.mirilin.ecogenie.architecture.util

/**
 * A result on its way to the screen: its [status], the [data] it carries, and on an error the
 * error [code] and the [error] that caused it.
 */
data class Resource<out T> @JvmOverloads constructor(
    val status: Status,
    val data: T?,
    val code: Int = 0,
    val error: Throwable? = null
) {
    companion object {
        fun <T> success(data: T? = null): Resource<T> = Resource(Status.SUCCESS, data)

        fun <T> error(code: Int, data: T? = null): Resource<T> = Resource(Status.ERROR, data, code)

        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data)
    }
}
