/*
 * Shows a searchable contact list for picking who a Seconds scrapbook is shared with or requested
 * from, in one of three modes read from the launching intent: onboarding, settings or request.
 * onCreate reads the mode, configures the list view, and binds the toolbar's search text to the
 * list query and the view model's viewConfig to setViewConfig, which changes the header, title and
 * footer for each mode. Selections go to a SecondsSubscriberController, whose result and error
 * observables set the result, show toasts or dialogs and finish the screen. Request mode instead
 * sends a note through the view model and finishes at once.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding.contactPicker

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsContactPickerActivityViewBinding
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.seconds.SecondsSubscriberController
import co.prisator.marcopolo.ui.screens.seconds.logging.SecondsAnalytics
import co.prisator.marcopolo.ui.widgets.ResultCode
import co.prisator.marcopolo.ui.widgets.ToolbarWithSearch
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.log
import co.prisator.marcopolo.utils.makeText
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.showNoActionAlert

/**
 * Suppresses lint warnings about ignored return values of calls annotated with CheckResult,
 * anywhere in this class.
 */
@SuppressLint("CheckResult")
class SecondsContactPickerActivity : BaseActionBarActivity() {
    /**
     * Handed to the list view in config so that taps on a user come back to this activity, which
     * decides what a tap means in the current mode.
     */
    interface ClickListener {
        fun onUserClicked(user: User)
    }

    /**
     * Set in onCreate before anything else touches it, so every later method can read the views
     * through it.
     */
    private lateinit var _viewBinding: SecondsContactPickerActivityViewBinding
    /**
     * Wraps the root view and owns the bindings to the toolbar text and to viewConfig made in
     * onCreate.
     */
    private lateinit var _viewObservable: ViewObservable
    /**
     * Holds the current viewConfig, the subscriber controller, the subscriptions to its
     * observables and the conversations to preselect; it is created with the activity, not
     * restored from savedInstanceState.
     */
    private val _viewModel = SecondsContactPickerActivityViewModel()
    /**
     * Set only by a settings-mode tap just before addSubscriber. The NO_ERROR handler reads it to
     * build the sharing toast, so onboarding adds, which leave it null, finish without a toast.
     */
    private var _addedSubscriberName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = this.intent
        // The mode is passed as an enum ordinal under the enum's qualified class name; an extra of
        // n selects values()[n], and a missing extra yields -1 and so a null config. A present
        // value must be a valid ordinal.
        val index = intent.getIntExtra(SecondsContactPickerActivityViewModel.ViewConfig::class.qualifiedName, -1)
        val viewConfig = if (index == -1) null else SecondsContactPickerActivityViewModel.ViewConfig.values()[index]

        // Records the opening analytics event. Onboarding and settings both count as starting to
        // add loved ones, and a null config records nothing.
        when (viewConfig) {
            SecondsContactPickerActivityViewModel.ViewConfig.ONBOARDING,
            SecondsContactPickerActivityViewModel.ViewConfig.SETTINGS ->
                SecondsAnalytics.instance.addLovedOnesStart()

            SecondsContactPickerActivityViewModel.ViewConfig.REQUEST ->
                SecondsAnalytics.instance.requestAlbumOpened()
            else -> Unit
        }
        // The layout must be inflated and set before the window and ViewObservable setup below,
        // which use its root.
        _viewBinding = SecondsContactPickerActivityViewBinding.inflate(layoutInflater)
        val root = _viewBinding.root
        setContentView(root)

        // With ADJUST_PAN the window pans to keep the focused field visible when the keyboard
        // opens, rather than resizing the list.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        this.setReturnHomeOnBackgrounding()

        val uiScheduler = ViewObservable.MAIN_THREAD_SCHEDULER

        _viewObservable = ViewObservable(_viewBinding.root)

        // Must run before any list tap or footer click, since both call through the controller
        // created here, and the ?. calls would otherwise do nothing.
        setupSecondsSubscriberController()

        // get the view config
        val viewConfigIndex = intent.getIntExtra(SecondsContactPickerActivityViewModel.ViewConfig::class.qualifiedName, -1)
        val configuration = if (viewConfigIndex == -1) null else SecondsContactPickerActivityViewModel.ViewConfig.values()[viewConfigIndex]

        // bind the list view
        if (null != configuration) {
            // The list is configured only when the intent carried a mode. It receives that mode,
            // the view model's conversations to preselect, and the tap listener below.
            _viewBinding.secondsContactPickerActivityListView!!.config(
                configuration,
                _viewModel.conversationListToPreselect,
                object : ClickListener {
                    override fun onUserClicked(user: User) {
                        // Runs on every tap whatever the mode, before the mode-specific handling
                        // below.
                        Conversation.createForRegisteredUser(user)
                        // Closing search on a tap returns the toolbar to its normal state before
                        // the add or selection takes effect.
                        _viewBinding.secondsContactPickerActivityToolbar!!.hideSearch()

                        // Only settings mode reacts to a tap right away. Onboarding and request
                        // taps just change the list selection, which the footer button reads
                        // later.
                        if (_viewModel.viewConfig.get() === SecondsContactPickerActivityViewModel.ViewConfig.SETTINGS) {
                            // when in settings, clicking a contact adds them immediately
                            log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + ", user " + user.xid + " selected, searching=" + (_viewBinding.secondsContactPickerActivityToolbar!!.text.get() == null || _viewBinding.secondsContactPickerActivityToolbar!!.text.get()!!.isEmpty()))

                            // only add subscriber if not already subscriber
                            if (null == SecondsSubscriber.query(user).synchronouslyOnMain) {
                                // Stored before addSubscriber so the name is ready if the
                                // controller reports NO_ERROR. If the user is already a
                                // subscriber, the tap only logs and closes search.
                                _addedSubscriberName = user.shortName
                                _viewModel.secondsSubscriberController?.addSubscriber(user)

                                // The controller reports back through its observable. Its
                                // NO_ERROR handler shows the toast, sets ResultCode.Ok and finishes.
                            }
                        } else {
                            // log user selected
                            log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + ", tapped user " + user.xid + ", searching=" + (_viewBinding.secondsContactPickerActivityToolbar!!.text.get() == null || _viewBinding.secondsContactPickerActivityToolbar!!.text.get()!!.isEmpty()))
                        }
                    }
                },
            )
        }

        // Hides the platform action bar, since the layout's own toolbar with search takes its
        // place.
        setupToolbar()

        // Each change of the toolbar's search text replaces the list's data source, so the list
        // always reflects the current query.
        _viewObservable.bind(
            _viewBinding.secondsContactPickerActivityToolbar!!.text,
            // filter the list
            {
                if (null == it || it.isEmpty()) {
                    // empty query or query of null will return all user's one on one conversations
                    _viewBinding.secondsContactPickerActivityListView!!.setConversationQuery(Conversation.getAllOneOnOne())
                } else {
                    // A non-empty query switches from conversations to registered contacts
                    // matching the text, sorted by first name ascending; for example typing "an"
                    // lists matching contacts A to Z by first name.
                    val prepareQuery = User.getRegisteredContactsPreparedQuery(it, null, User.OrderBy.FIRST_NAME, CommonDaoModel.Order.ASCENDING)
                    _viewBinding.secondsContactPickerActivityListView!!.setUserQuery(prepareQuery)
                }
            },
        )

        // Every new viewConfig value is routed to setViewConfig. The callback assumes the value is
        // non-null.
        _viewObservable.bind(
            _viewModel.viewConfig,
            // onViewConfigChanged
            {
                setViewConfig(it!!)
            },
        )

        // Set only after the binding above exists, so setViewConfig runs for the initial mode. A
        // null config leaves the layout's default state.
        if (null != viewConfig) {
            _viewModel.viewConfig.set(viewConfig)
        }

        // footer button click lister

        _viewBinding.secondsContactPickerActivityFooter!!.setOnClickListener {
            // The footer's action depends on the mode. Settings hides the footer, so only
            // onboarding and request are handled.
            when (_viewModel.viewConfig.get()!!) {
                SecondsContactPickerActivityViewModel.ViewConfig.ONBOARDING -> {
                    // get contacts selected
                    val selected = _viewBinding.secondsContactPickerActivityListView!!.selected

                    // A non-empty selection needs confirmation first. An empty selection skips the
                    // dialog and still calls updateSubscribers, so onboarding can go on with
                    // nobody chosen.
                    if (selected.size > 0) {
                        // show alert confirming all the people I selected
                        val dialog = AlertDialog.Builder(this@SecondsContactPickerActivity)
                            .setTitle(resources.getQuantityString(R.plurals.seconds_onboarding_sharing_with_prompt_title, selected.size, selected.size))
                            .setMessage(resources.getQuantityString(R.plurals.seconds_onboarding_sharing_with_prompt_msg, selected.size))
                            .setPositiveButton(
                                resources.getString(R.string.seconds_onboarding_sharing_with_prompt_pos_btn),
                            ) { dialog, id ->
                                // onOkTap
                                log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + ", next confirmation->ok, selectedCount=" + selected.size)

                                // create seconds subscribers
                                _viewModel.secondsSubscriberController?.updateSubscribers(selected)

                                // record analytics event
                                SecondsAnalytics.instance.addLovedOnesNext(selected.size)
                            }
                            .setNegativeButton(
                                resources.getString(R.string.seconds_onboarding_sharing_with_prompt_neg_btn),
                            ) { dialog, id ->
                                // onEditTap
                                log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + ", next confirmation->edit, selectedCount=" + selected.size)
                                // Edit only closes the dialog, leaving the selection intact so the
                                // user can change it and press the footer again.
                                dialog.dismiss()
                            }
                            .create()

                        // Nothing is saved until OK. The controller's NO_ERROR result then
                        // finishes the activity through the handler in
                        // setupSecondsSubscriberController.
                        dialog.show()
                    } else {
                        log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + ", next, selectedCount=" + selected.size + ", searching=" + (_viewBinding.secondsContactPickerActivityToolbar!!.text.get() == null || _viewBinding.secondsContactPickerActivityToolbar!!.text.get()!!.isEmpty()))

                        // create seconds subscribers
                        _viewModel.secondsSubscriberController?.updateSubscribers(selected)

                        // record analytics event
                        SecondsAnalytics.instance.addLovedOnesNext(selected.size)
                    }
                }
                // Request mode sends a note to the selected users rather than creating
                // subscribers, so no controller result is awaited.
                SecondsContactPickerActivityViewModel.ViewConfig.REQUEST -> {
                    val selected = _viewBinding.secondsContactPickerActivityListView!!.selected
                    // With nothing selected, a toast asks for a choice and the screen stays open.
                    if (!selected.isEmpty()) {
                        log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + ", request scrapbook, searching=" + (_viewBinding.secondsContactPickerActivityToolbar!!.text.get() == null || _viewBinding.secondsContactPickerActivityToolbar!!.text.get()!!.isEmpty()))
                        // send note to selected users
                        val hasCustomMessage =
                            _viewBinding.secondsContactPickerActivityRequestHeader!!.secondsRequestContactPickerHeaderEditText.getText().toString() != getString(R.string.seconds_request_contact_picker_header_edit_text)
                        // hasCustomMessage is true when the header text differs from the default
                        // string resource. If the user leaves the prefilled text as it is, false
                        // is recorded.
                        SecondsAnalytics.instance.requestSent(
                            _viewBinding.secondsContactPickerActivityListView.getSelected().size,
                            hasCustomMessage,
                        )

                        // The note is the header text plus one trailing space, sent to the
                        // selected users with a link built from the environment's website domain
                        // and the request suffix resource.
                        _viewModel.sendNote(
                            _viewBinding.secondsContactPickerActivityRequestHeader.secondsRequestContactPickerHeaderEditText.getText()
                                .toString() + " ",
                            _viewBinding.secondsContactPickerActivityListView.getSelected(),
                            MPApplication.getEnvironment().getWebsiteDomain() + getString(R.string.seconds_request_link_seconds_suffix),
                        )

                        // dismiss the contact picker
                        finish()
                    } else {
                        // Uses the project's makeText extension with the layout inflater to show
                        // the empty-selection message.
                        val toast = Toast(this@SecondsContactPickerActivity)
                        toast.makeText(layoutInflater, getString(R.string.seconds_request_contact_picker_empty_toast_msg)).show()
                    }
                }

                else -> {
                    // no action
                    pass
                }
            }
        }

        // Hides the soft keyboard as soon as the user starts dragging the list, so search results
        // are not hidden behind it.
        _viewBinding.secondsContactPickerActivityListView!!.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                    // Only the drag start is handled. Settling and idle states leave the keyboard
                    // alone.
                    if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        ActivityUtils.hideKeyboard(_viewBinding.secondsContactPickerActivityListView!!)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    //nothing needed here
                }
            },
        )
    }

    /**
     * Unsubscribing here stops later controller events from showing dialogs, toasts or calling
     * finish on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()

        _viewModel.secondsControllerSubscriptions.unsubscribe()
    }

    /**
     * Creates the controller over the app's Seconds data layer and subscribes to its two
     * observables, keeping both subscriptions in the view model's group so onDestroy can release
     * them together.
     */
    private fun setupSecondsSubscriberController() {
        // Create the subscriber controller
        val secondsDataLayer = ApplicationIntf.getSecondsDataLayer()

        _viewModel.secondsSubscriberController = SecondsSubscriberController(secondsDataLayer)

        // when subscriber controller emits event, act upon it
        _viewModel.secondsControllerSubscriptions.add(
            _viewModel.secondsSubscriberController?.getObservable()
                ?.subscribe(
                    { result: SecondsSubscriberController.AddOrUpsertSubscriberResult? ->
                        when (result) {
                            // A successful add or update sets ResultCode.Ok for the caller, shows
                            // a toast naming the person only when _addedSubscriberName was set by
                            // a settings tap, then closes the picker.
                            SecondsSubscriberController.AddOrUpsertSubscriberResult.NO_ERROR -> {
                                log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + " - subscriber added")
                                // dismiss the activity
                                setResult(ResultCode.Ok)
                                _addedSubscriberName?.let {
                                    val toast = Toast(this@SecondsContactPickerActivity)
                                    toast.makeText(layoutInflater, getString(R.string.seconds_settings_starting_sharing_toast_msg, it)).show()
                                }
                                finish()
                            }
                            // When the subscriber limit is reached, an alert is shown and the
                            // picker closes only after the user taps OK.
                            SecondsSubscriberController.AddOrUpsertSubscriberResult.SUBSCRIBER_LIMIT_EXCEEDED -> {
                                log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + " - subscriber limit reached")
                                // alert: tried to add too many people to scrapbook
                                val dialogBuilder = AlertDialog.Builder(this)
                                    .setTitle(getResources().getString(R.string.seconds_start_sharing_error_limit_reached_title))
                                    .setMessage(getResources().getString(R.string.seconds_start_sharing_error_limit_reached_msg))
                                    .setPositiveButton(
                                        getString(R.string.ok),
                                    ) { dialog, which -> finish() }

                                dialogBuilder.create().show()
                            }
                            else -> {
                                // Do nothing
                                pass
                            }
                        }
                    },
                ),
        )

        // A separate stream carries unknown server errors as an XID string, which is formatted
        // into both the dialog title and message; OK closes the picker.
        _viewModel.secondsControllerSubscriptions.add(
            _viewModel.secondsSubscriberController?.getUnknownServerErrorObservable()
                ?.subscribe(
                    { errorXID: String? ->
                        log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + " - unknown error")
                        // If we get an unknown server error, display a dialog and finish on OK
                        val dialogBuilder = AlertDialog.Builder(this)
                            .setTitle(getResources().getString(R.string.seconds_start_sharing_error_title, errorXID))
                            .setMessage(getResources().getString(R.string.seconds_start_sharing_error_msg, errorXID))
                            .setPositiveButton(
                                getString(R.string.ok),
                            ) { dialog, which -> finish() }

                        dialogBuilder.create().show()
                    },
                ),
        )
    }

    /**
     * Applies one mode's layout. Request alone shows the message header and relabels the footer as
     * send, settings hides the footer because taps add right away, and every mode shows a back
     * button.
     */
    private fun setViewConfig(viewConfig: SecondsContactPickerActivityViewModel.ViewConfig) {
        log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + " - viewConfig changed to " + viewConfig.name)
        when (viewConfig) {
            SecondsContactPickerActivityViewModel.ViewConfig.ONBOARDING -> {
                _viewBinding.secondsContactPickerActivityRequestHeader!!.root.setVisibility(View.GONE)
                _viewBinding.secondsContactPickerActivityToolbar!!.title_2.setText(getString(R.string.seconds_onboarding_add_loved_ones_title_2))
                _viewBinding.secondsContactPickerActivityFooter!!.setVisibility(View.VISIBLE)
                _viewBinding.secondsContactPickerActivityToolbar!!.setBackButtonVisibility(true)
                // The toolbar back button goes through onBackPressed, so it closes an open search
                // first and logs cancel analytics, just like the system back key.
                _viewBinding.secondsContactPickerActivityToolbar!!.backBtn.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            onBackPressed()
                        }
                    },
                )
            }

            SecondsContactPickerActivityViewModel.ViewConfig.SETTINGS -> {
                _viewBinding.secondsContactPickerActivityRequestHeader!!.root.setVisibility(View.GONE)
                _viewBinding.secondsContactPickerActivityToolbar!!.title_2.setText(getString(R.string.seconds_onboarding_add_people_title))
                _viewBinding.secondsContactPickerActivityFooter!!.setVisibility(View.GONE)
                _viewBinding.secondsContactPickerActivityToolbar!!.setBackButtonVisibility(true)
                _viewBinding.secondsContactPickerActivityToolbar!!.backBtn.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            onBackPressed()
                        }
                    },
                )
            }

            SecondsContactPickerActivityViewModel.ViewConfig.REQUEST -> {
                _viewBinding.secondsContactPickerActivityRequestHeader!!.root.setVisibility(View.VISIBLE)
                _viewBinding.secondsContactPickerActivityToolbar!!.title_2.setText(getString(R.string.seconds_request_contact_picker_toolbar_title))
                _viewBinding.secondsContactPickerActivityFooter!!.setVisibility(View.VISIBLE)
                // Only request mode sets the footer button text; onboarding keeps the layout's
                // label.
                _viewBinding.secondsContactPickerFooterBtn!!.setText(getString(R.string.seconds_request_contact_picker_toolbar_send))
                _viewBinding.secondsContactPickerActivityToolbar!!.setBackButtonVisibility(true)
                _viewBinding.secondsContactPickerActivityToolbar!!.backBtn.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            onBackPressed()
                        }
                    },
                )
            }

            else -> {
                // no action
            }
        }
    }

    // Lifecycle

    override fun willShow() {
        // Lifecycle hooks from BaseActionBarActivity that are used here only for flow logging.
        // They assume viewConfig has already been set.
        super.willShow()
        log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + " - will show")
    }

    override fun didHide() {
        super.didHide()
        log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + " - did hide")
    }

    override fun didBecomeActive() {
        super.didBecomeActive()
        // The onboarding prompt alert is shown each time the activity becomes active while in
        // onboarding mode. Other modes show nothing.
        if (_viewModel.viewConfig.get() === SecondsContactPickerActivityViewModel.ViewConfig.ONBOARDING) {
            this.showNoActionAlert(
                R.string.seconds_onboarding_add_people_prompt_title_2,
                R.string.seconds_onboarding_add_people_prompt_msg_2,
            )
        }
    }

    //Override BaseActionBarActivity

    override val uiMode: UiMode get() = UiMode.SECONDS

    // Behavior

    override fun onBackPressed() {
        // Back works in two steps: while the toolbar is searching it only closes search, and a
        // second back leaves the screen.
        if (_viewBinding.secondsContactPickerActivityToolbar!!.viewConfiguration.get() == ToolbarWithSearch.ViewConfig.SEARCHING) {
            log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + " - hiding search")
            // if we're searching, hide search
            _viewBinding.secondsContactPickerActivityToolbar!!.hideSearch()
        } else {
            log.info("User Flow - Seconds Contact Picker " + _viewModel.viewConfig.get()!!.name + " - back tapped")
            // The cancel event depends on the mode. Request records requestCanceled, while
            // onboarding, settings and an unset mode all record addLovedOnesCancel.
            if (_viewModel.viewConfig.get() === SecondsContactPickerActivityViewModel.ViewConfig.REQUEST) {
                SecondsAnalytics.instance.requestCanceled()
            } else {
                SecondsAnalytics.instance.addLovedOnesCancel()
            }
            // dismiss the contact picker
            super.onBackPressed()
        }
    }

    // Layout and Styling

    private fun setupToolbar() {
        // getSupportActionBar may be null when the theme has no action bar, hence the safe call.
        this.getSupportActionBar()?.hide()
        // Removes the search field's default background so it blends into the custom toolbar.
        _viewBinding.secondsContactPickerActivityToolbar!!.searchEditText.setBackground(null)
    }
}
