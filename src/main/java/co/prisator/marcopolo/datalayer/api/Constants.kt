/*
 * Holds the relative API path used for syncing conversations, ending in a slash.
 */
package co.prisator.marcopolo.datalayer.api

object Constants {

    const val CONVERSATIONS_PATH = "conversations/sync/"
}
