/*
 * Builds an in-app screen of debug details and actions, grouped into titled sections of a
 * sectioned list. In onCreate the activity creates the list and its adapter and adds every
 * section, but only when the application reports a dev environment. It then binds the action-bar
 * search text so that each new filter re-runs updateSections. updateSections passes each section,
 * the current filter and freshly built feature objects to configure, reading user and environment
 * values again on every call. The options menu inflates the debug menu, where the search item
 * lives, only while the search view is hidden.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat

import co.prisator.common.rx.ViewObservable
import co.prisator.common.utils.ActivityUtils
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.AgeBcastRequestNoteWatchedAtFeature
import co.prisator.marcopolo.features.AgeRecruitmentPromptShownFeature
import co.prisator.marcopolo.features.AgeUserDebugFeature
import co.prisator.marcopolo.features.AgeWhatsNewIconDebugFeature
import co.prisator.marcopolo.features.ClearImageCachesDebugFeature
import co.prisator.marcopolo.features.ClearSurveysSubmittedDebugFeature
import co.prisator.marcopolo.features.DeleteUserDebugFeature
import co.prisator.marcopolo.features.ExportAnalyticLogDebugFeature
import co.prisator.marcopolo.features.ForgetEmojiFrecencyRecencyHistoryDebugFeature
import co.prisator.marcopolo.features.GenerateCrashDebugFeature
import co.prisator.marcopolo.features.LogUnviewedMessagesDebugFeature
import co.prisator.marcopolo.features.LogoutDebugFeature
import co.prisator.marcopolo.features.OverrideLocaleDebugFeature
import co.prisator.marcopolo.features.OverrideSimCountryDebugFeature
import co.prisator.marcopolo.features.ReappearStackedInvitesDebugFeature
import co.prisator.marcopolo.features.ResetBcastAnnouncementDebugFeature
import co.prisator.marcopolo.features.ResetBcastRecruitmentDebugFeature
import co.prisator.marcopolo.features.ResetBcastRequestNoteWatchedAtFeature
import co.prisator.marcopolo.features.ResetFamilySubscriptionFlagsDebugFeature
import co.prisator.marcopolo.features.ResetFirstRecordDoneFlagDebugFeature
import co.prisator.marcopolo.features.ResetGiveGuestPass1On1TooltipsDebugFeature
import co.prisator.marcopolo.features.ResetGiveGuestPassGroupTooltipsDebugFeature
import co.prisator.marcopolo.features.ResetGiveGuestPassTooltipDebugFeature
import co.prisator.marcopolo.features.ResetSecondsOnboardingDebugFeature
import co.prisator.marcopolo.features.ResetStackedInvitesDebugFeature
import co.prisator.marcopolo.features.ResetSyncTokenDebugFeature
import co.prisator.marcopolo.features.ResetTryBcastTooltipDebugFeature
import co.prisator.marcopolo.features.ResetWhatsNewLatestContentTime
import co.prisator.marcopolo.features.SecondsClearAddedPhotosDebugFeature
import co.prisator.marcopolo.features.SecondsRecordQualityDebugFeature
import co.prisator.marcopolo.features.SecondsResetShareLinkTooltipDebugFeature
import co.prisator.marcopolo.features.SecondsResetSharePromptDebugFeature
import co.prisator.marcopolo.features.SecondsShowAutoAddableSubscribersDebugFeature
import co.prisator.marcopolo.features.SelectUnwatchedFollowupDelayDebugFeature
import co.prisator.marcopolo.features.SetBcastFirstWatched
import co.prisator.marcopolo.features.SetPonyRegionDebugFeature
import co.prisator.marcopolo.features.ShowAddedToPlusFamilyDebugFeature
import co.prisator.marcopolo.features.ShowExpiredGuestPassDebugFeature
import co.prisator.marcopolo.features.ShowMissedMessagesDebugFeature
import co.prisator.marcopolo.features.ShowReceivedPlusPassDebugFeature
import co.prisator.marcopolo.features.SoftResetDebugFeature
import co.prisator.marcopolo.features.SubscriptionDebugFeature
import co.prisator.marcopolo.features.ThrottleNetworkDebugFeature
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.accountAccess.recoupling.AccountVerificationDebugTooltip
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugActionSection
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugActionsFeature
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugDetail
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugDetailSection
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugDetailsFeature
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature
import co.prisator.marcopolo.ui.screens.debug.pricingTest.pricingTestDebugItems
import co.prisator.marcopolo.ui.screens.securityCheck.SecurityCheckBannerDebugTooltip
import co.prisator.marcopolo.ui.widgets.ActionBarSearchView
import co.prisator.marcopolo.utils.currentUser
import co.prisator.marcopolo.utils.getLoginTimeInstant
import co.zaldatec.marcopolo.features.SecondsResetV4DataDebugFeature

/**
 * Activity hosting the debug list; its section fields are shared between onCreate, which creates
 * them, and updateSections, which fills them each time the filter changes.
 */
class DebugActivity : BaseActionBarActivity() {
    /**
     * Search view created in onCreate; its text stream drives filtering, and its showing state
     * decides whether onPrepareOptionsMenu inflates the debug menu.
     */
    private lateinit var _search: ActionBarSearchView

    /**
     * All section fields are lateinit and are assigned together, only inside the dev branch of
     * onCreate; reading one that was never assigned throws, which is why updateSections checks
     * just _infoSection before touching any of them.
     */
    private lateinit var _accountAccessSection: DebugActionSection
    private lateinit var _brazeSection: DebugActionSection
    private lateinit var _conversationSection: DebugActionSection
    /**
     * Declared as a detail section, unlike the others, and filled with plain name/value pairs
     * rather than actions.
     */
    private lateinit var _infoSection: DebugDetailSection
    private lateinit var _marcoPoloPlusSection: DebugActionSection
    private lateinit var _monetizationSection: DebugActionSection
    private lateinit var _notSoScaryStuffSection: DebugActionSection
    private lateinit var _pricingTestSection: DebugActionSection
    private lateinit var _productSection: DebugActionSection
    private lateinit var _retentionSection: DebugActionSection
    private lateinit var _scaryStuffSection: DebugActionSection
    private lateinit var _secondsSection: DebugActionSection
    private lateinit var _securityCheckSection: DebugActionSection
    private lateinit var _userDetailsSection: DebugActionSection

    override val uiMode = UiMode.TEST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! assumes the base activity supplies an action bar; without one this line throws
        // before any content is set.
        supportActionBar!!.title = "Debug Options"
        // Shows the back arrow, whose click later arrives in onOptionsItemSelected as
        // android.R.id.home.
        ActivityUtils.setBackVisible(this, true)

        // The list view itself becomes the whole content view; no layout resource is inflated.
        val recyclerView = DebugRecyclerView(this)
        setContentView(recyclerView)

        // Created before the observable binding below and before the menu is prepared, since both
        // read it.
        _search = ActionBarSearchView(this)

        val recyclerAdapter = SectionedRecyclerAdapter(this)
        // The adapter is attached while still empty; sections are added to it afterwards, one at a
        // time.
        recyclerView.adapter = recyclerAdapter

        // In a non-dev environment no section is created, so the list stays empty, updateSections
        // returns at its guard, and only the search and menu behaviour remain.
        if (MPApplication.getInstance().isDev) {
            // Sections are handed to the adapter in the order written here, starting with the info
            // section.
            _infoSection = DebugDetailSection(recyclerAdapter, "Info")
            recyclerAdapter.addSection(_infoSection)

            // Section titles mix emoji escape sequences with plain words; only the words identify
            // each section.
            _userDetailsSection = DebugActionSection(recyclerAdapter, "\uD83D\uDE4B\u200D♀️\uD83D\uDE4B\uD83C\uDFFD\uD83D\uDC7C\uD83C\uDFFC User \uD83D\uDE4B\u200D♀️\uD83D\uDE4B\uD83C\uDFFD\uD83D\uDC7C\uD83C\uDFFC")
            recyclerAdapter.addSection(_userDetailsSection)

            _scaryStuffSection = DebugActionSection(recyclerAdapter, "\uD83D\uDC7B\uD83D\uDC7B\uD83D\uDC7B Scary Stuff \uD83D\uDC7B\uD83D\uDC7B\uD83D\uDC7B")
            recyclerAdapter.addSection(_scaryStuffSection)

            _notSoScaryStuffSection = DebugActionSection(recyclerAdapter, "\uD83D\uDE0A\uD83D\uDE0A\uD83D\uDE0A Not So Scary Stuff \uD83D\uDE0A\uD83D\uDE0A\uD83D\uDE0A")
            recyclerAdapter.addSection(_notSoScaryStuffSection)

            // Its items are not listed here; updateSections gets them from pricingTestDebugItems,
            // which is called with the current filter.
            _pricingTestSection = DebugActionSection(recyclerAdapter, "\uD83D\uDCB0 Pricing Test")
            recyclerAdapter.addSection(_pricingTestSection)

            // This section, the retention section and the last section added are configured later
            // with no features at all.
            _conversationSection = DebugActionSection(recyclerAdapter, "\uD83D\uDCAC\uD83D\uDCAC\uD83D\uDCAC Conversation \uD83D\uDCAC\uD83D\uDCAC\uD83D\uDCAC")
            recyclerAdapter.addSection(_conversationSection)

            _productSection = DebugActionSection(recyclerAdapter, "\uD83D\uDE80\uD83D\uDE80\uD83D\uDE80  Product \uD83D\uDE80\uD83D\uDE80\uD83D\uDE80")
            recyclerAdapter.addSection(_productSection)

            _secondsSection = DebugActionSection(recyclerAdapter, "⏳⏳⏳ Seconds ⏳⏳⏳")
            recyclerAdapter.addSection(_secondsSection)

            _marcoPoloPlusSection = DebugActionSection(recyclerAdapter, "✨✨✨ Marco Polo Plus ✨✨✨")
            recyclerAdapter.addSection(_marcoPoloPlusSection)

            _monetizationSection = DebugActionSection(recyclerAdapter, "\uD83D\uDCB0 Monetization")
            recyclerAdapter.addSection(_monetizationSection)

            _accountAccessSection = DebugActionSection(recyclerAdapter, "\u260E Account Access")
            recyclerAdapter.addSection(_accountAccessSection)

            _securityCheckSection = DebugActionSection(recyclerAdapter, "\uD83D\uDD12 Security Check")
            recyclerAdapter.addSection(_securityCheckSection)

            _retentionSection = DebugActionSection(recyclerAdapter, "✂\uFE0F Retention")
            recyclerAdapter.addSection(_retentionSection)

            _brazeSection = DebugActionSection(recyclerAdapter, "Braze")
            recyclerAdapter.addSection(_brazeSection)
        }

        // Each value emitted by the search text re-runs updateSections with that value as the
        // filter, so every change to the search text rebuilds all sections.
        ViewObservable(recyclerView).bind(_search.text) { filter ->
            updateSections(filter)
        }

        // An initial pass with the null default fills the sections without a filter at creation
        // time.
        updateSections()
    }

    /**
     * Rebuilds the contents of every section in one pass: each configure call gets a section, the
     * current filter and newly created features, so the flags and user values shown are read at
     * call time and are not cached between refreshes. A null search is the unfiltered state used
     * at creation; later calls pass whatever text the search view emitted.
     */
    private fun updateSections(search: String? = null) {
        // Sections exist only when they were created in onCreate.
        if (!::_infoSection.isInitialized) return
        // Version and Session ID dereference the environment with !!, so a null environment makes
        // every refresh throw here, before any other section is touched.
        configure(
            _infoSection, search,
            DebugDetail("Version", MPApplication.getInstance().environment!!.versionName),
            DebugDetail("Session ID", MPApplication.getInstance().environment!!.sessionID),
        )

        //region User Details section
        val user = ApplicationIntf.getUserManager()!!.currentUser!!
        // Like the currentUser lookup before it, these preference reads happen on every refresh;
        // the Logged In As New user row prints true only when this flag equals false.
        val existingUser = Preferences.getInstance().getBoolean("EXISTING_USER")
        // Shown as the Signed Up From Invite row through toString.
        val userInvited = Preferences.getInstance().getBoolean("USER_INVITED")
        // The user section combines one nested details group, which receives the same filter
        // string as the section, with four actions. Later calls follow the same shape: some pass
        // features directly, others wrap them in named DebugActionsFeature groups that also get
        // the filter, and the pricing test list is spread into the vararg with *. Two of the
        // plus-family and plus-pass entries differ only in the string they are given, an empty one
        // versus a fixed one.
        configure(
            _userDetailsSection, search,
            DebugDetailsFeature("User Details", search, arrayListOf(
                DebugDetail("User ID", user.xid),
                DebugDetail("Device ID", ApplicationIntf.getUserManager()!!.getDeviceID()),
                DebugDetail("First Name", user.firstName),
                DebugDetail("Last Name", user.lastName),
                DebugDetail("Phone", user.phone),
                DebugDetail("External ID", user.externalId),
                DebugDetail("Email", user.email),
                DebugDetail("Birthday", user.birthday),
                DebugDetail("Is Registered", user.isRegistered.toString()),
                DebugDetail("Logged In As New user", (existingUser == false).toString()),
                DebugDetail("Login Date", ApplicationIntf.getUserManager()!!.getLoginTimeInstant().toString()),
                DebugDetail("Signed Up From Invite", userInvited.toString()),
            )),
            SubscriptionDebugFeature(),
            AgeUserDebugFeature(),
            LogoutDebugFeature(),
            SoftResetDebugFeature(),
        )
        //endregion
        //region Scary Stuff Section
        configure(
            _scaryStuffSection, search,
            DeleteUserDebugFeature(),
            ResetSyncTokenDebugFeature(),
            GenerateCrashDebugFeature(),
            SetPonyRegionDebugFeature(),
            OverrideLocaleDebugFeature(),
            OverrideSimCountryDebugFeature(),
            ThrottleNetworkDebugFeature(),
        )
        //endregion
        //region Not So Scary Stuff Section
        configure(
            _notSoScaryStuffSection, search,
            ClearImageCachesDebugFeature(),
            LogUnviewedMessagesDebugFeature(),
            ShowMissedMessagesDebugFeature(),
            ResetStackedInvitesDebugFeature(),
            ResetFirstRecordDoneFlagDebugFeature(),
            ReappearStackedInvitesDebugFeature(),
            SelectUnwatchedFollowupDelayDebugFeature(),
            ExportAnalyticLogDebugFeature(Analytics.instance!!.tracker),
        )
        //endregion
        //region Pricing Test Section
        configure(
            _pricingTestSection, search,
            *pricingTestDebugItems(search).toTypedArray(),
        )
        //endregion
        //region Conversation Section
        configure(
            _conversationSection, search,
        )
        //endregion
        //region Product Section
        configure(
            _productSection, search,
            ResetBcastAnnouncementDebugFeature(),
            AgeBcastRequestNoteWatchedAtFeature(),
            ResetBcastRequestNoteWatchedAtFeature(),
            AgeRecruitmentPromptShownFeature(),
            ResetBcastRecruitmentDebugFeature(),
            SetBcastFirstWatched(),
            ResetTryBcastTooltipDebugFeature(),
        )
        //endregion
        //region Seconds Section
        configure(
            _secondsSection, search,
            SecondsResetV4DataDebugFeature(),
            SecondsResetSharePromptDebugFeature(),
            ResetSecondsOnboardingDebugFeature(),
            SecondsClearAddedPhotosDebugFeature(),
            SecondsRecordQualityDebugFeature(),
            SecondsShowAutoAddableSubscribersDebugFeature(),
            SecondsResetShareLinkTooltipDebugFeature(),
        )
        //endregion
        //region Marco Polo Plus Section
        configure(
            _marcoPoloPlusSection, search,
            DebugActionsFeature(
                "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67\u200D\uD83D\uDC66 Plus Family", search, arrayListOf(
                    ResetFamilySubscriptionFlagsDebugFeature(),
                    ShowAddedToPlusFamilyDebugFeature(""),
                    ShowAddedToPlusFamilyDebugFeature("4.UajEyiRLRZKNZqsIqv8qQA"),
                )
            ),
            DebugActionsFeature(
                "\uD83C\uDF81 Plus Passes", search, arrayListOf(
                    ShowExpiredGuestPassDebugFeature(),
                    ShowReceivedPlusPassDebugFeature(true, ""),
                    ShowReceivedPlusPassDebugFeature(false, "4.UajEyiRLRZKNZqsIqv8qQA"),
                    ShowReceivedPlusPassDebugFeature(false, ""),
                )
            ),
            DebugActionsFeature(
                "\uD83D\uDD28 Tooltips", search, arrayListOf(
                    ResetGiveGuestPassTooltipDebugFeature(),
                    ResetGiveGuestPassGroupTooltipsDebugFeature(),
                    ResetGiveGuestPass1On1TooltipsDebugFeature()
                )
            ),
            DebugActionsFeature(
                "\uD83D\uDCE3 What's New Content", search, arrayListOf(
                    ResetWhatsNewLatestContentTime(),
                    AgeWhatsNewIconDebugFeature()
                )
            ),
            DebugActionsFeature(
                "\uD83D\uDE04 Emoji", search, arrayListOf(
                    ForgetEmojiFrecencyRecencyHistoryDebugFeature(),
                )
            ),
        )
        //endregion
        //region Monetization Section
        configure(
            _monetizationSection, search,
            DebugActionsFeature(
                "\uD83D\uDCEE Surveys", search, arrayListOf(
                    ClearSurveysSubmittedDebugFeature()
                )
            ),
        )
        //endregion
        //region Account Access Section.
        configure(
            _accountAccessSection, search,
            DebugActionsFeature(
                "Require Re-verification", search, arrayListOf(
                    AccountVerificationDebugTooltip()
                )
            )
        )
        //endregion
        //region SecurityCheck Section.
        configure(
            _securityCheckSection, search,
            DebugActionsFeature(
                "Reset Security Check Flow", search, arrayListOf(
                    SecurityCheckBannerDebugTooltip()
                )
            )
        )
        //endregion
        //region Retention Section
        configure(
            _retentionSection, search,
        )
        //endregion
        //region Braze Section
        configure(
            _brazeSection,
            search,
        )
        //endregion
    }

    /**
     * Runs each time the menu is prepared; clearing first means items inflated on an earlier pass
     * never pile up, and can disappear when the debug menu is skipped.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()

        // While the search view is showing, the debug menu is left out, so the search item stays
        // hidden until the search closes.
        if (!_search.isShowing) {
            menuInflater.inflate(R.menu.debug, menu)
        }

        // Menu.findItem returns null when the debug menu was not inflated, and the safe calls then
        // skip the tint; otherwise the icon is tinted with the slate color using SRC_ATOP.
        val search = menu.findItem(R.id.debug_search)
        search?.icon?.setColorFilter(ContextCompat.getColor(this, R.color.slate), PorterDuff.Mode.SRC_ATOP)

        // The base class still prepares the cleared or refilled menu, and its result is the one
        // returned.
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Routes the two items this screen knows about and leaves every other item to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home arrow enabled in onCreate is handled by sending the press to the back
            // dispatcher, and returning true marks the item as consumed.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            // Opening the search view changes what onPrepareOptionsMenu inflates on its next pass;
            // the selection is still passed to the base class, whose result is returned.
            R.id.debug_search -> {
                _search.show()
                super.onOptionsItemSelected(item)
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
