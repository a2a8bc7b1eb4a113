/*
 * Shows the end-of-playback glimpse panel, which has a heading, an optional settings note, an
 * optional action button and an optional user image. configure copies one ViewEntity into the
 * inflated views. The sealed ViewEntity supplies each text and decides which controls show:
 * Subscribed shows only the note, and NotSubscribed shows only the button.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsEndOfPlaybackGlimpseBinding
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageViewEntity

class SecondsEndOfPlaybackGlimpseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The layout is inflated into this view as its parent at construction, so the bound views
     * exist before configure or the click setter is first called.
     */
    private val binding = SecondsEndOfPlaybackGlimpseBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each call replaces the button's earlier click listener. Clicks only arrive while the button
     * is visible, and configure makes it visible only for NotSubscribed.
     */
    fun setOnActionButtonClicked(onClicked: () -> Unit) {
        binding.secondsEopActionButton.setOnClickListener { onClicked() }
    }

    fun configure(viewEntity: ViewEntity) {
        binding.secondsEopHeading.text = viewEntity.heading(context)
        // The text is set even when the view is gone; the hidden side's text is the empty string.
        binding.secondsEopSettingsNote.apply {
            visibility = if (viewEntity.isSettingsNoteVisible()) View.VISIBLE else View.GONE
            text = viewEntity.settingsNote(context)
        }
        binding.secondsEopActionButton.apply {
            visibility = if (viewEntity.isActionButtonVisible()) View.VISIBLE else View.GONE
            text = viewEntity.actionButtonText(context)
        }
        // A null userImage hides the image view, so reused views do not show a previous user's
        // image.
        binding.secondsEopUserImage.visibility = if (viewEntity.userImage != null) View.VISIBLE else View.GONE
        viewEntity.userImage?.let { binding.secondsEopUserImage.configure(it) }
    }

    /**
     * userName is a format argument for the heading and button strings. An empty name, as built
     * from a null user, still formats without error.
     */
    sealed class ViewEntity(val userImage: UserImageViewEntity?, val userName: String) {

        abstract fun heading(context: Context): String

        abstract fun settingsNote(context: Context): String

        abstract fun actionButtonText(context: Context): String

        /**
         * These two checks exclude each other, so either subclass shows exactly one of the note
         * and the button.
         */
        fun isSettingsNoteVisible(): Boolean = this is Subscribed

        fun isActionButtonVisible(): Boolean = this is NotSubscribed

        class NotSubscribed(
            userImage: UserImageViewEntity?,
            userName: String
        ) : ViewEntity(userImage, userName) {
            override fun heading(context: Context) =
                context.getString(R.string.seconds_eop_glimpse_heading, userName)

            /**
             * This is empty because isSettingsNoteVisible hides the note for NotSubscribed.
             */
            override fun settingsNote(context: Context) = ""

            override fun actionButtonText(context: Context) =
                context.getString(R.string.seconds_eop_glimpse_action_button_text, userName)
        }

        class Subscribed(
            userImage: UserImageViewEntity?,
            userName: String
        ) : ViewEntity(userImage, userName) {
            override fun heading(context: Context) =
                context.getString(R.string.seconds_eop_glimpse_heading_complete, userName)

            override fun settingsNote(context: Context) =
                context.getString(R.string.seconds_eop_glimpse_settings_note)

            /**
             * This is empty because isActionButtonVisible hides the button for Subscribed.
             */
            override fun actionButtonText(context: Context): String = ""
        }
    }
}
