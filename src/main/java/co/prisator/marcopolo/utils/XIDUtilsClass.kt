package co.prisator.marcopolo.utils

import android.util.Base64
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Converts between UUIDs and xids: an xid is the UUID's 16 bytes in URL-safe Base64 without
 * padding (22 characters). Test bot videos are named by plain words, not UUIDs; their xids map to
 * a UUID built from the name, so they still get a stable local key.
 */
class XIDUtils(private val testBotVideos: TestBotVideos) {

    /**
     * The UUID for an xid, or null when the xid is neither a test bot video nor a 22-character
     * UUID encoding.
     */
    fun fromXID(xid: String?): UUID? {
        if (xid == null) return null
        if (testBotVideos.isTestBotVideoXid(xid)) {
            return UUID.nameUUIDFromBytes(xid.toByteArray(Charsets.UTF_8))
        }
        if (xid.length != XID_LENGTH) return null
        val bytes = try {
            Base64.decode(xid, XID_FLAGS)
        } catch (e: IllegalArgumentException) {
            return null
        }
        if (bytes.size != UUID_BYTES) return null
        val buffer = ByteBuffer.wrap(bytes)
        return UUID(buffer.long, buffer.long)
    }

    /**
     * Instance forms of the companion's functions, for callers that hold an injected XIDUtils;
     * renamed on the JVM so they don't clash with the static ones.
     */
    @JvmName("createXIDFromInstance")
    fun createXID(): String = XIDUtils.createXID()

    @JvmName("toXIDFromInstance")
    fun toXID(uuid: UUID): String = XIDUtils.toXID(uuid)

    /**
     * Keeps only letters and digits, so an id reads as one word in a log line.
     */
    fun strip(xid: String?): String = xid?.filter { it.isLetterOrDigit() } ?: ""

    companion object {
        private const val XID_LENGTH = 22
        private const val UUID_BYTES = 16
        private const val XID_FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

        @JvmStatic
        fun toXID(uuid: UUID): String {
            val buffer = ByteBuffer.wrap(ByteArray(UUID_BYTES)).apply {
                putLong(uuid.mostSignificantBits)
                putLong(uuid.leastSignificantBits)
            }
            return Base64.encodeToString(buffer.array(), XID_FLAGS)
        }

        @JvmStatic
        fun createXID(): String = toXID(UUID.randomUUID())
    }
}

