/*
 * Holds the reminders count as an observable property, which starts at zero.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.lifecycle.ViewModel
import co.prisator.marcopolo.Property

class ConversationsListRemindersCellViewModel : ViewModel() {
    var remindersCount: Property<Int> = Property(0)
}
