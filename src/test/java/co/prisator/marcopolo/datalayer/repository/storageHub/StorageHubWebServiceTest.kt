/*
 * Checks how executeStorageRequest turns a Retrofit call into a Result. A successful response with
 * a body gives the body, a successful empty one gives IllegalStateException, an error status gives
 * HttpException with its code, and a thrown exception is returned as the failure.
 */
package co.prisator.marcopolo.datalayer.repository.storageHub

import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class StorageHubWebServiceTest {

    @Test
    fun onlyASuccessfulResponseWithABodySucceeds() = runBlocking {
        assertEquals("stats", executeStorageRequest { Response.success("stats") }.getOrNull())

        // A 204 with a null body counts as a failure even though the response succeeded.
        val noBody = executeStorageRequest<String> { Response.success<String>(204, null) }
        assertTrue(noBody.exceptionOrNull() is IllegalStateException)

        val notFound = executeStorageRequest<String> { Response.error(404, "".toResponseBody()) }
        assertEquals(404, (notFound.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun aCallThatThrowsBecomesAFailure() = runBlocking {
        val result = executeStorageRequest<String> { throw IOException("offline") }
        assertEquals("offline", result.exceptionOrNull()?.message)
    }
}
