/*
 * Switches between the two end-of-playback panels, or hides them, using one ViewEntity. configure
 * sets visibility, selects a child by index, casts that child to the matching panel type, and then
 * passes it the nested entity and a click handler that forwards to the listener. The Glimpse
 * factories build the nested entity from a user that may be null.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewSwitcher
import co.prisator.datalayer.user.SecondsUserIntf
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageViewEntity
import co.prisator.marcopolo.utils.firstName

class SecondsEndOfPlaybackView(context: Context, attrs: AttributeSet) : ViewSwitcher(context, attrs) {

    /**
     * The listener is read at click time, so one set after configure still gets clicks. While it
     * is null, clicks are dropped.
     */
    private var listener: SecondsEndOfPlaybackViewListener? = null

    fun setEndOfPlaybackListener(listener: SecondsEndOfPlaybackViewListener) {
        this.listener = listener
    }

    fun configure(viewEntity: ViewEntity) {
        visibility = if (viewEntity.isVisible()) View.VISIBLE else View.GONE

        // The casts below need child 0 to be a SecondsEndOfPlaybackTakeASecondView and child 1 a
        // SecondsEndOfPlaybackGlimpseView; any other order throws ClassCastException.
        displayedChild = viewEntity.index

        when (viewEntity) {
            is ViewEntity.Glimpse -> {
                val view = currentView as SecondsEndOfPlaybackGlimpseView
                view.configure(viewEntity.glimpseViewEntity)
                view.setOnActionButtonClicked { listener?.onEOPGlimpseActionButtonClicked() }
            }
            is ViewEntity.TakeASecond -> {
                val view = currentView as SecondsEndOfPlaybackTakeASecondView
                view.configure(viewEntity.takeASecondViewEntity)
                view.setOnTakeASecondClicked { listener?.onEOPTakeASecondButtonClicked() }
            }
            is ViewEntity.NotVisible -> Unit
        }
    }

    // index is the child of the switcher to display
    sealed class ViewEntity(val index: Int) {

        /**
         * NotVisible is a singleton object, so this check is false only for NotVisible.
         */
        fun isVisible() = this != NotVisible

        object NotVisible : ViewEntity(index = 0)

        class Glimpse(val glimpseViewEntity: SecondsEndOfPlaybackGlimpseView.ViewEntity) : ViewEntity(index = 1) {
            companion object {
                /**
                 * A null user gives a null image, which hides the image view, and an empty first
                 * name.
                 */
                fun subscribed(user: SecondsUserIntf?) =
                    Glimpse(
                        SecondsEndOfPlaybackGlimpseView.ViewEntity.Subscribed(
                            user?.let { UserImageViewEntity(it) },
                            user?.firstName ?: ""
                        )
                    )

                fun notSubscribed(user: SecondsUserIntf?) =
                    Glimpse(
                        SecondsEndOfPlaybackGlimpseView.ViewEntity.NotSubscribed(
                            user?.let { UserImageViewEntity(it) },
                            user?.firstName ?: ""
                        )
                    )
            }
        }

        /**
         * This shares index 0 with NotVisible, so only the visibility setting tells the two apart.
         */
        class TakeASecond(userName: String) : ViewEntity(index = 0) {
            val takeASecondViewEntity = SecondsEndOfPlaybackTakeASecondView.ViewEntity(userName)
        }
    }
}
