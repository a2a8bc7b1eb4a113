/*
 * Represents a contact pick as success with a contact, cancellation, or an error reason.
 */
package co.prisator.marcopolo.utils

import co.prisator.marcopolo.models.Contact

sealed class ContactPickerResult {

    class Success(val contact: Contact) : ContactPickerResult()

    object Cancelled : ContactPickerResult()

    class Error(val reason: String) : ContactPickerResult()
}
