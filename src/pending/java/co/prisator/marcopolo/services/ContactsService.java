/*
 * Reads phone-number rows from the device address book and mirrors them into User records: a row
 * whose normalized number matches an existing user updates that user, and any other row creates
 * one. Each row's attributes, such as account type, SMS count, starred state and contact history,
 * are packed into a priority-info string stored on the user. initialize registers an observer on
 * the contacts provider that reruns the service, newest-updated first, whenever contacts change,
 * and it also starts an initial run. A static latch lets waitForContacts block until the first run
 * has loaded contacts, and two static counters expose the latest run's load and database times.
 */
package co.prisator.marcopolo.services;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import co.prisator.marcopolo.MPApplication;
import co.prisator.datalayer.common.Preferences;
import co.prisator.marcopolo.invites.AddressBookUtils;
import co.prisator.marcopolo.invites.InviteUtils;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.Stopwatch;
import co.prisator.marcopolo.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TargetApi(16)
public class ContactsService extends IntentService {
    private static final Logger Log = LoggerFactory.getLogger(ContactsService.class);
    /**
     * Counted down after each contacts pass; a CountDownLatch cannot be reset, so only the first
     * pass releases waiters, and waitForContacts returns at once after that.
     */
    private static final CountDownLatch _contactsLatch = new CountDownLatch(1);
    /**
     * Both timers are volatile because they are written on the service's worker thread and may be
     * read from other threads through the getters.
     */
    private volatile static long _loadTimeMs = 0;
    private volatile static long _databaseTimeMs = 0;

    public ContactsService() {
        super(ContactsService.class.getSimpleName());
        // With redelivery on, if the process dies before onHandleIntent returns, the system
        // restarts the service and delivers the intent again.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String tag = "CONTACTS";
        Stopwatch.start(tag);

        MPApplication.getInstance().initializeApp();

        Stopwatch.log(tag, "app initialized");

        // The extra defaults to false, so an intent without it processes rows in the provider's
        // default order.
        createOrUpdateUsers(intent.getBooleanExtra("MOST_RECENT_FIRST", false));

        Stopwatch.log(tag, "done updating contacts");

        // contacts have now been loaded and added to the database; count down waiters
        _contactsLatch.countDown();

        // The latch has already been released even if the row pass hit an exception, because the
        // query and row loop catch and log their errors; the follow-up contact-quality and
        // unregistered-user updates need a signed-in user, and the second one runs only while the
        // app is in the foreground.
        if (User.currentUser() != null) {
            InviteUtils.updateClientContactQuality().await();
            if (MPApplication.getInstance().isInForeground()) {
                AddressBookUtils.updateOnlyChangedUnregisteredUsers(Preferences.getInstance()).await();
            }
        }

        Stopwatch.log(tag, "User/search complete");

        Stopwatch.stop(tag);
    }

    /**
     * Loads SMS counts first so each row can look up its number's count, then queries the Data
     * table and processes rows one by one, timing provider reads into _loadTimeMs and database
     * work into _databaseTimeMs.
     */
    private void createOrUpdateUsers(boolean mostRecentFirst) {
        Map<String, Integer> mostFrequentSMSCounts = PhoneUtils.getMostFrequentSMSCounts(getApplicationContext());
        try {
            Log.trace("querying contacts");

            // The timers are reset at the start of every run, so the getters report only the
            // latest run.
            _loadTimeMs = 0;
            _databaseTimeMs = 0;

            long startTimeMs = System.currentTimeMillis();

            List<String> columns = new ArrayList<String>();
            columns.add(ContactsContract.RawContacts._ID);
            columns.add(ContactsContract.Contacts.LOOKUP_KEY);
            columns.add(ContactsContract.RawContacts.ACCOUNT_TYPE);
            columns.add(ContactsContract.Contacts.DISPLAY_NAME);
            columns.add(ContactsContract.Contacts.Photo.PHOTO_URI);
            columns.add(ContactsContract.CommonDataKinds.Phone.NUMBER);
            columns.add(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
            columns.add(ContactsContract.CommonDataKinds.Phone.TYPE);
            columns.add(ContactsContract.Contacts.CUSTOM_RINGTONE);
            columns.add(ContactsContract.CommonDataKinds.Phone.LAST_TIME_CONTACTED);
            columns.add(ContactsContract.CommonDataKinds.Phone.TIMES_CONTACTED);
            columns.add(ContactsContract.CommonDataKinds.Phone.STARRED);

            Cursor cursor;
            String sortOrder = null;
            if (mostRecentFirst) {
                // The observer-triggered rerun sorts by last-updated time in descending order, so
                // recently changed contacts are processed first.
                sortOrder = ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " DESC";
            }
            // Restricts Data rows to the phone MIME type, so each result row is one phone number
            // of a contact, and a contact with two numbers yields two rows.
            String whereInclude = "(" + ContactsContract.Data.MIMETYPE + "=\"" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "\")";
            String [] columnArray = columns.toArray(new String[columns.size()]);

            cursor = getApplicationContext().getContentResolver()
                    .query(ContactsContract.Data.CONTENT_URI, columnArray, whereInclude, null, sortOrder);

            _loadTimeMs += (System.currentTimeMillis() - startTimeMs);

            Stopwatch.log("CONTACTS", "queried contacts");

            int usersCreated = 0;

            // With a null cursor no rows are processed and the log reports 0 users.
            if (cursor != null) {
                try {
                    int idIndex = cursor.getColumnIndex(ContactsContract.RawContacts._ID);
                    int contactIDIndex = cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY);
                    int accountTypeIndex = cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE);
                    int displayNameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                    int photoURIIndex = cursor.getColumnIndex(ContactsContract.Contacts.Photo.PHOTO_URI);
                    int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int normalizedPhoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
                    int phoneTypeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int ringtoneIndex = cursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE);
                    int lastContactedIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LAST_TIME_CONTACTED);
                    int timesContactedIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TIMES_CONTACTED);
                    int starredIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED);

                    // looked up but not used
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_CHAT_CAPABILITY);
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_PRESENCE);
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_STATUS);
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_STATUS_TIMESTAMP);
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IN_VISIBLE_GROUP);
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SEND_TO_VOICEMAIL);
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PINNED);
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP);
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IN_DEFAULT_DIRECTORY);

                    Resources resources = getApplicationContext().getResources();

                    // Existing users whose stored device contact ID differs from this row's are
                    // held back here instead of being updated right away.
                    Map<User, Contact> mismatchedContacts = new HashMap<User, Contact>();

                    // Holds the numbers applied to a user during the loop; a held-back user is
                    // force-updated later only if its phone is not in this set.
                    Set<String> appliedContacts = new HashSet<String>();

                    while (cursor.moveToNext()) {
                        startTimeMs = System.currentTimeMillis();

                        User.PriorityInfo priorityInfo = new User.PriorityInfo();

                        String displayName = cursor.getString(displayNameIndex);

                        // Rows without a display name are skipped and are not counted in
                        // usersCreated.
                        if (displayName == null) {
                            continue;
                        }

                        // Prefers the provider's normalized number and falls back to normalizing
                        // the raw number when that yields null.
                        String phoneNumber = PhoneUtils.getNormalizedNumber(cursor.getString(normalizedPhoneIndex));
                        String originalPhoneNumber = cursor.getString(phoneIndex);
                        if (phoneNumber == null) {
                            phoneNumber = PhoneUtils.getNormalizedNumber(originalPhoneNumber);
                        }
                        if (phoneNumber == null) {
                            if (MPApplication.getInstance().getEnvironment().isDebuggable()) {
                                String exceptionMessage = "Failed to normalize contact number " + originalPhoneNumber + " for " + displayName;
                                Log.warn(exceptionMessage, new Throwable(exceptionMessage));
                            }
                            // skip numbers that can't be normalized
                            continue;
                        }

                        // The user's own number is skipped so the user is not mirrored as one of
                        // their own contacts.
                        String currentUserNumber = User.currentUser() != null ? User.currentUser().getPhone() : null;
                        if (currentUserNumber != null && phoneNumber.equals(currentUserNumber)) {
                            continue;
                        }

                        int rawID = cursor.getInt(idIndex);
                        String contactID = cursor.getString(contactIDIndex);
                        String photoURI = cursor.getString(photoURIIndex);
                        // The phone type is stored as its localized label rather than as the
                        // numeric type code.
                        String phoneType = ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, cursor.getInt(phoneTypeIndex), "").toString();

                        String[] name = StringUtils.splitName(displayName);
                        String firstName = name[0];
                        String lastName = name[1];

                        priorityInfo.put("has_image", photoURI != null);

                        priorityInfo.putString(ContactsContract.RawContacts.ACCOUNT_TYPE, accountTypeIndex, cursor);
                        String accountType = cursor.getString(accountTypeIndex);
                        priorityInfo.put(ContactsContract.RawContacts.ACCOUNT_TYPE, accountType);
                        // Account types beginning with com.google are tagged "Address Book"; every
                        // other account type, including a null one, is tagged "Card".
                        if (accountType != null && accountType.startsWith("com.google")) {
                            priorityInfo.put("source_type", "Address Book");
                        } else {
                            priorityInfo.put("source_type", "Card");
                        }

                        // sms_count is added only for numbers present in the SMS count map.
                        if (mostFrequentSMSCounts.containsKey(phoneNumber)) {
                            priorityInfo.put("sms_count", mostFrequentSMSCounts.get(phoneNumber));
                        }

                        priorityInfo.put("phone_type", phoneType);
                        priorityInfo.putDate(ContactsContract.CommonDataKinds.Phone.LAST_TIME_CONTACTED, lastContactedIndex, cursor);
                        priorityInfo.putBoolean(ContactsContract.CommonDataKinds.Phone.STARRED, starredIndex, cursor);
                        priorityInfo.putLong(ContactsContract.CommonDataKinds.Phone.TIMES_CONTACTED, timesContactedIndex, cursor);

                        // A negative index means the cursor lacks the ringtone column, and in that
                        // case has_ringtone is left out.
                        if (ringtoneIndex >= 0) {
                            priorityInfo.put("has_ringtone", cursor.getString(ringtoneIndex) != null);
                        }

                        // The time up to here counts as provider reading; the database lookup and
                        // write below are timed separately.
                        _loadTimeMs += (System.currentTimeMillis() - startTimeMs);

                        startTimeMs = System.currentTimeMillis();

                        // Matching is by normalized phone number: an existing user is updated
                        // through Contact, and otherwise queryOrCreateByContact finds or creates
                        // one.
                        User existingUser = User.queryByPhone(phoneNumber).get();
                        if (existingUser != null) {
                            Contact contact =
                                    new Contact(phoneNumber, phoneType, rawID, contactID, firstName, lastName, photoURI, priorityInfo.toString());
                            // applyToUser returns false only when the user already holds a
                            // different device contact ID, e.g. stored "a" against this row's "b";
                            // the row is then parked in mismatchedContacts.
                            if (contact.applyToUser(existingUser)) {
                                Log.trace("Processing existing contact: " + displayName + " phone: " + phoneNumber + " contactID: " + contactID + " priorityInfo: " + priorityInfo);
                                appliedContacts.add(phoneNumber);
                            } else {
                                Log.trace("Skipping existing contact: " + displayName + " phone: " + phoneNumber + " contactID: " + contactID + " priorityInfo: " + priorityInfo);
                                // A later mismatched row for an equal User key replaces the
                                // earlier entry, so only the last one is kept.
                                mismatchedContacts.put(existingUser, contact);
                            }
                        } else {
                            Log.trace("Creating new contact: " + displayName + " phone: " + phoneNumber + " contactID: " + contactID + " priorityInfo: " + priorityInfo);
                            User.queryOrCreateByContact(
                                 phoneNumber,
                                 phoneType,
                                 rawID,
                                 contactID,
                                 firstName,
                                 lastName,
                                 photoURI,
                                 priorityInfo.toString()).get();
                        }

                        _databaseTimeMs += (System.currentTimeMillis() - startTimeMs);

                        // Counts every row that gets this far, whether it updated a user, was held
                        // back as mismatched or created a user, not only new users.
                        usersCreated += 1;
                    }

                    // users whose contact ID didn't match and whose phone number wasn't applied elsewhere are force-updated here
                    startTimeMs = System.currentTimeMillis();

                    // A held-back user whose phone was not applied by any row in the loop has its
                    // last mismatched row forced onto it, which overwrites the device contact ID.
                    for (Map.Entry<User, Contact> entry : mismatchedContacts.entrySet()) {
                        User user = entry.getKey();
                        if (!appliedContacts.contains(user.getPhone())) {
                            Contact contact = entry.getValue();
                            Log.trace("Processing contact for lost phone number: " + contact._firstName + " " + contact._lastName + " phone: " + contact._phone + " contactID: " + contact._contactID + " priorityInfo: " + contact._priorityInfo);
                            contact.forceApplyToUser(user);
                        }
                    }

                    _databaseTimeMs += (System.currentTimeMillis() - startTimeMs);
                } catch (Exception e) {
                    Log.warn("Exception while updating contacts", e);
                } finally {
                    cursor.close();
                }
            }

            Stopwatch.log("CONTACTS", "created Users: " + usersCreated);
        } catch (Exception e) {
            Log.error("Exception while batch processing contacts", e);
        }
    }

    public static void initialize(final Context context) {
        Log.trace("Initializing contacts server");

        // A null Handler makes onChange run on a binder thread; it only starts the service, so the
        // actual work still happens on the service thread.
        ContentObserver contentObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                runContactsService(context, true);
            }
        };

        // With notifyForDescendants set to false, the observer fires for notifications on this
        // exact URI and its ancestors, but not for child URIs.
        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI,
                                                             false,
                                                             contentObserver);
        // The initial run uses the provider's default order; only observer-triggered reruns
        // request most-recent-first.
        runContactsService(context, false);
    }

    /**
     * Blocks the caller until the first contacts pass has finished; an interrupt ends the wait
     * early and is only logged.
     */
    public static void waitForContacts() {
        try {
            _contactsLatch.await();
        } catch (InterruptedException e) {
            Log.trace("_contactsLatch.await() interrupted");
        }
    }

    public static long getLoadTimeMs() {
        return _loadTimeMs;
    }

    public static long getDatabaseTimeMs() {
        return _databaseTimeMs;
    }

    static void runContactsService(Context context, boolean mostRecentFirst) {
        Intent contactIntent = new Intent(context, ContactsService.class);
        contactIntent.putExtra("MOST_RECENT_FIRST", mostRecentFirst);
        context.startService(contactIntent);
    }

    /**
     * Snapshot of one address-book row, used to compare against and update a matching User.
     */
    private static class Contact {
        Contact(String contactNumber,
                String contactPhoneType,
                int contactRawID,
                String contactID,
                String firstName,
                String lastName,
                String photoURI,
                String priorityInfo) {
            _phone = contactNumber;
            _phoneType = contactPhoneType;
            _id = contactRawID;
            _contactID = contactID;
            _firstName = firstName;
            _lastName = lastName;
            _photoURI = photoURI;
            _priorityInfo = priorityInfo;
        }

        boolean applyToUser(User user) {
            return applyToUser(user, false);
        }

        void forceApplyToUser(User user) {
            applyToUser(user, true);
        }

        /**
         * Without force, a user with a non-null device contact ID different from this row's is
         * left untouched and false is returned; a null stored ID passes the check and is not
         * filled in. With force, the ID is overwritten. Each other field is copied only when it
         * differs under null-aware comparison, and the user is written once, awaited, only if
         * something changed. True is returned in every other case, even when nothing changed.
         */
        private boolean applyToUser(User user, boolean shouldForce) {
            boolean dirty = false;

            String contactID = user.getDeviceContactID();
            if (contactID != null && !contactID.equals(_contactID)) {
                if (!shouldForce) {
                    return dirty;
                } else {
                    user.setDeviceContactID(_contactID);
                    dirty = true;
                }
            }

            String phoneType = user.getPhoneType();
            // Null-aware comparison: a stored null against a new value, or a stored value not
            // equal to the new one (including a new null), counts as a change.
            if ((phoneType == null && _phoneType != null)
                    ||
                    (phoneType != null && !phoneType.equals(_phoneType))) {
                user.setPhoneType(_phoneType);
                dirty = true;
            }

            int rawID = user.getDeviceRawID();
            if (rawID != _id) {
                user.setDeviceRawID(_id);
                dirty = true;
            }

            String firstName = user.getFirstName();
            if ((firstName == null && _firstName != null)
                    ||
                    (firstName != null && !firstName.equals(_firstName))) {
                user.setFirstName(_firstName);
                dirty = true;
            }

            String lastName = user.getLastName();
            if ((lastName == null && _lastName != null)
                    ||
                    (lastName != null && !lastName.equals(_lastName))) {
                user.setLastName(_lastName);
                dirty = true;
            }

            String photoURI = user.getPhotoURI();
            if ((photoURI == null && _photoURI != null)
                    ||
                    (photoURI != null && !photoURI.equals(_photoURI))) {
                user.setPhotoURI(_photoURI);
                dirty = true;
            }

            String priorityInfo = user.getPriorityInfo();
            if ((priorityInfo == null && _priorityInfo != null)
                    ||
                    (priorityInfo != null && !priorityInfo.equals(_priorityInfo))) {
                user.setPriorityInfo(_priorityInfo);
                dirty = true;
            }

            // A single update call saves all the fields that changed.
            if (dirty) {
                Log.trace("Writing user: " + _firstName + " " + _lastName + " phone: " + _phone + " contactID: " + _contactID + " priorityInfo: " + _priorityInfo);
                user.update().await();
            }

            return true;
        }

        private final String _phone;
        private final int _id;
        private final String _contactID;
        private final String _firstName;
        private final String _lastName;
        private final String _photoURI;
        private final String _priorityInfo;
        private final String _phoneType;
    }
}
