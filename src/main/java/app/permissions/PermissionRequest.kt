/*
 * Sealed permission request types; both start with showRationale true and differ only in kind, 1
 * or 2.
 */
package app.permissions

sealed class PermissionRequest(val permissions: List<String>, var showRationale: Boolean, val kind: Int) {

    class StandardRequest(permissions: List<String>) : PermissionRequest(permissions, true, 1)

    class ExtendedRequest(permissions: List<String>) : PermissionRequest(permissions, true, 2)
}
