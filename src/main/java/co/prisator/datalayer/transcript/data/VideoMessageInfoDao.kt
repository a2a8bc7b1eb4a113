/*
 * Looks up a single message that carries a given video, joining it to its video, conversation and
 * creator, and maps the row to VideoMessageInfoRoom. Only messages in conversations that have a
 * server conversation ID qualify.
 */
package co.prisator.datalayer.transcript.data

import androidx.room.Dao
import androidx.room.Query
import co.prisator.contracts.datalayer.data.VideoXid

@Dao
interface VideoMessageInfoDao {

    @Query("""
        SELECT m._id as m_id,
             m._archiveMark as m_archiveMark,
             m._createdAt as m_createdAt,
             v._id as v_id,
             c._serverConversationID as c_serverConversationID,
             c._archiveMark as c_archiveMark,
             u._firstName as _firstName,
             u._lastName as _lastName,
             u._phone as _phone,
             u._deviceContactID as _deviceContactID,
             u._addedByPhoneNumber as _addedByPhoneNumber,
             u._deleted as _deleted,
             u._inviter_id as _inviter_id,
             u._isProMembershipMember as _isProMembershipMember
        FROM message m
        JOIN video v on v._id = m._video_id
        JOIN conversation c on c._id = m._conversation_id
        JOIN user u on u._id = m._creator_id
        WHERE v._id = :videoXid
            AND c_serverConversationID IS NOT NULL
        ORDER BY m._forwarded, m._receivedAt, m._createdAt ASC LIMIT 1
    """)
    /**
     * Returns null when no message references the video.
     */
    suspend fun getVideoMessageInfo(videoXid: VideoXid): VideoMessageInfoRoom?
}
