/*
 * Extension functions on Android activities and fragments for common UI tasks: locating a
 * bottom-tab view, typed-confirmation and single-choice dialogs, showing and hiding the soft
 * keyboard, multi-line toasts, a custom action bar title, opening settings and the share sheet,
 * haptics, fade transitions and back-press callbacks. Each function works only on its receiver and
 * keeps no state of its own. The confirm dialog's buttons call hideKeyboard before passing the
 * click on to the caller's listener. Both dialog builders call show() before reading buttons or
 * views, because AlertDialog creates its content only when shown.
 */
package co.prisator.marcopolo.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.annotation.MainThread
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.StatusException
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.DialogEditTextBinding
import co.prisator.marcopolo.databinding.UserSettingsCustomActionBarTitleBinding

import com.google.android.material.tabs.TabLayout

import kotlin.jvm.JvmOverloads

/**
 * Sentinel for findNavigationBarTabAt meaning "the last tab, whatever the count"; any other
 * negative position is rejected.
 */
@Suppress("MagicNumber")
const val LAST_TAB = -1

/**
 * Finds and returns a View within a tab corresponding to the nav tab of [position].
 */
fun Activity.findNavigationBarTabAt(
    position: Int,
    tabLayoutId: Int = R.id.nav_bottom_tabs
): View? {
    // Returns null when the id is missing or the view is not a TabLayout.
    val bottomNavTabs = findViewById<View>(tabLayoutId) as? TabLayout ?: return null
    // The TabLayout's first child is treated as the container of the tab views, so tab indices are
    // indices into its children.
    val tabs = bottomNavTabs.getChildAt(0) as? ViewGroup ?: return null
    val lastTab = tabs.childCount - 1
    // Example with 4 tabs: lastTab is 3, so position -1 gives 3, position 2 gives 2, and 5 or -2
    // return null. With no tabs, lastTab is -1 and LAST_TAB asks getChildAt for -1, which yields
    // null.
    val tabPos = when {
        position == LAST_TAB -> lastTab
        position > lastTab || position < LAST_TAB -> return null
        else -> position
    }

    return tabs.getChildAt(tabPos)
}

/**
 * Opens a confirm dialog prompt that requires the user to enter in confirmText in order to press
 * the positive button.
 * @param title - the title of the dialog
 * @param message - the body of the dialog
 * @param positiveButtonTitle - the title of the primary confirmation button
 * @param negativeButtonTitle - the title of the cancel button
 * @param isDestructive - changes button color to red
 * @param keyListener - add a key listener to this dialog
 * @param confirmText - the text that must be entered in order to enable the positive button
 */
fun AppCompatActivity.showTextConfirm(
    title: String?,
    message: CharSequence,
    positiveButtonTitle: String,
    negativeButtonTitle: String?,
    positiveListener: DialogInterface.OnClickListener?,
    negativeListener: DialogInterface.OnClickListener?,
    isDestructive: Boolean,
    keyListener: DialogInterface.OnKeyListener?,
    confirmText: String,
    cancelable: Boolean
) {
    val disabledButtonColor = ContextCompat.getColor(this, R.color.sub_button_disabled)
    val normalButtonColor = ContextCompat.getColor(this, R.color.summer_sky)
    // A destructive prompt colours the enabled positive button red; otherwise it uses the same
    // blue as the negative button.
    val enabledButtonColor = if (isDestructive) ContextCompat.getColor(this, R.color.flamenco) else normalButtonColor

    // Setup a text View for the entry
    val dialogEditTextBinding = DialogEditTextBinding.inflate(layoutInflater)
    val input = dialogEditTextBinding.dialogEditTextInput

    // show the dialog
    val dialog = AlertDialog.Builder(this).apply {
        setTitle(title)
        setMessage(message)
        setView(dialogEditTextBinding.root)
        // Both button handlers hide the keyboard first, then forward to the caller's listener if
        // one was given.
        setPositiveButton(positiveButtonTitle) { dialog, which ->
            hideKeyboard(input)
            positiveListener?.onClick(dialog, which)
        }
        setNegativeButton(negativeButtonTitle) { dialog, which ->
            hideKeyboard(input)
            negativeListener?.onClick(dialog, which)
        }
        setCancelable(cancelable)
        setOnKeyListener(keyListener)
    }.create()

    // The listener runs during show(), once the buttons exist, so only the negative button's
    // colour is set there.
    dialog.setOnShowListener {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(normalButtonColor)
    }
    // show() must come before getButton below, because the dialog's buttons are created only when
    // it is shown.
    dialog.show()
    dialog.setOwnerActivity(this)
    dialog.setCanceledOnTouchOutside(false)

    // Enable the positive button only while the entered text matches confirmText
    val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
    // The positive button starts disabled and grey, and stays that way until the watcher sees a
    // match.
    positiveButton.isEnabled = false
    positiveButton.setTextColor(disabledButtonColor)
    input.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The comparison is exact and case-sensitive: with confirmText "DELETE", typing
            // "delete" leaves the button disabled.
            val matched = s.toString() == confirmText
            positiveButton.isEnabled = matched
            positiveButton.setTextColor(
                if (matched) enabledButtonColor else disabledButtonColor
            )
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // unused
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // unused
        }
    })

    // Show keyboard
    val window = dialog.window
    if (window != null) {
        val wlp = WindowManager.LayoutParams()
        // The current attributes are copied so that only softInputMode changes, which asks for the
        // keyboard to be shown with the dialog.
        wlp.copyFrom(window.attributes)
        wlp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        window.attributes = wlp
    }
}

/*
 * Extensions to help convert from ViewBinding to View easily
 */
fun Activity.setContentView(viewBinding: ViewBinding) {
    setContentView(viewBinding.root)
}

@MainThread
fun Activity.hideKeyboard(focusView: View?) {
    // A null view means there is nothing to hide, so the call does nothing.
    if (focusView == null) return

    // Focus is cleared before hiding so the view does not immediately bring the keyboard back.
    focusView.clearFocus()
    inputMethodManager.hideSoftInputFromWindow(focusView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    // This soft-input mode stays on the activity window after the call, so later focus changes
    // will not bring up the keyboard or resize the layout.
    window.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
    )
}

/**
 * Hides keyboard, if any focus was found.
 */
@MainThread
fun Activity.hideKeyboard() = hideKeyboard(currentFocus)

/**
 * Form for callers that pass the activity explicitly.
 */
@MainThread
@JvmName("hideKeyboardOfActivity")
fun hideKeyboard(activity: Activity, focusView: View?) = activity.hideKeyboard(focusView)

@Suppress("NAME_SHADOWING")
@MainThread
fun Activity.showKeyboard(focusView: View?) {
    // Shadowing turns the parameter into a non-null local, returning early on null.
    var focusView = focusView ?: return

    // Always attempt to get focus.
    if (focusView.requestFocus()) {
        // The keyboard is requested only when the view actually took focus; SHOW_IMPLICIT marks
        // the request as not user-initiated.
        inputMethodManager.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Each toast helper builds a new Toast, fills it from a title and message string resource, and
 * shows it at once.
 */
fun AppCompatActivity.showAdminDisabledToast() = Toast(this).makeTextMultiLine(
    layoutInflater,
    getString(R.string.conversation_create_group_change_restricted_error_title),
    getString(R.string.conversation_create_group_change_restricted_error_msg)
).show()

fun AppCompatActivity.showNoConnectionToast() = Toast(this).makeTextMultiLine(
    layoutInflater,
    getString(R.string.storyline_no_connection_error_title),
    getString(R.string.storyline_no_connection_error)
).show()

/**
 * The creator's name is formatted into the restricted-sharing message, which is shown without a
 * title.
 */
fun AppCompatActivity.showSharingRestrictedToast(creatorFullName: String) = Toast(this).makeText(
    layoutInflater,
    getString(R.string.storyline_share_save_polo_alert_restricted_msg, creatorFullName)
).show()

fun FragmentActivity.showUnableToUpdateToast() = Toast(this).makeTextMultiLine(
    layoutInflater,
    getString(R.string.update_failed_title),
    getString(R.string.update_failed_msg)
).show()

fun AppCompatActivity.showErrorSharingPoloToast() = Toast(this).makeTextMultiLine(
    layoutInflater,
    getString(R.string.forward_message_alert_error_title),
    getString(R.string.forward_message_alert_error_msg)
).show()

fun AppCompatActivity.showErrorSavingPoloToast() = Toast(this).makeTextMultiLine(
    layoutInflater,
    getString(R.string.storyline_save_error_title),
    getString(R.string.storyline_save_error)
).show()

fun AppCompatActivity.setCustomActionBarTitle(title: String) {
    PlatformUtils.AssertNonnull(supportActionBar)
    // Turning on the custom view and turning off the default title leaves the inflated title as
    // the only one shown; the safe calls skip quietly if there is no action bar.
    supportActionBar?.setDisplayShowCustomEnabled(true)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    // Inflated with no parent and attach false, because setCustomView attaches the root itself.
    val actionBarBinding = UserSettingsCustomActionBarTitleBinding.inflate(
        LayoutInflater.from(this),
        null,
        false
    )
    actionBarBinding.userSettingsCustomActionBarTitleView.text = title
    supportActionBar?.setCustomView(actionBarBinding.root)
}

/**
 * Shows an alert dialog that allows a single selection from a list of multiple items.
 * @param isDestructive - Changes the dialog color theme to destructive red
 * @return the dialog box
 */
fun ComponentActivity.showSingleSelectMultiItemAlert(
    title: String,
    message: String?,
    dialogChoices: DialogChoices,
    @StringRes dismissButton: Int,
    isDestructive: Boolean = false
): AlertDialog {
    val alertDialogBuilder = if (isDestructive) {
        // The destructive theme recolours the dialog's buttons red.
        AlertDialog.Builder(this, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
    } else {
        AlertDialog.Builder(this)
    }
    alertDialogBuilder.setTitle(title)
    val dialogView = LayoutInflater.from(this).inflate(R.layout.list_dialog, null)

    val redFont = co.prisator.marcopolo.utils.getColor(R.color.flamenco)
    val greyFont = co.prisator.marcopolo.utils.getColor(R.color.slate)

    // The list_dialog layout must contain this ListView; otherwise !! throws.
    val listView = dialogView.findViewById<ListView>(R.id.list_dialog_list)!!
    listView.dividerHeight = 0

    // A non-empty message is shown as an HTML-rendered header row inside the list, not as the
    // dialog's own message.
    if (!message.isNullOrEmpty()) {
        val messageView = TextView(this).apply {
            text = Html.fromHtml(message)
            setLineSpacing(0.0f, 1.2f)
            val padding = resources.getDimensionPixelSize(R.dimen.list_dialog_msg_padding)
            setPadding(padding, padding, padding, padding)
        }

        // Passing false makes the header non-selectable, so tapping the message does nothing.
        listView.addHeaderView(messageView, null, false)
    }

    listView.adapter = object : ArrayAdapter<String>(
        this,
        android.R.layout.simple_list_item_1,
        dialogChoices.getAsList()
    ) {
        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val view: View = super.getView(position, convertView, parent)
            val textView = view.findViewById<TextView>(android.R.id.text1)!!

            // Rows whose text appears in the dangerous list are red and all others grey; the font
            // is set on every row because recycled views may come back without it.
            if (dialogChoices.getDangerous().isNotEmpty() &&
                dialogChoices.getDangerous().contains(getItem(position))
            ) {
                textView.setTextColor(redFont)
            } else {
                textView.setTextColor(greyFont)
            }
            textView.typeface = ResourcesCompat.getFont(context, R.font.gotham_rounded_med)
            return view
        }
    }

    listView.choiceMode = ListView.CHOICE_MODE_SINGLE

    alertDialogBuilder.setView(dialogView)
    // The dismiss button reports through dialogChoices.onCancel, not through onClick.
    alertDialogBuilder.setNegativeButton(dismissButton) { dialog, _ ->
        dialogChoices.onCancel(dialog)
    }

    val alertDialog = alertDialogBuilder.create()
    alertDialog.show()
    alertDialog.setOwnerActivity(this)
    alertDialog.setCanceledOnTouchOutside(true)
    // The builder was given no message, so the message view may be absent, hence the safe call.
    val alertMessage = alertDialog.findViewById<TextView>(
        android.R.id.message
    )
    alertMessage?.typeface = ResourcesCompat.getFont(this, R.font.gotham_rounded_med)

    // The item id is used instead of the position. With a header, ListView wraps the adapter so
    // that tapping the first choice gives position 1 but id 0, keeping the index aligned with
    // dialogChoices. The dialog is dismissed before the choice is reported.
    listView.setOnItemClickListener { _, _, _, id ->
        alertDialog.dismiss()

        dialogChoices.onClick(alertDialog, id.toInt())
    }
    return alertDialog
}

/**
 * Delegates to the Context overload; requireContext throws IllegalStateException if the fragment
 * is not attached.
 */
fun Fragment.showNoActionAlert(
    title: String,
    message: String,
    error: StatusException? = null
) = requireContext().showNoActionAlert(title, message, error)

fun Fragment.showNoActionAlert(
    @StringRes title: Int,
    @StringRes message: Int,
    error: StatusException? = null
) = requireContext().showNoActionAlert(title, message, error)

/**
 * Wraps PermissionsUtils.promptOpenPermissionSettings. If the user chooses to open settings, this
 * app's details page opens; otherwise returnToIntent, when given, is started. The callback's
 * second argument is ignored, and the permissions array is spread as varargs.
 */
fun AppCompatActivity.promptOpenPermissionSettings(
    textSelector: String?,
    permissions: Array<String>,
    returnToIntent: Intent? = null
) = co.prisator.marcopolo.utils.PermissionsUtils.promptOpenPermissionSettings(
    this,
    textSelector,
    { openAppSettings, _ ->
        if (openAppSettings) {
            startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:co.prisator.marcopolo")
                )
            )
        } else if (returnToIntent != null) {
            startActivity(returnToIntent)
        }
    },
    *permissions
)

/**
 * Builds the package URI from the runtime packageName, whereas promptOpenPermissionSettings uses a
 * fixed package string.
 */
fun AppCompatActivity.openApplicationSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

fun AppCompatActivity.openShareSheet(title: String?, message: String?, requestCode: Int) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        type = "text/plain"
        // The text goes both in sms_body for SMS apps and in EXTRA_TEXT for other targets.
        putExtra("sms_body", message)
        putExtra(Intent.EXTRA_TEXT, message)
    }

    // The chooser reports the chosen target through this broadcast. FLAG_UPDATE_CURRENT reuses one
    // PendingIntent per requestCode, and FLAG_MUTABLE lets the chooser fill in the chosen component.
    val pi = PendingIntent.getBroadcast(
        this,
        requestCode,
        Intent(this, IfaShareSheetBroadcastReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )

    // Create chooser-intent with callback and show
    val chooserIntent = Intent.createChooser(shareIntent, title, pi.intentSender)
    // The same requestCode keys both the activity result and the broadcast PendingIntent.
    startActivityForResult(chooserIntent, requestCode)
}

/**
 * Makes the phone vibrate
 */
fun AppCompatActivity.generateHaptic() {
    // Haptics are performed on the activity's content root, which must exist or !! throws.
    val view = findViewById<View>(android.R.id.content)!!
    // FLAG_IGNORE_GLOBAL_SETTING makes the feedback fire even when the user has turned off touch
    // feedback system-wide.
    view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
}

fun Activity.startActivityWithFadeAnimations(intent: Intent) {
    // The fade-in and fade-out animations apply to this transition only, passed in through the
    // options bundle.
    startActivity(
        intent,
        ActivityOptionsCompat.makeCustomAnimation(
            this,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        ).toBundle()
    )
}

/**
 * Adds an OnBackPressedCallback to the OnBackPressedDispatcher optionally enabled initially.
 */
@JvmOverloads
fun AppCompatActivity.addOnBackPressedCallback(enabled: Boolean = true, callback: () -> Unit) {
    // Registering with the activity as LifecycleOwner makes the callback active only while the
    // activity is started, and removes it when the activity is destroyed.
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() = callback.invoke()
    })
}
