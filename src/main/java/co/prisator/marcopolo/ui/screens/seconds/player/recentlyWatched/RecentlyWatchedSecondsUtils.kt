/*
 * Keeps a list of per-user entries under one key in the platform key-value store and turns entries
 * into comma-separated first names. Reads go through getRecentlyWatchedList, which returns entries
 * newest first. Updates reuse that read, replace any entry for the same user, drop stale entries
 * and write the list back.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.recentlyWatched

import co.prisator.hbmx.PlatformKeyValueStore
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.models.User
import java.io.InvalidClassException
import java.util.concurrent.TimeUnit

class RecentlyWatchedSecondsUtils {

  private val _prefs = PlatformKeyValueStore.getInstance()

  fun getRecentlyWatchedNamesString(): String {

    val shortNames = getRecentlyWatchedList().map {
      User.queryByXid(it._userXID).synchronouslyOnMain.firstName
    }
    return shortNames.joinToString(separator = ", ")
  }

  fun getUsersNameString(subscriberList: List<SecondsSubscriber>): String {

    return subscriberList.joinToString(separator = ", ") {
      it.subscriber.firstName ?: ""
    }
  }

  fun getRecentlyWatchedList(): MutableList<RecentlyWatchedSecond> {
    val recentlyWatchedList = mutableListOf<RecentlyWatchedSecond>()
    if (_prefs.getObject("RECENTLY_WATCHED_MY_SECONDS") != null) {
      // If deserializing the stored object throws InvalidClassException, the returned list stays
      // empty.
      try {
        recentlyWatchedList.addAll(_prefs.getObject("RECENTLY_WATCHED_MY_SECONDS") as List<RecentlyWatchedSecond>)
        if (recentlyWatchedList.size > 1) {
          recentlyWatchedList.sortByDescending { it._timestamp }
        }
      } catch (e: InvalidClassException) {
      }
    }
    return recentlyWatchedList
  }

  fun updateRecentlyWatchedList(recentlyWatched: RecentlyWatchedSecond) {
    val recentlyWatchedList = getRecentlyWatchedList()
    // Keying by xid keeps one entry per user, so the added entry replaces any earlier one for that
    // xid.
    var map = recentlyWatchedList.associateBy ({ it._userXID}, {it})
    map = map.plus(recentlyWatched._userXID to recentlyWatched)
    // Entries older than seven days are dropped from the stored list
    map = map.filter {
      val differenceTime = System.currentTimeMillis() - it.value._timestamp
      // toDays truncates, so an entry 7 days 23 hours old is kept and one 8 days old is dropped.
      TimeUnit.MILLISECONDS.toDays(differenceTime) <= 7
    }
    _prefs.setObject("RECENTLY_WATCHED_MY_SECONDS", map.values.toList())

    val newNameString = map.values.toList().map {
      User.queryByXid(it._userXID).synchronouslyOnMain.firstName
    }.joinToString(", ")
  }
}
