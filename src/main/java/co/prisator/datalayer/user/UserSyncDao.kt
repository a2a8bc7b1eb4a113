/*
 * Declares two Room queries on user data. One finds another stored user tied to the same device
 * contact and contact type. The other sets the recipient quality on every direct conversation that
 * both given users belong to.
 */
package co.prisator.datalayer.user

import androidx.room.Dao
import androidx.room.Query

import co.prisator.hbmx.mp.ContactType

@Dao
interface UserSyncDao {
    /**
     * A null excludedXid turns the exclusion off. contactTypeInt defaults to the PRIMARYNUMBER
     * ordinal.
     */
    @Query(
        """
        SELECT * FROM user
        WHERE (_serverUserID != :excludedXid OR :excludedXid IS NULL)
            AND _deviceContactID = :deviceContactId
            AND _contactType = :contactTypeInt
    """
    )
    suspend fun getOtherUserContact(
        excludedXid: String?,
        deviceContactId: String,
        contactTypeInt: Int = ContactType.PRIMARYNUMBER.ordinal
    ): UserRoom?

    @Query(
        """
        UPDATE conversation SET _recipientQuality = :contactQuality
        WHERE _broadcast = FALSE
            AND _group = FALSE
            AND (
                SELECT _user_id from conversationuser
                WHERE conversation._id = conversationuser._conversation_id
                    AND _user_id = :currentUserId
                LIMIT 1
            ) IS NOT NULL
            AND (
                SELECT _user_id from conversationuser
                WHERE conversation._id = conversationuser._conversation_id
                    AND _user_id = :otherUserId
                LIMIT 1
            ) IS NOT NULL
    """
    )
    /**
     * Changes only non-broadcast, non-group conversations that list both ids in conversationuser,
     * and returns nothing.
     */
    suspend fun updateOneOnOneConversationContactQuality(currentUserId: Long, otherUserId: Long, contactQuality: Int)
}
