/*
 * Lists the states an operation can report: success, error, loading or intermediate.
 */
package io.mirilin.ecogenie.architecture.util

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    INTERMEDIATE
}
