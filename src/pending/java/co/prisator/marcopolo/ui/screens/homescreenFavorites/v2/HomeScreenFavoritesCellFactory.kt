/*
 * Turns the favorites screen's section types into list groups, giving each section a header, one
 * cell per conversation and a divider footer. Header and cell view models are wrapped in lazy, so
 * each is created only when first read. Every cell and header shares one delegate, lifecycle owner
 * and resource provider.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites.v2

import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import co.prisator.marcopolo.utils.RepositoryBundleIntf
import co.prisator.marcopolo.utils.ResourceProviderIntf
import com.xwray.groupie.Group

class HomeScreenFavoritesCellFactory(
    private val lifecycleOwner: LifecycleOwner,
    private val resourceProvider: ResourceProviderIntf,
    private val delegate: Delegate,
    private val repositoryBundle: RepositoryBundleIntf
) : DiffableCellFactory<HomeScreenFavoritesViewModel.Sections, HomeScreenFavoritesViewModel.Type>() {

    /**
     * Combining both delegate roles lets one object handle thumbnail presses from the cells and
     * actions from the section header.
     */
    interface Delegate : HomeScreenFavoritesCellDelegate, SectionHeaderDelegate

    /**
     * Each when here lists only Favorite with no else, so adding another Type subtype requires a
     * new branch in all three section methods.
     */
    override fun headerForSection(sectionType: HomeScreenFavoritesViewModel.Type): Group {
        return when (sectionType) {
            is HomeScreenFavoritesViewModel.Type.Favorite -> {
                SectionHeader(
                    viewModel = lazy { HomeFavoritesHeaderViewModel(resourceProvider) },
                    delegate = delegate,
                    lifecycleOwner = lifecycleOwner
                )
            }
        }
    }

    override fun itemsForSection(sectionType: HomeScreenFavoritesViewModel.Type): List<Group> {
        return when (sectionType) {
            is HomeScreenFavoritesViewModel.Type.Favorite -> {
                favoriteItems(sectionType)
            }
        }
    }

    override fun footerForSection(sectionType: HomeScreenFavoritesViewModel.Type): Group {
        return when (sectionType) {
            is HomeScreenFavoritesViewModel.Type.Favorite -> {
                SectionDividier()
            }
        }
    }

    private fun favoriteItems(sectionType: HomeScreenFavoritesViewModel.Type.Favorite): List<HomeScreenFavoritesCell> {
        return sectionType.items.map {
            HomeScreenFavoritesCell(
                id = it.conversation.getStableID(),
                viewModel = lazy {
                    HomeScreenFavoritesCellViewModel(
                        conversation = it.conversation,
                        repositoryBundle = repositoryBundle,
                        resourceProvider = resourceProvider
                    )
                },
                delegate = delegate,
                conversation = it.conversation,
                lifecycleOwner = lifecycleOwner
            )
        }
    }
}
