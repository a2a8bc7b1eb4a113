/*
 * Dialog helpers. One fills an AlertDialog.Builder with items, then wires its buttons and cancel
 * to listeners from a MultiItemDialogHandler, before showing the dialog. The other two show and
 * hide the soft keyboard for a DialogFragment.
 */
package co.prisator.marcopolo.utils

import android.app.AlertDialog
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import co.prisator.marcopolo.R

@Suppress("unused")
fun AlertDialog.Builder.showMultiItemDialog(
    activity: AppCompatActivity,
    items: Array<String>,
    initialSelection: Int,
    positiveButtonTitle: String?,
    negativeButtonTitle: String?,
    isSingleChoice: Boolean,
    listener: MultiItemDialogListener
) {
    val dialogHandler =
        MultiItemDialogHandler(listener, initialSelection)

    @Suppress("LeakingThis")
    if (isSingleChoice) {
        this.setSingleChoiceItems(items, initialSelection, dialogHandler.changeListener)
    } else {
        this
            .setItems(items, dialogHandler.changeListener)
    }

    this.setPositiveButton(positiveButtonTitle, dialogHandler.okListener)
        .setNegativeButton(negativeButtonTitle, dialogHandler.cancelListener)
        .setOnCancelListener(dialogHandler.dialogCancelListener)

    // Reports the initial selection before showing, so the listener holds a value even if the user
    // never changes it.
    listener.onChanged(initialSelection)

    val dialog = create()
    // The dialog must be shown before its message view can be looked up. That view is null when no
    // message was set, and the font is then skipped.
    dialog.show()

    dialog.setOwnerActivity(activity)
    dialog.setCanceledOnTouchOutside(false)

    val textView = dialog.findViewById<TextView>(android.R.id.message)
    if (textView != null) {
        val fontMedium = ResourcesCompat.getFont(activity, R.font.gotham_rounded_med)
        textView.typeface = fontMedium
    }
}

fun DialogFragment.hideKeyboard() {
    val imm = dialog?.currentFocus?.context?.inputMethodManager
    // Both the manager and the window token come from the dialog's focused view, so nothing is
    // hidden when no view there has focus.
    imm?.hideSoftInputFromWindow(dialog?.currentFocus?.windowToken, 0)
}

// Focuses the view and shows the keyboard after a short delay
fun DialogFragment.showKeyboard(view: View?) {
    val imm = requireContext().inputMethodManager

    // A null view makes this a no-op. Otherwise focus and the keyboard request run 100 ms later.
    view?.postDelayed({
        view.requestFocus()
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }, 100)
}
