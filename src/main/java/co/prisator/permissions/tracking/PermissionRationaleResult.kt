/*
 * Fixed labels a rationale dialog's outcome sends to analytics as strings.
 */
package co.prisator.permissions.tracking

internal enum class PermissionRationaleResult(val analyticValue: String) {
    OK("ok"),
    NOT_NOW("not now"),
    CANCEL("cancel")
}
