/*
 * Lets the user type a phone number, looks up a matching user in the local database while they
 * type, and on Add either returns a registered match or adds a user by phone. Each text change
 * normalizes the number and, if it is valid, gives the loader a new query. The loader's callback
 * stores the match in the shared user field and updates the user card on the main thread. The Add
 * click reads that field: a registered match goes straight to the callback, and anything else goes
 * to inviteByPhone, whose async result reaches the callback after the dialog has already been
 * dismissed.
 */
package co.prisator.marcopolo.ui.screens.newChat

import android.app.Dialog
import android.database.Cursor
import android.database.SQLException
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.log
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.EnterByPhoneDialogBinding
import co.prisator.marcopolo.databinding.UserImageCellViewBinding
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.invites.AddressBookUtils
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ormlite.PreparedQueryLoader
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.widgets.countrySpinner.CountryArrayAdapter
import co.prisator.marcopolo.ui.widgets.countrySpinner.ResizingCountryArrayAdapter
import co.prisator.marcopolo.ui.widgets.imageviews.setUser
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.showNoActionAlert
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.makeTextMultiLine
import com.j256.ormlite.android.AndroidDatabaseResults
import com.j256.ormlite.stmt.PreparedQuery

/**
 * Dialog to enter a phone number and create an unregistered user (or find an existing one).
 */
class EnterAPhoneDialog(
    private val activity: BaseActionBarActivity,
    private val callback: (User, Boolean) -> Unit,
) : Dialog(activity) {
    private val viewBinding: EnterByPhoneDialogBinding
    private val adapter: CountryArrayAdapter
    /**
     * These views are fetched from the binding on every access, so they can be used only after
     * viewBinding is assigned at the top of init.
     */
    private val spinner: Spinner
        get() = viewBinding.enterAPhoneActivityCountrySpinner
    private val headerText: TextView
        get() = viewBinding.enterAPhoneHeaderText
    private val userContainer: View
        get() = viewBinding.enterAPhoneImageLayout
    private val userAvatar: UserImageCellViewBinding
        get() = viewBinding.enterAPhoneUserImg
    private val userName: TextView
        get() = viewBinding.enterAPhoneUserName
    private val closeButton: ImageButton
        get() = viewBinding.enterAPhoneCloseButton
    private val phoneEditText: EditText
        get() = viewBinding.enterAPhoneEdittext
    private val addButton: Button
        get() = viewBinding.enterAPhoneButton

    /**
     * Written by the loader callback and by the text watcher, and read by the Add click handler,
     * so each read sees the latest lookup result.
     */
    @Volatile
    private var user: User? = null

    init {
        viewBinding = EnterByPhoneDialogBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Cancelling only tracks the event and closes the dialog; the callback is never called on
        // this path.
        closeButton.setOnClickListener {
            analytics?.track(AnalyticSchema.AddByPhoneDialog.Cancel(AnalyticSchema.Properties.AddByPhoneDialogReferrer.NEW_CHAT))
            dismiss()
        }

        addButton.setOnClickListener {
            analytics?.track(AnalyticSchema.AddByPhoneDialog.Ok(AnalyticSchema.Properties.AddByPhoneDialogReferrer.NEW_CHAT))
            val user = user
            // Only a registered match skips the invite; an unregistered match or no match goes
            // through inviteByPhone. The callback runs before the user is flagged as added by
            // phone and saved.
            if (user != null && user.isRegistered) {
                callback(user, true)
                user.setAddedByPhoneNumber(true)
                user.update()
            } else {
                inviteByPhone()
            }
            dismiss()
        }

        adapter = ResizingCountryArrayAdapter(activity, true)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.visibility = View.VISIBLE
        // Preselects the country from the signed-in user's own phone number, so local numbers
        // typed without "+" are read in that country.
        adapter.selectCountry(spinner, PhoneUtils.getCountryCode(ApplicationIntf.getUserManager()?.getCurrentUser()?.phone))

        val userDao = CommonDaoManager.getInstance().userDao
        val registeredUserLoader: PreparedQueryLoader<User> =
            object : PreparedQueryLoader<User>(activity, userDao) {
                override fun onResultsLoadedInBackground(cursor: Cursor, query: PreparedQuery<User>) {
                    try {
                        // Only the first row is used when several users share the number.
                        if (cursor.moveToFirst()) {
                            // This operation should never fail, but just in case..
                            val user = query.mapRow(
                                AndroidDatabaseResults(
                                    cursor,
                                    userDao.objectCache,
                                    true,
                                ),
                            )
                            // Stored before the UI update is posted, so a tap on Add in between
                            // already sees this match.
                            this@EnterAPhoneDialog.user = user
                            PlatformUtils.runOnMain(
                                Runnable {
                                    if (user != null) {
                                        userAvatar.setUser(user)
                                        userName.text = user.fullName
                                        headerText.visibility = View.GONE
                                        userContainer.visibility = View.VISIBLE
                                        // Add is disabled when the match is the signed-in user, so
                                        // the user cannot add themselves.
                                        addButton.isEnabled = !user.isCurrentUser
                                    } else {
                                        addButton.isEnabled = true
                                        userContainer.visibility = View.GONE
                                    }
                                },
                            )
                        } else {
                            // No match for the new number: drop any user found for an earlier one
                            this@EnterAPhoneDialog.user = null
                            // UI changes here and above are posted through runOnMain rather than
                            // made directly in this callback.
                            PlatformUtils.runOnMain(
                                Runnable {
                                    userContainer.visibility = View.GONE
                                    headerText.visibility = View.VISIBLE
                                },
                            )
                        }
                    } catch (e: SQLException) {
                        // On a query failure the user field and the views keep whatever the
                        // previous lookup left.
                        log.error("Failed to get registered users", e)
                    }
                }

                // Nothing is done here because all result handling happens in
                // onResultsLoadedInBackground.
                override fun onLoadFinished(cursor: Cursor, query: PreparedQuery<User>) {}
                override fun onLoaderReset() {}
            }

        phoneEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // A number starting with "+" carries its own country code, so the spinner is
                    // disabled; for "+4420..." it is off, and for "020..." it is on.
                    spinner.isEnabled = !s.startsWith("+")
                    // Add is re-enabled on every edit, undoing a disable left by a self-match on
                    // the previous number.
                    addButton.isEnabled = true
                    // Normalized without the spinner's country here; if this gives null, the
                    // lookup is skipped and any earlier match is cleared.
                    val normalizedNumber = PhoneUtils.getNormalizedNumber(phoneEditText.text.toString())
                    if (normalizedNumber == null) {
                        userContainer.visibility = View.GONE
                        headerText.visibility = View.VISIBLE
                        user = null
                    } else {
                        // Unregistered users are included so an existing record is found, and each
                        // keystroke replaces the previous query.
                        registeredUserLoader.setQuery(User.getUserByPhoneQuery(normalizedNumber, User.IncludeUnregistered.TRUE))
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            },
        )
    }

    private val analytics: AnalyticTracker?
        get() = appComponent.analyticTracker

    private fun inviteByPhone() {
        // For "+"-prefixed input the spinner is first moved to the number's own country, so the
        // code passed below agrees with the number.
        if (phoneEditText.text.startsWith("+")) {
            adapter.selectCountry(spinner, PhoneUtils.getCountryCode(phoneEditText.text.toString()))
        }
        val normalizedNumber =
            PhoneUtils.getNormalizedNumber(phoneEditText.text.toString(), adapter.getItem(spinner.selectedItemPosition)!!.code)
        when {
            normalizedNumber != null -> {
                activity.showProgress(R.string.one_moment)
                val dataLayer = ApplicationIntf.getDataLayer()
                val ops = dataLayer!!.userOps!!
                // The result is handled on the main thread; progress is hidden only while the
                // activity is alive, and a null user shows a failure alert instead of calling
                // back.
                AddressBookUtils.addUserByPhone(normalizedNumber, ops).completeOnMain { user ->
                    if (!activity.isActivityDestroyed) activity.hideProgress()
                    if (user != null) {
                        // The second argument reports whether the returned user is registered,
                        // which can be false for a newly created entry.
                        callback(user, user.isRegistered)
                    } else {
                        activity.showNoActionAlert(
                            R.string.add_by_phone_failure_title,
                            R.string.add_by_phone_failure_message,
                            null,
                        )
                    }
                }
            }
            else -> Toast(activity).makeTextMultiLine(
                activity.layoutInflater,
                context.getString(R.string.add_by_phone_friend_invalid_phone),
                context.getString(R.string.add_by_phone_friend_enter_valid_phone),
            )
                .show()
        }
    }

    /**
     * Runs super.show() first, then replaces the window's attributes with an edited copy: full
     * width, a fixed height from resources, centred, and the soft keyboard forced visible.
     */
    override fun show() {
        super.show()
        analytics?.track(AnalyticSchema.AddByPhoneDialog.Show(AnalyticSchema.Properties.AddByPhoneDialogReferrer.NEW_CHAT))
        // Make the dialog the appropriate size
        val layoutParams = WindowManager.LayoutParams()
        val window = window!!
        layoutParams.copyFrom(window.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.enter_a_phone_dialog_height)
        layoutParams.gravity = Gravity.CENTER
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        window.attributes = layoutParams
    }
}
