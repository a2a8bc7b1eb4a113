package co.prisator.marcopolo.ui.screens.groups.groupAddMemberV3.domain

/**
 * Sealed class to handle different results of contact picker
 */
sealed class ContactPickerResult {
    /**
     * Callers branching with `when` must handle every outcome; only Success carries contact data.
     */
    data class Success(val contactInfo: ContactInfo) : ContactPickerResult()
    data class PermissionDenied(val message: String) : ContactPickerResult()
    data class ParsingFailed(val reason: String) : ContactPickerResult()
    data class Error(val message: String) : ContactPickerResult()
}
