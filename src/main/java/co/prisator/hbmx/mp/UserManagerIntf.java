package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.Status;

import com.snapchat.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;
import com.snapchat.djinni.Outcome;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This manager owns the currently logged-in user. The only
 * object the manager owns is the current user's Data object.
 */
public abstract class UserManagerIntf {
    /**
     * Register the delegate.
     */
    public abstract void setDelegate (@Nullable UserManagerDelegateIntf delegate);

    /**
     * Get the currentUser.
     */
    public abstract @Nullable UserIntf getCurrentUserIntf ();

    /**
     * May return null, so callers must check before use. The matching string accessor,
     * getInviterID, is nullable as well.
     */
    public abstract @Nullable UserIntf getInviterIntf ();

    /**
     * Get the registered result.
     */
    public abstract boolean isRegistered ();

    /**
     * Get the betaUser result.
     */
    public abstract boolean isBetaUser ();

    /**
     * Get the invited result.
     */
    public abstract boolean isInvited ();

    /**
     * Get the is email verified result.
     */
    public abstract boolean isEmailVerified ();

    /**
     * Get the current user's user id.
     */
    public abstract @Nullable String getUserID ();

    /**
     * Get the current user's phone.
     */
    public abstract @Nullable String getPhone ();

    /**
     * Get the device id.
     */
    public abstract @NonNull String getDeviceID ();

    /**
     * Get the inviter id.
     */
    public abstract @Nullable String getInviterID ();

    /**
     * Get the signup redeemed share link, if one exists.
     */
    public abstract @Nullable RedeemedShareLink getSignupRedeemedShareLink ();

    /**
     * Never null per its annotation. The properties come back as a single JSON string, which
     * callers parse instead of reading separate fields.
     */
    public abstract @NonNull String getUserAnalyticPropertiesJson ();

    /**
     * Get the didLoginAsNewUser result.
     */
    public abstract boolean didLoginAsNewUser ();

    /**
     * Get the loginTime result.
     */
    public abstract int getLoginTime ();

    /**
     * Set the locale.
     */
    public abstract void setLocale (@NonNull String languageCode, @Nullable String country, @NonNull String variant);

    /**
     * Save the token in the current User.
     */
    public abstract void setPushToken (@Nullable String token);

    /**
     * Register the user for the given phone number. Send type indicates
     * whether we should text or voice call the user with the registration
     * code Country code should be in the form 'xx_YY', with country as
     * specified in the ISO 639-1 standard and the country-code as specified
     * in the ISO 3166-1-alpha-2 standard. If voice recognition is used in the
     * user's app to read the message, the string numbers should be in the
     * user's locale.
     */
    public abstract @NonNull StartRegistrationResponse startRegistrationForPhone (
            @NonNull String phone,
            @NonNull String languageCode,
            @NonNull RegistrationSendType sendType,
            @Nullable String optionalFirstName,
            @Nullable String optionalLastName,
            @Nullable String optionalDob,
            @Nullable String explicitHttpLanguageCode
    );

    /**
     * Complete a registration. Completing a registration is the same
     * as verifying the registration code. Returns a status indicating
     * success or failure.
     */
    public abstract @NonNull VerifyRegistrationResponse verifyCode (@NonNull String code, boolean optInToMarketing, int responseType);

    /**
     * Log into the cloud with a cloud token. This is the same
     * as logging in with a normal authCode.
     */
    public abstract @NonNull Future<Outcome<UserRecord, CloudLoginError>> cloudLogIn (@NonNull String cloudToken);

    /**
     * Begin the transfer process for the given phone number. Send type indicates
     * whether we should text or voice call the user with the registration
     * code Country code should be in the form 'xx_YY', with country as
     * specified in the ISO 639-1 standard and the country-code as specified
     * in the ISO 3166-1-alpha-2 standard. If voice recognition is used in the
     * user's app to read the message, the string numbers should be in the
     * user's locale.
     */
    public abstract @NonNull StartRegistrationResponse startTransferPhone (
            @NonNull String phone,
            @NonNull String languageCode,
            @NonNull RegistrationSendType sendType
    );

    /**
     * Send the transfer code to authenticate.
     */
    public abstract @NonNull VerifyRegistrationResponse verifyTransferCode (
            @NonNull String newUserID,
            @NonNull String newUserPhone,
            @NonNull String authCode,
            boolean transferProfileFlag
    );

    /**
     * Request to use this phone as the first login on a new device.
     * Returns a response, which will indicate a list of valid
     * user IDs from which to transfer user data in the event that
     * this is a risky login, or indicate whether the login was
     * successful.
     */
    public abstract @NonNull CollisionResolutionStatus collisionResolutionRequestVerification ();

    /**
     * Provide a verification code to authenticate the
     * request to use this phone as the first login on a
     * new device. Returns a status indicating success
     * or failure.
     */
    public abstract @NonNull CollisionResolutionResponse collisionResolutionVerifyDevice (@Nullable String authCode);

    /**
     * Log in with a new account on this device, abandoning the existing one.
     * Returns a status indicating success or failure.
     */
    public abstract @NonNull CollisionResolutionResponse collisionResolutionNewUser ();

    /**
     * Send the email to confirm with, either saving for
     * later or an immediate server request.
     * confirmationCantBeSent means that server
     * request caused an error.
     */
    public abstract @NonNull ConfirmEmailResponse confirmEmail (@NonNull String email);

    /**
     * Send complete registration request to complete registration.
     */
    public abstract @NonNull CompleteRegistrationResponse completeRegistration (@NonNull CompleteRegistrationRequest request);

    /**
     * Set the first and last name.
     */
    public abstract void setName (@NonNull String firstName, @NonNull String lastName);

    /**
     * Attempt to resubmit the email either immediately or
     * upon app foregrounding. This is what we'd want to do
     * if we know the device is connected to the network
     * and we want email status to be refreshed. This method
     * will be safe to call often. E.G. at app launch or
     * foregrounding of app.
     */
    public abstract void attemptEmailStatusRefresh ();

    /**
     * Set the new email for the current user.
     */
    public abstract void setEmail (@NonNull String email);

    /**
     * Set the
     * birthday on
     * the User.
     */
    public abstract void setBirthday (@NonNull String dob);

    /**
     * Clear the birthday value.
     */
    public abstract void clearBirthday ();

    /**
     * Update the current user's phone format.
     */
    public abstract void updatePhoneFormat (@NonNull String phone);

    /**
     * Attempt to send all analytics recorded for this user during signup.
     */
    public abstract void sendPostSignupAnalytics ();

    /**
     * Subject, alert message and body are all required, and source names the scenario the request
     * came from. The returned Status may be null, so check it before reading it.
     */
    public abstract @Nullable Status sendSupportRequest (@NonNull String subject, @NonNull String alertMessage, @NonNull String message, @NonNull SupportRequestScenario source);

    /**
     * Variant that can attach a message and transcript data. Both attachments are optional and may
     * be null, while the three text fields are required.
     */
    public abstract @Nullable Status sendMessageSupportRequest (
            @NonNull String subject,
            @NonNull String alertMessage,
            @NonNull String message,
            @Nullable MessageIntf optionalMessage,
            @Nullable SupportRequestTranscriptData optionalTranscriptData
    );

    /**
     * Variant whose extra data is required rather than optional: secondUserData must not be null.
     */
    public abstract @Nullable Status sendSecondSupportRequest (
            @NonNull String subject,
            @NonNull String alertMessage,
            @NonNull String message,
            @NonNull SupportRequestSecondData secondUserData
    );

    /**
     * Returns nothing. The current values are read through the getters that follow.
     */
    public abstract void refreshNotificationSettings ();

    /**
     * Paired with the setter below it.
     */
    public abstract boolean getTranscriptNotificationsSettingEnabled ();

    public abstract void setTranscriptNotificationsSettingEnabled (boolean enabled);

    /**
     * This flag has the opposite sense to the transcript setting above: passing true turns
     * presence off.
     */
    public abstract void setPresenceSettingDisabled (boolean disabled);

    /**
     * Never null per its annotation.
     */
    public abstract @NonNull MessageReminderSettings getMessageReminderSettings ();

    /**
     * The interval start and end are passed as strings, not as numbers, and both are required.
     */
    public abstract void setMessageReminderSettings (
            @NonNull String remindIntervalStart,
            @NonNull String remindIntervalEnd,
            boolean audioOnly,
            boolean showInviteMessage
    );

    /**
     * Returns nothing. The invite data is read through the getters that follow, each of which may
     * return null.
     */
    public abstract void refreshInviteInfo ();

    /**
     * Requires a BatchContext, and the result may be null.
     */
    public abstract @Nullable String getShareDomainWithBatch (@NonNull BatchContext batchContext);

    public abstract @Nullable String getInviteMessage ();

    public abstract @Nullable String getGroupInviteMessage ();

    /**
     * Get a share link.
     */
    public abstract @Nullable String getShareLink (@NonNull ShareLinkChannel channel);

    /**
     * Revoke a share link. If you also want to set up a new share
     * link, be sure to wait for this request to return before getting
     * your new link, as the server does not modify previous links
     * with new ones.
     */
    public abstract @Nullable Status revokeShareLink (@NonNull ShareLinkChannel channel);

    /**
     * Indicates whether the current device has
     * authenticated this signed-in session.
     */
    public abstract boolean getDidAuthThisSession ();

    /**
     * Used for tests so we don't have to actually
     * go to the server and do a verification.
     * The given user will be assigned the device
     * token and returned when a verify is requested.
     * It must exist in the DB before the call to
     * verify is made.
     */
    public abstract @NonNull VerifyRegistrationResponse autoVerify ();

    /**
     * Specialized version for transfer.
     */
    public abstract @NonNull VerifyRegistrationResponse autoVerifyTransfer (
            @NonNull String phone,
            @NonNull String hardwareID
    );

    /**
     * Special method for HappySanitySuite.
     */
    public abstract @NonNull CompleteRegistrationResponse registerAsTestUser (@Nullable String uri);

    /**
     * Both this call and logout return nothing, so there is no status to check afterwards.
     */
    public abstract void deleteUser ();

    public abstract void logout ();

    /**
     * Test-only hook. A null user is accepted.
     */
    public abstract void setCurrentUserTestOnly (@Nullable UserIntf user);

    /**
     * The age is given in milliseconds and passed through unchanged. Callers should check the
     * boolean result.
     */
    public abstract boolean setUserAge (long ageMs);

    public abstract long getUserAgeDelta ();

    /**
     * The tag is required and passed through as given.
     */
    public abstract void resetData (@NonNull String tag);

    /**
     * Concrete implementation that forwards every call to a native object identified by nativeRef.
     * It does no checking of its own: the nullability annotations on the abstract methods are not
     * enforced here, so arguments reach native code exactly as the caller passed them.
     */
    public static final class CppProxy extends UserManagerIntf {
        /**
         * Opaque handle to the native object. It is fixed for the proxy's lifetime and is never
         * zero once construction succeeds.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no other Java class can create a proxy directly.
         */
        private CppProxy (long nativeRef) {
            // A zero handle would otherwise be passed to every native call below. Rejecting it
            // here makes the failure happen at construction instead of at the first use.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration with djinni's NativeObjectManager ties the native object's lifetime to
            // this proxy. The native side is released through nativeDestroy once the proxy is no
            // longer reachable, so nothing here frees it explicitly.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and given the handle explicitly, so it can run after the proxy instance itself is
         * gone.
         */
        public static native void nativeDestroy (long nativeRef);

        /**
         * A null delegate is permitted by the abstract declaration and is forwarded unchanged.
         */
        public void setDelegate (UserManagerDelegateIntf delegate) {
            native_setDelegate(this.nativeRef, delegate);
        }

        /**
         * Each native method receives the handle as its first argument. Apart from the call's own
         * arguments, that handle is the only state the proxy passes along.
         */
        private native void native_setDelegate (long _nativeRef, UserManagerDelegateIntf delegate);

        public UserIntf getCurrentUserIntf () {
            return native_getCurrentUserIntf(this.nativeRef);
        }

        private native UserIntf native_getCurrentUserIntf (long _nativeRef);

        public UserIntf getInviterIntf () {
            return native_getInviterIntf(this.nativeRef);
        }

        private native UserIntf native_getInviterIntf (long _nativeRef);

        public boolean isRegistered () {
            return native_isRegistered(this.nativeRef);
        }

        private native boolean native_isRegistered (long _nativeRef);

        public boolean isBetaUser () {
            return native_isBetaUser(this.nativeRef);
        }

        private native boolean native_isBetaUser (long _nativeRef);

        public boolean isInvited () {
            return native_isInvited(this.nativeRef);
        }

        private native boolean native_isInvited (long _nativeRef);

        public boolean isEmailVerified () {
            return native_isEmailVerified(this.nativeRef);
        }

        private native boolean native_isEmailVerified (long _nativeRef);

        public String getUserID () {
            return native_getUserID(this.nativeRef);
        }

        private native String native_getUserID (long _nativeRef);

        public String getPhone () {
            return native_getPhone(this.nativeRef);
        }

        private native String native_getPhone (long _nativeRef);

        public String getDeviceID () {
            return native_getDeviceID(this.nativeRef);
        }

        private native String native_getDeviceID (long _nativeRef);

        public String getInviterID () {
            return native_getInviterID(this.nativeRef);
        }

        private native String native_getInviterID (long _nativeRef);

        public RedeemedShareLink getSignupRedeemedShareLink () {
            return native_getSignupRedeemedShareLink(this.nativeRef);
        }

        private native RedeemedShareLink native_getSignupRedeemedShareLink (long _nativeRef);

        public String getUserAnalyticPropertiesJson () {
            return native_getUserAnalyticPropertiesJson(this.nativeRef);
        }

        private native String native_getUserAnalyticPropertiesJson (long _nativeRef);

        public boolean didLoginAsNewUser () {
            return native_didLoginAsNewUser(this.nativeRef);
        }

        private native boolean native_didLoginAsNewUser (long _nativeRef);

        public int getLoginTime () {
            return native_getLoginTime(this.nativeRef);
        }

        private native int native_getLoginTime (long _nativeRef);

        public void setLocale (
                String languageCode,
                String country,
                String variant
        ) {
            native_setLocale(this.nativeRef, languageCode, country, variant);
        }

        private native void native_setLocale (
                long _nativeRef,
                String languageCode,
                String country,
                String variant
        );

        public void setPushToken (String token) {
            native_setPushToken(this.nativeRef, token);
        }

        private native void native_setPushToken (long _nativeRef, String token);

        public StartRegistrationResponse startRegistrationForPhone (
                String phone,
                String languageCode,
                RegistrationSendType sendType,
                String optionalFirstName,
                String optionalLastName,
                String optionalDob,
                String explicitHttpLanguageCode
        ) {
            return native_startRegistrationForPhone(this.nativeRef, phone, languageCode, sendType, optionalFirstName, optionalLastName, optionalDob, explicitHttpLanguageCode);
        }

        private native StartRegistrationResponse native_startRegistrationForPhone (
                long _nativeRef,
                String phone,
                String languageCode,
                RegistrationSendType sendType,
                String optionalFirstName,
                String optionalLastName,
                String optionalDob,
                String explicitHttpLanguageCode
        );

        public VerifyRegistrationResponse verifyCode (
                String code,
                boolean optInToMarketing,
                int responseType
        ) {
            return native_verifyCode(this.nativeRef, code, optInToMarketing, responseType);
        }

        private native VerifyRegistrationResponse native_verifyCode (
                long _nativeRef,
                String code,
                boolean optInToMarketing,
                int responseType
        );

        /**
         * The login result is delivered through the Future as an Outcome holding either a
         * UserRecord or a CloudLoginError. A failed login therefore shows up as an Outcome error
         * and not as a thrown exception.
         */
        public Future<Outcome<UserRecord, CloudLoginError>> cloudLogIn (
                String cloudToken
        ) {
            return native_cloudLogIn(this.nativeRef, cloudToken);
        }

        private native Future<Outcome<UserRecord, CloudLoginError>> native_cloudLogIn (
                long _nativeRef,
                String cloudToken
        );

        public StartRegistrationResponse startTransferPhone (
                String phone,
                String languageCode,
                RegistrationSendType sendType
        ) {
            return native_startTransferPhone(this.nativeRef, phone, languageCode, sendType);
        }

        private native StartRegistrationResponse native_startTransferPhone (
                long _nativeRef,
                String phone,
                String languageCode,
                RegistrationSendType sendType
        );

        public VerifyRegistrationResponse verifyTransferCode (
                String newUserID,
                String newUserPhone,
                String authCode,
                boolean transferProfileFlag
        ) {
            return native_verifyTransferCode(this.nativeRef, newUserID, newUserPhone, authCode, transferProfileFlag);
        }

        private native VerifyRegistrationResponse native_verifyTransferCode (
                long _nativeRef,
                String newUserID,
                String newUserPhone,
                String authCode,
                boolean transferProfileFlag
        );

        public CollisionResolutionStatus collisionResolutionRequestVerification () {
            return native_collisionResolutionRequestVerification(this.nativeRef);
        }

        private native CollisionResolutionStatus native_collisionResolutionRequestVerification (long _nativeRef);

        public CollisionResolutionResponse collisionResolutionVerifyDevice (
                String authCode
        ) {
            return native_collisionResolutionVerifyDevice(this.nativeRef, authCode);
        }

        private native CollisionResolutionResponse native_collisionResolutionVerifyDevice (
                long _nativeRef,
                String authCode
        );

        public CollisionResolutionResponse collisionResolutionNewUser () {
            return native_collisionResolutionNewUser(this.nativeRef);
        }

        private native CollisionResolutionResponse native_collisionResolutionNewUser (long _nativeRef);

        public ConfirmEmailResponse confirmEmail (
                String email
        ) {
            return native_confirmEmail(this.nativeRef, email);
        }

        private native ConfirmEmailResponse native_confirmEmail (
                long _nativeRef,
                String email
        );

        public CompleteRegistrationResponse completeRegistration (
                CompleteRegistrationRequest request
        ) {
            return native_completeRegistration(this.nativeRef, request);
        }

        private native CompleteRegistrationResponse native_completeRegistration (
                long _nativeRef,
                CompleteRegistrationRequest request
        );

        public void setName (
                String firstName,
                String lastName
        ) {
            native_setName(this.nativeRef, firstName, lastName);
        }

        private native void native_setName (
                long _nativeRef,
                String firstName,
                String lastName
        );

        public void attemptEmailStatusRefresh () {
            native_attemptEmailStatusRefresh(this.nativeRef);
        }

        private native void native_attemptEmailStatusRefresh (long _nativeRef);

        public void setEmail (
                String email
        ) {
            native_setEmail(this.nativeRef, email);
        }

        private native void native_setEmail (
                long _nativeRef,
                String email
        );

        public void setBirthday (
                String dob
        ) {
            native_setBirthday(this.nativeRef, dob);
        }

        private native void native_setBirthday (
                long _nativeRef,
                String dob
        );

        public void clearBirthday () {
            native_clearBirthday(this.nativeRef);
        }

        private native void native_clearBirthday (long _nativeRef);

        public void updatePhoneFormat (
                String phone
        ) {
            native_updatePhoneFormat(this.nativeRef, phone);
        }

        private native void native_updatePhoneFormat (
                long _nativeRef,
                String phone
        );

        public void sendPostSignupAnalytics () {
            native_sendPostSignupAnalytics(this.nativeRef);
        }

        private native void native_sendPostSignupAnalytics (long _nativeRef);

        public Status sendSupportRequest (
                String subject,
                String alertMessage,
                String message,
                SupportRequestScenario source
        ) {
            return native_sendSupportRequest(this.nativeRef, subject, alertMessage, message, source);
        }

        private native Status native_sendSupportRequest (
                long _nativeRef,
                String subject,
                String alertMessage,
                String message,
                SupportRequestScenario source
        );

        public Status sendMessageSupportRequest (
                String subject,
                String alertMessage,
                String message,
                MessageIntf optionalMessage,
                SupportRequestTranscriptData optionalTranscriptData
        ) {
            return native_sendMessageSupportRequest(this.nativeRef, subject, alertMessage, message, optionalMessage, optionalTranscriptData);
        }

        private native Status native_sendMessageSupportRequest (
                long _nativeRef,
                String subject,
                String alertMessage,
                String message,
                MessageIntf optionalMessage,
                SupportRequestTranscriptData optionalTranscriptData
        );

        public Status sendSecondSupportRequest (
                String subject,
                String alertMessage,
                String message,
                SupportRequestSecondData secondUserData
        ) {
            return native_sendSecondSupportRequest(this.nativeRef, subject, alertMessage, message, secondUserData);
        }

        private native Status native_sendSecondSupportRequest (
                long _nativeRef,
                String subject,
                String alertMessage,
                String message,
                SupportRequestSecondData secondUserData
        );

        public void refreshNotificationSettings () {
            native_refreshNotificationSettings(this.nativeRef);
        }

        private native void native_refreshNotificationSettings (long _nativeRef);

        public boolean getTranscriptNotificationsSettingEnabled () {
            return native_getTranscriptNotificationsSettingEnabled(this.nativeRef);
        }

        private native boolean native_getTranscriptNotificationsSettingEnabled (long _nativeRef);

        public void setTranscriptNotificationsSettingEnabled (boolean enabled) {
            native_setTranscriptNotificationsSettingEnabled(this.nativeRef, enabled);
        }

        private native void native_setTranscriptNotificationsSettingEnabled (long _nativeRef, boolean enabled);

        public void setPresenceSettingDisabled (boolean disabled) {
            native_setPresenceSettingDisabled(this.nativeRef, disabled);
        }

        private native void native_setPresenceSettingDisabled (long _nativeRef, boolean disabled);

        public MessageReminderSettings getMessageReminderSettings () {
            return native_getMessageReminderSettings(this.nativeRef);
        }

        private native MessageReminderSettings native_getMessageReminderSettings (long _nativeRef);

        public void setMessageReminderSettings (
                String remindIntervalStart,
                String remindIntervalEnd,
                boolean audioOnly,
                boolean showInviteMessage
        ) {
            native_setMessageReminderSettings(this.nativeRef, remindIntervalStart, remindIntervalEnd, audioOnly, showInviteMessage);
        }

        private native void native_setMessageReminderSettings (
                long _nativeRef,
                String remindIntervalStart,
                String remindIntervalEnd,
                boolean audioOnly,
                boolean showInviteMessage
        );

        public void refreshInviteInfo () {
            native_refreshInviteInfo(this.nativeRef);
        }

        private native void native_refreshInviteInfo (long _nativeRef);

        public String getShareDomainWithBatch (BatchContext batchContext) {
            return native_getShareDomainWithBatch(this.nativeRef, batchContext);
        }

        private native String native_getShareDomainWithBatch (long _nativeRef, BatchContext batchContext);

        public String getInviteMessage () {
            return native_getInviteMessage(this.nativeRef);
        }

        private native String native_getInviteMessage (long _nativeRef);

        public String getGroupInviteMessage () {
            return native_getGroupInviteMessage(this.nativeRef);
        }

        private native String native_getGroupInviteMessage (long _nativeRef);

        public String getShareLink (
                ShareLinkChannel channel
        ) {
            return native_getShareLink(this.nativeRef, channel);
        }

        private native String native_getShareLink (
                long _nativeRef,
                ShareLinkChannel channel
        );

        public Status revokeShareLink (
                ShareLinkChannel channel
        ) {
            return native_revokeShareLink(this.nativeRef, channel);
        }

        private native Status native_revokeShareLink (
                long _nativeRef,
                ShareLinkChannel channel
        );

        public boolean getDidAuthThisSession () {
            return native_getDidAuthThisSession(this.nativeRef);
        }

        private native boolean native_getDidAuthThisSession (long _nativeRef);

        public VerifyRegistrationResponse autoVerify () {
            return native_autoVerify(this.nativeRef);
        }

        private native VerifyRegistrationResponse native_autoVerify (long _nativeRef);

        public VerifyRegistrationResponse autoVerifyTransfer (
                String phone,
                String hardwareID
        ) {
            return native_autoVerifyTransfer(this.nativeRef, phone, hardwareID);
        }

        private native VerifyRegistrationResponse native_autoVerifyTransfer (
                long _nativeRef,
                String phone,
                String hardwareID
        );

        public CompleteRegistrationResponse registerAsTestUser (
                String uri
        ) {
            return native_registerAsTestUser(this.nativeRef, uri);
        }

        private native CompleteRegistrationResponse native_registerAsTestUser (
                long _nativeRef,
                String uri
        );

        public void deleteUser () {
            native_deleteUser(this.nativeRef);
        }

        private native void native_deleteUser (long _nativeRef);

        public void logout () {
            native_logout(this.nativeRef);
        }

        private native void native_logout (long _nativeRef);

        public void setCurrentUserTestOnly (UserIntf user) {
            native_setCurrentUserTestOnly(this.nativeRef, user);
        }

        private native void native_setCurrentUserTestOnly (long _nativeRef, UserIntf user);

        /**
         * ageMs is passed through unchanged, and the boolean result comes straight from the native
         * call.
         */
        public boolean setUserAge (
                long ageMs
        ) {
            return native_setUserAge(this.nativeRef, ageMs);
        }

        private native boolean native_setUserAge (
                long _nativeRef,
                long ageMs
        );

        public long getUserAgeDelta () {
            return native_getUserAgeDelta(this.nativeRef);
        }

        private native long native_getUserAgeDelta (long _nativeRef);

        public void resetData (
                String tag
        ) {
            native_resetData(this.nativeRef, tag);
        }

        private native void native_resetData (
                long _nativeRef,
                String tag
        );
    }
}
