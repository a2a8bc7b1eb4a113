/*
 * Declares AppEnteringBackground as an empty class nested in Events.
 */
package co.prisator.common.utils

object Events {

    class AppEnteringBackground
}
