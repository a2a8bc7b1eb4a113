package co.prisator.datalayer.conversation

const val CONVERSATION_MESSAGE_IS_UNREAD = """
m._conversation_id = c._id
AND (m._viewed = 0 OR m._playbackIncomplete = 1)
AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
AND (
    (m._video_id IS NOT NULL AND m._creator_id IS NOT NULL)
    OR m._text IS NOT NULL
)
AND m._createdAt > ifnull(c._storylineMark, 0)
"""

const val MESSAGE_M_IS_UNREAD = """
(m._viewed = 0 OR m._playbackIncomplete = 1)
AND m._event IS NULL AND m._hidden = 0 AND m._blocked = 0 AND m._deleted = 0
"""

const val MESSAGE_IS_UNREAD = """
(_viewed = 0 OR _playbackIncomplete = 1)
AND _event IS NULL AND _hidden = 0 AND _blocked = 0 AND _deleted = 0
"""

const val MESSAGE_M_IS_ARCHIVED = "(c._storylineMark IS NOT NULL AND m._createdAt <= c._storylineMark)"

const val MESSAGE_M_IS_NOT_ARCHIVED = "(c._storylineMark IS NULL OR m._createdAt > ifnull(c._storylineMark, 0))"
