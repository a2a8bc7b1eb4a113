/*
 * Keeps one registry of the app's feature flags, combining the flags declared as static fields
 * below with the flags supplied by the HbMx native feature manager. register() must run first. It
 * stores the native manager and installs a private instance as that manager's change delegate. It
 * then wraps each HbMx entry in a FeatureFlag and walks this class's flag fields by reflection,
 * pointing HbMx-named fields at the wrapped objects and naming and registering the rest as local
 * flags. Both groups land in the shared name-sorted map _allFeatures, which getAllFeatures(), the
 * delegate callback and refreshImmediateUpdateFeatureValues() all read, while enabled checks and
 * manual overrides pass straight through to the native manager.
 */
package co.prisator.marcopolo.features;

import androidx.annotation.NonNull;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.hbmx.mp.FeatureInfo;
import co.prisator.hbmx.mp.FeatureManagerDelegateIntf;
import co.prisator.hbmx.mp.FeatureManagerIntf;
import co.prisator.hbmx.mp.Team;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static state plus the flag fields; each call to register() creates one instance, and
 * that instance serves as the native manager's delegate so change notifications arrive at
 * onFeatureFlagValueChange.
 */
public final class FeatureManager implements FeatureManagerDelegateIntf {
    /**
     * Becomes true near the end of register(), after both local and HbMx flags are in
     * _allFeatures; because it is volatile, a thread that reads true also sees those earlier map
     * writes. No code in this class sets it back to false.
     */
    private static volatile boolean _initialized = false;
    /**
     * A true result means the flag maps are built, not that the immediate-update refresh at the
     * end of register() has finished, since the flag is set just before that refresh starts.
     */
    public static boolean isInitialized() {
        return _initialized;
    }
    /**
     * Must be called before any method that talks to the native manager. Example: if HbMx reports
     * an entry named scrapbookTheme, the field of that name is pointed at the FeatureFlag built
     * from the HbMx data. A field such as bcAndroid with no HbMx entry keeps its own object, is
     * given the name bcAndroid, and is sent to the native manager through addFeatureFlags.
     */
    public static void register(@NonNull FeatureManagerIntf featureManager) {
        // Stored first, so the pass-through methods have a manager to call as soon as flags are
        // being registered.
        FeatureManager.internalFeatureManager = featureManager;
        // Installs the delegate before any flags are added; a notification for a name not yet in
        // _allFeatures finds nothing in onFeatureFlagValueChange and is dropped.
        featureManager.setDelegate(new FeatureManager());

        // These wrapped objects, not the field initializers, are what HbMx-named fields end up
        // referring to, and they are also what _allFeatures holds for those names.
        Map<String, FeatureFlag> allAvailableHbmxFeatures = populateFlagsFromHbmx(featureManager.getFeatureFlags());

        // Collects each local flag's disposition, team and immediate-update setting, keyed by
        // field name, so they can be handed to the native manager in one batch after the scan.
        HashMap<String, FeatureInfo> localFeatureFlags = new HashMap<>();
        // Holds the field's value as read before any replacement, which decides between the local
        // path and the null-assertion path below.
        FeatureFlag featureFlag;
        // getDeclaredFields also returns the private fields such as the logger and the maps, which
        // the type check below filters out; reflection returns fields in no particular order, so
        // nothing in this loop may depend on that order.
        for (Field f : FeatureManager.class.getDeclaredFields()) {
            try {
                // Selects the flag fields by declared type: a field declared as FeatureFlag always
                // passes, and the primitive boolean _initialized never does.
                if (f.getType().isAssignableFrom(FeatureFlag.class)) {
                    // Static fields are read with a null receiver; the value is whatever the field
                    // initializer produced, which may be null.
                    featureFlag = (FeatureFlag) f.get(null);

                    // If this flag has an entry in the HbMx flag list, just reference that flag.
                    if (allAvailableHbmxFeatures.containsKey(f.getName())) {
                        // Replacing the value needs a non-final field: every field set up with
                        // FeatureFlag.hbmx() is declared without final, so this set can swap in
                        // the HbMx object. Field.set on a static final field throws
                        // IllegalAccessException, which the catch below logs.
                        f.set(null, allAvailableHbmxFeatures.get(f.getName()));
                    } else if (featureFlag == null) {
                        // Reached only when HbMx has no entry of this name and the field holds
                        // null; such a field is neither sent to the native manager nor added to
                        // _allFeatures, so it never receives refreshes.
                        PlatformUtils.AssertionFailure(f.getName() + " isn't defined. Did you mark it as hbmx without defining it in Features.hpp (or pulling in hbmx)?");
                    } else {
                        // Local flag.
                        featureFlag.setName(f.getName());
                        // The field name becomes the flag's name, so renaming a field changes the
                        // key used by the native manager, by _allFeatures and by any string-based
                        // isFeatureEnabled or setManualOverride call.
                        localFeatureFlags.put(featureFlag.getName(), new FeatureInfo(featureFlag.getDisposition(), featureFlag.getTeam(), featureFlag.isImmediateUpdate()));
                        // _allFeatures is the map that onFeatureFlagValueChange and
                        // refreshImmediateUpdateFeatureValues search, so a local flag left out of
                        // it would never be refreshed.
                        _allFeatures.put(featureFlag.getName(), featureFlag);
                    }
                }
            } catch (IllegalAccessException e) {
                // Logged and skipped, so one field that cannot be read or written does not stop
                // the scan of the remaining fields.
                Log.warn("could not get field value", e);
            }
        }
        // Sent once after the scan, so the native manager receives the complete local set in a
        // single call.
        featureManager.addFeatureFlags(localFeatureFlags);

        // The HbMx entries go in after the local feature flags, so they shadow local flags of the same name.
        _allFeatures.putAll(allAvailableHbmxFeatures);
        // Set after both groups are merged but before the refresh below, as isInitialized() notes.
        _initialized = true;
        // Gives immediate-update flags their current value right away instead of waiting for a
        // change notification from the native manager.
        refreshImmediateUpdateFeatureValues();
    }

    /**
     * Turns the native manager's flag descriptions into FeatureFlag objects: each one takes the
     * entry's disposition and team and is named after the map key. An empty input gives an empty
     * map, in which case every flag field in register() falls to the local path or the null
     * assertion.
     */
    @NonNull
    private static Map<String, FeatureFlag> populateFlagsFromHbmx(@NonNull Map<String, FeatureInfo> hbMxFlags) {
        Map<String, FeatureFlag> result = new HashMap<>();
        for (Map.Entry<String, FeatureInfo> entry : hbMxFlags.entrySet()) {
            FeatureInfo hbMxFlagInfo = entry.getValue();
            // Only disposition and team are passed to this constructor; any other field of the
            // FeatureInfo is not read here.
            FeatureFlag ff = new FeatureFlag(hbMxFlagInfo.getDisposition(), hbMxFlagInfo.getTeam());
            // The name equals the entry key, so the containsKey lookup by field name in register()
            // must match the HbMx key exactly, including letter case.
            ff.setName(entry.getKey());
            result.put(ff.getName(), ff);
        }
        return result;
    }

    /**
     * Calls refresh() on each registered flag marked immediate-update, walking _allFeatures in
     * name order and leaving the other flags as they are. Being public, it can be repeated at any
     * time; before register() the map is empty and the loop does nothing.
     */
    public static void refreshImmediateUpdateFeatureValues() {
        for (FeatureFlag featureFlag : _allFeatures.values()) {
            if (featureFlag.isImmediateUpdate()) {
                featureFlag.refresh();
            }
        }
    }

    /**
     * Returns a read-only view of _allFeatures' values in name order. It is a view rather than a
     * copy, so flags added by a later register() show through, and calls that try to modify it
     * throw UnsupportedOperationException.
     */
    @NonNull
    public static Collection<FeatureFlag> getAllFeatures() {
        return Collections.unmodifiableCollection(_allFeatures.values());
    }

    // Check feature flag status.
    public static boolean isFeatureEnabled(@NonNull String featureName) {
        // Asks the native manager by name instead of reading a FeatureFlag object;
        // internalFeatureManager is null until register() runs, so calling this earlier throws
        // NullPointerException.
        return internalFeatureManager.isFeatureEnabled(featureName);
    }

    // Set a manual override for a feature flag.
    public static void setManualOverride(@NonNull String featureName, boolean manualFlagValue) {
        // Passes the override straight to the native manager by name; like isFeatureEnabled, it
        // needs register() to have run first.
        internalFeatureManager.setManualOverride(featureName, manualFlagValue);
    }

    // Clear all manual overrides.
    public static void resetAllManualOverrides() {
        // Clears every override through the native manager; it has the same precondition that
        // register() ran first.
        internalFeatureManager.resetManualOverrides();
    }

    /**
     * Private, so register() is the only place an instance is created.
     */
    private FeatureManager() {}

    /**
     * Runs when the native manager reports a change, once this instance is its delegate. The name
     * is looked up in _allFeatures: an unknown name, such as a flag whose field was null and never
     * registered, is ignored, and a known flag re-reads its state through refresh().
     */
    @Override
    public void onFeatureFlagValueChange(@NonNull String name, boolean newValue) {
        FeatureFlag featureFlag = _allFeatures.get(name);
        if (featureFlag != null) {
            featureFlag.refresh();
        }
    }
    /**
     * The native manager given to register(); it stays null until then, and the three pass-through
     * methods use it.
     */
    private static FeatureManagerIntf internalFeatureManager;

    /**
     * Used only to warn about flag fields that the reflective scan in register() cannot read or
     * write.
     */
    private static final Logger Log = LoggerFactory.getLogger(FeatureManager.class);
    /**
     * Every registered flag, keyed by name. The TreeMap orders names by String natural order,
     * comparing char values, so bcAndroid sorts before bcPreview because 'A' (65) is less than 'P'
     * (80), and every uppercase letter sorts before any lowercase one.
     */
    private static final SortedMap<String, FeatureFlag> _allFeatures = new TreeMap<>();

    // Development Features
    public static final FeatureFlag bcastCoownerAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    /**
     * Each readyForProduction(Team) field is a local flag unless HbMx lists its name; register()
     * names it after the field and forwards its disposition and team to the native manager.
     */
    public static final FeatureFlag accountAccessRequestNumberVerificationAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag bcastTopicsV2Android = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag bcastShareWithEveryoneV2Android = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag killPerformanceTraceTrackingAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag killFixGroupSearchMembersAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag killPlayIntegrityAndroid = FeatureFlag.readyForProduction(Team.FEATURES);

    // Using HBMX.
    public static FeatureFlag scrapbookTheme = FeatureFlag.hbmx();
    /**
     * Unlike scrapbookTheme just above, this field is final, so it keeps the object built here;
     * register() takes the local path for it when HbMx has no entry of the same name.
     */
    public static final FeatureFlag scrubOnBasicAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag whoBroughtYouAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag newConversationsRequireApproval = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag enableRoomUserSyncAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag hbmxRoomBridgeCompatibilityAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag emojiChatCellStatusAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag groupInfoImprovementsAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag dataSharingOptOutAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag accessibilityCcButtonToggleAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag closedCaptionsLoadingStateAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag accessibilityCcButtonBackendSyncAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag claudeQWRemoveRedBackButtonAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag composeSettingsAndroid = FeatureFlag.readyForProduction(Team.FEATURES);

    // -----------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------
    // MONETIZATION
    // -----------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------
    public static final FeatureFlag monthlyTakeoverPlusOnlyAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    /**
     * Flags in this block pass Team.MONETIZATION, which register() forwards to the native manager
     * inside each flag's FeatureInfo.
     */
    public static final FeatureFlag priceIncreaseOfferRequiresAvailablePromoAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag basicTranscriptSeeMoreAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag basicTranscriptSeeMoreConversationAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag scratchpadDirectUpsellAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag pauseScreenParityAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag conversationUpsellTransparentHostAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag storageHubMultiselectLimiterAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag storageHubBulkExportVisiblityChecksAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag killStorageHubWebServiceGenericExecuteRequestAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag showInAppMessagesAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag logBillingIssuesAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag threeDayTestDrivesAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag storylineEmptyWithArchiveCopyAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag storylineEmptyWithArchiveDeletedUserAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    // Deleted accounts
    public static final FeatureFlag deletedAccountsChatCellAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    /**
     * The team argument, not the comment heading above, decides which team the native manager
     * records for each flag.
     */
    public static final FeatureFlag deletedAccountsConversationAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag deletedAccountsUserInfoAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag killReshowBannersAfterFragmentDestroyedAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag killForYouTabAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    // Allow access to Pro during Beta
    public static final FeatureFlag freeProBetaAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag killProBetaLabelsAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag killProBetaReplyAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    // Kill Polo Share Links
    public static final FeatureFlag killPoloShareLinksAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    // Kill Modular Conversation Layout
    public static final FeatureFlag killModularConversationLayoutAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag pocThreadsAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    // Social Health events
    public static final FeatureFlag socialHealthEventAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    // Kill MessageActionItems infra
    public static final FeatureFlag killMessageActionItemsInfraAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    // Kill highlighted chat cell with compose
    public static final FeatureFlag killHighlightedChatCellWithCompose = FeatureFlag.readyForProduction(Team.MONETIZATION);

    // Kill storyline link previews
    public static final FeatureFlag killStorylineLinkPreviewsAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag killForceStartPlaybackAtAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag killBrazePushDeeplinkRedirectAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag killProOnboardingTooltipsAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag reportDigitalWalletAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag globalSearchArchivedMessagesAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    // Emit custom emoji icon tap analytics event
    public static final FeatureFlag claudeQWCustomEmojiIconTapAnalyticsAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag claudeQWBackgroundAudioAlertRouteToOfferAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag claudeQWPlusButtonsNoOrangeAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    // -----------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------------


    // AI Activity Center
    public static final FeatureFlag aiActivityCenterAndroid = FeatureFlag.readyForProduction(Team.FEATURES);

    public static final FeatureFlag stateBasedTranscriptFetchV2Android = FeatureFlag.readyForProduction(Team.FEATURES);

    /**
     * This field uses a different team from the FEATURES flag just above; only the factory
     * argument matters, so a field's position in the class has no effect at run time.
     */
    public static final FeatureFlag killPiPAnimationV2 = FeatureFlag.readyForProduction(Team.MONETIZATION);

    // Kill Reply with Room
    public static final FeatureFlag killReplyWithRoomAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag killNotificationAggregationRoomAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag killBackgroundAudioScrubFixAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    /**
     * Team.INCUBATION is forwarded the same way as any other team value.
     */
    public static final FeatureFlag cmsPushShowManageSubsAndroid = FeatureFlag.readyForProduction(Team.INCUBATION);

    // New invite flow
    public static final FeatureFlag newInviteFlowAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);

    /**
     * Team.FOUNDATIONS is forwarded the same way as any other team value.
     */
    public static final FeatureFlag killConversationRoomMigrationAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);

    // Send extra FUX invite data
    public static FeatureFlag sendExtraFuxInviteDataAndroid = FeatureFlag.hbmx();

    // Marketing push toggle in settings
    public static final FeatureFlag marketingPushSettingAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);

    public static final FeatureFlag newAccountCollisionScreenAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);

    public static final FeatureFlag killRoomContactsTapRefactor = FeatureFlag.readyForProduction(Team.FOUNDATIONS);

    /**
     * Non-final, like every hbmx() field, so register() can overwrite it with the HbMx object; if
     * HbMx lacks the name and the field holds null, register() reports an assertion failure
     * instead.
     */
    public static FeatureFlag enthusiastTier = FeatureFlag.hbmx();

    /**
     * controls unlimited storage feature
     */
    public static FeatureFlag unlimitedStorage = FeatureFlag.hbmx();

    /**
     * familyPlan follows the same rule as enthusiastTier: it is replaced when HbMx lists exactly
     * this name, and it goes to the null assertion when HbMx does not list it and its value is
     * null.
     */
    public static FeatureFlag familyPlan = FeatureFlag.hbmx();

    /**
     * underDevelopment(Team) flags take the same local path; whatever disposition that factory
     * sets is what FeatureInfo carries to the native manager.
     */
    public static final FeatureFlag newChatReskin = FeatureFlag.underDevelopment(Team.FEATURES);
    /**
     * kill promotional offer upgrade logic
     */
    public static final FeatureFlag killPromotionalOfferUpgradeLogicAndroid = FeatureFlag.readyForProduction (Team.MONETIZATION);

    /**
     * The space before the argument list changes nothing; this is an ordinary readyForProduction
     * call registered like the rest.
     */
    public static final FeatureFlag homeScreenTakeoverPricingAndroid = FeatureFlag.readyForProduction (Team.MONETIZATION);

    // enable welcome message
    public static final FeatureFlag enableSetWelcomeMsgAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    /**
     * From here on teams are mixed within a group; at run time only a field's name and its factory
     * arguments count.
     */
    public static final FeatureFlag bugsnagNonFatalAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);
    public static final FeatureFlag openTelemetryLoggingAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);
    public static final FeatureFlag openTelemetryMetricsAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);
    public static final FeatureFlag otelDirectLoggingAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);
    public static final FeatureFlag logAllAppEventsAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);
    public static final FeatureFlag backgroundAudioVerboseLogging = FeatureFlag.readyForProduction(Team.FOUNDATIONS);

    public static final FeatureFlag killSharecastResurrectionAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);

    public static final FeatureFlag killConnectionStatusFixAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);

    public static final FeatureFlag joinPublicBetaAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);
    public static final FeatureFlag swagStoreAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);

    public static final FeatureFlag transcriptsNotificationOptInAndroid = FeatureFlag.readyForProduction(Team.INCUBATION);

    public static final FeatureFlag verboseLoggingCleanupAndroid = FeatureFlag.readyForProduction(Team.FOUNDATIONS);

    /**
     * Another underDevelopment(Team) flag; its field name is the string key that isFeatureEnabled
     * must be given to query it.
     */
    public static final FeatureFlag lcH265VideoEncoderAndroid = FeatureFlag.underDevelopment(Team.INCUBATION);

    public static final FeatureFlag lcUseCustomVideoProfileDebug = FeatureFlag.underDevelopment(Team.FEATURES);

    public static final FeatureFlag syncOnDailyAlarmAndroid = FeatureFlag.underDevelopment(Team.FOUNDATIONS);

    /**
     * Completely disable daily alarm
     */
    public static final FeatureFlag disableDailyAlarm = FeatureFlag.underDevelopment(Team.FOUNDATIONS);

    /**
     * underDevelopment() with no team argument; register() forwards whatever getTeam() returns for
     * it, and what that is depends on FeatureFlag.
     */
    public static final FeatureFlag bluetoothHfpAndroid = FeatureFlag.underDevelopment();

    /**
     * Enable 350k bitrate
     */
    public static final FeatureFlag use350kBitrateAndroid = FeatureFlag.underDevelopment();

    /**
     * Enable 320k bitrate
     */
    public static final FeatureFlag use320kBitrateAndroid = FeatureFlag.underDevelopment();

    /**
     * Disable firebase links
     */
    public static final FeatureFlag firebaseLinksShareDisabledAndroid = FeatureFlag.underDevelopment(Team.INCUBATION);

    /**
     * Disable firebase links
     */
    public static final FeatureFlag firebaseShowPlansDisabledAndroid = FeatureFlag.underDevelopment(Team.INCUBATION);

    /**
     * Disable firebase links
     */
    public static final FeatureFlag firebaseLinksShowManageSubscriptionsDisabledAndroid = FeatureFlag.underDevelopment(Team.INCUBATION);;

    /**
     * Non-final so register() can replace it; this field, killWelcomeVideoInPost and
     * ponyUploadCompleteAckedRetention each depend on HbMx listing exactly the field's name.
     */
    public static FeatureFlag periodicPing = FeatureFlag.hbmx();

    public static FeatureFlag killWelcomeVideoInPost = FeatureFlag.hbmx();

    public static FeatureFlag ponyUploadCompleteAckedRetention = FeatureFlag.hbmx();

    /**
     * Emoji keyboard.
     */
    public static final FeatureFlag emojiRecentlyUsedAndroid = FeatureFlag.underDevelopment(Team.INCUBATION);
    /**
     * Local flag registered under this exact field name, separate from the similarly named
     * emojiRecentlyUsedAndroid above.
     */
    public static final FeatureFlag emojiFrecentlyUsedAndroid = FeatureFlag.underDevelopment(Team.INCUBATION);

    /**
     * internalTool() flags are still local flags: register() names them and sends them to the
     * native manager like any other field that HbMx does not list.
     */
    public static final FeatureFlag givePlusPassConversationTooltipDebugHelpersAndroid = FeatureFlag.internalTool();

    // Developer toggles/flags.
    public static final FeatureFlag showDownloadedAndroid = FeatureFlag.internalTool();
    /**
     * For every toggle in this group the string name used with isFeatureEnabled or
     * setManualOverride is the field name, for example "testAlarms".
     */
    public static final FeatureFlag thumbAnimationDisable = FeatureFlag.internalTool();
    public static final FeatureFlag popArtFilterOverride = FeatureFlag.internalTool();
    public static final FeatureFlag showContactScores = FeatureFlag.internalTool();
    public static final FeatureFlag testAlarms = FeatureFlag.internalTool();
    public static final FeatureFlag debugAnalyticsEvents = FeatureFlag.internalTool();
    public static final FeatureFlag letUserSearchComplete = FeatureFlag.internalTool();
    public static final FeatureFlag cameraDebugStats = FeatureFlag.internalTool();
    public static final FeatureFlag oneHourStorageCleanup = FeatureFlag.internalTool();
    public static final FeatureFlag resetHSGroupPromptsVisibility = FeatureFlag.internalTool();
    public static final FeatureFlag sendFirebaseLinks = FeatureFlag.internalTool();
    public static final FeatureFlag memoryAnalyticsBGThread = FeatureFlag.internalTool();
    public static final FeatureFlag secondsShowIDAndroid = FeatureFlag.internalTool();
    public static final FeatureFlag forceRecordErrors = FeatureFlag.internalTool();
    public static final FeatureFlag recentlyWatchedTimeStampsAndroid = FeatureFlag.internalTool();
    public static final FeatureFlag mockCameraEnabled = FeatureFlag.internalTool();
    public static final FeatureFlag logObservedFPSvalues = FeatureFlag.internalTool();
    public static final FeatureFlag mockCameraAutoplay = FeatureFlag.internalTool();

    /**
     * Separate from archiveFromGlacierAndroid further down; the two names are distinct keys in
     * _allFeatures and in the native manager.
     */
    public static final FeatureFlag archiveFromGlacierFreezeAndroid = FeatureFlag.internalTool();

    // Uninstalled user template
    public static final FeatureFlag uninstalledUserAndroid = FeatureFlag.internalTool();

    public static final FeatureFlag whatsNewAlternateDevArticles = FeatureFlag.internalTool();

    /**
     * internalTool() flag registered under its field name like the toggles above.
     */
    public static final FeatureFlag secondsDebugPlayback = FeatureFlag.internalTool();

    // Flags that the app's code reads and that HbMx does not supply. They are local flags, like the
    // ones above, so register() names them and hands them to the native manager.
    public static final FeatureFlag accountAccessIVerifiedAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    /**
     * Team.GROWTH flags take the same local path; because fields are found by reflection, a flag
     * that no other code references is still registered.
     */
    public static final FeatureFlag addContactsVideoInvitesAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag autoVerifySignup = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag bcastInviteTileAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag cbRemoveFuxInvites = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag dayZeroHSInvitesAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag fuxReplyNotificationAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag homescreenVideoInvitesAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag hsInvitesShowAllFullScreenAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag hsInvitesShowAllInviteLeftAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag hsInvitesShowAllSideAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag hsInvitesShowAllSidePhoneAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag ifaLinksAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag ifaShareLinksAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag lapsedUserInviteAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag migrateMexicanPhoneNumbers = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag noInviteEditorAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag nudgeInviteAcceptedAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag nudgeInviteAcceptedControlAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag rawJsonPushPayloadPassthroughAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag retention2023FindFriendsAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag retention2023FindFriendsRejoinedPushAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag retention2023HighlightDormantAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag retention2023KillLaunchPushServiceAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag retention2023ServerHighlightsAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag retention2023SummaryTranscriptAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag retention2023killRunPushServiceInsidePushHandlerAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag selectFriendsBack = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag selectFriendsSkip = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag sftrAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag tbsFindFriendsWaitForContacts = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag tbsSelectFriendsMultiAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag tbsSelectFriendsMultiCardAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag ttsDisableAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    public static final FeatureFlag twitterDigitsVerifyAndroid = FeatureFlag.readyForProduction(Team.GROWTH);
    /**
     * The FEATURES part of this list starts here; ordering inside the class does not matter, since
     * _allFeatures sorts by name.
     */
    public static final FeatureFlag announceAnimateNoteEmojisAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag backgroundAudio = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag batchMessagesSubmitterAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag bcAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag bcPreview = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag disableEmojiFiltersAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag forceSoftwareEncoder = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag hardwareVideoDecoding = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag oilAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag oilBirthdayXPAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag oilBubbleXPAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag oilFollowupXPAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag oilReminderXPAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag oilRemindersForOwnPolosDisabledAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag oilSettingsAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag oilStartConvoXPAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag scrapbookCards = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag scrapbooksExploreAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag scrapbooksRecorderLayoutAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag secondsRecorderRepositoryRefactor = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag secondsShowSubscriberType = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag shareYourScrapbookAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag themesAll = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag tmtmGamesAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag tmtmLiveVideoReactionsAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag tmtmTheme = FeatureFlag.readyForProduction(Team.FEATURES);
    public static final FeatureFlag tmtmVideoReactionsAndroid = FeatureFlag.readyForProduction(Team.FEATURES);
    /**
     * The MONETIZATION part of this list starts here, with the same registration path and the same
     * field-name keys.
     */
    public static final FeatureFlag activatePremiumTiersAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag archiveFromGlacierAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag familyFreeTrial14DaysAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag familyFreeTrial14DaysSignupAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag familyPlansOnUpsellAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag first30DaysSignupUpsellsAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag fortyEightHourArchiveThaw = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag freeTrial14DaysAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag improveArchiveLoadFailuresAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag janCampaignTakeoverKillSwitchAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag killFamilyGroupAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag killTakeoversClobberTooltipsFixAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag legacyRetirePhase1Android = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag legacyRetirePhase2Android = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag legacyRetirePhase3Android = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag loginTakeoverPlusFamilyEnjoyGreyAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag monthlyTakeoverPlusFamilyEnjoyGreyAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag monthlyTakeoverPlusFamilyOnlyAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag monthlyTakeoversTimeSavingV1Android = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag monthlyTakeoversTimeSavingV2Android = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag monthlyTakeoversTimeSavingV3Android = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag monthlyTakeoversTimeSavingV4Android = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag monthlyUpsellPickPlanIndividualAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag pickPlanUpsellV2Android = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag plusPreAnnouncementAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag productPricesReporting = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag signupTakeoverPlusFamilyEnjoyGreyAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag signupTakeoverPlusFamilyOnlyAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag storageEvergreenOneMonthAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag storageHubMinStorylinePolosAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag storageSubscriptionAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag subscriptionPurchaseTestAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag supporterSubscriptionAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversBiweeklyAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversFamilyFeatureListLoginAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversFamilyFeatureListSignupAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversFamilyTestimonialsLoginAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversFamilyTestimonialsLoginNoPicAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversFamilyTestimonialsSignupAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversFamilyTestimonialsSignupNoPicAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversFeatureListLoginAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversFeatureListSignupAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversTestimonialsLoginAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversTestimonialsLoginNoPicAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversTestimonialsLoginTitleVariantAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversTestimonialsMonthlyTitleVariantAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversTestimonialsSignupAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversTestimonialsSignupNoPicAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag takeoversTestimonialsSignupTitleVariantAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag tbsAddFamilyAndFriendsMMSAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag testDriveEligibilityUpdateAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag upsellXPFullHomeBannerAdFreeAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag upsellXPFullHomeBannerBaselineAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    public static final FeatureFlag upsellXPTakeoverAdFreeAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
    /**
     * Any FeatureFlag field added anywhere in this class is picked up by the reflective scan in
     * register() without further wiring; an HbMx-supplied one must be declared without final.
     */
    public static final FeatureFlag upsellXPTakeoverBaselineAndroid = FeatureFlag.readyForProduction(Team.MONETIZATION);
}
