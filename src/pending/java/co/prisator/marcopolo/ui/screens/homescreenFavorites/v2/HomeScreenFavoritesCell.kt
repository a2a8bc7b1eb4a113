/*
 * Renders one favorite conversation as a diffable list cell. Its view model is created only on the
 * first bind. Each bind then subscribes the cell's views to the view model's LiveData through the
 * lifecycle owner and registers every subscription in disposeBag. The latest second flows into a
 * shared image view model that the thumbnail displays, and a tap on the thumbnail hands the cell
 * itself to the delegate.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites.v2

import android.graphics.Color
import android.view.View
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomescreenFavortiesCellBinding
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindBackgroundResource
import co.prisator.marcopolo.utils.bindGone
import co.prisator.marcopolo.utils.bindVisible

class HomeScreenFavoritesCell(
    id: Long,
    conversation: Conversation,
    private val delegate: HomeScreenFavoritesCellDelegate,
    viewModel: Lazy<HomeScreenFavoritesCellViewModel>,
    private val lifecycleOwner: LifecycleOwner
) : DiffableViewItem<HomescreenFavortiesCellBinding, Conversation>(id, conversation, R.layout.homescreen_favorties_cell) {

    /**
     * Wrapping the supplied Lazy in another lazy keeps the view model from being built until bind
     * first reads cellViewModel, so a cell that is never bound never creates one.
     */
    private val viewModelDelegate = lazy { viewModel.value }
    private val cellViewModel by viewModelDelegate

    private lateinit var viewBinding: HomescreenFavortiesCellBinding

    override fun initialize(view: View): HomescreenFavortiesCellBinding {
        return HomescreenFavortiesCellBinding.bind(view)
    }

    override fun bind(viewBinding: HomescreenFavortiesCellBinding, position: Int) {
        this.viewBinding = viewBinding
        viewBinding.homescreenFavoritesCellIcon.setAnimationEnabled(true)
        cellViewModel.conversation.bind(lifecycleOwner, disposeBag) {
            viewBinding.homescreenFavoritesCellIcon.setConversation(it)
            viewBinding.homescreenFavoritesCellIcon.reload()
        }
        cellViewModel.isBroadCastImageHidden.bindGone(lifecycleOwner, viewBinding.homescreenFavoritesCellBroadcast, disposeBag)
        cellViewModel.titleText.bind(lifecycleOwner, viewBinding.homescreenFavoritesCellName, disposeBag)
        cellViewModel.badgeText.bind(lifecycleOwner, viewBinding.homescreenFavoritesCellBadge, disposeBag)
        cellViewModel.isBadgeVisible.bindVisible(lifecycleOwner, viewBinding.homescreenFavoritesCellBadge, disposeBag)
        cellViewModel.plusBadgeIsVisible.bindVisible(lifecycleOwner, viewBinding.homescreenFavoritesCellPlusBadge, disposeBag)
        cellViewModel.badgeBackgroundResource.bindBackgroundResource(lifecycleOwner, viewBinding.homescreenFavoritesCellBadge, disposeBag)
        // A radius of 0 removes the name's shadow on Android; the zero offsets keep any shadow
        // centred behind the text.
        cellViewModel.shadowRadius.bind(lifecycleOwner, disposeBag) {
            viewBinding.homescreenFavoritesCellName.setShadowLayer(it, 0f, 0f, Color.BLACK)
        }
        cellViewModel.isBroadCastImageHidden.bindGone(lifecycleOwner, viewBinding.homescreenFavoritesCellBroadcast, disposeBag)
        cellViewModel.hasUnwatchedSecond.bindVisible(lifecycleOwner, viewBinding.homescreenFavoritesCellSecondsThumbLayout, disposeBag)
        // Each new latest second is pushed into secondImageViewModel, the same instance given to
        // the thumbnail view below, which is how the thumbnail follows it.
        cellViewModel.latestSecond.bind(lifecycleOwner, disposeBag) {
            cellViewModel.secondImageViewModel.setSecond(it)
        }
        viewBinding.homescreenFavoritesCellSecondsThumb.viewModel = cellViewModel.secondImageViewModel
        // Pressing the thumbnail passes this cell, not its conversation, to the delegate.
        viewBinding.homescreenFavoritesCellSecondsThumb.setOnClickListener {
            delegate.secondThumbPressed(this)
        }
    }
}
