/*
 * Base for header and footer rows: bind stores the binding in viewBinding before calling the
 * subclass's configure with the model, so configure implementations can read viewBinding.
 */
package co.prisator.marcopolo.ui.diffable.view.sectionHeader

import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import co.prisator.marcopolo.ui.diffable.DiffableBase
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

abstract class HeaderFooterDiffableViewItem<ItemViewBinding : ViewBinding, Model>(
    modelId: Long,
    model: Model?,
    @LayoutRes layoutRes: Int,
    moveHandler: DiffableBase.MoveHandler? = null
) : DiffableViewItem<ItemViewBinding, Model>(modelId, model, layoutRes, moveHandler) {

    lateinit var viewBinding: ItemViewBinding
        private set
    /**
     * Lets callers check before reading viewBinding, which throws
     * UninitializedPropertyAccessException until the first bind.
     */
    val isViewBindingInitialized: Boolean
        get() = ::viewBinding.isInitialized

    override fun bind(viewBinding: ItemViewBinding, position: Int) {
        this.viewBinding = viewBinding
        configure(model)
    }

    abstract fun configure(model: Any?)
}
