/*
 * Returns a PonyApi routed to the regional host serving a given video xid.
 */
package co.prisator.datalayer.api

interface PonyApiFactory {
    fun ponyApiForVideoXid(videoXid: String): PonyApi
}
