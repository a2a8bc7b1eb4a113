/*
 * Builds and shows a single-choice list dialog on the app's current activity. The list-taking
 * overload copies its items into an array and forwards to the array overload, which inflates the
 * list layout and can add a message header. It colours the labels listed as dangerous red and the
 * rest grey, adds a Close, Cancel or no dismiss button, and then creates and shows the dialog.
 * Item clicks are wired only after showing: they dismiss the dialog and pass the item's index to
 * the click listener. DialogChoices gathers labelled options, each with its own handler, and then
 * serves as one click and cancel listener that sends an index to the handler at that place.
 */
package co.prisator.marcopolo.ui.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.getColor
import java.util.Locale

class SingleSelectMultiItemDialogBuilder : AlertDialog.Builder {
    constructor(context: Context) : super(context)
    constructor(context: Context, @StyleRes theme: Int) : super(context, theme)

    /**
     * Close adds an upper-cased close button, Cancel adds a plain cancel button, and None adds no
     * button; both buttons call the cancel listener if there is one.
     */
    enum class DismissButton {
        Close, Cancel, None
    }

    interface MultiItemDialogListener {
        fun onOk(which: Int)

        fun onCancel()

        fun onChanged(which: Int)
    }

    /**
     * The private constructor means instances come only from Builder; options keep the order in
     * which they were added, and that order is the index onClick receives.
     */
    class DialogChoices private constructor() : DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
        class Builder(private val _context: Context) {
            /**
             * build returns this same instance, so add calls made after build still change the
             * choices already handed out.
             */
            private val _toBuild = DialogChoices()

            fun add(@StringRes optionName: Int, onClick: DialogInterface.OnClickListener): Builder {
                _toBuild._choices.add(
                    Pair(
                        _context.getString(optionName),
                        onClick
                    )
                )
                return this
            }

            fun add(optionName: String, onClick: DialogInterface.OnClickListener): Builder {
                _toBuild._choices.add(Pair(optionName, onClick))
                return this
            }

            fun addCancel(onCancel: DialogInterface.OnCancelListener?): Builder {
                _toBuild.cancelListener = onCancel
                return this
            }

            fun addDangerous(optionName: String, onClick: DialogInterface.OnClickListener): Builder {
                _toBuild._choices.add(Pair(optionName, onClick))
                // Dangerous labels are matched by string, so any other choice with the same label
                // is also treated as dangerous.
                _toBuild._dangerous.add(optionName)
                return this
            }

            fun build(): DialogChoices {
                return _toBuild
            }
        }

        private val _choices = arrayListOf<Pair<String, DialogInterface.OnClickListener>>()
        private val _dangerous = hashSetOf<String>()
        /**
         * When this stays null, a cancel does nothing.
         */
        private var cancelListener: DialogInterface.OnCancelListener? = null

        val asList: List<String>
            get() {
                return _choices.map { it.first }
            }

        fun isEmpty(): Boolean {
            return _choices.isEmpty()
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            // Negative values, such as the ids of the dialog's own buttons, are ignored; for
            // example, the second option added arrives as which 1 and runs that option's handler,
            // while an index past the end throws.
            if (which >= 0) {
                val choice = _choices[which]
                return choice.second.onClick(dialog, which)
            }
        }

        override fun onCancel(dialog: DialogInterface) {
            cancelListener?.onCancel(dialog)
        }
        /**
         * Returns the backing set itself, so callers see later addDangerous calls.
         */
        val dangerous: Set<String>
            get() {
                return _dangerous
            }
    }

    companion object {
        @JvmStatic
        fun showSingleSelectMultiItemDialog(
            title: String?,
            message: String?,
            items: List<String>,
            dangerousItems: Set<String>?,
            listener: DialogInterface.OnClickListener?,
            dismiss: DismissButton,
            isDestructive: Boolean = false
        ): Dialog? {
            // Every slot is filled from items, so the later !! cannot fail; this path passes no
            // cancel listener.
            val array: Array<String?> = arrayOfNulls(items.size)
            items.forEachIndexed { index, item -> array[index] = item }
            return showSingleSelectMultiItemDialog(
                title,
                message,
                array.map { it!! }.toTypedArray(),
                dangerousItems,
                listener,
                null,
                dismiss,
                isDestructive
            )
        }

        @JvmStatic
        fun showSingleSelectMultiItemDialog(
            title: String?,
            message: String?,
            items: Array<String>,
            dangerousItems: Set<String>?,
            clickListener: DialogInterface.OnClickListener?,
            cancelListener: DialogInterface.OnCancelListener?,
            dismiss: DismissButton,
            isDestructive: Boolean = false
        ): Dialog? {
            // Without a current activity nothing is shown and callers get null.
            val activity = MPApplication.getInstance().currentActivity ?: return null
            val dialogBuilder =
                if (isDestructive) {
                    // A destructive dialog uses a separate theme style; otherwise the default
                    // theme is used.
                    SingleSelectMultiItemDialogBuilder(activity, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
                } else {
                    SingleSelectMultiItemDialogBuilder(activity)
                }
            dialogBuilder.setTitle(title)
            val layout = LayoutInflater.from(activity).inflate(R.layout.list_dialog, null)
            val choiceTextColor = getColor(R.color.red_primary)
            val defaultTextColor = getColor(R.color.dark_grey_primary)
            val listView =
                (layout.findViewById<View>(R.id.list_dialog_list) as ListView).apply {
                    dividerHeight = 0
                }

            // The message is parsed as HTML and added as a header that can't be selected; this
            // header shifts list positions by one.
            if (!message.isNullOrEmpty()) {
                val msgView =
                    TextView(activity).apply {
                        text = Html.fromHtml(message)
                        setLineSpacing(0f, 1.2f)
                        resources.getDimensionPixelSize(R.dimen.list_dialog_msg_padding).let { padding ->
                            setPadding(padding, padding, padding, padding)
                        }
                    }

                listView.addHeaderView(msgView, null, false)
            }

            // Dangerous items are shown in red, all others in grey
            val adapter =
                object : ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
                    // Both colours are set on every call because recycled views may still carry
                    // the colour of the row they showed before.
                    override fun getView(
                        position: Int,
                        convertView: View?,
                        parent: ViewGroup
                    ): View {
                        return super.getView(position, convertView, parent).also { view ->
                            view.findViewById<TextView>(android.R.id.text1)!!.let { textView ->
                                if (dangerousItems?.contains(getItem(position)) == true) {
                                    textView.setTextColor(choiceTextColor)
                                } else {
                                    textView.setTextColor(defaultTextColor)
                                }

                                textView.typeface = ResourcesCompat.getFont(activity, R.font.gotham_rounded_med)
                            }
                        }
                    }
                }

            listView.adapter = adapter
            // Single choice mode only affects how the list marks a chosen row; the choice itself
            // is reported by the item click listener set after show.
            listView.choiceMode = ListView.CHOICE_MODE_SINGLE

            dialogBuilder.setView(layout)

            when (dismiss) {
                DismissButton.Close -> {
                    // Pressing a dialog button dismisses rather than cancels, so the cancel
                    // listener is called here explicitly and does not also run through
                    // setOnCancelListener.
                    dialogBuilder.setNegativeButton(
                        activity.getString(R.string.close).uppercase(Locale.getDefault())
                    ) { dialog, _ ->
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog)
                        }
                    }
                }
                DismissButton.Cancel -> {
                    dialogBuilder.setNegativeButton(activity.getString(R.string.cancel)) { dialog, _ ->
                        if (cancelListener != null) {
                            cancelListener.onCancel(dialog)
                        }
                    }
                }
                else -> {
                }
            }

            // The dialog is shown before the lookups below; the message view is looked up with a
            // safe call because no message is set on the builder, so it may be absent.
            val dialog = dialogBuilder.create()
            (dialog.apply { show() }).let { dialog ->
                dialog.setOwnerActivity(activity)
                // Tapping outside cancels the dialog, which reaches the cancel listener set just
                // below.
                dialog.setCanceledOnTouchOutside(true)
                val textView = dialog.findViewById<TextView>(android.R.id.message)
                textView?.typeface = ResourcesCompat.getFont(activity, R.font.gotham_rounded_med)

                // With no cancel listener, back presses and outside taps just close the dialog.
                if (cancelListener != null) {
                    dialog.setOnCancelListener(cancelListener)
                }

                // Without a click listener, tapping an item neither dismisses the dialog nor
                // reports anything; the shown dialog is returned either way.
                return (
                    listView.apply {
                        setOnItemClickListener { _, _, position, id ->
                            if (clickListener != null) {
                                dialog.dismiss()
                                // The id, not the position, is the index into items: the message
                                // header shifts positions by one, while the adapter's ids stay
                                // item indexes.
                                clickListener.onClick(dialog, id.toInt())
                            }
                        }
                    }
                ).let { dialog }
            }
        }
    }
}
