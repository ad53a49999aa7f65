package errors

/**
 * An error that carries the status code the server or gateway answered with.
 */
interface HasStatusCode {
    val statusCode: Int
}
