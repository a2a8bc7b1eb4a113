package co.prisator.marcopolo.datalayer.repository

import androidx.fragment.app.FragmentActivity

@Deprecated(
    "RepositoryBundle is deprecated, inject your own Repositories",
)
/**
 * Each access builds a new RepositoryBundle; the receiver activity is never used.
 */
val FragmentActivity.asRepositoryBundle: RepositoryBundleIntf
    get() = RepositoryBundle()
