/*
 * Declares the analytics calls the app makes: event tracking, user properties, reports on
 * recording, messages, home and conversation screens, contact loading and notifications, plus
 * conversions between enum values and strings. The nested CppProxy implements every abstract
 * method by forwarding the call to a private native method, with its native handle as the first
 * argument and the other arguments unchanged in order. The Java side does no validation, filtering
 * or storage, so what each call records is decided entirely by native code. Callers get an
 * instance from ApplicationIntf.getAnalytics(), which is declared nullable, so they must check it
 * for null first.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.AudioMonitorStats;
import co.prisator.hbmx.Status;
import co.prisator.hbmx.VideoEncoderProfile;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AnalyticsIntf {

    /**
     * Accepts null, per its annotation. The delegate's didTrackEvent receives an event name, a
     * list of key-value strings and a project name.
     */
    public abstract void setDelegate(@Nullable AnalyticsDelegateIntf delegateIntf);

    /**
     * Must be non-null. Nothing on the Java side checks the format or emptiness of the string
     * before it reaches native code.
     */
    public abstract void setAdvertisingIdentifier(@NonNull String advertisingIdentifier);

    public abstract void setCurrentUserTier(@NonNull String value);

    /**
     * The project list names which of the six AnalyticsProjectName values the event is filed
     * under. Because it is a list, one call can name several projects, and an empty list is still
     * a legal argument.
     */
    public abstract void trackEvent(@NonNull String event,
                                    @NonNull String param,
                                    @NonNull ArrayList<AnalyticsProjectName> project);

    /**
     * name and value are adjacent String parameters, so a call that swaps them still compiles.
     * Keep the argument order when editing calls. All three values go to native code unchanged.
     */
    public abstract void setProperty(@NonNull String name,
                                     @NonNull String value,
                                     boolean once);

    /**
     * Turns a SenderSourceOfInteraction into a non-null string. interactionFromString goes the
     * other way.
     */
    @NonNull
    public abstract String interactionString(@NonNull SenderSourceOfInteraction source);

    /**
     * The result is declared nullable, so a caller must check it before use. This differs from
     * interactionString, whose result is declared non-null.
     */
    @Nullable
    public abstract SenderSourceOfInteraction interactionFromString(@NonNull String serialized);

    /**
     * error and errorDescription may be null, but status must not be.
     */
    public abstract void errorAlert(@Nullable String error, @Nullable String errorDescription, @NonNull Status status);

    /**
     * Three nullable strings come before status. A misplaced argument among them is not caught by
     * the compiler, because they share a type.
     */
    public abstract void recordingError(@Nullable String messageId, @Nullable String conversationId, @Nullable String errorDescription, @NonNull Status status);

    /**
     * profile and stats are required objects. isGroup and isFrontFacing are two adjacent booleans,
     * so swapping them compiles without warning.
     */
    public abstract void recordDone(@NonNull String action, @Nullable String messageId, @NonNull RecordSettings profile, @NonNull AudioMonitorStats stats, boolean isGroup, boolean isFrontFacing);

    /**
     * Takes ten positional arguments: five ints followed by five booleans. Neighbouring parameters
     * share a type, so a reordered call still compiles and sends values under the wrong fields;
     * match the declared order exactly.
     */
    public abstract void dailyAlarm(int badgeCount, int primaryActiveBatteryLevel, int secondaryActiveBatteryLevel, int firstSessionPercentCharged, int lastSessionPercentCharged, boolean isPowerConnected, boolean sessionHadMediaMessageTransmissionError, boolean new_user_state_change, boolean new_session_for_this_user, boolean reachabilityChanged);

    public abstract void watchViewReminderNotif(int count);

    /**
     * message may be null, but encoderProfile may not. resolution is a plain int, passed through
     * with no range check here.
     */
    public abstract void messageSend(@Nullable MessageIntf message, boolean isRetry, @NonNull VideoEncoderProfile encoderProfile, int resolution);

    /**
     * message is nullable here, as it is in messageSend and messagePlayCanceledForPhoneCall.
     */
    public abstract void messageDelete(@Nullable MessageIntf message, boolean isLocalOnly);

    public abstract void messagePlayCanceledForPhoneCall(@Nullable MessageIntf message);

    /**
     * Takes four booleans, then three int counts, all positional. Any swap within either group
     * compiles silently.
     */
    public abstract void firstHomeShow(boolean wasSent, boolean wasReceived, boolean alreadyRecorded, boolean started, int sentPending, int receivedPending, int unseenPending);

    /**
     * invites must be a non-null string and tags a non-null list. An empty tags list is still a
     * valid argument.
     */
    public abstract void homeShow(int convCount, boolean badgeHomeVisible, boolean badgeReceivedVisible, int badgeSentCount, @NonNull String invites, int unseenPending, @NonNull ArrayList<String> tags, boolean isFirstHomeEver);

    /**
     * This method, firstRecord and convOpenDenied each take four booleans in a row, so ordering
     * mistakes are invisible to the compiler.
     */
    public abstract void firstConversationOpen(boolean alreadySent, boolean alreadyReceived, boolean hasContacts, boolean isEmptyConversation);

    public abstract void firstRecord(boolean originallyRequested, boolean redboxSetupCompleted, boolean hasContacts, boolean redboxRequiredForVideo);

    public abstract void convOpenDenied(boolean eligibleConversation, boolean cameraAvailable, boolean contactsAccessRequested, boolean contactsAccessConfirmed);

    /**
     * result must be non-null. isExisting and eligible are strings rather than booleans, and
     * either may be null.
     */
    public abstract void addPhotoSuccess(@NonNull String result, @Nullable String isExisting, @Nullable String eligible);

    /**
     * Takes eight int counts in a row. A call that swaps any two of them still compiles, so keep
     * the declared order.
     */
    public abstract void firstContactsLoadDone(int contactErrors, int contactsTotal, int contactsEmail, int contactsAddHb, int contactsAddPotHb, int contactsAddExtHb, int contactsIgnored, int contactsDup);

    /**
     * Maps a BatchContext to a non-null name string. getInviteSourceName and
     * getConversationCreationLocationName do the same for their own enum types.
     */
    @NonNull
    public abstract String getInviteBatchName(@NonNull BatchContext context);

    @NonNull
    public abstract String getInviteSourceName(@NonNull InviteSource source);

    @NonNull
    public abstract String getConversationCreationLocationName(@NonNull ConversationCreationLocation location);

    /**
     * Takes no arguments, so anything this call records comes from state held on the native side.
     */
    public abstract void signinEarlyAuthComplete();

    /**
     * time is a string and datetime a double. Both are forwarded unchanged, with no parsing or
     * validation in Java.
     */
    public abstract void zoneTimerUpdate(@NonNull String time,
                                         int loop,
                                         double datetime);

    /**
     * Callers depend on this exact method spelling. The proxy's native_ counterpart carries the
     * same spelling and must stay in step with the native library's symbol.
     */
    public abstract void messageNotificationPushRecieve(@NonNull String conversationcID,
                                                        boolean appBackgrounded,
                                                        boolean notificationsEnabled,
                                                        boolean conversationMuted,
                                                        boolean hasContentAvailable);

    public abstract void messageNotificationDisplay(@NonNull String conversationID,
                                                    boolean appBackgrounded,
                                                    boolean notificationsEnabled);

    /**
     * alarmNumber is the only int parameter. reason is a required NotificationDisplayCheckReason,
     * and the three booleans sit next to each other.
     */
    public abstract void messageNotificationCheck(@NonNull String convID,
                                                  int alarmNumber,
                                                  boolean appBackgrounded,
                                                  boolean notificationsEnabled,
                                                  boolean conversationMuted,
                                                  @NonNull NotificationDisplayCheckReason reason);

    public abstract void messageNotificationCancel(@NonNull String convID);

    /**
     * The user list must be non-null, the conversation may be null, and the source must be
     * non-null.
     */
    public abstract void reportInteraction(@NonNull ArrayList<UserIntf> interactiveUsers,
                                           @Nullable ConversationIntf interactiveConversation,
                                           @NonNull SenderSourceOfInteraction senderSourceOfInteraction);

    /**
     * bcastQualifiedOwner and bcastQualifiedViewer have identical signatures, so calling the wrong
     * one is not caught by the compiler.
     */
    public abstract void bcastQualifiedOwner(@NonNull String conversationsReach,
                                             boolean wasShown);

    public abstract void bcastQualifiedViewer(@NonNull String conversationsReach,
                                              boolean wasShown);

    public static final class CppProxy extends AnalyticsIntf
    {
        /**
         * Handle to the native object. It is fixed at construction and never zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so only this class, or native code through JNI, can create a
         * proxy.
         */
        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle before anything else, so no forwarded call ever passes zero to
            // native code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration happens only after the zero check, so NativeObjectManager only ever
            // receives a valid handle paired with this proxy.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed only by the handle, so releasing the native object needs no live proxy
         * instance.
         */
        public static native void nativeDestroy(long nativeRef);

        /**
         * Passes the delegate object itself, which may be null, to native code.
         */
        public void setDelegate(AnalyticsDelegateIntf delegateIntf)
        {
            native_setDelegate(this.nativeRef, delegateIntf);
        }
        /**
         * JNI binds each native method by its name and parameter types. Renaming one, or changing
         * its signature, class or package, breaks the link to the native library.
         */
        private native void native_setDelegate(long _nativeRef, AnalyticsDelegateIntf delegateIntf);

        public void setAdvertisingIdentifier(String advertisingIdentifier)
        {
            native_setAdvertisingIdentifier(this.nativeRef, advertisingIdentifier);
        }
        private native void native_setAdvertisingIdentifier(long _nativeRef, String advertisingIdentifier);

        public void setCurrentUserTier(String value)
        {
            native_setCurrentUserTier(this.nativeRef, value);
        }
        private native void native_setCurrentUserTier(long _nativeRef, String value);

        public void trackEvent(String event, String param, ArrayList<AnalyticsProjectName> project)
        {
            native_trackEvent(this.nativeRef, event, param, project);
        }
        private native void native_trackEvent(long nativeRef, String event, String param, ArrayList<AnalyticsProjectName> project);

        public void setProperty(String name, String value, boolean once)
        {
            native_setProperty(this.nativeRef, name, value, once);
        }
        private native void native_setProperty(long nativeRef, String name, String value, boolean once);

        /**
         * Returns whatever native code yields. The non-null contract declared on the abstract
         * method is not checked here.
         */
        public String interactionString(SenderSourceOfInteraction source)
        {
            return native_interactionString(this.nativeRef, source);
        }
        private native String native_interactionString(long nativeRef, SenderSourceOfInteraction source);

        /**
         * Any null coming back from native code is returned as is, which matches the nullable
         * contract of the abstract method.
         */
        public SenderSourceOfInteraction interactionFromString(String serialized)
        {
            return native_interactionFromString(this.nativeRef, serialized);
        }
        private native SenderSourceOfInteraction native_interactionFromString(long nativeRef, String serialized);

        public void errorAlert(String error, String errorDescription, Status status)
        {
            native_errorAlert(this.nativeRef, error, errorDescription, status);
        }
        private native void native_errorAlert(long nativeRef, String error, String errorDescription, Status status);

        public void recordingError(String messageId, String conversationId, String errorDescription, Status status)
        {
            native_recordingError(this.nativeRef, messageId, conversationId, errorDescription, status);
        }
        private native void native_recordingError(long nativeRef, String messageId, String conversationId, String errorDescription, Status status);

        public void recordDone(String action, String messageId, RecordSettings profile, AudioMonitorStats stats, boolean isGroup, boolean isFrontFacing)
        {
            native_recordDone(this.nativeRef, action, messageId, profile, stats, isGroup, isFrontFacing);
        }
        private native void native_recordDone(long nativeRef, String action, String messageId, RecordSettings profile, AudioMonitorStats stats, boolean isGroup, boolean isFrontFacing);

        /**
         * Forwards all ten arguments in the declared order. The native signature must list the
         * same types in the same order.
         */
        public void dailyAlarm(int badgeCount, int primaryActiveBatteryLevel, int secondaryActiveBatteryLevel, int firstSessionPercentCharged, int lastSessionPercentCharged, boolean isPowerConnected, boolean sessionHadMediaMessageTransmissionError, boolean new_user_state_change, boolean new_session_for_this_user, boolean reachabilityChanged)
        {
            native_dailyAlarm(this.nativeRef, badgeCount, primaryActiveBatteryLevel, secondaryActiveBatteryLevel, firstSessionPercentCharged, lastSessionPercentCharged, isPowerConnected, sessionHadMediaMessageTransmissionError, new_user_state_change, new_session_for_this_user, reachabilityChanged);
        }
        private native void native_dailyAlarm(long nativeRef, int badgeCount, int primaryActiveBatteryLevel, int secondaryActiveBatteryLevel, int firstSessionPercentCharged, int lastSessionPercentCharged, boolean isPowerConnected, boolean sessionHadMediaMessageTransmissionError, boolean new_user_state_change, boolean new_session_for_this_user, boolean reachabilityChanged);

        public void watchViewReminderNotif(int count)
        {
            native_watchViewReminderNotif(this.nativeRef, count);
        }
        private native void native_watchViewReminderNotif(long nativeRef, int count);

        /**
         * Passes message through even when it is null. The encoder profile and resolution follow
         * it unchanged.
         */
        public void messageSend(MessageIntf message, boolean isRetry, VideoEncoderProfile encoderProfile, int resolution)
        {
            native_messageSend(this.nativeRef, message, isRetry, encoderProfile, resolution);
        }
        private native void native_messageSend(long nativeRef, MessageIntf message, boolean isRetry, VideoEncoderProfile encoderProfile, int resolution);

        public void messageDelete(MessageIntf message, boolean isLocalOnly)
        {
            native_messageDelete(this.nativeRef, message, isLocalOnly);
        }
        private native void native_messageDelete(long nativeRef, MessageIntf message, boolean isLocalOnly);

        public void messagePlayCanceledForPhoneCall(MessageIntf message)
        {
            native_messagePlayCanceledForPhoneCall(this.nativeRef, message);
        }
        private native void native_messagePlayCanceledForPhoneCall(long nativeRef, MessageIntf message);

        public void firstHomeShow(boolean wasSent, boolean wasReceived, boolean alreadyRecorded, boolean started, int sentPending, int receivedPending, int unseenPending)
        {
            native_firstHomeShow(this.nativeRef, wasSent, wasReceived, alreadyRecorded, started, sentPending, receivedPending, unseenPending);
        }
        private native void native_firstHomeShow(long nativeRef, boolean wasSent, boolean wasReceived, boolean alreadyRecorded, boolean started, int sentPending, int receivedPending, int unseenPending);

        public void homeShow(int convCount, boolean badgeHomeVisible, boolean badgeReceivedVisible, int badgeSentCount, String invites, int unseenPending, ArrayList<String> tags, boolean isFirstHomeEver)
        {
            native_homeShow(this.nativeRef, convCount, badgeHomeVisible, badgeReceivedVisible, badgeSentCount, invites, unseenPending, tags, isFirstHomeEver);
        }
        private native void native_homeShow(long nativeRef, int convCount, boolean badgeHomeVisible, boolean badgeReceivedVisible, int badgeSentCount, String invites, int unseenPending, ArrayList<String> tags, boolean isFirstHomeEver);

        public void firstConversationOpen(boolean alreadySent, boolean alreadyReceived, boolean hasContacts, boolean isEmptyConversation)
        {
            native_firstConversationOpen(this.nativeRef, alreadySent, alreadyReceived, hasContacts, isEmptyConversation);
        }
        private native void native_firstConversationOpen(long nativeRef, boolean alreadySent, boolean alreadyReceived, boolean hasContacts, boolean isEmptyConversation);

        public void firstRecord(boolean originallyRequested, boolean redboxSetupCompleted, boolean hasContacts, boolean redboxRequiredForVideo)
        {
            native_firstRecord(this.nativeRef, originallyRequested, redboxSetupCompleted, hasContacts, redboxRequiredForVideo);
        }
        private native void native_firstRecord(long nativeRef, boolean originallyRequested, boolean redboxSetupCompleted, boolean hasContacts, boolean redboxRequiredForVideo);

        public void convOpenDenied(boolean eligibleConversation, boolean cameraAvailable, boolean contactsAccessRequested, boolean contactsAccessConfirmed)
        {
            native_convOpenDenied(this.nativeRef, eligibleConversation, cameraAvailable, contactsAccessRequested, contactsAccessConfirmed);
        }
        private native void native_convOpenDenied(long nativeRef, boolean eligibleConversation, boolean cameraAvailable, boolean contactsAccessRequested, boolean contactsAccessConfirmed);

        public void addPhotoSuccess(String result, String isExisting, String eligible)
        {
            native_addPhotoSuccess(this.nativeRef, result, isExisting, eligible);
        }
        private native void native_addPhotoSuccess(long nativeRef, String result, String isExisting, String eligible);

        public void firstContactsLoadDone(int contactErrors, int contactsTotal, int contactsEmail, int contactsAddHb, int contactsAddPotHb, int contactsAddExtHb, int contactsIgnored, int contactsDup)
        {
            native_firstContactsLoadDone(this.nativeRef, contactErrors, contactsTotal, contactsEmail, contactsAddHb, contactsAddPotHb, contactsAddExtHb, contactsIgnored, contactsDup);
        }
        private native void native_firstContactsLoadDone(long nativeRef, int contactErrors, int contactsTotal, int contactsEmail, int contactsAddHb, int contactsAddPotHb, int contactsAddExtHb, int contactsIgnored, int contactsDup);

        /**
         * The three name lookups return native strings directly, with no caching on the Java side,
         * so each call crosses into native code.
         */
        public String getInviteBatchName(BatchContext context)
        {
            return native_getInviteBatchName(this.nativeRef, context);
        }
        private native String native_getInviteBatchName(long nativeRef, BatchContext context);

        public String getInviteSourceName(InviteSource source)
        {
            return native_getInviteSourceName(this.nativeRef, source);
        }
        private native String native_getInviteSourceName(long nativeRef, InviteSource source);

        public String getConversationCreationLocationName(ConversationCreationLocation location)
        {
            return native_getConversationCreationLocationName(this.nativeRef, location);
        }
        private native String native_getConversationCreationLocationName(long nativeRef, ConversationCreationLocation location);

        public void signinEarlyAuthComplete()
        {
            native_signinEarlyAuthComplete(this.nativeRef);
        }
        private native void native_signinEarlyAuthComplete(long nativeRef);

        public void zoneTimerUpdate(String time, int loop, double datetime)
        {
            native_zoneTimerUpdate(this.nativeRef, time, loop, datetime);
        }
        private native void native_zoneTimerUpdate(long nativeRef, String time, int loop, double datetime);

        /**
         * Keeps the conversationcID spelling from the abstract method. Only argument positions
         * reach native code, not parameter names.
         */
        public void messageNotificationPushRecieve(String conversationcID, boolean appBackgrounded, boolean notificationsEnabled, boolean conversationMuted, boolean hasContentAvailable)
        {
            native_messageNotificationPushRecieve(this.nativeRef, conversationcID, appBackgrounded, notificationsEnabled, conversationMuted, hasContentAvailable);
        }
        private native void native_messageNotificationPushRecieve(long nativeRef, String conversationcID, boolean appBackgrounded, boolean notificationsEnabled, boolean conversationMuted, boolean hasContentAvailable);

        public void messageNotificationDisplay(String conversationID, boolean appBackgrounded, boolean notificationsEnabled)
        {
            native_messageNotificationDisplay(this.nativeRef, conversationID, appBackgrounded, notificationsEnabled);
        }
        private native void native_messageNotificationDisplay(long nativeRef, String conversationID, boolean appBackgrounded, boolean notificationsEnabled);

        public void messageNotificationCheck(String convID, int alarmNumber, boolean appBackgrounded, boolean notificationsEnabled, boolean conversationMuted, NotificationDisplayCheckReason reason)
        {
            native_messageNotificationCheck(this.nativeRef, convID, alarmNumber, appBackgrounded, notificationsEnabled, conversationMuted, reason);
        }
        private native void native_messageNotificationCheck(long nativeRef, String convID, int alarmNumber, boolean appBackgrounded, boolean notificationsEnabled, boolean conversationMuted, NotificationDisplayCheckReason reason);

        public void messageNotificationCancel(String convID)
        {
            native_messageNotificationCancel(this.nativeRef, convID);
        }
        private native void native_messageNotificationCancel(long nativeRef, String convID);

        /**
         * Passes the user list and the possibly null conversation straight through to native code.
         */
        public void reportInteraction(ArrayList<UserIntf> interactiveUsers, ConversationIntf interactiveConversation, SenderSourceOfInteraction senderSourceOfInteraction)
        {
            native_reportInteraction(this.nativeRef, interactiveUsers, interactiveConversation, senderSourceOfInteraction);
        }
        private native void native_reportInteraction(long nativeRef, ArrayList<UserIntf> interactiveUsers, ConversationIntf interactiveConversation, SenderSourceOfInteraction senderSourceOfInteraction);

        public void bcastQualifiedOwner(String conversationsReach, boolean wasShown)
        {
            native_bcastQualifiedOwner(this.nativeRef, conversationsReach, wasShown);
        }
        private native void native_bcastQualifiedOwner(long nativeRef, String conversationsReach, boolean wasShown);

        public void bcastQualifiedViewer(String conversationsReach, boolean wasShown)
        {
            native_bcastQualifiedViewer(this.nativeRef, conversationsReach, wasShown);
        }
        private native void native_bcastQualifiedViewer(long nativeRef, String conversationsReach, boolean wasShown);
    }
}
