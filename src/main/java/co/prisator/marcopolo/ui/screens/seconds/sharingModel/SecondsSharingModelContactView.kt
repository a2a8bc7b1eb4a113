/*
 * Shows a selectable list of users inside a toolbar-topped layout and turns taps into selection
 * changes on the view model. The binding is inflated when init first touches it. The toolbar's
 * cancel and save buttons only forward to the two listener properties, so the host decides what
 * they do. configure must be called before any item click, because onClick reads the lateinit
 * viewModel. A tap on a section header selects or unselects everyone, and a tap on a user cell
 * toggles only that user.
 */
package co.prisator.marcopolo.ui.screens.seconds.sharingModel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsSharingModelContactViewBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.ui.diffable.DiffableView
import co.prisator.marcopolo.ui.diffable.view.sectionHeader.SectionHeaderView
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellView
import co.prisator.marcopolo.ui.diffable.view.userCell.UserCellViewEntityMapper
import co.prisator.marcopolo.ui.screens.seconds.sharingModel.SecondsSharingModelCellFactory.RequestCellIds
import com.xwray.groupie.Item

@StabilityInferred(parameters = 0)
class SecondsSharingModelContactView constructor(
    context: Context, attrs: AttributeSet? = null
) : DiffableView<SecondsSharingModelViewModel.Sections, SecondsSharingModelViewModel.Type, SecondsSharingModelCellFactory, SecondsSharingModelViewModel>(context, attrs) {

    /**
     * Set only through configure; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var viewModel: SecondsSharingModelViewModel

    /**
     * Both listeners are nullable and invoked with ?., so a tap before they are assigned does
     * nothing.
     */
    var onCancelListener: (() -> Unit)? = null
    var onActionListener: (() -> Unit)? = null

    /**
     * Passing this with attachToParent true adds the inflated layout as a child of this view.
     */
    private val viewBinding by lazy {
        SecondsSharingModelContactViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        viewBinding.secondsSharingModelContactToolbar.apply {
            setTitle(R.string.seconds_sharing_model_album_privacy_only_share_with_title)
            setActionText(context.getString(R.string.seconds_sharing_model_contact_toolbar_save))
            setBackButtonVisibility(false)
            setCancelButtonVisibility(true)
            cancelBtn.setOnClickListener {
                onCancelListener?.invoke()
            }
            configureTitleTextAppearance(R.color.slate, R.dimen.font_17)
            configureActionTextAppearance(R.color.summer_sky, R.dimen.font_17, false)
            action.setOnClickListener {
                onActionListener?.invoke()
            }
        }
    }

    /**
     * The view's own context backs the factory's resources, while the user mapper gets one built
     * on the application context.
     */
    override val cellFactory by lazy {
        SecondsSharingModelCellFactory(
            ResourceProvider(context), UserCellViewEntityMapper(
                ResourceProvider(context.applicationContext)
            )
        )
    }

    override val recyclerView: RecyclerView
        get() = viewBinding.recyclerView

    fun configure(
        owner: LifecycleOwner, viewModel: SecondsSharingModelViewModel
    ) {
        // Assigned before delegating so the lateinit field is ready before any later click
        // handling reads it.
        this.viewModel = viewModel

        configure(owner)
    }

    override fun onClick(item: Item<*>, view: View) {
        when (item) {
            is SectionHeaderView -> {
                // Only headers whose stableId matches the two RequestCellIds entries react; any
                // other id or a null model leaves the selection unchanged.
                when (item.model?.stableId) {
                    RequestCellIds.SUBSCRIBED_USERS.id -> {
                        // The subscribed section's header acts as a clear-all, and the
                        // unsubscribed one below acts as a select-all.
                        viewModel.unselectAll()
                    }
                    RequestCellIds.UNSUBSCRIBED_USERS.id -> {
                        viewModel.selectAll()
                    }
                }
            }
            is UserCellView -> {
                // Cells without a model are ignored instead of toggling anything.
                item.model?.let {
                    viewModel.toggleSubscriber(it.user)
                }
            }
        }
    }
}
