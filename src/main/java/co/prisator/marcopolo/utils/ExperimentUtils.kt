package co.prisator.marcopolo.utils

import co.prisator.hbmx.mp.ApplicationIntf
import java.util.Calendar

/**
 * The property initializer runs once, when the object is first used. The getter below runs again
 * on every read.
 */
object ExperimentUtils {
    /**
     * Number of visible [Chat] entities required
     */
    @JvmStatic
    val minimumVisibleChats = ApplicationIntf.experimentManager()!!
        .getIntegerOverride(PARAM_OLD_CHATS_MIN_REQUIRED, PARAM_OLD_CHATS_MIN_DEFAULT)

    // Returns the UNIX time in milliseconds for the configured number of days ago,
    // by default 30 days ago
    @JvmStatic
    val oldChatsAgeCutoffMs: Long
        get() {
            // This is read on every access, so a changed override takes effect at the next read,
            // unlike minimumVisibleChats.
            val daysAgo = ApplicationIntf.experimentManager()!!
                .getIntegerOverride(PARAM_OLD_CHATS_DAYS_AGO, PARAM_OLD_CHATS_DAYS_AGO_DEFAULT)
                .let { (it) }
            // Calendar.add carries into month and year. From the current local time, the default
            // of 30 gives the same wall-clock time 30 days earlier.
            return Calendar.getInstance()
                .apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }
                .timeInMillis
        }

    private const val PARAM_OLD_CHATS_DAYS_AGO = "paramOldChatsDaysAgo"
    private const val PARAM_OLD_CHATS_DAYS_AGO_DEFAULT = 30
    private const val PARAM_OLD_CHATS_MIN_REQUIRED = "paramOldChatsMinRequired"
    private const val PARAM_OLD_CHATS_MIN_DEFAULT = 10
}
