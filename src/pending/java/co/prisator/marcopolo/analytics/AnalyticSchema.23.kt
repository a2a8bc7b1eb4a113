package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

// Analytics events for the pro settings, pro trial and profile photo prompt screens, and the
// property enums for account, activity center, album and authentication values.
object AnalyticSchema {
  /**
   * Every event in this group uses the category "PRO SETTINGS" and tags only the ACTIVATION
   * project. A new event here should keep both, or it will not group with the rest.
   */
  object ProSettings {
    object UpgradeTap : AnalyticEventV2 {
      /**
       * A getter, not a stored value, so each read builds a fresh AnalyticEvent. The same pattern
       * applies to every event here, so parameterised events always reflect their constructor
       * arguments.
       */
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO SETTINGS",
                "UPGRADE TAP",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
    }

    object FaqTap : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO SETTINGS",
                "FAQ TAP",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
    }

    object OptOutTap : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO SETTINGS",
                "OPT OUT TAP",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
    }

    /**
     * Events that carry properties are classes, built per occurrence. Those without properties are
     * singleton objects with an empty map.
     */
    class Show(
        val proSettingsReferrer: Properties.ProSettingsReferrer,
        val proUserType: Properties.ProUserType,
        val freeTrialShow: Boolean? = null
    ) : AnalyticEventV2 {
      /**
       * The map always carries the "FreeTrialShow" key. When freeTrialShow is left at its default,
       * the value sent under that key is null rather than the key being left out.
       */
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO SETTINGS",
                "SHOW",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf(
                    "ProSettingsReferrer" to proSettingsReferrer.value,
                    "ProUserType" to proUserType.value,
                    "FreeTrialShow" to freeTrialShow
                )
            )
    }

    class ProFeaturesTap(val proUserType: Properties.ProUserType) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO SETTINGS",
                "PRO FEATURES TAP",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf("ProUserType" to proUserType.value)
            )
    }

    /**
     * The URL is passed through as given, with no checks on format or emptiness.
     */
    class FreeTrialTooltipTap(val learnMoreUrl: String) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO SETTINGS",
                "FREE TRIAL TOOLTIP TAP",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf("LearnMoreUrl" to learnMoreUrl)
            )
    }
  }

  object ProTrial {
    class ConfirmOptOutShow(val proTrialOptOutReferrer: Properties.ProTrialOptOutReferrer) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO TRIAL",
                "CONFIRM OPT OUT SHOW",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf("ProTrialOptOutReferrer" to proTrialOptOutReferrer.value)
            )
    }

    object ConfirmOptOutConfirm : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO TRIAL",
                "CONFIRM OPT OUT CONFIRM",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
    }

    object ConfirmOptOutCancel : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO TRIAL",
                "CONFIRM OPT OUT CANCEL",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
    }

    object OptOutSurveyShow : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO TRIAL",
                "OPT OUT SURVEY SHOW",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
    }

    class OptOutSurveySubmit(val proTrialOptOutReason: Properties.ProTrialOptOutReason? = null) : AnalyticEventV2 {
      /**
       * A null reason still yields a "ProTrialOptOutReason" entry, with a null value. This lets a
       * survey submitted without a choice be recorded.
       */
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO TRIAL",
                "OPT OUT SURVEY SUBMIT",
                false,
                setOf(AnalyticProject.ACTIVATION),
                mapOf("ProTrialOptOutReason" to proTrialOptOutReason?.value)
            )
    }

    object OptOutSurveyCancel : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PRO TRIAL",
                "OPT OUT SURVEY CANCEL",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
    }
  }

  object ProfilePhotoPrompt {
    object Show : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PROFILE PHOTO PROMPT",
                "SHOW",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
    }

    object Cancel : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PROFILE PHOTO PROMPT",
                "CANCEL",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
    }

    object Success : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
            AnalyticEvent(
                "PROFILE PHOTO PROMPT",
                "SUCCESS",
                false,
                setOf(AnalyticProject.ACTIVATION),
                emptyMap()
            )
    }
  }

  /**
   * Each enum exposes its wire string through value. Events pass value, never the enum itself,
   * into their property maps.
   */
  object Properties {
    /**
     * The value strings, not the constant names, are what go into event properties. Renaming a
     * constant leaves recorded data unchanged, but editing a string splits it from earlier data.
     * Separators differ per entry (underscores in some, spaces in others), so new entries must
     * match the exact string expected rather than a shared convention.
     */
    enum class AFAddCreationLocation(val value: String) {
      FRIEND_JOINED("friend_joined"),
      ACTIVE_FRIEND("active_friend"),
      TODAYS_BIRTHDAYS("todays_birthdays"),
      FIND_FRIENDS_YOU_KNOW("find friends you know"),
      FIND_FRIENDS_JOINED("find friends joined"),
      FIND_FRIENDS_BIRTHDAYS("find friends birthdays"),
      FUX_FIND_FRIENDS("fux find friends"),
      /**
       * This matches AddByPhoneDialogReferrer.PRO_PLAN_MANAGEMENT exactly ("pro plan management").
       */
      PRO_PLAN_MANAGEMENT("pro plan management"),
      /**
       * This is "people_tab" with an underscore, while AddByPhoneDialogReferrer.PEOPLE_TAB is
       * "people tab" with a space. Equal constant names do not imply equal values across enums.
       */
      PEOPLE_TAB("people_tab"),
      PRO_PLAN_MANAGEMENT_ADD_FROM_CONTACTS("pro_plan_management_add_from_contacts"),
      PRO_BETA_ADMIN_OB_MOVE_1ON1("pro_beta_admin_ob_move_1on1"),
      PRO_BETA_ADMIN_OB_CREATE_PROJECT_GROUP("pro_beta_admin_ob_create_project_group"),
      ONBOARDING_WHO_BROUGHT_YOU("onboarding who brought you"),
      PRO_BETA_ADMIN_OB("pro_beta_admin_ob");
    }

    enum class ActivityCenterTabReferrer(val value: String) {
      TOGGLE("toggle"),
      ALL_POLOS_ACTION_ITEM("all polos action item"),
      ALL_POLOS_MENTION("all polos mention");
    }

    enum class ActivityCenterMessageDetailsAction(val value: String) {
      MARK_AS_UNWATCHED("mark as unwatched"),
      MARK_AS_WATCHED("mark as watched"),
      SHARE("share");
    }

    enum class ActivityCenterReferrer(val value: String) {
      HOMESCREEN("homescreen"),
      ACTION_ITEMS_PUSH("action items push");
    }

    enum class AddByPhoneDialogReferrer(val value: String) {
      NEW_CHAT("new chat"),
      PRO_PLAN_MANAGEMENT("pro plan management"),
      PEOPLE_TAB("people tab"),
      PRO_BETA_ADMIN_OB_ADD_FROM_CONTACTS("pro beta admin ob add from contacts"),
      FIX_SEATS_TAKEOVER("fix seats takeover"),
      BRAZE("braze"),
      PUSH("push"),
      HOME_SEARCH("home search");
    }

    enum class ActivityCenterPage(val value: String) {
      CATCH_UP("catch up"),
      ALL_POLOS("all polos"),
      MENTIONS("mentions"),
      ACTION_ITEMS("action items");
    }

    enum class ActivityCenterHeaderAction(val value: String) {
      /**
       * This shares the string "mark as watched" with
       * ActivityCenterMessageDetailsAction.MARK_AS_WATCHED. The two are told apart only by the
       * event they are attached to.
       */
      MARK_AS_WATCHED("mark as watched"),
      MUTE("mute"),
      UNMUTE("unmute"),
      OVERFLOW("overflow"),
      REPORT_PROBLEM("report problem");
    }

    enum class AddPhotoSource(val value: String) {
      PHOTO("photo"),
      GALLERY("gallery");
    }

    enum class AddPhotoOrigin(val value: String) {
      SIGNUP("signup");
    }

    enum class AlbumOwner(val value: String) {
      PUBLISHER("publisher"),
      MYSELF("myself"),
      DEMO("demo");
    }

    enum class AlbumPrivacyReferrer(val value: String) {
      SETTINGS("settings");
    }

    enum class AppUpgradeDialogType(val value: String) {
      SOFT("soft"),
      HARD("hard");
    }

    enum class AfFuxUserSection(val value: String) {
      SEARCH("search"),
      PENDING("pending"),
      SUGGESTED("suggested"),
      UNREGISTERED("unregistered"),
      REGISTERED("registered");
    }

    enum class AuthScreen(val value: String) {
      PHONE_NUMBER_INPUT("phone number input"),
      ICLOUD_LOGIN("icloud login");
    }

    enum class AlbumReferrer(val value: String) {
      ALBUM_LIST("album list"),
      CONVERSATION_STORYLINE("conversation storyline"),
      CONVERSATION_DORMANT_STORYLINE("conversation dormant storyline"),
      HOME_SCREEN_BUTTON("home screen button"),
      NOTIFICATION_TAP("notification tap"),
      SHARE_LINK("share link"),
      OTHER("other");
    }

  }
}
