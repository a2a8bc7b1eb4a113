/*
 * Describes what a seconds album storyline cell shows: Visible holds a thumbnail entity, a name
 * and a user id, and Hidden holds nothing. fromSecond always produces Visible, with a border
 * colour that marks an unread subscription, and isVisible lets callers test the case without a
 * type check.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.res.Resources

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondThumbnailView

@StabilityInferred(parameters = 1)
sealed class SecondsAlbumStorylineCellViewEntity {
    companion object {
        /**
         * An unread subscription gives a summer_sky border, otherwise black_primary; the colour
         * resource id is passed, not a resolved colour.
         */
        fun fromSecond(second: SecondIntf, isSubscriptionUnread: Boolean, userFirstName: String, userXid: String): SecondsAlbumStorylineCellViewEntity {
            val borderColor = if (isSubscriptionUnread) {
                R.color.summer_sky
            } else {
                R.color.black_primary
            }

            val secondEntity = SecondThumbnailView.Entity.fromSecondWithBorder(
                second,
                borderColor
            )

            return Visible(secondEntity, userFirstName, userXid)
        }
    }

    fun isVisible(): Boolean = this is Visible

    @StabilityInferred(parameters = 1)
    class Visible(val secondPreview: SecondThumbnailView.Entity, private val name: String, val userId: String?) : SecondsAlbumStorylineCellViewEntity() {
        /**
         * Inserts the name as the format argument of the storyline album string resource.
         */
        fun getDescription(resources: Resources): String = resources.getString(R.string.seconds_storyline_album_cell_name, name)
    }

    @StabilityInferred(parameters = 1)
    object Hidden : SecondsAlbumStorylineCellViewEntity()
}
