package co.prisator.marcopolo.ui.diffable

/**
 * Indicates the orientation to use on a RecyclerView.
 *
 * VERTICAL and HORIZONTAL do not support drag and drop item swapping, the other variants do.
 */
enum class Orientation {
    VERTICAL,
    /**
     * Each _DRAG value lays out and pads like its base value.
     */
    VERTICAL_DRAG,
    HORIZONTAL,
    HORIZONTAL_DRAG,
    GRID,
    GRID_DRAG
}
