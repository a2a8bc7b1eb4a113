/*
 * Copies phone entries from the Android contacts provider into the app's User records on a
 * background job, then posts the user's contacts once and searches which contacts are registered.
 * initialize registers a contacts observer and enqueues the job through run; onHandleWork calls
 * createOrUpdateUsers, which normalizes each phone row, builds Contact objects, adds birthdays,
 * emails and contact types, and passes them to processContacts before revisiting users whose
 * contact was not applied. Two caches in Preferences carry over between runs: normalized numbers
 * keyed by raw number, and a version per Data row id. Static state is shared across runs: a
 * one-shot latch that waitForContacts blocks on, and timing fields that are reset per import and
 * reported to analytics after the first successful search.
 */
package co.prisator.marcopolo.services;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.JobIntentService;

import co.prisator.datalayer.common.Preferences;
import co.prisator.hbmx.KeyValueStore;
import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.ApplicationIntf;
import co.prisator.hbmx.mp.ContactType;
import co.prisator.marcopolo.MPApplication;
import co.prisator.marcopolo.invites.AddressBookUtils;
import co.prisator.marcopolo.models.BatchPriorityQueueTask;
import co.prisator.marcopolo.models.Contact;
import co.prisator.marcopolo.models.User;
import co.prisator.marcopolo.utils.PermissionsUtils;
import co.prisator.marcopolo.utils.PhoneUtils;
import co.prisator.marcopolo.utils.Stopwatch;
import co.prisator.marcopolo.utils.StringUtils;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Work enqueued through run is handled by onHandleWork on the JobIntentService worker thread, so
 * the contact queries and blocking get() calls below stay off the main thread; every helper is
 * static and shares the class's static latch and timing fields.
 */
public final class ContactsJobService extends JobIntentService {

    /**
     * Passed to createContactQueryProjection as its flag, so while this is false the presence,
     * status, visibility, voicemail, directory and pinned columns are left out of the phone query.
     */
    private static final boolean CAPTURE_ALL_PRIORITY_INFO = false;

    private static final @NonNull Logger Log = LoggerFactory.getLogger(ContactsJobService.class);
    /**
     * Intent extra key: run stores its mostRecent flag under it, onHandleWork reads it back with a
     * default of false, and a true value makes createOrUpdateUsers sort phone rows by last update
     * time, newest first.
     */
    private static final @NonNull String MOST_RECENT_FIRST = "MOST_RECENT_FIRST";
    /**
     * The mimetype stored on phone rows of the Data table; SELECT_PHONE compares against it so the
     * main query returns only phone numbers.
     */
    private static final @NonNull String PHONE_TYPE = "vnd.android.cursor.item/phone_v2";

    // Raw contact columns
    private static final @NonNull String MIME_TYPE_COLUMN = "mimetype";

    /**
     * populateEmail reads the address from Email.DATA and matches each row to a Contact through
     * the lookup key.
     */
    private static final @NonNull String[] EMAIL_PROJECTION = new String[]{
        ContactsContract.CommonDataKinds.Email.DATA,
        ContactsContract.PhoneLookup.LOOKUP_KEY,
    };
    /**
     * Limits the email query to Data rows of the email mimetype; the mimetype value is embedded as
     * a single-quoted SQL literal.
     */
    private static final @NonNull String SELECT_EMAILS =
        MIME_TYPE_COLUMN + " = '" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'";

    /**
     * The same two columns as EMAIL_PROJECTION; Email.DATA and Event.START_DATE both name the
     * provider's data1 column, so populateBirthday's lookup of START_DATE resolves to the first
     * column here.
     */
    private static final @NonNull String[] BIRTHDAY_PROJECTION = new String[]{
        ContactsContract.CommonDataKinds.Email.DATA,
        ContactsContract.PhoneLookup.LOOKUP_KEY,
    };
    /**
     * Keeps only event rows whose type is the birthday type and whose mimetype is the event
     * mimetype, so anniversaries and other events are excluded.
     */
    private static final @NonNull String SELECT_BIRTHDAYS =
        ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + " and "
            + MIME_TYPE_COLUMN + " = '" + ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE + "'";

    /**
     * Count of one, released once by onHandleWork after the post step; a CountDownLatch never
     * resets, so after the first release every later waitForContacts call returns at once.
     */
    private static final @NonNull CountDownLatch _contactsLatch = new CountDownLatch(1);
    /**
     * Set by initialize with getAndSet, so the observer is registered and the first job enqueued
     * only once per process.
     */
    private static final @NonNull AtomicBoolean initialized = new AtomicBoolean();

    /**
     * Selection for the main query: only rows whose mimetype equals PHONE_TYPE, written with a
     * double-quoted literal inside parentheses.
     */
    private static final @NonNull String SELECT_PHONE = "(" + MIME_TYPE_COLUMN + "=\"" + PHONE_TYPE + "\")";

    /**
     * Millisecond totals for the current import, reset at the start of createOrUpdateUsers;
     * onHandleWork integer-divides this and _databaseTimeMs by 1000 for analytics, so 1999 ms is
     * reported as 1 second.
     */
    private static volatile long _loadTimeMs;
    private static volatile long _databaseTimeMs;
    /**
     * The birthday, email and contact-type timings are only written to trace logs after the main
     * loop.
     */
    private static volatile long _birthdayLoadTimeMs;
    private static volatile long _emailLoadTimeMs;
    private static volatile long _contactTypeLoadTimeMs;

    // These are all the formats we will try. the birth_date field is all over the place
    @SuppressLint("ConstantLocale")
    private static final @NonNull SimpleDateFormat[] BIRTHDAY_FORMATS = new SimpleDateFormat[] {
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()),
        new SimpleDateFormat("yyyyMMdd", Locale.getDefault()),
        new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()),
        new SimpleDateFormat("yy-MM-dd", Locale.getDefault()),
        new SimpleDateFormat("yyMMdd", Locale.getDefault()),
        new SimpleDateFormat("yy.MM.dd", Locale.getDefault()),
        new SimpleDateFormat("yy/MM/dd", Locale.getDefault()),
        new SimpleDateFormat("MM-dd", Locale.getDefault()),
        new SimpleDateFormat("MMdd", Locale.getDefault()),
        new SimpleDateFormat("MM/dd", Locale.getDefault()),
        new SimpleDateFormat("MM.dd", Locale.getDefault()),
    };

    /**
     * Each step waits for the one before it: the import finishes, the one-time post runs, the
     * latch is released, and then the search runs, which may block for a long time on network
     * results.
     */
    @Override
    public void onHandleWork(@NonNull Intent intent) {
        Log.trace("onHandleWork(Intent) called\u2026");

        // Make sure we are initialized on the background thread
        MPApplication.getInstance().initializeCore();

        // Step 1. Add/Update users (UI may be active while we do this)
        if (!PermissionsUtils.hasContactPermissions()) {
            // Returning here skips the latch release, but waitForContacts checks the same
            // permission and does not wait when it is missing, so callers are not left blocked.
            Log.warn("ContactsJobService run w/o contact permissions");
            return;
        }

        // The CONTACTS stopwatch is started only after the permission check, so the early return
        // never leaves it running; it is stopped at the end of this method.
        Stopwatch.start("CONTACTS");
        Stopwatch.log("CONTACTS", "app initialized");

        Map<String, String> normalizedPhoneMap = (Map<String, String>) Preferences.getInstance().getObject("CONTACT_NORMALIZED_PHONE_MAP");

        // The result counts contacts that created or updated a user in this run and becomes the
        // first argument of the first-load analytics event.
        final int numUsers = ContactsJobService.createOrUpdateUsers(this, intent.getBooleanExtra(MOST_RECENT_FIRST, false));
        Stopwatch.log("CONTACTS", "done updating contacts");

        // Step 2. Post the user's contacts
        if (!Preferences.getInstance().getBoolean("USERS_CONTACTS_POST_COMPLETED")) {
            Log.info("posting user contacts");
            PlatformUtils.AssertNonnull(ApplicationIntf.getDataLayer());
            PlatformUtils.AssertNonnull(ApplicationIntf.getDataLayer().getUserOps());
            // A null result is treated as success; only then is the flag stored, so a failed post
            // is tried again on the next job run.
            if (ApplicationIntf.getDataLayer().getUserOps().postUsersContacts() == null) {
                Log.info("contact post successful");
                Preferences.getInstance().setBoolean("USERS_CONTACTS_POST_COMPLETED", true);
            }
        }

        // Let any waiting up know that we have finished loading contacts
        _contactsLatch.countDown();
        // Released whether or not the post succeeded, so threads in waitForContacts resume as soon
        // as users are stored, before the slower search step.
        Log.info("contacts wait satisfied");


        //  Step 3. Search to see who is on marcopolo (less urgent)
        if (User.currentUser() != null) {
            // The first search runs until it succeeds once and sets USER_SEARCH_COMPLETED; after
            // that, later runs search only changed unregistered users, and only while the app is
            // in the foreground.
            if (!Preferences.getInstance().getBoolean("USER_SEARCH_COMPLETED")) {
                Log.info("1st user search");
                long start = System.currentTimeMillis();
                // get() blocks this worker thread until the search result arrives; the elapsed
                // time measured around it is reported in seconds.
                boolean searchSucceeded = AddressBookUtils.updateUnregisteredUsersFirstSearch(Preferences.getInstance()).get();
                long searchTimeMs = (System.currentTimeMillis() - start);

                // Analytics are sent only on the run where the first search succeeds, so the
                // timings refer to that run's import.
                if (searchSucceeded) {
                    Log.info("1st user search successful");
                    Preferences.getInstance().setBoolean("USER_SEARCH_COMPLETED", true);

                    // Report the first load, including the count of names with emoji
                    Long count = User.queryHasEmojiInNameCount().get();
                    PlatformUtils.AssertNonnull(ApplicationIntf.getAnalytics());
                    // Times are whole seconds; the total sums the three millisecond values before
                    // dividing, so 4500 + 1200 + 3000 ms gives 8 rather than 4 + 1 + 3 = 8
                    // computed from parts, which can differ when remainders add up.
                    ApplicationIntf.getAnalytics().firstContactsLoadDone(
                        numUsers, (int) (_loadTimeMs / 1000),
                        (int) (_databaseTimeMs / 1000),
                        (int) (searchTimeMs / 1000),
                        0,
                        (int) ((_loadTimeMs + _databaseTimeMs + searchTimeMs) / 1000),
                        0,
                        count.intValue());
                }
            }
            else if (MPApplication.getInstance().isInForeground()) {
                // await blocks until the changed-user search has finished, so Stopwatch logs below
                // cover it.
                AddressBookUtils.updateOnlyChangedUnregisteredUsers(Preferences.getInstance()).await();
            }
        }
        Stopwatch.log("CONTACTS", "User/search complete");
        Stopwatch.stop("CONTACTS");
    }

    /**
     * Normalize and E164-format a phone number before signup validation and registration would occur.
     * @param phoneNumber
     * @return the E164-formatted number if successfully normalized, otherwise `null`.
     */
    private static @Nullable String validateAndNormalize(@NonNull String phoneNumber) {
        // Used only for unregistered users under PRE_SIGNUP_VALIDATION: a number that fails
        // parsing with validation is dropped rather than kept in unvalidated form.
        final Phonenumber.PhoneNumber validatedPhone = PhoneUtils.parseValidPhone(phoneNumber);
        if (validatedPhone == null) {
            Log.debug("Could not parse and validate phone number: {}", phoneNumber);
            return null;
        }

        // E164 gives a plus sign, country code and subscriber number with no spaces or
        // punctuation, so equal numbers written differently produce the same string.
        final String e164Phone = PhoneUtils.formatPhoneNumber(validatedPhone, PhoneNumberUtil.PhoneNumberFormat.E164);
        if (e164Phone == null) {
            Log.warn("Error when formatting phone number: {}, {}", validatedPhone, phoneNumber);
            return null;
        } else {
            return e164Phone;
        }
    }

    /**
     *  - NEW USERS
     *    - NEW KEY
     *    - NEW VALUE
     *
     *  - EXISTING USERS
     *    - NO KEY
     *      - *DIFF* VERSION NEW KEY
     *      - *DIFF* VERSION NEW VALUE
     *      - EXISTING NEW KEY
     *      - EXISTING NEW VALUE
     *
     *    - EXISTING KEY
     *      - *DIFF* VERSION NEW VALUE
     *      - EXISTING NEW VALUE
     *
     * @param keyValueStore
     * @param defaultNormalization
     * @param isNewUser
     * @return The PhoneNormalization strategy to use for the current user.
     */
    @VisibleForTesting
    public static @NonNull PhoneNormalization getPhoneNormalizationType(@NonNull KeyValueStore keyValueStore,
                                                                        @NonNull PhoneNormalization defaultNormalization,
                                                                        boolean isNewUser) {
        // The stored choice is read from the given store, which is Preferences in production, so
        // the strategy stays fixed for a user across runs.
        final String normalizationTypeKey = "PHONE_NORMALIZATION_TYPE";
        final String existingValue = keyValueStore.getString(normalizationTypeKey);
        // LEGACY is final once stored: it returns here without rewriting the key, even when
        // isNewUser is true on a later call.
        if (existingValue != null && existingValue.equals(PhoneNormalization.LEGACY.name())) {
            return PhoneNormalization.LEGACY;
        }

        PhoneNormalization normalizationType;
        // A stored PRE_SIGNUP_VALIDATION value is kept as is and not written again.
        if (existingValue != null && existingValue.equals(PhoneNormalization.PRE_SIGNUP_VALIDATION.name())) {
            normalizationType = PhoneNormalization.PRE_SIGNUP_VALIDATION;
        } else {
            // Enforce that normalization strategy is LEGACY for existing and diff-version users.
            normalizationType = isNewUser ? defaultNormalization : PhoneNormalization.LEGACY;
            Log.info("Setting phone normalization type in user prefs: {}", normalizationType.name());
            keyValueStore.setString(normalizationTypeKey, normalizationType.name());
        }

        return normalizationType;
    }

    /**
     * Returns the count from processContacts, which is 0 when the cursor is null or empty or an
     * exception occurs before processing; important only controls the sort order of the phone
     * rows.
     */
    private static int createOrUpdateUsers(@NonNull Context context, boolean important) {
        Log.trace("createOrUpdateUsers(Context, boolean) called\u2026");

        // count tallies rows that reached the contact-building step, duplicates included, and is
        // only logged; added is the returned value.
        int count = 0;
        int added = 0;
        // Set by either catch block; it decides whether the version cache is saved at the end.
        boolean failed = false;

        KeyValueStore keyValueStore = Preferences.getInstance();
        // Maps a per-row key (raw number plus country or row id) to its normalized number; it may
        // hold null values for numbers that could not be normalized.
        Map<String, String> normalizedPhoneMap = (Map<String, String>) keyValueStore.getObject("CONTACT_NORMALIZED_PHONE_MAP");
        boolean isNewUser = false;

        // No stored map means no import has ever finished saving, so the user is treated as new
        // when choosing the normalization strategy.
        if (normalizedPhoneMap == null) {
            normalizedPhoneMap = new HashMap<>();
            isNewUser = true;
        }

        // Maps a Data row id to the raw contact version seen at its last import; under LEGACY,
        // rows whose version is unchanged are skipped.
        Map<Integer, Integer> contactIdVersionMap = (Map<Integer, Integer>) keyValueStore.getObject("CONTACT_ID_VERSION_MAP");
        if (contactIdVersionMap == null) {
            contactIdVersionMap = new HashMap<>();
        }

        try {
            Log.debug("querying contacts\u2026");
            // The timers are reset here rather than in onHandleWork, so each import reports only
            // its own durations.
            _loadTimeMs = 0;
            _databaseTimeMs = 0;
            _birthdayLoadTimeMs = 0;
            _emailLoadTimeMs = 0;
            _contactTypeLoadTimeMs = 0;

            long operationStartMs = System.currentTimeMillis();

            String[] projection = createContactQueryProjection(CAPTURE_ALL_PRIORITY_INFO).toArray(new String[0]);

            ContentResolver cr = context.getApplicationContext().getContentResolver();
            // With no sort order the provider's default order is used; the order matters because
            // the first row for a number wins deduplication and the first row for an id becomes
            // the primary number.
            String sortBy = null;
            if (important) {
                sortBy = ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " DESC";
            }
            Cursor cursor = cr.query(
                // We don't need to dedupe because we are on Data
                ContactsContract.Data.CONTENT_URI,
                projection,
                SELECT_PHONE,
                null,
                sortBy);

            // At this point _loadTimeMs holds only the query time; the time spent on each row is
            // added to it in the loop.
            _loadTimeMs += System.currentTimeMillis() - operationStartMs;

            Stopwatch.log("CONTACTS", "queried contacts");

            // A null cursor skips all processing; added stays 0 and, since no exception was
            // raised, both caches are still saved unchanged.
            if (cursor != null) {
                Log.debug("Cursor has {} rows", cursor.getCount());
                try {
                    // getColumnIndex returns -1 for a column not in the projection; ringTone is
                    // checked against that before use.
                    int idIndex = cursor.getColumnIndex(ContactsContract.Data._ID);
                    int lookupIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY);
                    int accountTypeIndex = cursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE);
                    int versionIndex = cursor.getColumnIndex(ContactsContract.RawContacts.VERSION);
                    int displayNameIndex = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
                    int photoUriIndex = cursor.getColumnIndex(ContactsContract.Data.PHOTO_URI);

                    int phoneNumberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int normalizedPhoneNumberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
                    int phoneTypeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int displayNameAltIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int ringTone = cursor.getColumnIndex(ContactsContract.Data.CUSTOM_RINGTONE);
                    int lastContacted = cursor.getColumnIndex(ContactsContract.Data.LAST_TIME_CONTACTED);
                    int starredContact = cursor.getColumnIndex(ContactsContract.Data.STARRED);

                    // Extra priority columns, looked up but currently unused
                    cursor.getColumnIndex(ContactsContract.Data.CONTACT_CHAT_CAPABILITY);
                    cursor.getColumnIndex(ContactsContract.Data.CONTACT_PRESENCE);
                    cursor.getColumnIndex(ContactsContract.Data.CONTACT_STATUS);
                    cursor.getColumnIndex(ContactsContract.Data.CONTACT_STATUS_TIMESTAMP);
                    cursor.getColumnIndex(ContactsContract.Data.IN_VISIBLE_GROUP);
                    cursor.getColumnIndex(ContactsContract.Data.SEND_TO_VOICEMAIL);
                    cursor.getColumnIndex(ContactsContract.Data.PINNED);
                    cursor.getColumnIndex(ContactsContract.Data.CONTACT_LAST_UPDATED_TIMESTAMP);
                    cursor.getColumnIndex(ContactsContract.Data.IN_DEFAULT_DIRECTORY);           // API 24

                    // Used to turn each row's numeric phone type into a localized label such as
                    // Mobile.
                    Resources resources = context.getApplicationContext().getResources();

                    // Maintain the set of local users that are associated with the user's
                    // own contact. Before the contacts search happens, the user's own phone
                    // number will become a local user if present in their contact list,
                    // so we need to remember this set and then test by the phone number
                    // later in processContacts
                    HashMap<User, Contact> usersWithContactsThatLostPhoneNumbers = new HashMap<>();
                    // processContactsImpl adds the phone of every user whose contact was applied
                    // as newer; the revisit loop checks skipped users against it.
                    HashSet<String> userPhonesWithContacts = new HashSet<>();
                    // Normalized numbers already turned into a Contact in this run, so a number
                    // that appears on several rows is added only once.
                    HashSet<String> contactNumbers = new HashSet<>();
                    List<Contact> contacts = new ArrayList<>();
                    // Lookup keys of rows whose number equals the current user's phone;
                    // processContactsImpl skips contacts whose getContactID value is in this set.
                    Set<String> currentUserContacts = new HashSet<>();

                    String currentUserPhone;
                    // A logged-in user's stored phone is used; otherwise the device line number is
                    // tried, and if that fails the phone stays null, so no row matches as the
                    // user's own contact.
                    if (User.currentUser() != null) {
                        currentUserPhone = User.currentUser().getPhone();
                    }
                    else {
                        String normalizedPhone = null;
                        try {
                            normalizedPhone = PhoneUtils.getNormalizedLineNumber(context.getApplicationContext());
                        }
                        catch (Exception ex) {
                            Log.warn("Couldn't get device phone number", ex);
                        }
                        currentUserPhone = normalizedPhone;
                    }

                    // We decide how to normalize based on whether this is a brand new user.
                    final PhoneNormalization phoneNormalizationType = getPhoneNormalizationType(keyValueStore, PhoneNormalization.PRE_SIGNUP_VALIDATION, isNewUser);

                    // An empty cursor skips building contacts and processContacts, but the revisit
                    // loop below still runs over an empty map.
                    if (cursor.moveToFirst()) {

                        PlatformUtils.AssertNonnull(ApplicationIntf.getUserManager());
                        // Registration status is read once for the whole pass; it selects the
                        // lenient or the validating path for numbers that are not in the cache.
                        boolean isRegistered = ApplicationIntf.getUserManager().isRegistered();
                        do {
                            // The id is the Data row id, so every phone row has its own entry in
                            // the version cache.
                            int contactId = cursor.getInt(idIndex);
                            int version = cursor.getInt(versionIndex);

                            Integer existingVersion = contactIdVersionMap.get(contactId);

                            String number = cursor.getString(phoneNumberIndex);

                            // LEGACY keys combine the raw number and the device country, e.g.
                            // 555-0100_US; PRE_SIGNUP_VALIDATION keys combine the raw number and
                            // the row id, e.g. 555-0100_42, so the same number on two rows is
                            // cached twice.
                            String normalizedNumberKey = "";
                            if (phoneNormalizationType == PhoneNormalization.LEGACY) {
                                normalizedNumberKey = number + "_" + Locale.getDefault().getCountry();
                            }
                            else if (phoneNormalizationType == PhoneNormalization.PRE_SIGNUP_VALIDATION) {
                                normalizedNumberKey = number + "_" + contactId;
                            }

                            // Rows are skipped only when the version is unchanged and the strategy
                            // is LEGACY; under PRE_SIGNUP_VALIDATION every row is processed on
                            // each run, with normalization served from the cache when possible.
                            if (existingVersion != null && (version == existingVersion && phoneNormalizationType == PhoneNormalization.LEGACY)) {
                                // we already imported this version of this contact. We skip it.
                            }
                            else {
                                // The version is recorded before the row is processed, so a row
                                // dropped below for a missing name or bad number is also marked as
                                // imported.
                                contactIdVersionMap.put(contactId, version);

                                long operationStartMs2 = System.currentTimeMillis();

                                User.PriorityInfo priorityInfo = new User.PriorityInfo();

                                // The alternate display-name column is tried only when the first
                                // is null; rows with neither name are dropped.
                                String displayName = cursor.getString(displayNameIndex);
                                if (displayName == null) {
                                    displayName = cursor.getString(displayNameAltIndex);
                                }

                                if (displayName != null) {
                                    String normalizedPhone;
                                    // A cached null counts as a hit, so a number that failed
                                    // normalization earlier is not retried and falls to the
                                    // failure branch below.
                                    if (normalizedPhoneMap.containsKey(normalizedNumberKey)) {
                                        normalizedPhone = normalizedPhoneMap.get(normalizedNumberKey);
                                    }
                                    else if (phoneNormalizationType == PhoneNormalization.PRE_SIGNUP_VALIDATION) {
                                        String normalizedPhoneAfterValidation;
                                        // The registered path normalizes against the environment's
                                        // default country, not the device locale used by LEGACY.
                                        String defaultCountryCode = MPApplication.getInstance().getEnvironment().getDefaultCountryCode();

                                        // Registered users keep numbers without validation: the
                                        // provider's normalized form is tried first and the raw
                                        // number second.
                                        if (isRegistered) {
                                            // Registered users: normalize without validation.
                                            normalizedPhoneAfterValidation =
                                                PhoneUtils.getNormalizedNumberUnvalidated(
                                                    cursor.getString(normalizedPhoneNumberIndex), defaultCountryCode);
                                            if (normalizedPhoneAfterValidation == null) {
                                                // Fall back to the raw number.
                                                normalizedPhoneAfterValidation =
                                                    PhoneUtils.getNormalizedNumberUnvalidated(number, defaultCountryCode);
                                            }
                                        } else {
                                            // Unregistered users: only accept numbers that validate.
                                            normalizedPhoneAfterValidation = cursor.getString(normalizedPhoneNumberIndex);
                                            // In a do-while, continue jumps to the moveToNext
                                            // condition, so the loop advances; these rows are not
                                            // cached and are tried again on each run.
                                            if (normalizedPhoneAfterValidation == null) {
                                                continue;
                                            }
                                            // Unregistered users keep only numbers that pass
                                            // validation, stored in E164 form.
                                            normalizedPhoneAfterValidation = validateAndNormalize(normalizedPhoneAfterValidation);
                                            if (normalizedPhoneAfterValidation == null) {
                                                continue;
                                            }
                                        }

                                        normalizedPhone = normalizedPhoneAfterValidation;
                                        // Only non-null results of the validating path reach this
                                        // put; the registered path may store null here.
                                        normalizedPhoneMap.put(normalizedNumberKey, normalizedPhone);
                                    }
                                    else {
                                        // LEGACY normalizes against the device locale's country;
                                        // if both attempts fail, null is cached under the key.
                                        String countryCode = Locale.getDefault().getCountry();
                                        String normalizedPhoneAfterNormalization =
                                            PhoneUtils.getNormalizedNumberUnvalidated(
                                                cursor.getString(normalizedPhoneNumberIndex), countryCode);
                                        if (normalizedPhoneAfterNormalization == null) {
                                            normalizedPhoneAfterNormalization = PhoneUtils.getNormalizedNumberUnvalidated(number, countryCode);
                                        }

                                        normalizedPhone = normalizedPhoneAfterNormalization;
                                        normalizedPhoneMap.put(normalizedNumberKey, normalizedPhone);
                                    }

                                    // A null number drops the row, logged only in debug builds;
                                    // the row's version was already stored.
                                    if (normalizedPhone == null) {
                                        if (MPApplication.getInstance().getEnvironment().isDebugBuild()) {
                                            Log.debug("Failed to normalize contact number " + number + " for " + displayName);
                                        }
                                    }
                                    else {
                                        String lookupKey = cursor.getString(lookupIndex);
                                        // Equality is on normalized strings, so the user's own
                                        // number is caught only if both were normalized to the
                                        // same form.
                                        if (normalizedPhone.equals(currentUserPhone)) {
                                            // The user's own contact: remember its lookup key so
                                            // processContacts can skip it
                                            currentUserContacts.add(lookupKey);
                                            Log.debug("Skipping user's own contact: {}", displayName);
                                        }
                                        else {
                                            String photoUri = cursor.getString(photoUriIndex);
                                            // The numeric type is converted to a localized label
                                            // for the Contact and its priority info.
                                            String phoneType = ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, cursor.getInt(phoneTypeIndex), "").toString();

                                            String[] split = StringUtils.splitName(displayName);
                                            String firstName = split[0];
                                            String lastName = split[1];

                                            // The priority data is serialized with toString into
                                            // the Contact.
                                            boolean hasImage = !(photoUri == null);

                                            // Add the phone data
                                            priorityInfo.put("has_image", hasImage);
                                            priorityInfo.putString("account_type", accountTypeIndex, cursor);

                                            String accountType = cursor.getString(accountTypeIndex);
                                            priorityInfo.put("account_type", accountType);
                                            // Accounts whose type starts with com.google are
                                            // labelled Address Book; all others, including a null
                                            // type, are labelled Card.
                                            if (accountType != null && accountType.startsWith("com.google")) {
                                                priorityInfo.put("source_type", "Address Book");
                                            }
                                            else {
                                                priorityInfo.put("source_type", "Card");
                                            }

                                            priorityInfo.put("phone_type", phoneType);
                                            priorityInfo.putDate("last_time_contacted", lastContacted, cursor);
                                            priorityInfo.putBoolean("starred", starredContact, cursor);

                                            // The ringtone column is read only when present in the
                                            // projection; a non-null value means the contact has a
                                            // custom ringtone.
                                            if (ringTone >= 0) {
                                                boolean hasRingTone = cursor.getString(ringTone) != null;
                                                priorityInfo.put("has_ringtone", hasRingTone);
                                            }

                                            // Using the normalizedPhone as a cache for duplicate phone numbers
                                            // since the cursor query could potentially have "dups" with raw_contact_id
                                            if (!contactNumbers.contains(normalizedPhone)) {
                                                // The first row for a normalized number wins; later
                                                // rows with that number are counted but discarded,
                                                // along with their priority info and type.
                                                contactNumbers.add(normalizedPhone);
                                                Contact newContact = new Contact(normalizedPhone, phoneType, contactId, lookupKey,
                                                    firstName, lastName, photoUri, null, null, ContactType.NONE, priorityInfo.toString());
                                                contacts.add(newContact);
                                            }

                                            // Only rows that got this far add their time to
                                            // _loadTimeMs; rows that were skipped or dropped
                                            // earlier add nothing.
                                            _loadTimeMs += System.currentTimeMillis() - operationStartMs2;
                                            count++;
                                        }
                                    }
                                }
                            }
                        } while (cursor.moveToNext());

                        // These run after the whole cursor is read so they can match by id across
                        // all contacts; populateContactType must finish before processContacts,
                        // since the revisit loop reads the types it sets.
                        populateBirthday(context, contacts);
                        populateEmail(context, contacts);
                        populateContactType(contacts);

                        long operationStartMs3 = System.currentTimeMillis();

                        // Create or update the users from the contacts
                        added = processContacts(contacts, currentUserContacts, userPhonesWithContacts, usersWithContactsThatLostPhoneNumbers);

                        // The database time covers the whole blocking batch run of
                        // processContacts.
                        _databaseTimeMs += System.currentTimeMillis() - operationStartMs3;

                        Log.trace("Loading contacts took {} millis", _loadTimeMs);
                        Log.trace("Birthday time took {} millis", _birthdayLoadTimeMs);
                        Log.trace("Email time took {} millis", _emailLoadTimeMs);
                        Log.trace("ContactType time took {} millis", _contactTypeLoadTimeMs);
                    }

                    // The revisit phase is also added to _databaseTimeMs.
                    long operationStartMs4 = System.currentTimeMillis();

                    // Revisit the users whose contacts were skipped in processContacts
                    for (Map.Entry<User, Contact> userContactEntry : usersWithContactsThatLostPhoneNumbers.entrySet()) {
                        // Each entry is a user whose stored contact data was not older, so the
                        // contact was not applied; if that user's phone was updated by a newer
                        // contact in this run, the remaining users of the old contact id are
                        // reclassified, otherwise the contact is applied by force.
                        User user = userContactEntry.getKey();
                        Contact contact = userContactEntry.getValue();

                        if (userPhonesWithContacts.contains(user.getPhone())) {
                            // When the skipped contact was the primary number and no user is
                            // primary for its id any more, one remaining user becomes
                            // SINGLENUMBER, and with several the first is made PRIMARYNUMBER.
                            if (contact.getContactType() == ContactType.PRIMARYNUMBER) {
                                User primaryUserPhone = User.queryPrimaryPhoneByContactId(contact.getContactID(), null).get();
                                if (primaryUserPhone == null) {
                                    List<User> otherUsers = User.queryByContactIds(Collections.singletonList(contact.getContactID()), false).get();
                                    if (otherUsers != null && !otherUsers.isEmpty()) {
                                        if (otherUsers.size() == 1) {
                                            otherUsers.get(0).setContactType(ContactType.SINGLENUMBER);
                                        }
                                        else {
                                            // ambiguous, leave that set to primary
                                            otherUsers.get(0).setContactType(ContactType.PRIMARYNUMBER);
                                        }
                                        otherUsers.get(0).update();
                                    }
                                }
                            }
                            else {
                                // This could be primary or secondary.
                                List<User> otherUsers = User.queryAllByContactId(contact.getContactID()).get();
                                if (otherUsers != null && otherUsers.size() == 1) {
                                    // Only one user, so it is changed to include both.
                                    otherUsers.get(0).setContactType(ContactType.SINGLENUMBER);
                                    otherUsers.get(0).update();
                                }
                            }
                        }
                        else {
                            // Sync the contact's information to the user
                            Log.debug("Processing contact for lost phone number: " + contact);
                            // Writes the contact's data into the user even though applyToUser
                            // judged it not newer.
                            contact.forceApplyToUser(user);
                        }
                    }

                    _databaseTimeMs += System.currentTimeMillis() - operationStartMs4;
                }
                catch (Exception ex) {
                    // Only the top stack frame is logged; setting failed keeps the version cache
                    // unsaved, so those rows are imported again on the next run.
                    StackTraceElement[] stackTrace = ex.getStackTrace();
                    String filename = stackTrace.length > 0 ? stackTrace[0].getFileName() : null;
                    int line = stackTrace.length > 0 ? stackTrace[0].getLineNumber() : 0;
                    Log.error("Exception while updating contacts: {}, message={}, cause={}, file={}, line={}", ex.getClass(), ex.getMessage(), ex.getCause(), filename, line);
                    failed = true;
                }
                finally {
                    // The cursor is closed here whether processing finished or threw.
                    cursor.close();
                }

                Log.trace("Updating users took {} millis", _databaseTimeMs);
            }

            Stopwatch.log("CONTACTS", "created Users: " + count);
        }
        catch (Exception ex) {
            // Catches failures outside the cursor block, such as the query itself throwing; as
            // above, the version cache is then left unsaved.
            StackTraceElement[] stackTrace = ex.getStackTrace();
            String filename = stackTrace.length > 0 ? stackTrace[0].getFileName() : null;
            int line = stackTrace.length > 0 ? stackTrace[0].getLineNumber() : 0;
            Log.error("Exception while batch processing contacts: {}, message={}, cause={}, file={}, line={}", ex.getClass(), ex.getMessage(), ex.getCause(), filename, line);
            failed = true;
        }

        // The normalization cache is saved even after an exception, so that work is kept. The
        // version cache is saved only when no exception occurred, so unimported rows are retried.
        keyValueStore.setObject("CONTACT_NORMALIZED_PHONE_MAP", normalizedPhoneMap);
        if (!failed) {
            keyValueStore.setObject("CONTACT_ID_VERSION_MAP", contactIdVersionMap);
        }

        return added;
    }

    @VisibleForTesting
    public static @NonNull List<String> createContactQueryProjection(boolean important) {
        List<String> projection = new ArrayList<>();

        // LINKS Contacts tables with Data columns
        projection.add(ContactsContract.Data._ID);
        // Raw-contact and contact columns such as account type and version can be requested
        // through the Data URI because the provider joins them into each data row.
        projection.add(ContactsContract.Data.LOOKUP_KEY);
        projection.add(ContactsContract.RawContacts.ACCOUNT_TYPE);
        projection.add(ContactsContract.RawContacts.VERSION);
        projection.add(ContactsContract.Data.DISPLAY_NAME);
        projection.add(ContactsContract.Data.PHOTO_URI);

        projection.add(ContactsContract.CommonDataKinds.Phone.NUMBER);
        projection.add(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER);
        projection.add(ContactsContract.CommonDataKinds.Phone.TYPE);
        projection.add(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        projection.add(ContactsContract.Data.CUSTOM_RINGTONE);
        projection.add(ContactsContract.Data.LAST_TIME_CONTACTED);
        projection.add(ContactsContract.Data.TIMES_CONTACTED);
        projection.add(ContactsContract.Data.STARRED);

        projection.add(ContactsContract.CommonDataKinds.Phone.NUMBER);
        projection.add(ContactsContract.CommonDataKinds.Phone.TYPE);
        projection.add(ContactsContract.CommonDataKinds.Phone.LABEL);

        if (important) {
            projection.add(ContactsContract.Data.CONTACT_CHAT_CAPABILITY);
            projection.add(ContactsContract.Data.CONTACT_PRESENCE);
            projection.add(ContactsContract.Data.CONTACT_STATUS);
            projection.add(ContactsContract.Data.CONTACT_STATUS_TIMESTAMP);
            projection.add(ContactsContract.Data.DISPLAY_NAME);

            // I am presuming that we will see fewer names in the CommonDataKinds.Phone.DISPLAY_NAME,
            // but the expense at fetch is just a little bit more
            projection.add(ContactsContract.Data.DISPLAY_NAME_ALTERNATIVE);

            projection.add(ContactsContract.Data.IN_VISIBLE_GROUP);
            projection.add(ContactsContract.Data.SEND_TO_VOICEMAIL);
            projection.add(ContactsContract.Data.CONTACT_LAST_UPDATED_TIMESTAMP);
            projection.add(ContactsContract.Data.IN_DEFAULT_DIRECTORY);         // API 24
            projection.add(ContactsContract.Data.PINNED);
        }

        return projection;
    }

    /**
     * The work runs inside a BatchPriorityQueueTask, and get() blocks the caller until the batch
     * finishes, so the revisit loop sees the sets filled by processContactsImpl.
     */
    private static int processContacts(@NonNull final List<Contact> contacts, @NonNull final Set<String> currentUserContacts, @NonNull final HashSet<String> userPhonesWithContacts, @NonNull final HashMap<User, Contact> usersWithContactsThatLostPhoneNumbers) {
        Log.trace("processContacts called\u2026");

        return new BatchPriorityQueueTask<Integer>() {
            @Override
            public Integer runInBatch() {
                return processContactsImpl(contacts, currentUserContacts, userPhonesWithContacts, usersWithContactsThatLostPhoneNumbers);
            }
        }.submit().get();
    }

    private static int processContactsImpl(@NonNull final List<Contact> contacts, @NonNull final Set<String> currentUserContacts, @NonNull final HashSet<String> userPhonesWithContacts, @NonNull final HashMap<User, Contact> usersWithContactsThatLostPhoneNumbers) {
        // Counts contacts that updated an existing user or created a new one; e.g. three contacts
        // where one is the user's own, one is not newer, and one is new returns 1.
        int addedContacts = 0;
        for (Contact contact : contacts) {
            // This should be in normalized format.
            String phone = contact.getPhone();
            // getContactID is compared with lookup keys collected in the main loop, so own-contact
            // rows are excluded by key rather than by phone.
            if (currentUserContacts.contains(contact.getContactID())) {
                Log.debug("Skipping user's own contact: " + contact);
            }
            else {
                // get() blocks on each lookup, so users are matched one phone at a time.
                User user = User.queryByPhone(phone).get();
                if (user != null) {
                    boolean isNewerContact = contact.applyToUser(user);
                    if (isNewerContact) {
                        Log.debug("Processing existing contact: " + contact);
                        // Track the phones of the users that were updated
                        userPhonesWithContacts.add(phone);
                    }
                    else {
                        Log.debug("Skipping existing contact: " + contact);
                        // Remember the user so it is revisited after processing
                        usersWithContactsThatLostPhoneNumbers.put(user, contact);
                        // continue skips the increment, so contacts that were not applied are not
                        // counted.
                        continue;
                    }
                }
                else {
                    Log.debug("Creating new contact: " + contact);
                    // Phones without a user get one created from the contact.
                    User.queryOrCreateByContact(contact);
                }
                addedContacts++;
            }
        }
        return addedContacts;
    }

    private static void populateEmail(@NonNull Context context, @NonNull List<Contact> contacts) {
        // Contacts are indexed by getContactID, which is matched to each email row's lookup key;
        // when several contacts share an id, the last one in the list replaces the earlier ones
        // and is the only one that gets the email.
        Map<String, Contact> lookupToContact = new HashMap<>();

        for (Contact contact : contacts) {
            lookupToContact.put(contact.getContactID(), contact);
        }

        long startTime = System.currentTimeMillis();
        // try-with-resources closes the cursor; a null cursor makes moveToFirst throw, and the
        // catch below logs it as a warning, leaving emails unset.
        try (Cursor cursor = context.getContentResolver().query(
            ContactsContract.Data.CONTENT_URI,
            EMAIL_PROJECTION,
            SELECT_EMAILS, null, null)) {

            if (cursor.moveToFirst()) {
                int emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                int lookup = cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY);

                do {
                    String email = cursor.getString(emailIndex);
                    String lookupKey = cursor.getString(lookup);
                    if (lookupKey != null) {
                        Contact contact = lookupToContact.get(lookupKey);

                        // A contact with several email rows keeps the last one in cursor order,
                        // since each differing address replaces the one before.
                        if (contact != null && !StringUtils.equals(email, contact.getEmail())) {
                            contact.setEmail(email);
                            Log.debug("Got email {} for {}", email, contact.getFirstName() + " " + contact.getLastName());
                        }
                    }
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception ex) {
            Log.warn("Exception while querying for email", ex);
        }
        finally {
            // Timed in finally so a failed query still adds to _emailLoadTimeMs.
            _emailLoadTimeMs += (System.currentTimeMillis() - startTime);
        }
    }

    private static void populateBirthday(@NonNull Context context, @NonNull List<Contact> contacts) {
        // As in populateEmail, contacts sharing an id collapse to the last one, which alone
        // receives a birthday.
        Map<String, Contact> lookupToContact = new HashMap<>();

        for (Contact contact : contacts) {
            lookupToContact.put(contact.getContactID(), contact);
        }

        long startTime = System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(
            ContactsContract.Data.CONTENT_URI,
            BIRTHDAY_PROJECTION,
            SELECT_BIRTHDAYS, null, null)) {

            if (cursor.moveToFirst()) {
                int birthdayIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE);
                int lookup = cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY);

                do {
                    String birthdayString = cursor.getString(birthdayIndex);
                    String lookupKey = cursor.getString(lookup);

                    if (lookupKey != null) {
                        Contact contact = lookupToContact.get(lookupKey);
                        // The raw date is normalized only to compare it with the stored birthday;
                        // a value no format can read yields null.
                        String formattedBirthday = formatBirthday(birthdayString);

                        // The comparison uses the formatted value, but the raw provider string is
                        // what gets stored on the contact.
                        if (contact != null && !StringUtils.equals(formattedBirthday, contact.getBirthday())) {
                            contact.setBirthday(birthdayString);
                            Log.debug("Got birthday {} for {}", birthdayString, contact.getFirstName() + " " + contact.getLastName());
                        }
                    }
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception ex) {
            Log.warn("Exception while querying for birthday", ex);
        }
        finally {
            // Timed in finally so failures are still counted in _birthdayLoadTimeMs.
            _birthdayLoadTimeMs += (System.currentTimeMillis() - startTime);
        }
    }

    /**
     * Classifies contacts by id in list order: for rows A1, A2, B1 sharing ids A and B, A1 becomes
     * PRIMARYNUMBER, A2 SECONDARYNUMBER and B1 SINGLENUMBER; a third A row also becomes
     * SECONDARYNUMBER while A1 stays primary.
     */
    private static void populateContactType(@NonNull List<Contact> contacts) {
        final long startTime = System.currentTimeMillis();

        Map<String, Contact> lookupToContact = new HashMap<>();

        for (Contact contact : contacts) {
            if (lookupToContact.containsKey(contact.getContactID())) {
                lookupToContact.get(contact.getContactID()).setContactType(ContactType.PRIMARYNUMBER);
                contact.setContactType(ContactType.SECONDARYNUMBER);
            }
            else {
                lookupToContact.put(contact.getContactID(), contact);
                contact.setContactType(ContactType.SINGLENUMBER);
            }
        }

        _contactTypeLoadTimeMs += (System.currentTimeMillis() - startTime);
    }

    @VisibleForTesting
    public static @Nullable String formatBirthday(@NonNull String birthdayString) {
        if (StringUtils.isEmpty(birthdayString)) {
            return null;
        }

        String formattedBirthday = StringUtils.formatBirthday(StringUtils.parseBirthday(birthdayString));

        // Order matters: 19900115 fails yyyy-MM-dd because the literal dash is missing, then
        // matches yyyyMMdd; year-less formats come last so that full dates are read with their
        // year.
        for (int i = 0; i < BIRTHDAY_FORMATS.length && formattedBirthday == null; i++) {
            DateFormat dateFormat = BIRTHDAY_FORMATS[i];
            try {
                formattedBirthday = StringUtils.formatBirthday(dateFormat.parse(birthdayString));
            }
            catch (ParseException ignored) {
            }
        }

        return formattedBirthday;
    }

    /**
     * The observer reruns the job with recent-first sorting whenever the contacts URI reports a
     * change; created with a null Handler, its callback is not posted to a specific thread.
     */
    public static void initialize(final Context context) {
        Log.trace("initialize(Context) called\u2026");
        if (!initialized.getAndSet(true)) {
            Log.debug("Initializing contacts server");

            ContentObserver observer = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    run(context, true);
                }
            };

            // Re-run the job whenever the contacts change
            context.getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI,
                false,
                observer);

            // The first run uses the provider's default order; later runs triggered by changes
            // sort by last update.
            ContactsJobService.run(context, false);
        }
        else {
            Log.debug("contacts already initialized");
        }
    }

    /**
     * Returns true when there is no contact permission or the latch was released within the
     * timeout, false on timeout, and also true when interrupted.
     */
    public static boolean waitForContacts(@NonNull Duration timeout) {
        Log.trace("waitForContacts(long) called\u2026");

        try {
            if (PermissionsUtils.hasContactPermissions()) {
                return _contactsLatch.await(timeout.toMillis(), TimeUnit.MILLISECONDS);
            }
            return true;
        }
        catch (InterruptedException ex) {
            Log.debug("_contactsLatch.await(long) interrupted");
            return true;
        }
    }

    /**
     * Blocks without a limit until the first job releases the latch; without permission, or on
     * interrupt, it returns at once.
     */
    public static void waitForContacts() {
        Log.trace("waitForContacts called\u2026");

        try {
            if (PermissionsUtils.hasContactPermissions()) {
                _contactsLatch.await();
            }
        }
        catch (InterruptedException ex) {
            Log.debug("_contactsLatch.await() interrupted");
        }
    }

    /**
     * Enqueues a full import in the provider's default order.
     */
    public static void run(@NonNull final Context context) {
        Log.trace("run(Context) called\u2026");
        run(context, false);
    }

    /**
     * Every enqueue uses the same job id for this class, which JobIntentService expects for one
     * service; queued intents are handled one at a time by onHandleWork.
     */
    private static void run(final Context context, boolean mostRecent) {
        Log.trace("run(Context, boolean) called\u2026");

        // Make sure we are initialized on the background thread
        MPApplication.getInstance().initializeCore();

        Intent intent = new Intent();
        intent.putExtra(MOST_RECENT_FIRST, mostRecent);
        JobIntentService.enqueueWork(context, ContactsJobService.class, JobId.Contacts.ordinal(), intent);
    }
}
