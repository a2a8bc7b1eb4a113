/*
 * Supplies a section header's title, action label and action-hiding flag as observable values.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites.v2

import androidx.lifecycle.LiveData

internal interface SectionHeaderViewModel {
    val title: LiveData<String>
    val actionTitle: LiveData<String>
    val hideActionButton: LiveData<Boolean>
}
