package co.prisator.marcopolo.datalayer.room

/**
 * Schema information for a database column
 */
internal data class ColumnSchema(
    val columnName: String,
    val columnDefinition: String // SQL definition like "BLOB" or "TEXT NOT NULL"
)
