/*
 * Builds a sectioned recycler adapter holding one section of Message rows fed by a prepared query
 * on the message DAO, and tells an optional listener after each change whether the adapter is
 * empty. config must run before startLoader or stopLoader, because it creates the lateinit adapter
 * and section they use. startLoader sets the bookmarked query synchronously and stopLoader
 * detaches it by passing null.
 */
package co.prisator.marcopolo.ui.screens.userSettings.bookmarks

import androidx.appcompat.app.AppCompatActivity
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.Message
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ui.recyclerAdapter.PreparedQueryRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter

class BookmarkedPolosListViewModel {
    /**
     * Must be assigned before any row is bound, since onBindView passes it to every cell and
     * reading it while unset throws.
     */
    lateinit var bookmarkClickListener: BookmarkedPolosListView.BookmarkClickListener
    var bookmarkListChangeListener: BookmarkedPolosListView.BookmarkListChangedListener? =
        null
    lateinit var sectionAdapter: SectionedRecyclerAdapter

    private lateinit var _bookmarkedSection: PreparedQueryRecyclerAdapterSection<Message, BookmarkedPolosListCell>

    fun config(activity: AppCompatActivity) {
        sectionAdapter = object : SectionedRecyclerAdapter(activity) {
            override fun onChanged() {
                // The listener sees true when the item count is zero, for example after the last
                // bookmark is removed, and false otherwise.
                PlatformUtils.AssertMainThread()
                // Reports whether the list is now empty
                bookmarkListChangeListener?.onBookmarkListChanged(sectionAdapter.getItemCount() <= 0)
            }
        }

        val messageDao = CommonDaoManager.getInstance().messageDao
        _bookmarkedSection = object : PreparedQueryRecyclerAdapterSection<Message, BookmarkedPolosListCell>(
            sectionAdapter,
            messageDao
        ) {
            override fun onCreateView(): BookmarkedPolosListCell {
                return BookmarkedPolosListCell(activity)
            }

            override fun onBindView(view: BookmarkedPolosListCell?, obj: Message) {
                view?.configure(obj)
                view?.setClickListeners(bookmarkClickListener)
            }
        }

        sectionAdapter.addSection(_bookmarkedSection)
    }

    fun startLoader() {
        _bookmarkedSection.setQuerySynchronous(Message.getAllBookmarkedPreparedQuery())
    }

    fun stopLoader() {
        _bookmarkedSection.setQuery(null)
    }
}
