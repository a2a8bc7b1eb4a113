package co.prisator.marcopolo.ui.screens.storageHub.scroller

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.closestNumber

import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class StorageHubTimelineView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    init {
        orientation = VERTICAL
        // Sample years so the layout preview shows content; never used at runtime.
        if (isInEditMode) {
            configure(
                listOf(2023, 2022, 2021, 2020, 2019)
                    .map { ViewEntity(it) }
            )
        }
    }

    fun configure(viewEntities: List<ViewEntity>) {
        // Clears old children first, so repeated calls do not stack items.
        removeAllViews()
        viewEntities.forEachIndexed { index, entity ->
            TextView(context).apply {
                setBackgroundResource(R.drawable.storage_hub_timeline_view_item)
                typeface = ResourcesCompat.getFont(context, R.font.gotham_rounded_med)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                gravity = Gravity.CENTER
                text = entity.year.toString()
                setTextColor(ContextCompat.getColor(context, R.color.walter))
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutConstants.timelineItemHeight(resources))
            }
                .also { addView(it) }
                .also {
                    // A spacer goes only after items that are not last: n years give n - 1
                    // spacers, and an empty list leaves the view empty.
                    if (viewEntities.size > 1 && index < viewEntities.size - 1) {
                        View(context).apply {
                            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutConstants.timelineItemSpacing(resources))
                        }
                            .also { addView(it) }
                    }
                }
        }
    }

    @StabilityInferred(parameters = 1)
    data class ViewEntity(val year: Int)

    /**
     * Layout constants shared by the timeline view and the scroller cells
     */
    companion object LayoutConstants {
        /**
         * Height of a single year item in the timeline
         */
        fun timelineItemHeight(resources: Resources): Int = resources.getDimensionPixelSize(R.dimen.storage_hub_scroller_timeline_item_height)

        /**
         * Height of the divider placed between year items.
         *
         * It is adjusted so that item height plus spacing is the closest multiple of 12,
         * so every year splits evenly into monthly items.
         */
        fun timelineItemSpacing(resources: Resources): Int {
            // Example: height 40 and divider 9 give a total of 49; the closest multiple is 48, so
            // the spacing becomes 8.
            val initialTotal = timelineItemHeight(resources) + resources.getDimensionPixelSize(R.dimen.storage_hub_scroller_timeline_item_divider_spacing)
            return initialTotal.closestNumber(12) - timelineItemHeight(resources)
        }

        // Height of one month's share of a year item, rounded to the nearest pixel
        fun monthlyItemHeight(resources: Resources): Int = ((timelineItemHeight(resources) + timelineItemSpacing(resources)) / 12f).roundToInt()
    }
}
