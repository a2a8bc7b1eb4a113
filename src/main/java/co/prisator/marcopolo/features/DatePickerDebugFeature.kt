/*
 * Debug action that lets a developer pick a calendar date and saves it, as midnight UTC, under a
 * preference key given to the constructor. The picker opens on the stored date, or on today when
 * nothing is stored. The same class can be registered several times with different display names
 * and keys.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import java.time.LocalDateTime
import java.time.ZoneOffset

class DatePickerDebugFeature(featureDisplayName: String, _preferencesKeyToSaveTo: String) : DebugRecyclerView.DebugFeature {

    private val _preferencesKeyToSaveTo = _preferencesKeyToSaveTo
    override val name = featureDisplayName

    override fun invoke(activity: FragmentActivity) {
        val feature = this
        val preferences = Preferences.getInstance()
        val previousInstant = preferences.getInstant(feature._preferencesKeyToSaveTo)
        // The stored instant is read in UTC, which matches how the callback writes it, so the
        // picker reopens on the same day.
        val previousDate = previousInstant
            ?.let { LocalDateTime.ofInstant(previousInstant, ZoneOffset.UTC) }
            ?: LocalDateTime.now()

        val builder = SpinnerDatePickerDialogBuilder()
        builder
            .context(activity)
            .year(previousDate.year)
            .monthOfYear(previousDate.monthValue - 1)
            .dayOfMonth(previousDate.dayOfMonth)
            .callback { _, year, month, day ->
                // The picker reports zero-based months
                val newDate = LocalDateTime.of(year, month+1, day, 0, 0, 0)
                // Time of day is always stored as 00:00:00 UTC on the chosen day.
                Preferences.getInstance().setInstant(feature._preferencesKeyToSaveTo, newDate.toInstant(ZoneOffset.UTC))
            }
            .build()
            .show()
    }
}
