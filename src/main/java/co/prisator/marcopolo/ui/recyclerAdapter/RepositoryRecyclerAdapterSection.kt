/*
 * Shows the items of an OngoingRepositoryRequest as a section, reading counts and items from the
 * request on every call instead of copying them. A listener registered at construction forwards
 * the request's change and invalidation events to the adapter through hooks that subclasses can
 * override.
 */
package co.prisator.marcopolo.ui.recyclerAdapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.repository.OngoingRepositoryRequest
import co.prisator.marcopolo.repository.OngoingRepositoryRequest.OnRequestChangedListener

abstract class RepositoryRecyclerAdapterSection<T : CommonDaoModel<*, *>, ViewType : View>(
        adapter: SectionedRecyclerAdapter,
        repositoryRequest: OngoingRepositoryRequest<T>,
        headerFactory: RecyclerAdapterSection.HeaderFactory? = null
) : TypedRecyclerAdapterSection<T, ViewType>(adapter, headerFactory) {
    private val _repositoryRequest: OngoingRepositoryRequest<T> = repositoryRequest

    init {
        repositoryRequest.setRequestChangedListener(object : OnRequestChangedListener {
            override fun onRequestChanged() {
                this@RepositoryRecyclerAdapterSection.onRequestChanged()
            }

            override fun onRequestInvalidated() {
                this@RepositoryRecyclerAdapterSection.onRequestInvalidated()
            }
        })
    }

    override fun getItemCount(): Int {
        // The request's count is added only while the section is visible.
        return super.getItemCount() + if (isSectionVisible) _repositoryRequest.count() else 0
    }

    override fun isHeaderVisible(): Boolean {
        return super.isHeaderVisible() && (_repositoryRequest.count() > 0 || _showHeaderIfEmpty)
    }

    override fun getStableItemId(position: Int): Long {
        // The position must resolve to a non-null item; the ID comes from the model's getStableID.
        return getTypedItem(position)!!.getStableID()
    }

    override fun getTypedItemCount(): Int = _repositoryRequest.count()

    override fun getTypedItem(position: Int): T? {
        // NO_POSITION returns null without reaching the request.
        if (position == NO_POSITION) {
            return null
        }
        // The result of getAt is cast without a check, so a wrong type would only fail where the
        // item is used.
        @Suppress("UNCHECKED_CAST")
        return _repositoryRequest.getAt(position) as T?
    }

    /**
     * An override that does not call super stops the adapter from being notified.
     */
    open fun onRequestChanged() {
        _adapter.notifyChanged()
    }

    open fun onRequestInvalidated() {
        _adapter.notifyInvalidated()
    }
}
