/*
 * Shows a dialog where the user types a phone number, picks a country prefix and adds or invites
 * the person with that number. On every text change the number is normalized and a query loader
 * looks up a user with that phone in the background. The result is then shown on the main thread.
 * Pressing add normalizes the number with the selected country and fetches or creates the user in
 * the background. It then refreshes their registration status and, on the main thread, either
 * calls the callback with needToAdd true or shows a second invite dialog that calls it with false.
 */
package co.prisator.marcopolo.ui.screens.friends

import a.a.b.u

import android.app.Dialog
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

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.tasks.TaskResult
import co.prisator.marcopolo.R
import co.prisator.marcopolo.invites.InviteUtils
import co.prisator.marcopolo.models.CommonDao
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ormlite.PreparedQueryLoader
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.widgets.DialogBuilder
import co.prisator.marcopolo.ui.widgets.countrySpinner.Country
import co.prisator.marcopolo.ui.widgets.countrySpinner.CountryArrayAdapter
import co.prisator.marcopolo.ui.widgets.countrySpinner.ResizingCountryArrayAdapter
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageCellView
import co.prisator.marcopolo.utils.PhoneUtils
import co.prisator.marcopolo.utils.log

import com.j256.ormlite.android.AndroidDatabaseResults
import com.j256.ormlite.stmt.PreparedQuery

import android.database.Cursor

import java.sql.SQLException

/**
 * _callback receives the resolved user and whether they need adding: true when registered, false
 * when confirmed from the invite dialog.
 */
class AddByPhoneDialog(
        private val _activity: BaseActionBarActivity,
        private val _callback: (user: User, needToAdd: Boolean) -> Unit
) : Dialog(_activity) {

    private val _spinner: Spinner
    private val _adapter: CountryArrayAdapter
    @Volatile private var user: User? = null

    init {
        setContentView(R.layout.add_friends_by_phone)
        val userContainer: View = findViewById(R.id.friend_container)
        val userAvatar: UserImageCellView = findViewById(R.id.user_avatar)
        val userName: TextView = findViewById(R.id.user_name)

        _spinner = findViewById(R.id.phone_prefix_chooser)
        val closeButton: ImageButton = findViewById(R.id.close_dlg_button)
        closeButton.setOnClickListener { _ -> dismiss() }

        val txt: EditText = findViewById(R.id.friends_by_phone_txt)
        val addButton: Button = findViewById(R.id.add_friend_button)
        addButton.setOnClickListener { _ -> inviteByPhone() }

        _adapter = ResizingCountryArrayAdapter(_activity, true)
        _adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        _spinner.adapter = _adapter
        _spinner.visibility = View.VISIBLE

        val currentUser = User.currentUser()
        // Preselects the prefix from the current user's own phone, so numbers typed without "+"
        // default to that country.
        _adapter.selectCountry(_spinner, PhoneUtils.getCountryCode(currentUser.phone))

        val dao: CommonDao<User, Int> = CommonDaoManager.getInstance().userDao

        // Looks up the user matching the typed number and shows them in the dialog
        val registeredUserLoader = object : PreparedQueryLoader<User>(_activity, dao) {

            override fun onResultsLoadedInBackground(cursor: Cursor, query: PreparedQuery<User>) {
                try {
                    // Only the first matching row is used; an empty result clears user and hides
                    // the panel.
                    if (cursor.moveToFirst()) {
                        // Maps the first row through the DAO's object cache, so a user already
                        // cached is reused.
                        val userToInvite = query.mapRow(AndroidDatabaseResults(cursor, dao.objectCache, true))
                        this@AddByPhoneDialog.user = userToInvite

                        // Views may only be touched on the main thread, so the lookup result is
                        // posted there.
                        PlatformUtils.runOnMain {
                            if (userToInvite != null) {
                                userAvatar.setUser(userToInvite)
                                userName.text = userToInvite.fullName
                                userContainer.visibility = View.VISIBLE
                                // Stops the current user from adding themselves when their own
                                // number is typed.
                                addButton.isEnabled = !userToInvite.isCurrentUser
                            } else {
                                addButton.isEnabled = true
                                userContainer.visibility = View.GONE
                            }
                        }
                    } else {
                        this@AddByPhoneDialog.user = null
                        PlatformUtils.runOnMain {
                            addButton.isEnabled = true
                            userContainer.visibility = View.GONE
                        }
                    }
                } catch (e: SQLException) {
                    this.log.error("Failed to get registered users", e)
                }
            }

            override fun onLoadFinished(cursor: Cursor, query: PreparedQuery<User>) {}

            override fun onLoaderReset() {}
        }

        txt.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // A number starting with "+" carries its own country code, so the prefix spinner
                // is disabled while it does.
                _spinner.isEnabled = !s.startsWith("+")
                // Re-enabled on every edit; the loader may disable it again once it finds the
                // current user.
                addButton.isEnabled = true

                // Normalized without the spinner's country code here, unlike inviteByPhone. A null
                // result hides the panel and clears user without starting a query.
                val normalizedNumber = PhoneUtils.getNormalizedNumber(txt.text.toString())
                if (normalizedNumber == null) {
                    userContainer.visibility = View.GONE
                    user = null
                } else {
                    // Includes unregistered users, so people who were added but have not signed up
                    // still appear in the panel.
                    registeredUserLoader.setQuery(User.getUserByPhoneQuery(normalizedNumber, User.IncludeUnregistered.TRUE))
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun show() {
        super.show()

        // Copies the live window attributes and overrides width, height, gravity and soft input
        // mode, so the dialog spans the screen width, stays centered and opens with the keyboard
        // shown.
        val params = WindowManager.LayoutParams()
        val window = window!!
        params.copyFrom(window.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = u.a(_activity, 250)
        params.gravity = Gravity.CENTER
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        window.attributes = params
    }

    private fun inviteByPhone() {
        val txt = findViewById<EditText>(R.id.friends_by_phone_txt)
        // Moves the spinner to the prefix taken from a "+" number before reading its selection, so
        // the country code below matches the typed number.
        if (txt.text.startsWith("+")) {
            _adapter.selectCountry(_spinner, PhoneUtils.getCountryCode(txt.text.toString()))
        }
        val number = txt.text.toString()
        val countryCode = (_adapter.getItem(_spinner.selectedItemPosition) as Country)._code
        val normalizedNumber = PhoneUtils.getNormalizedNumber(number, countryCode)
        // An invalid number only raises an alert; no task is started.
        if (normalizedNumber == null) {
            DialogBuilder.showAlert(_activity,
                    context.getString(R.string.add_by_phone_friend_invalid_phone),
                    context.getString(R.string.add_by_phone_friend_enter_valid_phone))
        } else {
            // Progress stays visible until the registration status arrives. It is hidden only if
            // the activity still exists.
            _activity.showProgress(R.string.one_moment)
            // Two chained tasks run here: the user is found or created in the background, then
            // their registration status is updated and delivered on the main thread.
            User.queryOrCreateByPhone(normalizedNumber).completeInBackground(TaskResult { user ->
                InviteUtils.updateRegistrationStatus(user).completeOnMain(TaskResult { result ->
                    if (!_activity.isActivityDestroyed) {
                        _activity.hideProgress()
                    }

                    // A null result ends here after progress is hidden, with no callback.
                    if (result != null) {
                        if (result.isRegistered) {
                            _callback(result, true)
                        } else {
                            // Unregistered users get a second dialog showing their formatted
                            // phone. The invite button calls the callback with false before
                            // dismissing, while the close button dismisses without calling it.
                            val dlg = Dialog(_activity)
                            dlg.setContentView(R.layout.add_friends_by_phone_invite_dlg)
                            val inviteBody = dlg.findViewById<TextView>(R.id.invite_friend_body)
                            inviteBody.text = context
                                    .getString(R.string.add_by_phone_friend_invite_text, result.unsafeFormattedPhone)
                            val closeButton = dlg.findViewById<ImageButton>(R.id.close_dlg_button)
                            closeButton.setOnClickListener { v1 -> dlg.dismiss() }
                            val okButton = dlg.findViewById<Button>(R.id.invite_button)
                            okButton.setOnClickListener { v1 ->
                                _callback(result, false)
                                dlg.dismiss()
                            }
                            dlg.show()
                        }
                    }
                })
            })
        }
    }
}
