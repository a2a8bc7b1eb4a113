/*
 * Logs a snapshot of the address book inside a Task.submit block. Each stored User is written to
 * the log with its fields and the ContactQuality checks. Next, the distinct non-blank email
 * addresses in the system contacts provider are counted, along with the users that have an email.
 * Both counts are logged and saved to Preferences. A Stopwatch named LOG_ADDRESS_BOOK times the
 * pass over users.
 */
package co.prisator.marcopolo.invites

import android.content.Context
import android.provider.ContactsContract
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.utils.Stopwatch
import co.prisator.marcopolo.utils.currentUser
import java.util.HashSet

object AddressBookLogger : LogProducer {
    fun logAddressBook() {
        Task.submit {
            Stopwatch.start("LOG_ADDRESS_BOOK")

            val context = MPApplication.getInstance().applicationContext
            val users = User.runQuery(User.getAll()).get()

            // This count rises only for users whose email field is non-null, so an empty string
            // still counts.
            var emailPlusPhoneCount = 0

            for (contactInfo in users) {
                logContactInfo("contact-info:", contactInfo, context)
                if (contactInfo.email != null) {
                    emailPlusPhoneCount++
                }
            }

            Stopwatch.stop("LOG_ADDRESS_BOOK")

            // allEmails is a computed property, so each read runs a new contacts provider query.
            val emailAddresses = allEmails

            log.info("User has " + emailAddresses.size + " email contacts")
            Preferences.getInstance().setInteger("EMAIL_TOTAL_COUNT", emailAddresses.size)

            log.info("User has $emailPlusPhoneCount email contacts who also have phone numbers")
            Preferences.getInstance().setInteger("EMAIL_PLUS_PHONE_COUNT", emailPlusPhoneCount)
        }
    }

    /**
     * Writes one log line for user, prefixed by label; a null user logs nothing. The sender names
     * come from the current user and stay null when there is no user manager or current user.
     */
    fun logContactInfo(label: String, user: User?, context: Context) {
        if (user == null) return

        val userManager = ApplicationIntf.getUserManager()
        val currentUser = userManager?.currentUser

        var senderFirstName: String? = null
        var senderLastName: String? = null
        if (currentUser != null) {
            senderFirstName = currentUser.firstName
            senderLastName = currentUser.lastName
        }

        // toString() on a nullable value yields the text "null" instead of throwing, so missing
        // fields print as null.
        val phone = user.phone.toString()
        val phoneType = user.phoneType.toString()
        val firstName = user.firstName.toString()
        val lastName = user.lastName.toString()
        val email = user.email.toString()
        val priorityInfo = user.priorityInfo.toString()
        val contactQuality = ContactQuality

        // hasProfilePhoto runs a content resolver query, so this line does I/O for each user.
        log.info("${label} phone=${phone} phoneType=${phoneType} first-name=${firstName} last-name=${lastName} email=${email} priority-info=${priorityInfo} has-emoticons=${contactQuality.hasEmoticons(user)} has-family-name=${contactQuality.hasFamilyName(user, senderLastName)} has-profile-pic=${contactQuality.hasProfilePhoto(user, context)} sender-first-name=${senderFirstName} sender-last-name=${senderLastName} quality=${user.contactQuality}")
    }

    /**
     * Reads the address column of every email data row. Blank values are skipped. If reading fails
     * part way, the addresses gathered so far are returned; if the query itself fails, the result
     * is an empty set.
     */
    private val allEmails: Set<String>
        get() {
            val emails = HashSet<String>()
            try {
                val resolver = MPApplication.getInstance().applicationContext.contentResolver
                val cursor = resolver.query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    arrayOf(EMAIL_COLUMN),
                    SELECT_EMAIL,
                    null,
                    null)

                if (cursor == null) {
                    log.info("Null cursor returned from email query")
                } else {
                    try {
                        val email_column = cursor.getColumnIndex(EMAIL_COLUMN)
                        // moveToFirst returns false on an empty cursor, which skips the loop.
                        // Otherwise each row is read before moveToNext, so the first row is not
                        // skipped.
                        if (cursor.moveToFirst()) {
                            while (true) {
                                val email = cursor.getString(email_column)
                                if (email != null && email.trim { it <= ' ' }.isNotEmpty()) {
                                    log.info("email = $email")
                                    emails.add(email)
                                }
                                if (!cursor.moveToNext()) break
                            }
                        }
                    } catch (e: Exception) {
                        log.warn("Exception while counting emails", e)
                    } finally {
                        log.trace("closing email cursor")
                        // Because this is in finally, the cursor is closed even when reading a row
                        // throws.
                        cursor.close()
                    }
                    // This is reached only when the cursor was non-null.
                    Stopwatch.log("LOG_ADDRESS_BOOK", "counted contact emails")
                }
            } catch (e: Exception) {
                log.warn("Exception while batch processing email", e)
            }

            return emails
        }
}
