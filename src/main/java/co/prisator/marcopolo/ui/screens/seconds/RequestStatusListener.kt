/*
 * Callbacks for the start of a request and its end, with success.
 */
package co.prisator.marcopolo.ui.screens.seconds

interface RequestStatusListener {
    fun onRequest()

    fun onComplete(didSucceed: Boolean)
}
