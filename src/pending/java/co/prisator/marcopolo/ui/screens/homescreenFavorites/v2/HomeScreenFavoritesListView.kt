/*
 * Renders the favorites list via the diffable view base and routes its cell callbacks to the
 * hosting screen. configure must run first, because it sets the lateinit viewModel and cellFactory
 * before calling the base configure(lifecycleOwner). The view passes itself to the cell factory as
 * its delegate, so cell taps, second-thumb presses and the header action button come back here.
 * Each of these is forwarded to the RootNavigationActivity that hosts the view. hasFavorites is
 * observed so the caller learns whether any favorites exist.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites.v2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.mp.SenderSourceOfInteraction
import co.prisator.marcopolo.databinding.HomeScreenFavoritesListViewBinding
import co.prisator.marcopolo.ui.diffable.DiffableView
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.screens.homescreenFavorites.FavoritesAnalytics
import co.prisator.marcopolo.ui.screens.homescreenFavorites.FavoritesListActivity
import co.prisator.marcopolo.ui.screens.homescreenFavorites.FavoritesListMode
import co.prisator.marcopolo.ui.screens.homescreenFavorites.v2.HomeScreenFavoritesViewModel.Sections
import co.prisator.marcopolo.ui.screens.homescreenFavorites.v2.HomeScreenFavoritesViewModel.Type
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewModel
import co.prisator.marcopolo.utils.ResourceProvider
import co.prisator.marcopolo.utils.bind
import com.xwray.groupie.Item

class HomeScreenFavoritesListView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : DiffableView<HomeScreenFavoritesListViewBinding, Sections, Type, HomeScreenFavoritesCellFactory, HomeScreenFavoritesViewModel>(context, attrs),
  HomeScreenFavoritesCellFactory.Delegate {

  /**
   * Inflation happens on first access and attaches the layout to this view, so recyclerView below
   * triggers it too.
   */
  override val viewBinding: HomeScreenFavoritesListViewBinding by lazy { HomeScreenFavoritesListViewBinding.inflate(LayoutInflater.from(context), this, true) }
  override val recyclerView: RecyclerView by lazy { viewBinding.recyclerView }
  /**
   * Reading this or cellFactory before configure throws UninitializedPropertyAccessException.
   */
  override lateinit var viewModel: HomeScreenFavoritesViewModel
  override lateinit var cellFactory: HomeScreenFavoritesCellFactory

  fun configure(
    viewModel: HomeScreenFavoritesViewModel,
    lifecycleOwner: LifecycleOwner,
    applicationContext: Context,
    favoritesLoaded: (Boolean) -> Unit
  ) {
    this.viewModel = viewModel
    this.cellFactory = HomeScreenFavoritesCellFactory(
      lifecycleOwner,
      ResourceProvider(applicationContext),
      this,
      viewModel.repositoryBundle
    )

    // Fires favoritesLoaded on each emission, false when the favorites query returned no results.
    viewModel.hasFavorites.bind(lifecycleOwner) {
      favoritesLoaded(it)
    }

    // Runs only after both lateinit properties are assigned, so anything the base configure reads
    // from them is initialized.
    this.configure(lifecycleOwner)
  }

  override fun onClick(item: Item<*>, view: View) {
    // Cells without a conversation are ignored
    val conversation = (item as? HomeScreenFavoritesCell)?.model
      ?: return
    // Tracked only after the item is confirmed to be a cell with a conversation.
    FavoritesAnalytics.tracker.favoritesOpen()
    (context as RootNavigationActivity).onConversationSelected(conversation, SenderSourceOfInteraction.HOME_FAVORITES)
  }

  /**
   * xid becomes null when the cell has no model or no otherUser, and that null is passed on
   * unchanged.
   */
  override fun secondThumbPressed(homeScreenFavoritesCell: HomeScreenFavoritesCell) {
    (context as RootNavigationActivity).loadSecondsAlbum(homeScreenFavoritesCell.model?.otherUser?.xid, SecondsPlaybackViewModel.BackConfiguration.HOME, false)
  }

  override fun sectionHeaderActionButtonTapped(view: SectionHeader) {
    FavoritesAnalytics.tracker.favoritesSort()
    // The cast requires the view's context to be a RootNavigationActivity; any other host throws
    // ClassCastException.
    val activity: BaseActionBarActivity = context as RootNavigationActivity
    activity.startActivity(FavoritesListActivity.buildStartIntent(activity, FavoritesListMode.Sort))
  }
}
