/*
 * Builds the long-press options menu for one second, titled with the time it was added. The
 * choices depend on the second: export for videos, report for all, and delete only for the current
 * user's own SecondRoom. Each choice logs an analytics event and then passes the request to the
 * Listener, but delete first asks for confirmation in a separate destructive dialog. The dialog is
 * built in the constructor, and show() displays it.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.playback

import android.app.AlertDialog
import android.content.Context
import androidx.fragment.app.FragmentActivity
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.SecondRoom
import co.prisator.datalayer.seconds.data.Type
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.utils.DialogChoices
import co.prisator.marcopolo.utils.getCurrentUser
import co.prisator.marcopolo.utils.showSingleSelectMultiItemAlert
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SecondsItemLongPressMenu(
    private val second: SecondIntf,
    activity: FragmentActivity,
    private val analyticTracker: AnalyticTracker,
    private val _listener: Listener) {

    /**
     * Options are added in this order, so the menu lists export, report, delete and then cancel,
     * skipping any that do not apply.
     */
    private val _dialog: AlertDialog = DialogChoices.Builder(activity).also { builder ->
        if (second.type == Type.Video) {
            builder.add(R.string.seconds_export_menu_export) { _, _ ->
                trackSecOptionMenuSelect(AnalyticSchema.Properties.SecondsOptionMenuSelection.SAVE)
                _listener.onExportRequested(second)
            }
        }

        builder.add(R.string.seconds_export_menu_report_problem) { _, _ ->
            trackSecOptionMenuSelect(AnalyticSchema.Properties.SecondsOptionMenuSelection.REPORT)
            _listener.onReportProblemRequested(second)
        }

        val secondRoom = second as? SecondRoom
        // Delete is offered only when the second is a SecondRoom whose publisherXid equals the
        // current user's xid; other SecondIntf kinds never get it.
        if (secondRoom != null && secondRoom.publisherXid == ApplicationIntf.getUserManager()?.getCurrentUser()?.xid) {
            builder.addDangerous(activity.getString(R.string.seconds_export_menu_delete)) { _, _ ->
                trackSecOptionMenuSelect(AnalyticSchema.Properties.SecondsOptionMenuSelection.DELETE)
                // Choosing delete does not call the listener; only the confirm button in
                // showDeleteDialog does.
                showDeleteDialog(activity, second)
            }
        }

        builder.addCancel {
            trackSecOptionMenuSelect(AnalyticSchema.Properties.SecondsOptionMenuSelection.CANCEL)
        }
    }.build().let { dialogChoices ->
        val pattern = "MMM d h:mm a"
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        // added is read as seconds since the epoch and multiplied by 1000 to give Date its
        // milliseconds; for example, added 60 becomes 60000 ms.
        val date = Date(second.added.times(1000))
        val dateString = sdf.format(date)

        activity.showSingleSelectMultiItemAlert(dateString, null, dialogChoices, R.string.close)
    }

    /**
     * Logs which menu entry was picked, tagged with the second's xid and type.
     */
    private fun trackSecOptionMenuSelect(selection: AnalyticSchema.Properties.SecondsOptionMenuSelection) {
        analyticTracker.track(AnalyticSchema.Sec.OptionMenuSelect(
            second.secondXid, second.type.asAnalyticProperty, selection))
    }


    /**
     * Displays the menu built in the constructor, then records that it was shown.
     */
    fun show() {
        _dialog.show()
        analyticTracker.track(AnalyticSchema.Sec.OptionMenuShow(
            second.secondXid, second.type.asAnalyticProperty))
    }

    interface Listener {
        fun onExportRequested(second: SecondIntf)
        fun onDeleteRequested(second: SecondIntf)
        fun onReportProblemRequested(second: SecondIntf)
    }

    /**
     * Asks the user to confirm the delete. Confirming logs DELETE and calls onDeleteRequested,
     * while cancelling only logs CANCEL.
     */
    private fun showDeleteDialog(context: Context, second: SecondIntf) {
        AlertDialog.Builder(
            context, R.style.MarcoPolo_Theme_AlertDialog_DestructivePositive)
            .setMessage(context.getString(R.string.seconds_delete_prompt))
            .setPositiveButton(context.getString(R.string.seconds_delete_button)) { dialog, which ->
                analyticTracker.track(AnalyticSchema.Sec.DeleteConfirmSelect(
                    second.secondXid, second.type.asAnalyticProperty, AnalyticSchema.Properties.DeleteConfirmSelection.DELETE))
                _listener.onDeleteRequested(second)
            }
            .setNegativeButton(context.getString(R.string.cancel)) { _, _ ->
                analyticTracker.track(AnalyticSchema.Sec.DeleteConfirmSelect(
                    second.secondXid, second.type.asAnalyticProperty, AnalyticSchema.Properties.DeleteConfirmSelection.CANCEL))
            }.create().show()
        // The show event is logged right after the confirmation dialog is created and shown.
        analyticTracker.track(AnalyticSchema.Sec.DeleteConfirmShow(
            second.secondXid, second.type.asAnalyticProperty))
    }
}
