/*
 * Serializable record pairing a user xid with a millisecond timestamp, kept in the key-value
 * store.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched

import java.io.Serializable

class RecentlyWatchedSecond(@JvmField var _userXID: String,
                            @JvmField var _timestamp: Long) : Serializable
