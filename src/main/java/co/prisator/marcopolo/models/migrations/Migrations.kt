/*
 * Runs a one-time rewrite of +52 phone numbers into the E.164 form that libphonenumber produces,
 * first for stored contacts and then for the current user. migrateMexicoPhoneFormats checks a
 * feature flag and a stored done-flag, then builds source/new pairs. It moves each user whose new
 * number is free. Finally it migrates the current user, sets the done-flag and empties the cached
 * normalized phone map.
 */
package co.prisator.marcopolo.models.migrations

import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.utils.Preferences
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.slf4j.LoggerFactory

class Migrations @JvmOverloads constructor(
    private val _repository: MigrationRepositoryIntf,
    private val _phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance(),
    private val _preferences: KeyValueStore = Preferences.getInstance()
)
{
    private val _log = LoggerFactory.getLogger(javaClass)

    /**
     * Used both for the text prefix check and for comparison with the parsed country code.
     */
    private val _mexicoCountryCode = 52

    /**
     * Pairs each number with its E.164 form. Numbers already in that form give no pair, and
     * entries without the +52 prefix are logged and skipped. An unparsable number throws
     * NumberParseException and ends the whole run.
     */
    private fun getMexicoPhoneFormatMigrations(phoneNumbersNeedingMigration: List<String>) : ArrayList<PhoneFormatMigration> {
        val migrations = ArrayList<PhoneFormatMigration>()

        for (phone in phoneNumbersNeedingMigration) {
            if (!phone.startsWith("+$_mexicoCountryCode")) {
                _log.error("Passed a phone string with invalid format to `getMexicoPhoneFormatMigrations`")
                continue
            }

            val parsedPhone = _phoneNumberUtil.parse(phone, "ZZ") // Unknown code so that it forces parser to infer it
            // Skips a number whose parsed country code is not 52 despite its text prefix.
            if (parsedPhone.countryCode != _mexicoCountryCode) continue

            val newMexicoNumber = _phoneNumberUtil.format(parsedPhone, PhoneNumberUtil.PhoneNumberFormat.E164)

            // Only numbers whose text changes are listed, so numbers already in E.164 form produce
            // nothing.
            if (phone != newMexicoNumber) {
                migrations.add(PhoneFormatMigration(phone, newMexicoNumber))
            }
        }

        return migrations
    }

    /**
     * Applies the same prefix, parse and compare steps to the current user's phone. A null phone
     * or a phone without the prefix is left alone, and any change is written through the
     * repository setter.
     */
    private fun migrateCurrentUserMexicoPhone() {
        val currentPhone = _repository.currentUserPhone
        if (currentPhone == null) {
            _log.info("Current user's phone number is nil, cannot attempt to migrate.")
            return
        } else if (!currentPhone.startsWith("+$_mexicoCountryCode")) {
            _log.debug("Current user's phone number did not start with '+52'. Skipping current user phone migration.")
            return
        }

        _log.debug("Attempting to migrate current user phone to new MX format: currentPhone=${currentPhone}")
        val parsedPhone = _phoneNumberUtil.parse(currentPhone, "ZZ") // Unknown code so that it forces parser to infer it
        if (parsedPhone.countryCode != _mexicoCountryCode) return

        val newMexicoNumber = _phoneNumberUtil.format(parsedPhone, PhoneNumberUtil.PhoneNumberFormat.E164)

        if (newMexicoNumber != currentPhone) {
            _repository.currentUserPhone = newMexicoNumber
            _log.info("Migrated the current user's phone number format: oldFormat=${currentPhone}, newFormat=${newMexicoNumber}")
        } else {
            _log.info("Did NOT migrate the current user phone number format, no changes were made: phone=${currentPhone}")
        }
    }

    /**
     * Either guard makes the call a no-op before any query runs. The done-flag is written only
     * after both passes finish, so a parse exception leaves it unset and the migration runs again
     * on the next call.
     */
    @Throws(NumberParseException::class)
    fun migrateMexicoPhoneFormats() {
        _log.trace("Called `migrateMexicoPhoneFormats`")

        if (!_repository.migrateMexicanPhoneNumbersEnabled()) {
            _log.trace("Skipped `migrateMexicoPhoneFormats`: flag disabled")
            return
        }

        if (_preferences.getBoolean("HAS_MIGRATED_MEXICAN_PHONE_NUMBERS")) {
            _log.trace("Skipped `migrateMexicoPhoneFormats`: already ran migration")
            return
        }

        val phoneNumbersNeedingMigration = _repository.queryAllMexicoContactPhoneNumbers()
        _log.info("`migrateMexicoPhoneFormats`: found ${phoneNumbersNeedingMigration.size} contacts with Mexican phone numbers")

        val migrations = getMexicoPhoneFormatMigrations(phoneNumbersNeedingMigration)
        _log.info("`migrateMexicoPhoneFormats`: found ${migrations.size} possibly valid migration(s)")

        var migratedCount = 0
        for (migration in migrations) {
            val sourcePhoneNumber = migration.sourceNumber
            val newPhoneNumber = migration.newNumber

            val userToMigrate = _repository.queryByPhone(sourcePhoneNumber)
            if (userToMigrate == null) {
                _log.warn("`migrateMexicoPhoneFormats`: Cannot migrate phone number, user to migrate is null: phone=${sourcePhoneNumber}")
                continue
            }

            // If another user already holds the new number, this pair is skipped and the source
            // keeps its old number, so two users never end up with the same phone.
            val noUserWithNewPhoneNumber = (_repository.queryByPhone(newPhoneNumber) == null)

            if (noUserWithNewPhoneNumber) {
                _log.debug("`migrateMexicoPhoneFormats`: Migrating phone number for user: source=${sourcePhoneNumber}, new=${newPhoneNumber}")
                userToMigrate.setPhone(newPhoneNumber)
                _repository.updateUser(userToMigrate)
                migratedCount += 1
            } else {
                _log.warn("`migrateMexicoPhoneFormats`: Cannot migrate phone number, user already exists with phone number: source=${sourcePhoneNumber}, new=${newPhoneNumber}")
            }
        }

        _log.info("`migrateMexicoPhoneFormats`: performed $migratedCount actual migrations")

        // Runs before the done-flag is set, so a failure here also leaves the migration to run
        // again.
        migrateCurrentUserMexicoPhone()

        _preferences.setBoolean("HAS_MIGRATED_MEXICAN_PHONE_NUMBERS", true)

        // Clear the cached normalized phone map
        _preferences.setObject("CONTACT_NORMALIZED_PHONE_MAP", HashMap<String, String>())
    }
}
