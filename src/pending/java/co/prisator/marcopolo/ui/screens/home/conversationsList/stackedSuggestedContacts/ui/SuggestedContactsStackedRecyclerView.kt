/*
 * Vertical RecyclerView that draws suggested contacts as a stack: StackedDecoration lays out the
 * offsets, reversed drawing order keeps earlier items on top, and StackedInvitesItemAnimator
 * animates additions and removals.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.ui.screens.home.animation.StackedInvitesItemAnimator
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.StackedSuggestedContactsConstants
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.common.StackedDecoration

class SuggestedContactsStackedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
):RecyclerView(context,attrs){

    /**
     * Kotlin runs initializers in declaration order, so this exists before the init block uses it
     * for dp conversion.
     */
    private val resourceProvider = ResourceProvider(context)
    init {

        layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        addItemDecoration(
            StackedDecoration(
                availableReadableSpace = resourceProvider.dpsToPixels(80),
                singleElementScale =  resourceProvider.dpsToPixels(8)
            )
        )

        // Draw children in reverse order so earlier items sit on top of the stack
        setChildDrawingOrderCallback { childCount, i ->
            childCount - i - 1
        }
        // The callback above takes effect only with this flag on. With 3 children, drawing index 0
        // draws child 2 and index 2 draws child 0.
        isChildrenDrawingOrderEnabled = true

        // Remove and add durations come from separate constants.
        itemAnimator = StackedInvitesItemAnimator(this).apply {
            removeDuration = StackedSuggestedContactsConstants.ANIMATION_DURATION
            addDuration = StackedSuggestedContactsConstants.ADD_ANIMATION_DURATION
        }

    }
}
