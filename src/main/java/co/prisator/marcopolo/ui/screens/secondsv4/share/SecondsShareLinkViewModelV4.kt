/*
 * Holds state for the share-link screen: the SECONDS channel share link, read once at creation and
 * again whenever updateShareLink is called; a flag for whether a link was found; and a flow of the
 * user's newest second mapped to a thumbnail entity. revoke runs the revoke call on the IO
 * dispatcher and lets only one call run at a time. HUD maps each stage of a link reset to a string
 * resource.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.common.rx.awaitTask
import co.prisator.hbmx.Status
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ShareLinkChannel
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.R
import co.prisator.marcopolo.datalayer.repository.second.SecondRepository
import co.prisator.marcopolo.datalayer.repository.second.SecondRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsContentRepository
import co.prisator.marcopolo.datalayer.repository.secondsContent.SecondsContentRepositoryIntf
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView
import co.prisator.marcopolo.utils.UserManagerUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SecondsShareLinkViewModelV4
    constructor(
        private val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
        private val secondRepository: SecondRepositoryIntf = SecondRepository(),
        private val contentRepository: SecondsContentRepositoryIntf = SecondsContentRepository(),
    ) : ViewModel() {
        // Read and written only under the view model's own monitor; it is true while a revoke is
        // running.
        private var isRevoking = false
        private val _shareLink = MutableLiveData<String?>()
        val shareLink: LiveData<String?> = _shareLink

        private val _shareLinkFetched = MutableLiveData<Boolean>()
        val shareLinkFetched: LiveData<Boolean> = _shareLinkFetched

        // Built once, on first access; a null latest second becomes a null thumbnail instead of
        // being filtered out.
        val latestSecondThumb: Flow<SecondThumbnailView.Entity?> by lazy {
            secondRepository.latestForCurrentUser.map {
                it?.let {
                    SecondThumbnailView.Entity.fromSecond(it)
                }
            }
        }

        enum class HUD(private val msg: Int) {
            NONE(R.string.empty_content),
            SHOW(R.string.seconds_share_link_resetting),
            SUCCESS(R.string.seconds_share_link_reset_success),
            ERROR(R.string.seconds_share_link_reset_failure),
            ;

            /**
             * Resolves the stored resource id through the given provider, so the text follows that
             * provider's configuration.
             */
            fun status(res: ResourceProviderIntf): String = res.stringResource(msg)
        }

        init {
            // Fills both LiveData fields at construction, so observers get a value as soon as they
            // subscribe.
            updateShareLink()
        }

        fun refreshIfEmpty() {
            if (_shareLink.value == null) {
                // This only asks the user manager to refresh; shareLink itself does not change
                // until updateShareLink runs again.
                userManager.refreshInviteInfo()
            }
        }

        // Returns null without calling the user manager when another revoke is already running,
        // and otherwise returns the status from revokeShareLink.
        suspend fun revoke(): Status? =
            withContext(Dispatchers.IO) {
                // The check and the set happen under the same lock, so two callers cannot both get
                // past it.
                synchronized(this@SecondsShareLinkViewModelV4) {
                    if (isRevoking) {
                        return@withContext null
                    }

                    isRevoking = true
                }
                val status =
                    Task.submit {
                        userManager.revokeShareLink(ShareLinkChannel.SECONDS)
                    }.awaitTask()
                synchronized(this@SecondsShareLinkViewModelV4) {
                    isRevoking = false
                }
                status
            }

        fun updateShareLink() {
            _shareLink.value = UserManagerUtils.retrieveShareLink(ShareLinkChannel.SECONDS)
            // True only when a non-null link was retrieved; both values are set with setValue, so
            // this must run on the main thread.
            _shareLinkFetched.value = _shareLink.value != null
        }
    }
