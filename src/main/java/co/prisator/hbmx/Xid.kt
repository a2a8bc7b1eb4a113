/*
 * Builds short random identifiers: the high 8 bytes of a random UUID, encoded as unpadded URL-safe
 * Base64 (11 characters), or an 8-character prefix of that.
 */
package co.prisator.hbmx

import android.util.Base64
import java.nio.ByteBuffer
import java.util.UUID

private const val SXID_CHAR_LENGTH = 8;

fun makeXid(): String {
    val uuid = UUID.randomUUID()
    val buffer = ByteBuffer.wrap(ByteArray(8)).apply {
        putLong(uuid.mostSignificantBits)
    }
    return Base64.encodeToString(buffer.array(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

fun makeSxid(): String {
    return makeXid().substring(0, SXID_CHAR_LENGTH)
}
