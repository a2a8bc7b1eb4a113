package co.prisator.designsystem.tooltip

sealed class PointerDirection(override val rotation: Float) : Direction {
    /**
     * Invisible has the same rotation as Down, so rotation alone doesn't tell them apart.
     */
    data object Invisible : PointerDirection(0f)

    // Represents the pointer to be facing up
    data object Up : PointerDirection(180f), VerticalDirection

    // Represents the pointer to be facing down
    data object Down : PointerDirection(0f), VerticalDirection

    companion object {
        /**
         * Listed by hand, so a new object must be added here too.
         */
        val entries: List<PointerDirection>
            get() = listOf(Invisible, Up, Down)
    }
}
