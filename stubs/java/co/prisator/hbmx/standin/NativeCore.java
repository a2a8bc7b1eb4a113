/*
 * Stand-in: the Java side of the native core's stand-in (stubs/native/hbmx_stub.c), which hands it every call of
 * a native method of the co.prisator.hbmx classes. The core is not rebuilt: this answers only what the app can't
 * go on without and returns DEFAULT for everything else, which the C side then answers with plain values.
 * - Sign-in service: a phone that starts registration (kept as the app normalizes it, E.164 in the country that the
 *   app names) gets a six-digit code length, a code of that length is
 *   accepted, and completing the registration registers the user that the phone and the request name, as the
 *   app's own User row reached through the tables that DataLayerIntf.setTables hands the core. The signed-in
 *   phone is kept in the key-value store that the app hands the core (BaseIntf.configure), so a later start finds
 *   the user signed in; the user manager's delegate hears onLoginComplete.
 * - Feature flags: the flags that the app declares FeatureFlag.hbmx() are reported, a plain FeatureInfo each.
 * - Push: a push that the app hands the core is handed back to the completion that came with it, unclassified
 *   (the core's own types are its business), and its processing ends there.
 * - REST API: the image and thumbnail addresses that the app asks the core for are built on the web service's
 *   address (an empty one would make no image request).
 * - Conversation posts: postBroadcast gives a conversation that has no XID yet a fresh one, as the service would,
 *   then answers its callback once, at once, with NO_ERROR (Conversation.createBroadcast blocks until it hears, and
 *   the create screen hands the new broadcast's XID to home). postGroup gives a new group its XID the same way.
 * - Change of phone: startTransferPhone answers as startRegistrationForPhone does (NO_ERROR, the six-digit code
 *   length), and verifyTransferCode accepts a code of that length, as verifyCode does; then the signed-in user's row
 *   and the signed-in phone that the stand-in keeps move to the new phone (the app hands it first).
 * - Profile: setName and setEmail commit the name and the e-mail address to the signed-in user's row.
 * - Kept settings: a feature flag's manual override (FeatureManager.setManualOverride, as the debug flags screen
 *   sets it) is what isFeatureEnabled reports for that flag until resetManualOverrides; the user's transcript
 *   notifications setting is kept and read back.
 * - Paid products: the products that the app hands initializeProducts get their PaidProduct rows, through the
 *   table that DataLayerIntf.setTables hands the core, on a thread of the core's own (the rows' queries wait on the
 *   app's task pool, which the main thread may not do); their purchase state stays as the row starts: unpaid.
 * - User search: refreshAllUsersStatusViaSearch finds, for each phone searched, the user that the app holds for that
 *   phone (through the user table), as it is: its XID, registration and access (the pro plan looks up the people it
 *   adds by phone so).
 * - Invites: postInvite answers NO_ERROR with the invited user's id in its body ({"invites":{"sms":{"invited":
 *   {"user_id":...}}}}): the participant's XID, or, for a participant without one, a fresh XID (the app's format, as
 *   createMessageXid makes it) that it commits to the participant (only that field), as the service registers the
 *   invitee (the pro plan keeps it as the new member's XID; home names a one-to-one by the other member's XID). A
 *   conversation that has no XID yet gets a fresh one, as postBroadcast gives it.
 * - Broadcast invites: postBroadcastInvites commits each recipient as an INVITEE of the broadcast (its ConversationUser
 *   row, through the table that DataLayerIntf.setTables hands the core; only the role), as the service keeps the people
 *   invited and the sync hands them back, then commits the conversation's members (so its screens hear of the change),
 *   and answers a null Status (the invites went out). revokeBroadcastInvites commits each one's role back to UNKNOWN
 *   (which the app counts as neither invitee nor joined) the same way.
 * - Message XIDs: createMessageXid gives a fresh XID, as the core does (a message that the app creates, such as a
 *   notification's quick reply, is stored under it).
 * - Video XIDs: createVideoXid and createSecondsVideoXid give a fresh XID the same way (a video that the recorder
 *   creates for a new message or a Second is stored, and its recording file named, under it).
 * - Conversation sync: a generic GET of "sync" (RestApiCall, from Conversation.syncAll) is answered once with a
 *   plain success, HTTP 200 and an empty JSON object: nothing new, no more pages.
 * - Share links: the signed-in user's share link (UserManager.getShareLink, for any channel) is a link on the
 *   service's host that names the user's XID; none while no one is signed in. Once a registration completes, the
 *   user manager's delegate hears onShareLinkChange for each channel (its dispensers fetch the link then).
 *   createGroupShareLink answers a conversation's XID with a link of its own, the same on each ask.
 * - Guest passes: giveGuestPass, for a pass sent to a person, takes one from the guest passes that the product's row
 *   (the product that the app names) has left, and answers NO_ERROR.
 * - Family plan: addFamilyGroupMember adds the person to the plan's members (one open place fewer on the product's
 *   row), tells the app's status delegate the members (onGroupMembersUpdated, as it listens) and answers NO_ERROR.
 * - Groups: isGroup tells the server stand-in whether a conversation that it is asked about is a group, as the
 *   conversation that the core syncs to the app is (the service holds the same conversation).
 * - Reminders: updateHasReminder commits the reminder flag that it is handed to the message (only that field).
 * - Bookmarks: toggleBookmarked commits the message's bookmark flag, turned over, to the message (only that field),
 *   and answers COMPLETE.
 * - Pony byte check: generatePonyByteCheck answers the CRC32 of the buffer's bytes, in hex (PonyWebService sends it
 *   with a video's bytes).
 * - Playback: AutoplayControllerIntf.create makes the autoplay controller (AutoplayController), and it, as
 *   MessagePlayerIntf.create and FrameStreamPlayerIntf.create do, makes message players (MessagePlayer) that keep a
 *   clock for what they play and report its end.
 */
package co.prisator.hbmx.standin;

import co.prisator.hbmx.PlatformBuffer;
import co.prisator.hbmx.PlatformCallbackIntf;
import co.prisator.hbmx.VideoPlayerCallbackIntf;
import co.prisator.hbmx.mp.CompleteRegistrationRequest;
import co.prisator.hbmx.mp.CompleteRegistrationResponse;
import co.prisator.hbmx.mp.AddFamilyGroupMemberStatus;
import co.prisator.hbmx.mp.AutoplayControllerDelegateIntf;
import co.prisator.hbmx.mp.BroadcastSharingType;
import co.prisator.hbmx.mp.CompleteRegistrationStatus;
import co.prisator.hbmx.mp.ConversationAttributes;
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch;
import co.prisator.hbmx.mp.ConversationFields;
import co.prisator.hbmx.mp.ConversationIntf;
import co.prisator.hbmx.mp.ConversationJoinState;
import co.prisator.hbmx.mp.ConversationPostCallbackIntf;
import co.prisator.hbmx.mp.ConversationPostResponse;
import co.prisator.hbmx.mp.ConversationPostStatus;
import co.prisator.hbmx.mp.ConversationTableIntf;
import co.prisator.hbmx.mp.ConversationUserAttributes;
import co.prisator.hbmx.mp.ConversationUserFields;
import co.prisator.hbmx.mp.ConversationUserRole;
import co.prisator.hbmx.mp.ConversationUserTableIntf;
import co.prisator.hbmx.mp.FeatureDisposition;
import co.prisator.hbmx.mp.FeatureInfo;
import co.prisator.hbmx.mp.MessageAttributes;
import co.prisator.hbmx.mp.MessageEventType;
import co.prisator.hbmx.mp.MessageFields;
import co.prisator.hbmx.mp.MessageIntf;
import co.prisator.hbmx.mp.MessageTopicType;
import co.prisator.hbmx.mp.PaidProductAttributes;
import co.prisator.hbmx.mp.PaidProductFields;
import co.prisator.hbmx.mp.PaidProductIntf;
import co.prisator.hbmx.mp.PaidProductStatusServiceDelegateIntf;
import co.prisator.hbmx.mp.PaidProductTableIntf;
import co.prisator.hbmx.mp.PremiumFeaturesState;
import co.prisator.hbmx.mp.GenericApiResponse;
import co.prisator.hbmx.mp.GiveGuestPassStatus;
import co.prisator.hbmx.mp.GroupShareLinkResponse;
import co.prisator.hbmx.mp.GuestPassType;
import co.prisator.hbmx.mp.PushDelegateIntf;
import co.prisator.hbmx.mp.PushMessageType;
import co.prisator.hbmx.mp.PushReceivedState;
import co.prisator.hbmx.mp.ReceiveScenario;
import co.prisator.hbmx.mp.ShareLinkChannel;
import co.prisator.hbmx.mp.StartRegistrationResponse;
import co.prisator.hbmx.mp.StartRegistrationStatus;
import co.prisator.hbmx.mp.Team;
import co.prisator.hbmx.mp.ToggleBookmarkedResponse;
import co.prisator.hbmx.mp.ToggleBookmarkedResponseStatus;
import co.prisator.hbmx.mp.UserAttributes;
import co.prisator.hbmx.mp.UserFields;
import co.prisator.hbmx.mp.UserIntf;
import co.prisator.hbmx.mp.UserManagerDelegateIntf;
import co.prisator.hbmx.mp.UserTableIntf;
import co.prisator.hbmx.mp.UsersStatusSearchResponse;
import co.prisator.hbmx.mp.UsersStatusSearchResult;
import co.prisator.hbmx.mp.VerifyRegistrationResponse;
import co.prisator.hbmx.mp.VerifyRegistrationStatus;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

public final class NativeCore {
    /** Answered for a call that the stand-in leaves to its plain behaviour. */
    public static final Object DEFAULT = new Object();

    static final int CODE_LENGTH = 6;
    private static final String HOST = "https://service.example/";
    private static final String SERVICE = HOST + "api/v4/";
    private static final String SHARE_LINK = HOST + "s/";
    private static final String GROUP_SHARE_LINK = HOST + "b/";
    private static final String SIGNED_IN_PHONE = "StandIn.signedInPhone";
    /** The flags that features/FeatureManager.java declares FeatureFlag.hbmx(). */
    private static final String[] HBMX_FLAGS = {"scrapbookTheme", "sendExtraFuxInviteDataAndroid", "enthusiastTier",
            "unlimitedStorage", "familyPlan", "periodicPing", "killWelcomeVideoInPost", "ponyUploadCompleteAckedRetention"};

    /** Package-visible so that test code of this package can answer a call in its own way. */
    interface Handler {
        Object handle(Object[] args);
    }

    static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static final Map<String, Boolean> OVERRIDES = new ConcurrentHashMap<>();
    private static final Map<String, String> SHARE_IDS = new ConcurrentHashMap<>();
    private static final ArrayList<String> FAMILY_MEMBERS = new ArrayList<>();
    private static volatile PlatformCallbackIntf platform;
    private static volatile ConversationTableIntf conversationTable;
    private static volatile UserTableIntf userTable;
    private static volatile ConversationUserTableIntf conversationUserTable;
    private static volatile PaidProductTableIntf paidProductTable;
    private static volatile UserManagerDelegateIntf userManagerDelegate;
    private static volatile PaidProductStatusServiceDelegateIntf paidProductDelegate;
    private static volatile String registeringPhone;
    private static volatile boolean loggedInAsNewUser;
    private static volatile boolean transcriptNotifications;

    static {
        HANDLERS.put("BaseIntf.configure", args -> {
            platform = (PlatformCallbackIntf) args[2];
            return DEFAULT;
        });
        HANDLERS.put("DataLayerIntf.setTables", args -> {
            conversationTable = (ConversationTableIntf) args[0];
            userTable = (UserTableIntf) args[1];
            conversationUserTable = (ConversationUserTableIntf) args[2];
            paidProductTable = (PaidProductTableIntf) args[10];
            return DEFAULT;
        });
        HANDLERS.put("FeatureManagerIntf.getFeatureFlags", args -> {
            HashMap<String, FeatureInfo> flags = new HashMap<>();
            for (String name : HBMX_FLAGS) {
                flags.put(name, new FeatureInfo(FeatureDisposition.READY_FOR_PRODUCTION, Team.NONE, false));
            }
            return flags;
        });
        HANDLERS.put("PushManagerIntf.pushReceived", args -> {
            PushDelegateIntf completion = (PushDelegateIntf) args[5];
            if (completion != null) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> data = (HashMap<String, String>) args[0];
                completion.onPushReceived(data, (String) args[1], PushMessageType.UNKNOWN, (PushReceivedState) args[3]);
                completion.onProcessingComplete();
            }
            return null;
        });
        HANDLERS.put("RestApiIntf.thumbUrlForVideoIDAndToken",
                args -> SERVICE + "videos/" + args[0] + "/thumb" + (args[1] == null ? "" : "?token=" + args[1]));
        HANDLERS.put("RestApiIntf.iconUrlForImageID", args -> SERVICE + "images/" + args[0]);
        HANDLERS.put("UserManagerIntf.setDelegate", args -> {
            userManagerDelegate = (UserManagerDelegateIntf) args[0];
            return null;
        });
        HANDLERS.put("UserManagerIntf.startRegistrationForPhone", args -> {
            registeringPhone = e164((String) args[0], (String) args[1]);
            return new StartRegistrationResponse(null, CODE_LENGTH, StartRegistrationStatus.NO_ERROR);
        });
        HANDLERS.put("UserManagerIntf.verifyCode", args -> new VerifyRegistrationResponse(
                ((String) args[0]).length() == CODE_LENGTH ? VerifyRegistrationStatus.NO_ERROR
                        : VerifyRegistrationStatus.CODE_INPUT_INVALID, null, "", null));
        HANDLERS.put("UserManagerIntf.startTransferPhone",
                args -> new StartRegistrationResponse(null, CODE_LENGTH, StartRegistrationStatus.NO_ERROR));
        HANDLERS.put("UserManagerIntf.verifyTransferCode", args -> {
            if (((String) args[2]).length() != CODE_LENGTH) {
                return new VerifyRegistrationResponse(VerifyRegistrationStatus.CODE_INPUT_INVALID, null, "", null);
            }
            // the signed-in user, and the phone that the stand-in keeps, move to the new phone (the app's first argument)
            UserIntf user = currentUser();
            if (user != null) {
                commitUser(user, null, (String) args[0], null, null, null, EnumSet.of(UserFields.PHONE));
                platform.setKeyValueString(SIGNED_IN_PHONE, (String) args[0]);
            }
            return new VerifyRegistrationResponse(VerifyRegistrationStatus.NO_ERROR, null, "", null);
        });
        HANDLERS.put("UserManagerIntf.setName", args -> {
            UserIntf user = currentUser();
            if (user != null) {
                commitUser(user, null, null, (String) args[0], (String) args[1], null,
                        EnumSet.of(UserFields.FIRST_NAME, UserFields.LAST_NAME));
            }
            return null;
        });
        HANDLERS.put("UserManagerIntf.setEmail", args -> {
            UserIntf user = currentUser();
            if (user != null) {
                commitUser(user, null, null, null, null, (String) args[0], EnumSet.of(UserFields.EMAIL));
            }
            return null;
        });
        HANDLERS.put("FeatureManagerIntf.setManualOverride", args -> {
            OVERRIDES.put((String) args[0], (Boolean) args[1]);
            return null;
        });
        HANDLERS.put("FeatureManagerIntf.resetManualOverrides", args -> {
            OVERRIDES.clear();
            return null;
        });
        HANDLERS.put("FeatureManagerIntf.isFeatureEnabled", args -> {
            Boolean value = OVERRIDES.get((String) args[0]);
            return value == null ? DEFAULT : value;
        });
        HANDLERS.put("UserManagerIntf.setTranscriptNotificationsSettingEnabled", args -> {
            transcriptNotifications = (Boolean) args[0];
            return null;
        });
        HANDLERS.put("UserManagerIntf.getTranscriptNotificationsSettingEnabled", args -> transcriptNotifications);
        HANDLERS.put("UserManagerIntf.completeRegistration",
                args -> completeRegistration((CompleteRegistrationRequest) args[0]));
        HANDLERS.put("UserManagerIntf.isRegistered", args -> currentUser() != null);
        HANDLERS.put("UserManagerIntf.getCurrentUserIntf", args -> currentUser());
        HANDLERS.put("UserManagerIntf.getUserID", args -> {
            UserIntf user = currentUser();
            return user == null ? null : user.getAttributes().getXid();
        });
        HANDLERS.put("UserManagerIntf.getPhone", args -> currentUser() == null ? null : signedInPhone());
        HANDLERS.put("UserManagerIntf.didLoginAsNewUser", args -> loggedInAsNewUser);
        HANDLERS.put("PaidProductStatusServiceIntf.initializeProducts", args -> {
            @SuppressWarnings("unchecked")
            ArrayList<String> ids = new ArrayList<>(((Map<String, PremiumFeaturesState>) args[0]).keySet());
            @SuppressWarnings("unchecked")
            ArrayList<String> others = (ArrayList<String>) args[1];
            ids.addAll(others);
            PaidProductTableIntf table = paidProductTable;
            if (table != null) {
                new Thread(() -> ids.forEach(table::queryOrCreateByProductId), "hbmx-paid-products").start();
            }
            return null;
        });
        HANDLERS.put("UserManagerIntf.getShareLink", args -> {
            UserIntf user = currentUser();
            return user == null ? null : SHARE_LINK + user.getAttributes().getXid();
        });
        HANDLERS.put("ConversationOpsIntf.postGroup", args -> {
            assignXid((ConversationIntf) args[0]);
            return DEFAULT;
        });
        HANDLERS.put("ConversationOpsIntf.postBroadcast", args -> {
            assignXid((ConversationIntf) args[0]);
            if (args[1] != null) {
                ((ConversationPostCallbackIntf) args[1]).didReceiveResponse(
                        new ConversationPostResponse(ConversationPostStatus.NO_ERROR, null));
            }
            return null;
        });
        HANDLERS.put("UserOpsIntf.refreshAllUsersStatusViaSearch", args -> {
            // the service finds, for each phone searched, the user that the app holds for that phone, as it is
            ArrayList<UsersStatusSearchResult> results = new ArrayList<>();
            @SuppressWarnings("unchecked")
            ArrayList<String> phones = (ArrayList<String>) args[0];
            for (String phone : phones) {
                UserIntf user = userTable == null ? null : userTable.queryByPhone(phone);
                if (user != null) {
                    UserAttributes found = user.getAttributes();
                    results.add(new UsersStatusSearchResult(null, false, found.getRegistered(), found.getRegistered(),
                            false, null, found.getXid(), found.getExternalId(), phone, found.getHasEnthusiastAccess(),
                            found.getHasStorageAccess(), found.getHasProAccess(), found.getHasMaxAccess(), null));
                }
            }
            return new UsersStatusSearchResponse(null, results, null);
        });
        HANDLERS.put("ConversationOpsIntf.postInvite", args -> {
            // the service registers the invited user: the XID that the participant has, or a fresh one committed to it
            assignXid((ConversationIntf) args[0]);
            UserIntf participant = (UserIntf) args[1];
            String xid = participant == null ? null : participant.getAttributes().getXid();
            if (xid == null || xid.isEmpty()) {
                xid = freshXid();
                if (participant != null) {
                    commitUser(participant, xid, null, null, null, null, EnumSet.of(UserFields.XID));
                }
            }
            String body = "{\"invites\":{\"sms\":{\"invited\":{\"user_id\":\"" + xid + "\"}}}}";
            return new ConversationPostResponse(ConversationPostStatus.NO_ERROR,
                    new PlatformBuffer(ByteBuffer.wrap(body.getBytes(StandardCharsets.UTF_8))));
        });
        HANDLERS.put("ConversationOpsIntf.postBroadcastInvites", args -> {
            // the service keeps the people invited as the broadcast's invitees, and the sync hands them back
            commitRoles((ConversationIntf) args[0], args[1], ConversationUserRole.INVITEE);
            return null;
        });
        HANDLERS.put("ConversationOpsIntf.revokeBroadcastInvites", args -> {
            commitRoles((ConversationIntf) args[0], args[1], ConversationUserRole.UNKNOWN);
            return null;
        });
        HANDLERS.put("XidsIntf.createMessageXid", args -> freshXid());
        HANDLERS.put("XidsIntf.createVideoXid", HANDLERS.get("XidsIntf.createMessageXid"));
        HANDLERS.put("XidsIntf.createSecondsVideoXid", HANDLERS.get("XidsIntf.createMessageXid"));
        HANDLERS.put("RestApiIntf.execGenericRequest", args -> {
            String path = (String) args[1];
            if (!"GET".equals(args[0]) || !(path.equals("sync") || path.startsWith("sync?"))) {
                return DEFAULT;
            }
            return new GenericApiResponse(null, 200, null, null,
                    new PlatformBuffer(ByteBuffer.wrap("{}".getBytes(StandardCharsets.UTF_8))));
        });
        HANDLERS.put("ConversationOpsIntf.createGroupShareLink", args -> {
            String shareId = SHARE_IDS.computeIfAbsent(String.valueOf(args[0]), xid -> UUID.randomUUID().toString());
            return new GroupShareLinkResponse(null, shareId, GROUP_SHARE_LINK + shareId);
        });
        HANDLERS.put("RestApiIntf.generatePonyByteCheck", args -> {
            CRC32 crc = new CRC32();
            crc.update(((PlatformBuffer) args[1]).toByteArray());
            return Long.toHexString(crc.getValue());
        });
        HANDLERS.put("PaidProductOpsIntf.giveGuestPass", args -> {
            PaidProductIntf product = paidProductTable == null ? null : paidProductTable.queryByProductId((String) args[0]);
            if (product == null || args[1] == null) {
                return DEFAULT;
            }
            // PaidProduct.commit copies only the fields named in the set
            product.commit(new PaidProductAttributes((String) args[0], null, null, null, null, false, false, false,
                            false, null, null, false, false,
                            (short) (product.getAttributes().getGuestPassesRemaining() - 1), false, null, false, null,
                            (short) 0, (short) 0, null, null, null, null, null, GuestPassType.NONE, null),
                    new HashSet<>(EnumSet.of(PaidProductFields.GUEST_PASSES_REMAINING)));
            return GiveGuestPassStatus.NO_ERROR;
        });
        HANDLERS.put("PaidProductStatusServiceIntf.setDelegate", args -> {
            paidProductDelegate = (PaidProductStatusServiceDelegateIntf) args[0];
            return null;
        });
        HANDLERS.put("PaidProductOpsIntf.addFamilyGroupMember", args -> {
            PaidProductIntf product = paidProductTable == null ? null : paidProductTable.queryByProductId((String) args[0]);
            if (product == null || args[1] == null) {
                return DEFAULT;
            }
            // the service adds the member (one open place fewer) and tells the app the plan's members
            product.commit(new PaidProductAttributes((String) args[0], null, null, null, null, false, false, false,
                            false, null, null, false, false, (short) 0, false, null, false, null,
                            (short) (product.getAttributes().getGroupMemberSlotsRemaining() - 1), (short) 0, null, null,
                            null, null, null, GuestPassType.NONE, null),
                    new HashSet<>(EnumSet.of(PaidProductFields.GROUP_MEMBER_SLOTS_REMAINING)));
            FAMILY_MEMBERS.add(((UserIntf) args[1]).getAttributes().getXid());
            if (paidProductDelegate != null) {
                paidProductDelegate.onGroupMembersUpdated(new ArrayList<>(FAMILY_MEMBERS));
            }
            return AddFamilyGroupMemberStatus.NO_ERROR;
        });
        HANDLERS.put("AutoplayControllerIntf.create",
                args -> new AutoplayController((AutoplayControllerDelegateIntf) args[0]));
        HANDLERS.put("MessagePlayerIntf.create", args -> new MessagePlayer(null, (VideoPlayerCallbackIntf) args[1]));
        HANDLERS.put("FrameStreamPlayerIntf.create", HANDLERS.get("MessagePlayerIntf.create"));
        HANDLERS.put("MessageOpsIntf.updateHasReminder", args -> {
            if (args[0] != null) {
                commitMessageFlag((MessageIntf) args[0], MessageFields.HAS_REMINDER, (Boolean) args[1]);
            }
            return null;
        });
        HANDLERS.put("MessageOpsIntf.toggleBookmarked", args -> {
            MessageIntf message = (MessageIntf) args[0];
            if (message != null) {
                commitMessageFlag(message, MessageFields.BOOKMARKED, !message.getAttributes().getBookmarked());
            }
            return new ToggleBookmarkedResponse(ToggleBookmarkedResponseStatus.COMPLETE);
        });
    }

    private NativeCore() {
    }

    /** Called by the C side for every native method: cls and name as JNI names them, self the object or class. */
    public static Object call(String cls, String name, Object self, Object[] args) {
        int nested = cls.indexOf('$');
        String owner = cls.substring(cls.lastIndexOf('/') + 1, nested < 0 ? cls.length() : nested);
        boolean proxied = name.startsWith("native_");
        Handler handler = HANDLERS.get(owner + "." + (proxied ? name.substring("native_".length()) : name));
        if (handler == null) {
            return DEFAULT;
        }
        // a CppProxy's native method takes its native reference first
        return handler.handle(proxied ? Arrays.copyOfRange(args, 1, args.length) : args);
    }

    private static String signedInPhone() {
        String phone = platform == null ? "" : platform.getKeyValueString(SIGNED_IN_PHONE);
        return phone == null || phone.isEmpty() ? null : phone;
    }

    /** Whether the service holds the conversation as a group, as the core syncs it to the app (null: not held). */
    public static Boolean isGroup(String xid) {
        ConversationIntf conversation = conversationTable == null ? null : conversationTable.queryByXid(xid);
        return conversation == null ? null : conversation.getAttributes().getGroup();
    }

    /** The service keeps a phone as the app normalizes it (E.164): the number typed, read in the country's region. */
    private static String e164(String phone, String region) {
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            return util.format(util.parse(phone, region), PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException e) {
            return phone;
        }
    }

    private static UserIntf currentUser() {
        String phone = signedInPhone();
        return phone == null || userTable == null ? null : userTable.queryByPhone(phone);
    }

    /** An XID is a random UUID's 16 bytes in URL-safe Base64 without padding (XIDUtils reads them so). */
    private static String freshXid() {
        UUID uuid = UUID.randomUUID();
        return Base64.getUrlEncoder().withoutPadding().encodeToString(ByteBuffer.allocate(16)
                .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array());
    }

    /** Message.commit copies only the fields named in the set: here the one flag, set to the value. */
    static void commitMessageFlag(MessageIntf message, MessageFields field, boolean value) {
        message.commit(new MessageAttributes("", Instant.EPOCH, null, 0, 0, false, value, false, MessageEventType.NONE,
                        (short) 0, false, false, null, 0, false, null, false, false, false, false, null, null,
                        ReceiveScenario.SYNC, value, false, null, null, value, null, null, null, null, false, false, null,
                        0, null, null, MessageTopicType.NONE, null, null),
                new HashSet<>(EnumSet.of(field)));
    }

    /** A posted conversation gets its XID from the service; only XID is copied by commit. */
    private static void assignXid(ConversationIntf conversation) {
        if (conversation == null || conversation.getAttributes().getXid() != null) {
            return;
        }
        commitConversation(conversation, UUID.randomUUID().toString(), ConversationFields.XID);
    }

    /** Conversation.commit copies only the field named (MEMBERS: none, the row is written and its observers told). */
    private static void commitConversation(ConversationIntf conversation, String xid, ConversationFields field) {
        conversation.commit(new ConversationAttributes(xid, Instant.EPOCH, false, false,
                        Instant.EPOCH, false, null, null, null, null, false, false, 0, null, false, false, false, 0,
                        false, 0, 0, null, null, false, null, null, EnumSet.noneOf(ConversationChangesAwaitingPatch.class),
                        ConversationJoinState.UNKNOWN, false, false, BroadcastSharingType.UNKNOWN),
                new HashSet<>(EnumSet.of(field)));
    }

    /** Each recipient's row in the conversation gets the role (ConversationUser.commit copies only ROLE here); then the
     *  conversation's members are committed. */
    private static void commitRoles(ConversationIntf conversation, Object recipients, ConversationUserRole role) {
        ConversationUserTableIntf table = conversationUserTable;
        if (table == null || conversation == null || recipients == null) {
            return;
        }
        for (Object user : (ArrayList<?>) recipients) {
            table.queryOrCreateByConversationAndUser(conversation, (UserIntf) user).commit(
                    new ConversationUserAttributes(false, role), new HashSet<>(EnumSet.of(ConversationUserFields.ROLE)));
        }
        // as the sync does after it edits the members: the conversation is committed, and its screens hear of it
        commitConversation(conversation, null, ConversationFields.MEMBERS);
    }

    /** User.commit copies only the fields named in the set; the other values are left as they are. */
    private static void commitUser(UserIntf user, String xid, String phone, String firstName, String lastName,
                                   String email, EnumSet<UserFields> fields) {
        user.commit(new UserAttributes(xid, true, phone, null, null, firstName, lastName, email, null, null,
                Instant.now().getEpochSecond(), false, 0, false, 0, false, false, Instant.EPOCH, false, null, false,
                false, 0, null, null, false, false, false, false, false, false, false), new HashSet<>(fields));
    }

    private static CompleteRegistrationResponse completeRegistration(CompleteRegistrationRequest request) {
        if (registeringPhone == null || userTable == null || platform == null) {
            return new CompleteRegistrationResponse(CompleteRegistrationStatus.USER_NOT_CREATED, null, null);
        }
        UserIntf user = userTable.queryOrCreateByPhone(registeringPhone);
        String xid = user.getAttributes().getXid();
        if (xid == null || xid.isEmpty()) {
            xid = UUID.randomUUID().toString();
        }
        commitUser(user, xid, registeringPhone, request.getFirstName(), request.getLastName(), request.getEmail(),
                EnumSet.of(UserFields.XID, UserFields.REGISTERED, UserFields.PHONE, UserFields.FIRST_NAME,
                        UserFields.LAST_NAME, UserFields.EMAIL, UserFields.SIGNUP_DATE));
        platform.setKeyValueString(SIGNED_IN_PHONE, registeringPhone);
        loggedInAsNewUser = true;
        if (userManagerDelegate != null) {
            userManagerDelegate.onLoginComplete(true);
            for (ShareLinkChannel channel : ShareLinkChannel.values()) {
                userManagerDelegate.onShareLinkChange(channel);
            }
        }
        return new CompleteRegistrationResponse(CompleteRegistrationStatus.NO_ERROR, null, null);
    }
}
