/*
 * Decides which share prompt to show for one user and persists, across sessions, which users have
 * seen the dialog and which declined it. Both lists live in Preferences as comma-joined id
 * strings. Init creates them as empty strings so the getters can assume they exist. getPromptMode
 * combines subscription status, the current user's Seconds count and these two lists.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import androidx.lifecycle.ViewModel

import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.screens.seconds.SecondsSubscriberController
import co.prisator.marcopolo.utils.Preferences

/**
 * The string values, not the constant names, are the keys read and written in Preferences.
 */
const val SECONDS_RECIPROCATION_NOT_NOW_LIST = "SECONDS_RECIPRICATION_NOT_NOW_LIST"
const val SECONDS_RECIPROCATION_SHOWN_LIST = "SECONDS_RECIPRICATION_SHOWN_LIST"

class SecondsSharePromptViewModel(
    val user: User,
    val secondsSubscriberController: SecondsSubscriberController
) : ViewModel() {

    enum class PromptLayoutMode {
        DIALOG,
        TOAST,
        NONE
    }

    /**
     * Runs before any list access, so the !! in the getters holds for keys this class creates.
     */
    init {
        /* Preconditions: we have to init the followings */
        var notNowList = Preferences.getInstance().getString(SECONDS_RECIPROCATION_NOT_NOW_LIST)
        if (notNowList == null) {
            Preferences.getInstance().setString(SECONDS_RECIPROCATION_NOT_NOW_LIST, "")
        }

        var shownList = Preferences.getInstance().getString(SECONDS_RECIPROCATION_SHOWN_LIST)
        if (shownList == null) {
            Preferences.getInstance().setString(SECONDS_RECIPROCATION_SHOWN_LIST, "")
        }
    }

    fun addUserToShownList() {
        var shownList = getShownList();
        // Appends without checking for an existing entry and needs a non-null xid, so stored "a"
        // plus xid b is written back as "a,b".
        shownList.add(user.xid!!)
        Preferences.getInstance().setString(
            SECONDS_RECIPROCATION_SHOWN_LIST,
            shownList.joinToString(",") { xid -> xid }
        )
    }

    private fun getShownList(): MutableList<String> {
        var shownList = Preferences.getInstance().getString(SECONDS_RECIPROCATION_SHOWN_LIST)!!
        return shownList.split(",").toMutableList()
    }

    fun addUserToNotNowList() {
        var notNowList = getNotNowList()
        notNowList.add(user.xid!!)
        Preferences.getInstance().setString(
            SECONDS_RECIPROCATION_NOT_NOW_LIST,
            notNowList.joinToString(",") { xid -> xid }
        )
    }

    private fun getNotNowList(): MutableList<String> {
        var notNowList = Preferences.getInstance().getString(SECONDS_RECIPROCATION_NOT_NOW_LIST)!!
        return notNowList.split(",").toMutableList()
    }

    fun getPromptMode(isEnd: Boolean): PromptLayoutMode {
        // Queried synchronously on the main thread, and an existing subscription always yields
        // NONE.
        var subscriber = SecondsSubscriber.query(user).synchronouslyOnMain
        if (subscriber == null) {
            var secondsSent = Second.getAllSecondsCountForCurrentUser(true).synchronouslyOnMain
            // Only a known zero count takes this exit, while a null count falls through to the
            // list checks.
            if (secondsSent != null && secondsSent == 0L) {
                // User can't send any Seconds, so no reason to prompt to share.
                return PromptLayoutMode.NONE
            }
            // For a non-subscriber, an unseen user gets DIALOG only at the end. A seen user who
            // has not declined gets DIALOG whether or not isEnd is set. A user who declined gets
            // TOAST at the end and NONE otherwise.
            if (!userHasSeenDialog() && isEnd) {
                return PromptLayoutMode.DIALOG
            }
            if (userHasSeenDialog() && !userHasDismissedDialog()) {
                return PromptLayoutMode.DIALOG
            }
            if (userHasDismissedDialog() && isEnd) {
                return PromptLayoutMode.TOAST
            }
        }
        return PromptLayoutMode.NONE
    }

    private fun userHasSeenDialog(): Boolean {
        return getShownList().contains(user.xid)
    }

    private fun userHasDismissedDialog(): Boolean {
        return getNotNowList().contains(user.xid)
    }

    fun getSecondCountForCurrentUser(): Long {
        // Falls back to 0 when the count is unavailable.
        return Second.getAllSecondsCountForCurrentUser(true).synchronouslyOnMain ?: 0L
    }
}
