/*
 * Constants for AppFileUtils: folder names under filesDir, the temp-file prefix and copy()'s
 * buffer size.
 */
package co.prisator.marcopolo.utils

internal const val ARCHIVE_PATH = "archive"

internal const val TEMP_PREFIX = "temp-"

internal const val COPY_BUFFER_SIZE = 1024

internal const val LOCAL_CONVERSATION_ICON_OVERRIDE_PATH = "conv_icon_overrides"
