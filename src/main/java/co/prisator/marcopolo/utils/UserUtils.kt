/*
 * Picks avatar drawables and background colors for users and conversations, reads the device
 * owner's profile from the contacts provider, and sets contact-quality badges. Avatar choice is
 * deterministic: an id is reduced modulo the length of a 12-entry table from UserUtilsKt, so a
 * given id and flag combination maps to the same picture on each call. Compose mode overrides the
 * tables with one fixed drawable. getConversationAvatar sends non-broadcast groups to the group
 * tables and everything else to the user tables. queryDeviceUser walks a profile cursor inside
 * Task.submit and hands back the filled UserDetails as its result.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.util.Patterns
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import co.prisator.datalayer.user.SecondsUserIntf
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

object UserUtils {

    data class UserDetails
        @JvmOverloads constructor(
            var firstName: String? = null,
            var lastName: String? = null,
            var email: String? = null,
            var hasPhoto: Boolean = false
        )

    @DrawableRes
    @JvmStatic
    fun getUserAvatar(user: SecondsUserIntf, round: Boolean, isCompose: Boolean = false): Int {
        // Delegates on the user's primaryKey, so the avatar depends only on that key and the two
        // flags.
        return getUserAvatarById(user.primaryKey, round, isCompose)
    }

    @DrawableRes
    fun getUserAvatarById(id: Int, round: Boolean, isCompose: Boolean = false): Int {
        // Compose wins over round. Example: id 14 with round set and compose unset gives 14 % 12 =
        // 2, the third round avatar.
        return when {
            isCompose -> R.drawable.avatar_head
            round -> DEFAULT_ROUND_AVATARS[id % DEFAULT_ROUND_AVATARS.size]
            else -> DEFAULT_AVATARS[id % DEFAULT_AVATARS.size]
        }
    }

    @ColorRes
    fun getUserAvatarBackgroundColor(user: User): Int {
        // Uses the same modulo scheme as the avatars, so an id of 14 also picks the third color.
        return DEFAULT_AVATAR_BACKGROUND_COLORS[user.id % DEFAULT_AVATAR_BACKGROUND_COLORS.size]
    }

    @DrawableRes
    @JvmStatic
    fun getDefaultUserAvatar(round: Boolean, isCompose: Boolean = false): Int {
        // With no id to hash, this always takes the first entry of the chosen table.
        return when {
            isCompose -> R.drawable.avatar_head
            round -> DEFAULT_ROUND_AVATARS[0]
            else -> DEFAULT_AVATARS[0]
        }
    }

    @DrawableRes
    fun getDefaultConversationAvatar(conversation: Conversation, round: Boolean, isCompose: Boolean = false): Int {
        // Converts the conversation id to Long only for the overload below, which narrows it back
        // to Int before the modulo.
        return getDefaultConversationAvatar(conversation.getID().toLong(), round, isCompose)
    }

    @DrawableRes
    fun getDefaultConversationAvatar(conversationId: Long, round: Boolean, isCompose: Boolean = false): Int {
        return when {
            isCompose -> R.drawable.group_avatar
            round -> DEFAULT_GROUP_ROUND_AVATARS[conversationId.toInt() % DEFAULT_GROUP_ROUND_AVATARS.size]
            else -> DEFAULT_GROUP_AVATARS[conversationId.toInt() % DEFAULT_GROUP_AVATARS.size]
        }
    }

    @DrawableRes
    fun getConversationAvatar(conversation: Conversation, round: Boolean, isCompose: Boolean = false): Int {
        return when {
            // Broadcast conversations, even when flagged as groups, fall to the user branch and
            // show a person's avatar.
            conversation.isGroup && !conversation.isBroadcast -> getDefaultConversationAvatar(conversation, round, isCompose)
            else -> {
                // With no participants, the current user's avatar is shown; the !! calls throw if
                // the user manager or current user is null.
                val user = conversation.users.firstOrNull() ?: ApplicationIntf.getUserManager()!!.getCurrentUser()!!
                getUserAvatar(user, round, isCompose)
            }
        }
    }

    /**
     * @return First name, last name, email, and whether a photo exists, read from the device user's profile.
     * Fields stay unset if the system lacks contacts info for the user.
     */
    @JvmStatic
    fun queryDeviceUser(context: Context): TaskObservable<UserDetails> {
        // The block's last expression, details, is the lambda's result returned through the
        // TaskObservable.
        return Task.submit {
            val contentResolver = context.contentResolver
            val details = UserDetails()

            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Photo.PHOTO_ID
            )

            // Addresses the data rows of the device owner's own profile contact, not the general
            // contacts table.
            val profileUri = Uri.withAppendedPath(
                ContactsContract.Profile.CONTENT_URI,
                ContactsContract.Contacts.Data.CONTENT_DIRECTORY
            )

            // A null cursor skips the loop, so every field keeps its default; use closes the
            // cursor afterward.
            contentResolver.query(profileUri, projection, null, null, SORT)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Rows arrive ordered by IS_PRIMARY ascending, so non-primary rows come before
                    // primary ones.
                    do {
                        val email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS))
                        val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        val photoId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO_ID))

                        // Only the first row with a pattern-valid address sets the email; later
                        // rows cannot replace it.
                        if (details.email == null) {
                            if (email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                details.email = email
                            }
                        }

                        // Any single row carrying a photo id is enough to mark the photo as
                        // present.
                        if (photoId != null) {
                            details.hasPhoto = true
                        }

                        // Unlike email, each qualifying row overwrites the names, so the last
                        // acceptable name in cursor order wins. Names containing "@", the literal
                        // "My Info", or starting with a non-letter are ignored.
                        if (name != null && name.isNotEmpty() && !name.contains("@")) {
                            if (name != "My Info" && Character.isLetter(name[0])) {
                                val userNames = StringUtils.splitName(name)
                                details.firstName = userNames[0]
                                details.lastName = userNames[1]
                            }
                        }
                    } while (cursor.moveToNext())
                }
            }

            details
        }
    }

    fun updateContactQualityBadge(user: User, badge: TextView) {
        val rating: String
        // A server rating takes precedence and shows green; otherwise the client-side rating shows
        // on yellow.
        if (user.isContactQualitySet) {
            rating = user.serverContactQuality.toString()
            badge.setBackgroundResource(R.drawable.bg_round_green)
        } else {
            rating = user.clientContactQuality.toString()
            badge.setBackgroundResource(R.drawable.bg_round_yellow)
        }

        // Registered users get an " R" suffix, so a rating of 3 reads "3 R".
        badge.text = if (user.isRegistered) "$rating R" else rating
    }

    /**
     * True when at least one user is unregistered now, was never registered, and is not deleted;
     * an empty set gives false.
     */
    @JvmStatic
    fun anyHaveNeverBeenRegistered(users: Set<User>): Boolean {
        // Filter out deleted and registered users.
        return users
            .any { user -> !user.isRegistered && !user.wasEverRegistered && !user.isDeleted }
    }
}
