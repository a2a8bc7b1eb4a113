/*
 * Creates the share link detail view model through its factory and checks its four rows and the
 * link row's title. It then configures one real cell with two of those rows in turn.
 */
package co.prisator.marcopolo.ui.screens.shareLinkDetail

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import co.prisator.marcopolo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareLinkDetailTest {

    /**
     * Every row gets the same icon and black text; only the title and the description vary.
     */
    private fun resources(title: String, description: String?) =
        ShareLinkDetailCellResources(R.drawable.ic_close, title, Color.BLACK, description)

    @Test
    fun theLinkCellShowsTheLinkWithoutItsSchemeAndABlankDescriptionIsHidden() {
        // The first resources' title is never shown, since the link row's title comes from the
        // URL.
        val viewModel = ShareLinkDetailViewModelFactory(
            "https://share.example/s/abc",
            resources("unused", "Your link"),
            resources("Share", " "),
            resources("Copy", null),
            resources("Deactivate", "Stops the link"),
        ).create(ShareLinkDetailViewModel::class.java)

        assertEquals(
            listOf(
                ShareLinkDetailItemType.LINK,
                ShareLinkDetailItemType.SHARE_LINK,
                ShareLinkDetailItemType.COPY_LINK,
                ShareLinkDetailItemType.DEACTIVATE_LINK,
            ),
            viewModel.items.map { it.type },
        )
        assertEquals("share.example/s/abc", viewModel.items[0].title)

        val cell = ShareLinkDetailCell(ApplicationProvider.getApplicationContext())
        val description = cell.findViewById<TextView>(R.id.share_link_detail_cell_description)!!
        // The share row's description is a single space, so a blank description, not only an empty
        // one, counts as none.
        cell.configure(viewModel.items[1])
        assertEquals(View.GONE, description.visibility)
        // Reusing the same cell checks that configure turns the description back on, not only off.
        cell.configure(viewModel.items[0])
        assertEquals(View.VISIBLE, description.visibility)
        assertEquals("share.example/s/abc", cell.findViewById<TextView>(R.id.share_link_detail_cell_title)!!.text.toString())
    }
}
