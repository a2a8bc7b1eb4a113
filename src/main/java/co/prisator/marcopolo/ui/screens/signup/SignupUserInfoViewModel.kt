/*
 * True only if all three fields hold non-whitespace text; a lastName of " " yields false.
 */
package co.prisator.marcopolo.ui.screens.signup

class SignupUserInfoViewModel {
    companion object {
        @JvmStatic
        fun allNotEmpty(firstName: String, lastName: String, emailAddress: String): Boolean {
            return !firstName.isBlank() && !lastName.isBlank() && !emailAddress.isBlank()
        }
    }
}
