package co.prisator.contracts.common

// Constants shared by implementations of RootNavigationActivity.
object RootNavigationActivityConstants {
    /**
     * Value equals its name; changing it breaks lookups made with the old string.
     */
    const val SOURCE_OF_INTERACTION = "SOURCE_OF_INTERACTION"
}
