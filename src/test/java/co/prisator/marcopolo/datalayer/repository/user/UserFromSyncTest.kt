/*
 * Checks that Moshi reads a synced user's known keys, skips the unknown nested object, and leaves
 * absent keys null. It also checks that a user written to JSON reads back equal.
 */
package co.prisator.marcopolo.datalayer.repository.user

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserFromSyncTest {

    @Test
    fun aSyncedUserReadsTheKeysItHasAndSkipsUnknownOnes() {
        val adapter = Moshi.Builder().build().adapter(UserFromSync::class.java)
        val user = adapter.fromJson(
            """{"user_id":"u1","first_name":"Ada","is_registered":true,"unknown":{"a":[1]},"watch_mark":1700000000123}"""
        )!!

        assertEquals(UserFromSync(user_id = "u1", first_name = "Ada", is_registered = true, watch_mark = 1700000000123L), user)
        assertNull(user.last_name)
        assertEquals(user, adapter.fromJson(adapter.toJson(user)))
    }
}
