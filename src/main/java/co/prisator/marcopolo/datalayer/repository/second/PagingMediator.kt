package co.prisator.marcopolo.datalayer.repository.second

import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingSource
import androidx.paging.RemoteMediator
import co.prisator.datalayer.seconds.data.SecondIntf

/**
 * Extension of RemoteMediator so that users of the mediator can get the latest paging source
 */
@OptIn(ExperimentalPagingApi::class)
abstract class PagingMediator : RemoteMediator<Int, SecondIntf>() {
    /**
     * Each call replaces the source the mediator invalidates after a load, so sources should come
     * from here.
     */
    abstract fun createPagingSource(): PagingSource<Int, SecondIntf>
}
