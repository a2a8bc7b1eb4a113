/*
 * Renders the user settings screen as one vertical list of six sections in a fixed order: profile
 * header, trash item rows, trash description cell, storage upsell cell, generic settings rows and
 * a footer of social links. The init block builds the adapter and all sections once. willShow must
 * then be called each time the screen appears, to refresh the header and push the view model's
 * current lists into the sections. willShow also moves a stored email verification banner step
 * forward. Row taps call the row view model's tapHandler, and footer taps open a URL that the
 * footer view model returns.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.environment.EnvironmentUrlIntf
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.databinding.ProfileListFooterViewBinding
import co.prisator.marcopolo.di.getAppComponent
import co.prisator.marcopolo.experiments.AppFeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.ViewRecyclerAdapterSection
import co.prisator.marcopolo.ui.screens.userSettings.email.EmailVerificationBannerStep

/**
 * The context must be an AppCompatActivity, because init and willShow cast it to one and the cast
 * throws for any other Context.
 */
class UserSettingsList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    /**
     * Taken from the application singleton rather than from context's component, and resolved only
     * on first use in willShow.
     */
    private val _viewModel: UserSettingsViewModel by lazy {
        MPApplication.getInstance().appComponent.userSettingsViewModel
    }

    private val _tracker: AnalyticTracker by lazy {
        context.getAppComponent().analyticTracker
    }

    /**
     * Built once in init from the component's preferences and user manager; the header view
     * created by the top section reads from it, and willShow refreshes it.
     */
    private val _headerViewModel: SettingsHeaderViewModel

    private val footerViewModel: UserSettingsListFooterViewModel by lazy {
        context.getAppComponent().userSettingsListFooterViewModel
    }

    private val environment: EnvironmentUrlIntf by lazy {
        context.getAppComponent().environmentUrlIntf
    }

    private val featureManager: AppFeatureManager by lazy {
        context.getAppComponent().appFeatureManager
    }

    private val _adapter: SectionedRecyclerAdapter
    private val _topHeaderSection: ViewRecyclerAdapterSection
    private val _trashItemSection: ArrayRecyclerAdapterSection<SettingsListCellViewModel, UserSettingsListCell>
    private val _adapterSection: ArrayRecyclerAdapterSection<SettingsListCellViewModel, UserSettingsListCell>
    private val _trashDescriptionSection: ArrayRecyclerAdapterSection<SettingsCustomItemViewModel, SettingsTrashDescriptionCell>
    private val _trashUpsellSection: ArrayRecyclerAdapterSection<SettingsCustomItemViewModel, SettingsStorageUpsellCell>
    private val _bottomHeaderSection: ViewRecyclerAdapterSection

    /**
     * A getter, so each read fetches from the component again; init reads it only once, to build
     * _headerViewModel.
     */
    private val _headerProfileViewModel: SettingsHeaderProfileViewModel
        get() = context.getAppComponent().settingsHeaderProfileViewModel

    init {
        _headerViewModel = SettingsHeaderViewModel(
            context.getAppComponent().preferences,
            context.getAppComponent().userManager,
            profileViewModel = _headerProfileViewModel
        )
        // Item animations are turned off, so replacing section items with setItems redraws rows
        // without change animations.
        itemAnimator = null
        val activity = context as AppCompatActivity
        _adapter = SectionedRecyclerAdapter(activity)
        _topHeaderSection = ViewRecyclerAdapterSection(_adapter, object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                return SettingsHeaderView(context, _headerViewModel)
            }
        })
        // Both sections come from genericSection, so they share the same cell type, binding and
        // tap analytics and differ only in the list they hold.
        _trashItemSection = genericSection(_adapter)
        _adapterSection = genericSection(_adapter)
        _trashDescriptionSection = object : ArrayRecyclerAdapterSection<SettingsCustomItemViewModel, SettingsTrashDescriptionCell>(_adapter) {
            override fun onCreateView(): SettingsTrashDescriptionCell {
                return SettingsTrashDescriptionCell(context)
            }

            override fun onBindView(view: SettingsTrashDescriptionCell?, obj: SettingsCustomItemViewModel) {
                // The cell is configured again on every bind with the trash use cases; obj
                // supplies only the tap action.
                view?.configure(SettingsTrashDescriptionCell.ViewEntity(MPApplication.getInstance().appComponent.storageHubTrashUseCases))
                view?.setOnClickListener { obj.tapHandler() }
            }
        }
        _trashUpsellSection = object : ArrayRecyclerAdapterSection<SettingsCustomItemViewModel, SettingsStorageUpsellCell>(_adapter) {
            override fun onCreateView(): SettingsStorageUpsellCell {
                return SettingsStorageUpsellCell(context)
            }

            override fun onBindView(view: SettingsStorageUpsellCell?, obj: SettingsCustomItemViewModel) {
                view?.setOnClickListener { obj.tapHandler() }
            }
        }
        _bottomHeaderSection = ViewRecyclerAdapterSection(_adapter, object : RecyclerAdapterSection.HeaderFactory() {
            override fun onCreateHeaderView(): View {
                // attachToRoot is false because the adapter, not the inflater, adds this view to
                // the list.
                val binding = ProfileListFooterViewBinding.inflate(LayoutInflater.from(context), this@UserSettingsList, false)
                binding.linkedInImage.setOnClickListener {
                    // Each icon asks the footer view model for a URL at tap time and opens it in a
                    // view intent.
                    open(activity, footerViewModel.userDidTapLinkedInButton())
                }
                binding.tikTokImage.setOnClickListener {
                    open(activity, footerViewModel.userDidTapTikTokButton())
                }
                binding.instagramImage.setOnClickListener {
                    open(activity, footerViewModel.userDidTapInstagramButton())
                }
                binding.youtubeImage.setOnClickListener {
                    open(activity, footerViewModel.userDidTapYouTubeButton())
                }
                return binding.root
            }
        })
        // Sections are shown top to bottom in the order they are added here, so changing this
        // order changes the screen layout.
        _adapter.addSection(_topHeaderSection)
        _adapter.addSection(_trashItemSection)
        _adapter.addSection(_trashDescriptionSection)
        _adapter.addSection(_trashUpsellSection)
        _adapter.addSection(_adapterSection)
        _adapter.addSection(_bottomHeaderSection)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = _adapter
    }

    /**
     * The sections are filled only after _viewModel.willShow has run, so the lists are read after
     * that call.
     */
    fun willShow(scope: LifecycleCoroutineScope) {
        _viewModel.willShow(context as AppCompatActivity)
        _headerViewModel.refresh()
        _trashItemSection.setItems(_viewModel.trashItemList)
        _trashDescriptionSection.setItems(_viewModel.trashDescriptionList)
        _trashUpsellSection.setItems(_viewModel.trashUpsellList)
        _adapterSection.setItems(_viewModel.genericList)
        val store = Preferences.getInstance()
        // Int.MIN_VALUE is the fallback for a missing key; enum ordinals start at 0, so it matches
        // no step and the method returns on the next line.
        val stepValue = store.getInteger("EMAIL_VERIFICATION_BANNER_STEP", Int.MIN_VALUE)
        // For example, a stored value of 2 picks the step whose ordinal is 2, while an unknown
        // number ends the method here with nothing changed.
        val step = EmailVerificationBannerStep.values().firstOrNull { it.ordinal == stepValue } ?: return
        when (step) {
            // Once the settings screen has been seen, the badge is no longer shown
            EmailVerificationBannerStep.SHOW_SETTINGS_AND_BADGE -> {
                // Stores SHOW_SETTINGS's ordinal in place of SHOW_SETTINGS_AND_BADGE, so this
                // change happens on the first willShow only.
                val nextStep = EmailVerificationBannerStep.SHOW_SETTINGS
                nextStep?.let {
                    store.setInteger("EMAIL_VERIFICATION_BANNER_STEP", it.ordinal)
                }
                    ?: store.remove("EMAIL_VERIFICATION_BANNER_STEP")
            }
            // Every other step leaves the stored value unchanged.
            EmailVerificationBannerStep.SHOW_HOME,
            EmailVerificationBannerStep.SHOW_SETTINGS,
            EmailVerificationBannerStep.AWAITNG_VERIFICATION,
            EmailVerificationBannerStep.DISMISSED_SETTINGS
            -> {
                // no op
            }
        }
    }

    /**
     * Builds one generic row section over adapter; each cell gets its row view model and a click
     * listener.
     */
    private fun genericSection(adapter: SectionedRecyclerAdapter): ArrayRecyclerAdapterSection<SettingsListCellViewModel, UserSettingsListCell> {
        return object : ArrayRecyclerAdapterSection<SettingsListCellViewModel, UserSettingsListCell>(adapter) {
            override fun onCreateView(): UserSettingsListCell {
                return UserSettingsListCell(context)
            }

            override fun onBindView(view: UserSettingsListCell?, obj: SettingsListCellViewModel) {
                view?.setViewModel(obj)
                view?.setOnClickListener {
                    // If Analytics.instance is null the event is skipped, but tapHandler still
                    // runs.
                    Analytics.instance?.settingsRowTapped(obj.analyticsRowTitle)
                    obj.tapHandler()
                }
            }
        }
    }

    /**
     * Parses urlString into a Uri and starts an ACTION_VIEW activity from the given activity, so
     * the system picks which app opens the link.
     */
    private fun open(activity: AppCompatActivity, urlString: String) {
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(urlString)
            )
        )
    }
}
