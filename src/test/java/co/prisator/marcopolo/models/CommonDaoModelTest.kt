/*
 * Checks that CommonDaoModel.hydrate treats a refresh that throws SQLException as a failure: the
 * row stays unhydrated and no update is sent, using a minimal Row subclass backed by a relaxed
 * MockK dao.
 */
package co.prisator.marcopolo.models

import io.mockk.every
import io.mockk.mockk
import io.mockk.verify
import org.junit.Assert.assertFalse
import org.junit.Test
import java.sql.SQLException

class CommonDaoModelTest {

    private class Row(override val dao: CommonDao<Row, Long>) : CommonDaoModel<Row, Long>() {
        override var isHydrated = false
    }

    @Test
    fun hydrateAfterAFailedRefreshNeitherMarksNorWritesTheRow() {
        val dao = mockk<CommonDao<Row, Long>>(relaxed = true)
        val row = Row(dao)
        // Only refresh is stubbed to throw, and the relaxed mock answers every other dao call with
        // default values.
        every { dao.refresh(row) } throws SQLException("database is locked")

        row.hydrate()

        assertFalse(row.isHydrated)
        verify(exactly = 0) { dao.update(any<Row>()) }
    }
}
