/*
 * Lists one success value and four error categories for connection outcomes.
 */
package co.prisator.marcopolo.errors

enum class ConnectionErrorCode {
    SUCCESS,
    CLIENT_ERROR,
    SERVER_ERROR,
    UNRECOVERABLE_ERROR,
    CONNECTIVITY_ERROR,
}
