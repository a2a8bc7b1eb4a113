/*
 * Returns message cell and tagged card sizes in pixels, choosing the compact dimension resources
 * whenever AppFeatureManager.isPocThreadsEnabled is true and the regular ones otherwise.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context

import co.prisator.marcopolo.R
import co.prisator.marcopolo.experiments.AppFeatureManager

object MessageCellDimensions {
    /**
     * The flag is read on every call and nothing is cached, so each of the four getters follows
     * the flag's current value, and getDimensionPixelSize converts the resource to whole pixels.
     */
    fun getCellWidth(context: Context): Int {
        return if (AppFeatureManager.isPocThreadsEnabled) {
            context.resources.getDimensionPixelSize(R.dimen.messages_width_compact)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.messages_width)
        }
    }

    fun getCellHeight(context: Context): Int {
        return if (AppFeatureManager.isPocThreadsEnabled) {
            context.resources.getDimensionPixelSize(R.dimen.messages_height_compact)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.messages_height)
        }
    }

    fun getTaggedCellWidth(context: Context): Int {
        return if (AppFeatureManager.isPocThreadsEnabled) {
            context.resources.getDimensionPixelSize(R.dimen.messages_tagged_card_width_compact)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.messages_tagged_card_width)
        }
    }

    fun getTaggedCellHeight(context: Context): Int {
        return if (AppFeatureManager.isPocThreadsEnabled) {
            context.resources.getDimensionPixelSize(R.dimen.messages_tagged_card_height_compact)
        } else {
            context.resources.getDimensionPixelSize(R.dimen.messages_tagged_card_height)
        }
    }
}
