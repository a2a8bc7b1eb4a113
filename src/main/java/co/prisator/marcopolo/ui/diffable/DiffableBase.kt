/*
 * Binds a view model's section list to a Groupie-backed RecyclerView and provides scroll, lookup
 * and drag helpers for the implementing view. configureRootAdapter subscribes to either LiveData
 * or a Flow, and every emission goes through handleSectionsChanged. The first emission installs
 * the layout manager and root adapter and builds one group per section; every emission then hands
 * the groups to the cell factory. Vertical sections are added to the root adapter directly, while
 * other orientations are wrapped in a nested adapter. Drag sections get an ItemTouchHelper that
 * reports moves to the view model as a MoveHandler, and the scroll helpers all funnel into
 * scrollToPosition.
 */
package co.prisator.marcopolo.ui.diffable

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.utils.pass
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Implements the core functionality of a [DiffableSections] configurable Android view.
 *
 * This may be used by building a **View** that implements this interface and providing at least one
 * each of [CellFactory] and [ViewModel].
 */
interface DiffableBase<
    SectionsType : DiffableSections<Type>,
    Type : DiffableSections.Type,
    CellFactory : DiffableCellFactory<SectionsType, Type>,
    ViewModel : DiffableViewModelIntf<SectionsType, Type>
    > : ChannelsGroupieAdapterListener, LogProducer {

    private val TAG: String get() = "DiffableBase"

    /**
     * The root adapter that holds the sections for the view
     */
    val rootAdapter: GroupieAdapter

    /**
     * The [ViewModel]
     */
    val viewModel: ViewModel

    /**
     * The [RecyclerView] that displays the rootAdapter
     */
    val recyclerView: RecyclerView?

    /**
     * The [CellFactory] [DiffableCellFactory] instance that is used to transform a
     * [DiffableSections] to map to the coordinate views that are used by a RecyclerView.
     */
    val cellFactory: CellFactory

    /**
     * Receives the old and new adapter positions of a dragged row from the touch helper; the
     * default does nothing.
     */
    interface MoveHandler {
        fun move(oldPos: Int, newPos: Int) {
            pass
        }
    }

    /**
     * The default display and recycle callbacks do nothing; implementers may override them.
     */
    override fun onAdapterDidDisplayItem(item: Item<*>) {
        pass
    }

    override fun onAdapterDidRecycleItem(item: Item<*>) {
        pass
    }

    /**
     * The groups list is created per call and captured by the observer, so its emptiness marks the
     * first emission; each further call starts from an empty list and builds the sections again.
     */
    fun configureRootAdapter(context: Context, lifecycleOwner: LifecycleOwner) {
        val groups = mutableListOf<Section>()
        if (!viewModel.isFlow) {
            // A null value from the LiveData throws at the non-null assertion.
            viewModel.sections.observe(lifecycleOwner, { sections ->
                handleSectionsChanged(context, groups, sections!!)
            })
        } else {
            // Collection runs in the owner's lifecycleScope and is cancelled when that owner is
            // destroyed.
            viewModel.sectionsFlow.onEach { sections ->
                handleSectionsChanged(context, groups, sections)
            }.launchIn(lifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Has an effect only when the layout manager is a SmoothVerticalScrollLayoutManager; otherwise
     * the call is ignored.
     */
    fun disableScroll(disable: Boolean) {
        (this.recyclerView?.layoutManager as? SmoothVerticalScrollLayoutManager)?.canScroll = !disable
    }

    /**
     * Scrolls to the first top-level section whose type has exactly the given runtime class.
     */
    fun <ClassType : Class<*>> scrollToEndOfSection(type: ClassType) {
        for (index in 0 until this.rootAdapter.groupCount) {
            val section = this.rootAdapter.getTopLevelGroup(index) as MarcoPoloSection<*>
            if (section.type::class.java == type) {
                // Start position plus item count is one past the section's last row: a section
                // starting at 4 with 3 items scrolls to 7.
                val itemIndex = this.rootAdapter.getAdapterPosition(section) + section.itemCount
                this.recyclerView?.smoothScrollToPosition(itemIndex)
                return
            }
        }
    }

    fun scrollToBottom() {
        // adapterItemCount is one past the last row; scrollToPosition clamps it, so 10 items
        // scroll to 9.
        scrollToPosition(adapterItemCount)
    }

    /**
     * Throws ClassCastException if the row at that position is not a DiffableViewItem.
     */
    fun getItemForPosition(position: Int): DiffableViewItem<*, *> {
        return this.rootAdapter.getItem(position) as DiffableViewItem<*, *>
    }

    fun getPositionForItem(item: DiffableViewItem<*, *>): Int {
        // A bound item's root view gives the layout manager's position directly.
        item.root?.let { root ->
            this.recyclerView?.layoutManager?.getPosition(root)?.let { return it }
        }

        // Falls back to searching the root adapter, which gives -1 when the item is absent.
        return this.rootAdapter.getAdapterPosition(item)
    }

    fun scrollToViewItem(item: DiffableViewItem<*, *>) {
        val recyclerView = this.recyclerView
        // Does nothing while a non-touch nested scroll parent is already active; otherwise starts
        // a vertical non-touch nested scroll first.
        if (recyclerView != null && !recyclerView.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            this.recyclerView?.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)

            val scrollToPosition = getPositionForItem(item)
            if (scrollToPosition >= 0) {
                scrollToPosition(scrollToPosition)
            }
        }
    }

    fun onLongPress(item: Item<*>, view: View) {
        pass
    }

    /**
     * Implementers must supply this; it is the click target for both the root adapter and every
     * nested adapter.
     */
    fun onClick(item: Item<*>, view: View)

    fun scrollToPosition(position: Int) {
        // Returns when the RecyclerView or layout manager is null, since null != false is true,
        // and also while a smooth scroll is still running.
        if (this.recyclerView?.layoutManager?.isSmoothScrolling != false) {
            return
        }

        val itemCount = this.recyclerView?.layoutManager?.itemCount ?: -1
        var targetPosition = position
        // Clamps past-the-end requests to the last row.
        if (targetPosition >= itemCount) {
            // can only scroll to the max range of our remaining items
            targetPosition = itemCount - 1
        }

        // An empty list gives itemCount 0 and a target of -1, so nothing scrolls.
        if (targetPosition < 0) {
            return
        }

        // Uses a fresh RecyclerView.State; any exception is logged instead of propagated.
        try {
            this.recyclerView?.layoutManager?.smoothScrollToPosition(
                this.recyclerView,
                RecyclerView.State(),
                targetPosition
            )
        } catch (e: Exception) {
            log.error("Failed to scroll to position. targetPosition=$targetPosition - $e")
        }
    }

    val adapterItemCount: Int get() = this.rootAdapter.itemCount
    val groupCount: Int get() = this.rootAdapter.groupCount
    /**
     * Expects a non-empty adapter; with no items the index becomes -1.
     */
    val lastItemInAdapter: DiffableViewItem<*, *> get() = this.rootAdapter.getItem(adapterItemCount - 1) as DiffableViewItem<*, *>

    /**
     * Only the first non-empty emission installs the layout manager and adapter; if that emission
     * has no sections, groups stays empty and the setup repeats on the next one.
     */
    private fun handleSectionsChanged(context: Context, groups: MutableList<Section>, sections: SectionsType) {
        // we only have to configure once. all other times the folks with the data are
        // responsible for updating it
        if (groups.isEmpty()) {
            this.recyclerView?.layoutManager = SmoothVerticalScrollLayoutManager(context)
            this.recyclerView?.adapter = this.rootAdapter

            addDiffableSections(groups, sections)
        }

        this.cellFactory.updateSections(groups, sections)
    }

    /**
     * Maps each section type, in order, to the group stored in viewSections; its index becomes the
     * nested item's id.
     */
    fun addDiffableSections(viewSections: MutableList<Section>,
        diffableSections: SectionsType
    ) {
        viewSections.addAll(diffableSections.sections.mapIndexed { index: Int, section: Type ->
            var sectionGroup: Section = MarcoPoloSection(section)

            when (section.orientation) {
                Orientation.VERTICAL, Orientation.VERTICAL_DRAG -> {

                    val helper = if (section.orientation == Orientation.VERTICAL_DRAG) {
                        createItemTouchHelper(this.viewModel)
                    } else {
                        null
                    }
                    // Only drag sections get a helper, and each one creates its own helper on the
                    // same RecyclerView.
                    helper?.attachToRecyclerView(this.recyclerView)

                    // Each section without per-item decoration adds another padding decoration
                    // covering the whole RecyclerView.
                    if (!section.isPerItemDecoration) {
                        // whether is horizontal or vertical, we will add a padding between all of the items
                        this.recyclerView?.addItemDecoration(
                            RecyclerViewItemPadding(section.orientation, section.itemPadding)
                        )
                    } else {
                        this.addPerItemDecoration(section, sectionGroup)
                    }

                    this.rootAdapter.add(sectionGroup)

                    // The root adapter holds one click listener, so each vertical section replaces
                    // the previous one, and the last section's orientation decides drag handling
                    // for all root rows.
                    this.rootAdapter.setOnItemClickListener { item, view ->

                        // pay attention to the drag handle
                        if (section.orientation == Orientation.VERTICAL_DRAG) {
                            (item as DiffableViewItem<*, *>).setDragStartListener {
                                // The drag-start listener is set on the item when it is clicked;
                                // it starts a drag on the clicked view's holder.
                                this.recyclerView?.getChildViewHolder(view)?.let { holder ->
                                    helper?.startDrag(holder)
                                }
                                Unit
                            }
                            onClick(item, view)
                        } else {
                            onClick(item, view)
                        }
                    }
                    this.rootAdapter.setOnItemLongClickListener { item, view ->
                        onLongPress(item, view)
                        // Returning true consumes the long click.
                        true
                    }
                }
                else -> {
                    // The returned HorizontalSection replaces sectionGroup, so the cell factory
                    // fills its body rather than the plain section.
                    sectionGroup = configureNestedAdapter(this.rootAdapter, sectionGroup, section, index, this.viewModel)
                }
            }

            sectionGroup
        })
    }

    /**
     * Reuses the one existing RecyclerViewPerItemPadding, or appends a new one after all current
     * decorations, then registers this section's padding with it.
     */
    private fun addPerItemDecoration(section: Type, sectionGroup: Group) {
        this.recyclerView?.let { recyclerView ->
            val existingAdapter = (0 until recyclerView.itemDecorationCount)
                .map { recyclerView.getItemDecorationAt(it) }
                .firstNotNullOfOrNull { it as? RecyclerViewPerItemPadding }

            val decoration = existingAdapter ?: RecyclerViewPerItemPadding(this.rootAdapter).also {
                this.recyclerView?.addItemDecoration(it, recyclerView.itemDecorationCount)
            }

            decoration.addItem(
                sectionGroup, section.orientation, section.itemPadding, section.itemPaddingDp
            )
        }
    }

    /**
     * Adds header, nested item and footer to the root adapter in that order; the body lives in a
     * child adapter shown by the nested item.
     */
    private fun configureNestedAdapter(
        rootAdapter: GroupieAdapter,
        groupSection: Section,
        diffSection: Type,
        index: Int,
        moveHandler: MoveHandler
    ): HorizontalSection {
        val horizontalGroup = HorizontalSection(groupSection)
        val groupAdapter = GroupieAdapter()
        val groupItem = NestedRecyclerItem(
            index.toLong(), diffSection.orientation, diffSection.itemPadding, diffSection.itemSize,
            groupAdapter, moveHandler, diffSection.itemAnimator
        )
        groupAdapter.add(horizontalGroup.bodySection)

        val group: Group = CustomGroup(groupItem, groupAdapter)
        rootAdapter.add(horizontalGroup.headerSection)
        rootAdapter.add(group)
        rootAdapter.add(horizontalGroup.footerSection)
        // The child adapter's listeners forward to the same click and long-press handlers as the
        // root adapter.
        groupAdapter.setOnItemClickListener { item, view ->
            onClick(item, view)
        }

        groupAdapter.setOnItemLongClickListener { item, view ->
            this.onLongPress(item, view)
            true
        }

        return horizontalGroup
    }

    /**
     * Configures an ItemTouchHelper to handle the drag and drop behavior for the recycler view.
     * @return The configured ItemTouchHelper.
     */
    @Suppress("LongMethod")
    private fun createItemTouchHelper(moveHandler: MoveHandler): ItemTouchHelper {
        // we pass in 0 for the swipe direction and up, down, start and end for the movement directions
        val touchHelperCallback = object :
            ItemTouchHelper.Callback() {

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Only rows of a drag section may move. Dragging is allowed in all four
                // directions, and the 0 disables swiping.
                val position = viewHolder.adapterPosition
                // A negative position means the holder is not bound to an adapter row, so it
                // cannot move.
                if (position < 0) {
                    return 0
                }
                val group = rootAdapter.getGroupAtAdapterPosition(position) as? MarcoPoloSection<*>
                // Rows outside a VERTICAL_DRAG group return 0, which disables both dragging and
                // swiping.
                if ((group?.type as? DiffableSections.Type)?.orientation != Orientation.VERTICAL_DRAG) {
                    return 0
                }
                return makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or
                        ItemTouchHelper.END, 0
                )
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // The move handler is told before the adapter is notified: dragging row 2 onto 3
                // calls move(2, 3) and then notifyItemMoved(2, 3); equal positions report no move.
                return if (viewHolder.adapterPosition != target.adapterPosition) {
                    moveHandler.move(viewHolder.adapterPosition, target.adapterPosition)
                    recyclerView.adapter?.notifyItemMoved(
                        viewHolder.adapterPosition,
                        target.adapterPosition
                    )
                    true
                } else {
                    false
                }
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                pass
            }

            // A long press starts the drag.
            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                pass
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Calls the superclass first; the drag and idle branches add nothing to it.
                super.onSelectedChanged(viewHolder, actionState)
                when (actionState) {
                    ItemTouchHelper.ACTION_STATE_DRAG -> {
                        pass
                    }
                    ItemTouchHelper.ACTION_STATE_IDLE -> {
                        pass
                    }
                }
            }
        }

        return ItemTouchHelper(touchHelperCallback)
    }
}
