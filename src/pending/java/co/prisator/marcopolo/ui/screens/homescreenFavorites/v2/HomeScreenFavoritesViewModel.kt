/*
 * Turns one favorites query into two LiveData streams for the list view: a flag saying whether any
 * favorites exist, and a section model for the diffable list. Both map the same lazily executed
 * query. sections always holds exactly one Favorite section, which is horizontal by default.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites.v2

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import co.prisator.marcopolo.ui.diffable.DiffableSections
import co.prisator.marcopolo.ui.diffable.DiffableViewModel
import co.prisator.marcopolo.ui.diffable.Orientation
import co.prisator.marcopolo.ui.screens.homescreenFavorites.v2.HomeScreenFavoritesViewModel.Sections
import co.prisator.marcopolo.ui.screens.homescreenFavorites.v2.HomeScreenFavoritesViewModel.Type
import co.prisator.marcopolo.utils.RepositoryBundleIntf
import co.prisator.marcopolo.utils.RepositoryViewModel

class HomeScreenFavoritesViewModel(
  override val repositoryBundle: RepositoryBundleIntf
) : RepositoryViewModel, DiffableViewModel<Sections, Type>() {
  /**
   * Executed on the first access of hasFavorites or sections, and shared by both afterwards.
   */
  private val favoriteConversations by lazy { conversationRepository.favoritesQuery().execute() }

  /**
   * Empty results map to false, and any result maps to true.
   */
  val hasFavorites: LiveData<Boolean> by lazy { favoriteConversations.map { it.results.isNotEmpty() } }

  override val sections: LiveData<Sections> by lazy {
    favoriteConversations.map { Sections(Type.Favorite(it.results)) }
  }

  class Sections(
    val favorites: Type.Favorite
  ) : DiffableSections<Type> {
    override val sections: List<Type> = listOf(favorites)
  }

  sealed class Type : DiffableSections.Type {
    sealed class CellType {
      class Conversation(val conversation: co.prisator.marcopolo.models.Conversation) : CellType()
      object Edit : CellType()
    }

    class Favorite(
      conversations: List<co.prisator.marcopolo.models.Conversation>,
      override val orientation: Orientation = Orientation.HORIZONTAL
    ) : Type() {
      /**
       * Only Conversation cells are built here, so three conversations give three cells and no
       * Edit entry.
       */
      val items = conversations.map { CellType.Conversation(it) }
    }
  }
}
