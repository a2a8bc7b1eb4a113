/*
 * A Groupie list item that shows a section title and an action text. On each bind it connects the
 * view model's title, action title and hide flag to the header views, using the item's lifecycle
 * owner and dispose bag. Taps on the action text are forwarded to the delegate, and unbind clears
 * the bag.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites.v2

import android.view.View
import androidx.lifecycle.LifecycleOwner
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomescreenListHeaderBinding
import co.prisator.marcopolo.utils.DisposeBag
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindGone
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

internal class SectionHeader(
    viewModel: Lazy<SectionHeaderViewModel>,
    private val delegate: SectionHeaderDelegate,
    private val lifecycleOwner: LifecycleOwner
) : BindableItem<HomescreenListHeaderBinding>() {
    /**
     * The supplied Lazy is resolved only on first access, which happens in bind, so creating the
     * item does not build the view model.
     */
    private val viewModel: SectionHeaderViewModel by lazy { viewModel.value }

    private val disposeBag = DisposeBag()

    override fun initializeViewBinding(view: View): HomescreenListHeaderBinding {
        val binding = HomescreenListHeaderBinding.bind(view)
        return binding
    }

    override fun bind(viewBinding: HomescreenListHeaderBinding, position: Int) {
        viewModel.title.bind(viewBinding.homescreenListHeaderTitleText, lifecycleOwner, disposeBag)
        viewModel.actionTitle.bind(viewBinding.homescreenListHeaderActionText, lifecycleOwner, disposeBag)
        viewModel.hideActionButton.bindGone(viewBinding.homescreenListHeaderActionText, lifecycleOwner, disposeBag)

        viewBinding.homescreenListHeaderActionText.setOnClickListener {
            delegate.sectionHeaderActionButtonTapped(this@SectionHeader)
        }
    }

    /**
     * Clears what bind registered in the dispose bag before the holder is reused; the next bind
     * registers it again.
     */
    override fun unbind(viewHolder: GroupieViewHolder<HomescreenListHeaderBinding>) {
        disposeBag.clear()
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = R.layout.homescreen_list_header
}
