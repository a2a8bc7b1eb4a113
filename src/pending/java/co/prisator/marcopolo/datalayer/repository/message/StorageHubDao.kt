package co.prisator.marcopolo.datalayer.repository.message

private const val ARCHIVED_ON_STORYLINE_MAX_COUNT = 4

/**
 * Trash is the window removedMark <= createdAt < trashMark, excluding anything created before the
 * unrecoverable mark.
 */
private const val IS_IN_TRASH = "m._parsedAsTrash = 1 AND c._trashMark IS NOT NULL AND m._createdAt < c._trashMark" +
    " AND (c._removedMark IS NULL OR m._createdAt >= c._removedMark)" +
    " AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"

/**
 * This is the same window as IS_IN_TRASH, but without the parsed-as-trash flag or the
 * unrecoverable mark.
 */
private const val IS_IN_TRASH_TIMING_WINDOW = "c._trashMark IS NOT NULL AND m._createdAt < c._trashMark" +
    " AND (c._removedMark IS NULL OR m._createdAt >= c._removedMark)"

private const val IS_NOT_IN_TRASH_OR_REMOVED_TIMING_WINDOW = "(c._trashMark IS NULL OR m._createdAt >= c._trashMark)"

private const val IS_IN_ARCHIVE = "m._parsedAsArchived = 1 AND $IS_NOT_IN_TRASH_OR_REMOVED_TIMING_WINDOW" +
    " AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"

private const val IS_IN_BOOKMARKS = "m._bookmarked = 1 AND $IS_NOT_IN_TRASH_OR_REMOVED_TIMING_WINDOW" +
    " AND (c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"

private const val IS_NOT_ON_STORYLINE = "(c._storylineMark IS NULL OR m._createdAt <= c._storylineMark)"

private const val IS_NOT_UNRECOVERABLE = "(c._unrecoverableMark IS NULL OR m._createdAt >= c._unrecoverableMark)"

private const val STORAGE_HUB_QUERY_BASIC = "FROM Message m JOIN CONVERSATION c ON m._conversation_id = c._id" +
    " WHERE m._deleted = 0 AND m._hidden = 0 AND m._blocked = 0" +
    " AND m._event IS NULL " +
    " AND (c._introMessageXID is NULL OR m._id != c._introMessageXID) " +
    " AND (CASE WHEN c._clientArchiveViewState = 'PLAYABLE' THEN 1 ELSE m._createdAt > " +
    "(CASE WHEN c._glacierMark IS NULL THEN 0 ELSE c._glacierMark END) " +
    "END) "

private const val BASIC_STORAGE_HUB_DEFAULT =
    "SELECT m.* $STORAGE_HUB_QUERY_BASIC"

// Counts the messages matched by the basic storage hub query
private const val BASIC_STORAGE_HUB_COUNT =
    "SELECT count(*) $STORAGE_HUB_QUERY_BASIC"
