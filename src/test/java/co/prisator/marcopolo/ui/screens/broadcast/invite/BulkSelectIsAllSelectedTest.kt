/*
 * Checks, inside runBlocking, that BulkSelectIsAllSelected answers false when the first list is
 * part, then none, of the second.
 */
package co.prisator.marcopolo.ui.screens.broadcast.invite

import co.prisator.marcopolo.models.User
import io.mockk.mockk
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BulkSelectIsAllSelectedTest {
    @Test
    fun partialOrEmptySelectionIsNotAllSelected() = runBlocking {
        val ada = mockk<User>()
        val alan = mockk<User>()
        val isAllSelected = BulkSelectIsAllSelected()

        // One of two users picked is not all of them.
        assertFalse(isAllSelected(listOf(ada), listOf(ada, alan)))
        assertFalse(isAllSelected(emptyList(), listOf(ada, alan)))
    }
}
