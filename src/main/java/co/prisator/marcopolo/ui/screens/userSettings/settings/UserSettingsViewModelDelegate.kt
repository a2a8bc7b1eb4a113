package co.prisator.marcopolo.ui.screens.userSettings.settings

/**
 * This interface represents a view model delegate object
 * which defines a set of event handler functions
 * we must implement to be a UserSettingsViewModel delegate.
 */
interface UserSettingsViewModelDelegate {
    /**
     * Inserts a cell view model at the given list position.
     */
    fun addItem(viewModel: UserSettingsListCellViewModel, position: Int)
    /**
     * Replaces the cell at the given position.
     */
    fun replaceItem(viewModel: UserSettingsListCellViewModel, position: Int)
}
