/*
 * Holds labelled options, each with its own click handler, for a list dialog, filled in through
 * Builder. The object then serves as the dialog's click and cancel listener, passing a tapped
 * index to the handler added at that position. getAsList returns labels in insertion order, so it
 * must be the item list shown for the indices to line up.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class DialogChoices
private constructor() : DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    private var cancelListener: DialogInterface.OnCancelListener? = null
    private val _choices = ArrayList<Pair<String, DialogInterface.OnClickListener>>()
    // Dangerous options are keyed by label, so two options with the same text share the marking.
    private val _dangerous = HashSet<String>()

    fun getAsList(): List<String> {
        return _choices.map { it.first }
    }

    fun getDangerous(): Set<String> = _dangerous

    fun isEmpty(): Boolean {
        return _choices.isEmpty()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Negative values are button ids such as DialogInterface.BUTTON_POSITIVE, so only
        // list-item taps are passed on.
        if (which >= 0) {
            _choices[which].second.onClick(dialog, which)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        cancelListener?.onCancel(dialog)
    }

    @StabilityInferred(parameters = 0)
    class Builder(context: Context) {
        private val _context: Context = context
        /**
         * All calls mutate this single instance, and build returns it as is, so adding options
         * after build still changes the built object.
         */
        private val _toBuild: DialogChoices = DialogChoices()

        fun add(
            @StringRes optionName: Int,
            onClick: DialogInterface.OnClickListener
        ): Builder {
            _toBuild._choices.add(Pair(_context.getString(optionName), onClick))
            return this
        }

        fun add(
            optionName: String,
            onClick: DialogInterface.OnClickListener
        ): Builder {
            _toBuild._choices.add(Pair(optionName, onClick))
            return this
        }

        @Suppress("unused")
        fun addCancel(onCancel: DialogInterface.OnCancelListener?): Builder {
            // Replaces any earlier cancel listener; passing null removes it.
            _toBuild.cancelListener = onCancel
            return this
        }

        fun addDangerous(
            optionName: String,
            onClick: DialogInterface.OnClickListener
        ): Builder {
            _toBuild._choices.add(Pair(optionName, onClick))
            _toBuild._dangerous.add(optionName)
            return this
        }

        fun build(): DialogChoices {
            return _toBuild
        }
    }
}
