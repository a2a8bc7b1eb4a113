package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter.NotificationPreferencesCenter.SectionViewEntity

/**
 * Computes the key of the item at a given index of [items].
 */
internal class SectionItemKey(
    private val key: (index: Int, sectionViewEntity: SectionViewEntity) -> Any,
    private val items: List<SectionViewEntity>
) : (Int) -> Any {
    /**
     * The index must be within `items`. An out-of-range index throws IndexOutOfBoundsException
     * from `items[index]`.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
