/*
 * Supplies the PonyApi to use for a given video xid.
 */
package co.prisator.marcopolo.datalayer.api

interface PonyApiFactory {
    fun ponyApiForVideoXid(videoXid: String): PonyApi
}
