/*
 * Builds a preview of SelectAndSearchItemsScaffold from three mock sections, a selection model
 * with one item preselected, and a mock search model over the same sections. The scaffold gets an
 * add-by-phone row in its buttons area, an error toast, and a custom top bar with a back button, a
 * title and an action button. That button's label reads the selection model's state, so it shows
 * how many items are selected.
 */
package co.prisator.designsystem.itemSelection.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.common.coroutines.collectValue
import co.prisator.designsystem.buttons.BackButton
import co.prisator.designsystem.buttons.borderlessBlueColors
import co.prisator.designsystem.common.UIText
import co.prisator.designsystem.itemSelection.domain.SelectableListItem
import co.prisator.designsystem.itemSelection.mocks.MockSearchSelectableItemsModel
import co.prisator.designsystem.itemSelection.mocks.SelectedItemsMocks
import co.prisator.designsystem.itemSelection.presentation.SelectionDefaultUIModel
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.toast.ToastState

internal val selectAndSearchItemsScaffoldPreviewContent: @Composable () -> Unit = @Composable {
    val item = SelectedItemsMocks.section(title = "A")
    // Only section B passes canSelectAll = false, so the preview covers both section variants.
    val item2 = SelectedItemsMocks.section(title = "B", canSelectAll = false)
    val item3 = SelectedItemsMocks.section(title = "C")
    val sectionResults = listOf(item, item2, item3)

    val selectionModel = SelectionDefaultUIModel<SelectableListItem>()
    // This preselects the first item of section A, so the top bar's count starts from this one
    // selected item.
    selectionModel.select(sectionResults.first().items.first())

    // The search model gets the same sections list, so search results and the selection model work
    // on the same item instances.
    val searchModel = MockSearchSelectableItemsModel(sections = sectionResults)

    SelectAndSearchItemsScaffold(
        selectionModel = selectionModel,
        buttonsArea = {
            item(
                content = addByPhoneItem
            )
        },
        toastState = ToastState.Error(text = UIText("Error?")),
        topBar = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                BackButton(onClick = {})

                DesignKitText(
                    text = "This is a custom topbar!",
                    modifier = Modifier.weight(1f)
                )

                TextButton(
                    onClick = { },
                    colors = borderlessBlueColors(),
                    content = {
                        Text(text = "Add ${selectionModel.selectionState.collectValue().size}")
                    }
                )
            }
        },
        searchModel = searchModel
    )
}
