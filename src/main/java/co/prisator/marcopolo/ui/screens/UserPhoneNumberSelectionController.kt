/*
 * Resolves which phone number to use for a contact. The given user is returned unchanged unless
 * the contact has several numbers, in which case the user picks one from a dialog. The result
 * arrives through the callback, possibly after an asynchronous query, and null means the dialog
 * was cancelled.
 */
package co.prisator.marcopolo.ui.screens

import androidx.appcompat.app.AppCompatActivity
import co.prisator.hbmx.mp.ContactType
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.DialogChoices
import co.prisator.marcopolo.utils.showSingleSelectMultiItemAlert

class UserPhoneNumberSelectionController(private val _activity: AppCompatActivity) {
    fun choosePhoneNumber(user: User, callback: (User?) -> Unit) {
        if (user.isRegistered) {
            callback(user)
            return
        }

        when (user.getContactType()) {
            ContactType.SINGLENUMBER, ContactType.NONE -> callback(user)
            ContactType.PRIMARYNUMBER, ContactType.SECONDARYNUMBER -> {
                User
                    .queryByContactIds(arrayListOf(user.deviceContactID), false)
                    .completeOnMain {
                        // With zero or one matching row there is nothing to choose, so the
                        // original user is passed back instead of a queried copy.
                        if (it.size <= 1) {
                            callback(user)
                        } else {
                            showPhoneNumberSelectionDialog(it, callback)
                        }
                    }
            }
            else -> {}
        }
    }

    private fun showPhoneNumberSelectionDialog(users: List<User>, callback: (User?) -> Unit) {
        val choices = DialogChoices.Builder(_activity)
        for (user in users) {
            // A null or empty phone type falls back to the bare formatted number; otherwise the
            // label is the type, a space, then the number.
            val displayString = user.phoneType?.takeIf { it.isNotEmpty() }?.let { phoneType ->
                "${user.phoneType} ${user.formattedPhone}"
            } ?: run {
                user.formattedPhone
            }
            choices.add(displayString) { _, _ ->
                callback(user)
            }
        }

        choices.addCancel { _ ->
            callback(null)
        }

        // The list has at least two entries on this path, so first() cannot fail, and its full
        // name titles the dialog.
        _activity.showSingleSelectMultiItemAlert(users.first().fullName, null, choices.build(), R.string.cancel)
    }
}
