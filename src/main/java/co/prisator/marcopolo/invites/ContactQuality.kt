/*
 * Checks used when logging a contact: whether a name contains an emoticon, looks like a family
 * relation or shares the sender's last name, and whether the photo URI yields data. A missing
 * field gives false.
 */
package co.prisator.marcopolo.invites

import android.content.Context
import android.net.Uri
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.StringUtils

object ContactQuality : LogProducer {
    fun hasEmoticons(user: User): Boolean {
        // Check first and last names separately.
        return user.firstName?.let { StringUtils.containsAny(it, EMOTICONS) } == true || user.lastName?.let { StringUtils.containsAny(it, EMOTICONS) } == true
    }

    fun hasFamilyName(user: User, currentUserLastName: String?): Boolean {
        // The first name is matched against FAMILY_NAMES ignoring case, so "mom" matches.
        // Otherwise the last name must equal the sender's ignoring case; a null
        // currentUserLastName never matches.
        return user.firstName?.let { StringUtils.equalsAnyIgnoreCase(it, FAMILY_NAMES) } == true || user.lastName?.equals(currentUserLastName, true) == true
    }

    fun hasProfilePhoto(user: User, context: Context): Boolean {
        val photoUri = user.photoURI ?: return false
        try {
            // use closes the cursor on every return. A true result needs a first row whose column
            // 0 blob is non-null.
            context.contentResolver.query(Uri.parse(photoUri), null, null, null, null).use { uri ->
                return uri != null && uri.moveToFirst() && uri.getBlob(0) != null
            }
        } catch (e: Throwable) {
            log.warn("Failed to query user photo", e)
            return false
        }
    }
}
