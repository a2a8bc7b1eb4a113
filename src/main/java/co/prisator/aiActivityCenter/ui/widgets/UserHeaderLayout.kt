/*
 * Names the two orientations a user header can be laid out in.
 */
package co.prisator.aiActivityCenter.ui.widgets

enum class UserHeaderLayout {
    VERTICAL,
    HORIZONTAL,
}
