/*
 * Renders the trash description line in user settings: the nested view entity combines two trash
 * flows into a styled, partly emphasized string, and the cell binds that flow to its text view.
 * The view entity picks an "awaiting deletion" message, with the earliest removal date as its only
 * argument, or a fallback message when there is no date or nothing is in the trash. Call configure
 * again on reuse: it drops the previous subscription before binding the new flow, so only one
 * source updates the text at a time.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SettingsTrashDescriptionCellBinding
import co.prisator.marcopolo.ui.screens.storageHub.trash.StorageHubTrashUseCases
import co.prisator.marcopolo.utils.DisposeBag
import co.prisator.marcopolo.utils.emphasize
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Inflates its binding in the property initializer, so the child views exist as soon as the
 * constructor returns.
 */
class SettingsTrashDescriptionCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    //region Properties

    private val viewBinding = SettingsTrashDescriptionCellBinding.inflate(
        LayoutInflater.from(context),
        this,
        true,
    )

    /**
     * Holds the current flow subscription; configure clears and refills it.
     */
    private val disposeBag = DisposeBag()

    //endregion

    //region Public Methods

    fun configure(viewEntity: ViewEntity) {
        // Clearing first stops the previous view entity's flow from writing into this cell after
        // it is reconfigured.
        disposeBag.clear()
        // Requires the view's context to be a FragmentActivity, because the cast throws otherwise;
        // that activity is passed to the bag along with the flow.
        disposeBag.bind(viewEntity.emphasizedDescription, context as FragmentActivity) { descriptionString ->
            viewBinding.descriptionTextView.emphasize(descriptionString)
        }
    }

    //endregion

    //region Inner Classes

    class ViewEntity(
        private val trashUseCases: StorageHubTrashUseCases,
    ) {

        /**
         * Built lazily and then kept, so every collector of this view entity receives the same
         * combined Flow instance.
         */
        val emphasizedDescription: Flow<EmphasizedString> by lazy {
            // Combine emits only after both upstream flows have produced a value, then re-emits
            // whenever either one changes.
            combine(
                trashUseCases.trashCountForActiveConversations,
                trashUseCases.nextPoloRemovalDateFormatted,
            ) { polosInTrashCount, earliestRemovalDate ->

                val leadingValuesList: List<String>
                val leadingPartsList: List<EmphasizedString.EmphasizedPart>
                val descriptionResId: Int

                // The fallback is chosen if either input is missing; for example, a count of 3
                // with a null date, or a date with a count of 0, both show the "no polos awaiting
                // deletion" text.
                if (earliestRemovalDate == null || polosInTrashCount <= 0) {
                    leadingValuesList = emptyList()
                    // The first part uses the same resource as the whole string and is styled gull
                    // with the book font; the second part is summer_sky with the bold font.
                    leadingPartsList = listOf(
                        EmphasizedString.EmphasizedPart(
                            R.string.settings_trash_description_no_polos_awaiting_deletion,
                            emptyList(),
                            null,
                            null,
                            R.color.gull,
                            R.font.gotham_rounded_book,
                            null,
                            false,
                            false,
                        ),

                        EmphasizedString.EmphasizedPart(
                            R.string.settings_trash_description_no_polos_awaiting_deletion_first_emphasized_part,
                            emptyList(),
                            null,
                            null,
                            R.color.summer_sky,
                            R.font.gotham_rounded_bold,
                            null,
                            true,
                            false,
                        ),
                    )
                    // The same resource as the first part, with no format arguments.
                    descriptionResId = R.string.settings_trash_description_no_polos_awaiting_deletion
                } else {
                    // The formatted date is the single format argument, for both the whole string
                    // and the first part.
                    leadingValuesList = listOf(earliestRemovalDate)
                    leadingPartsList = listOf(
                        EmphasizedString.EmphasizedPart(
                            R.string.settings_trash_description_polos_awaiting_deletion,
                            leadingValuesList,
                            null,
                            null,
                            R.color.gull,
                            R.font.gotham_rounded_book,
                            null,
                            false,
                            false,
                        ),

                        EmphasizedString.EmphasizedPart(
                            R.string.settings_trash_description_polos_awaiting_deletion_second_emphasized_part,
                            emptyList(),
                            null,
                            null,
                            R.color.summer_sky,
                            R.font.gotham_rounded_bold,
                            null,
                            true,
                            false,
                        ),
                    )

                    // Matches the resource of the first part in this branch, so both are formatted
                    // with the same date argument.
                    descriptionResId = R.string.settings_trash_description_polos_awaiting_deletion
                }

                // Emitted on every combined change, so the cell re-renders each time the count or
                // the date updates.
                EmphasizedString(
                    res = descriptionResId,
                    resArgs = leadingValuesList,
                    parts = leadingPartsList,
                )
            }
        }
    }

    //endregion
}
