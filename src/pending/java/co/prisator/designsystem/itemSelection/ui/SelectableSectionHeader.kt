package co.prisator.designsystem.itemSelection.ui

object SelectableSectionHeader {

    /**
     * Sections may have different needs.
     */
    sealed interface Mode {

        /**
         * Shows just the section title, without any select-all control.
         */
        data object OnlyTitle : Mode

        /**
         * Lets the user select all items of the section at once.
         */
        data class CanSelectAll(
            val isAllSelected: Boolean,
            val onSelectAll: () -> Unit,
        ) : Mode
    }
}
