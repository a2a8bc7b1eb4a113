/*
 * Defines the fixed set of storage campaigns, each tied to the string identifier used to look it
 * up.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

/**
 * Raw values must stay distinct, since the lookup returns the first match.
 */
enum class StorageCampaign(val rawValue: String) {
    NONE("none"),
    EVERGREEN_1("evergreen_1"),
    EVERGREEN_2("evergreen_2"),
    EVERGREEN_3("evergreen_3"),
    ;

    companion object {
        // Unknown or null raw values fall back to NONE.
        fun from(value: String?): StorageCampaign = values().firstOrNull { it.rawValue == value } ?: NONE
    }
}
