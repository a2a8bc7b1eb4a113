/*
 * Holds the display state of one contact picker row as properties that the cell view binds to.
 * Both config overloads set the name, the already-added flag and the user, and they finish with
 * the view config. The Conversation overload takes the name and user from the conversation's other
 * user and also stores the conversation.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker

import androidx.lifecycle.ViewModel

import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.User

class SecondsContactPickerListCellViewModel : ViewModel() {
    enum class ViewConfig { SETTINGS, ONBOARDING, REQUEST }
    var userName = Property<String?>(null)
    var user = Property<User?>(null)
    var conversation = Property<Conversation?>(null)
    var selected = Property(false)
    var viewConfig = Property(ViewConfig.SETTINGS)
    var isAlreadyAdded = Property(false)

    fun config(
        user: User,
        viewConfig: SecondsContactPickerActivityViewModel.ViewConfig,
        added: Boolean
    ) {
        this.userName.set(user.fullName)
        this.isAlreadyAdded.set(added)
        this.user.set(user)
        setViewConfig(viewConfig)
    }

    fun config(
        conversation: Conversation, viewConfig: SecondsContactPickerActivityViewModel.ViewConfig,
        added: Boolean
    ) {
        // If the conversation has no other user, both the name and the user become null.
        this.userName.set(conversation.getOtherUser()?.fullName)
        this.isAlreadyAdded.set(added)
        this.user.set(conversation.getOtherUser())
        this.conversation.set(conversation)
        setViewConfig(viewConfig)
    }

    /**
     * Maps the activity enum to this class's enum by matching names. The when covers all three
     * values, so every config sets a value.
     */
    private fun setViewConfig(viewConfig: SecondsContactPickerActivityViewModel.ViewConfig) {
        when (viewConfig) {
            SecondsContactPickerActivityViewModel.ViewConfig.REQUEST -> {
                this.viewConfig.set(ViewConfig.REQUEST)
            }
            SecondsContactPickerActivityViewModel.ViewConfig.ONBOARDING -> {
                this.viewConfig.set(ViewConfig.ONBOARDING)
            }
            SecondsContactPickerActivityViewModel.ViewConfig.SETTINGS -> {
                this.viewConfig.set(ViewConfig.SETTINGS)
            }
        }
    }
}
