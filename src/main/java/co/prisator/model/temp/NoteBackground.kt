/*
 * A note's background colour as the model stores it, with no drawables. Rows keep it by ordinal,
 * so the entries keep this order.
 */
package co.prisator.model.temp

enum class NoteBackground {
    Blue,
    Orange,
    Green,
    Purple,
    Red,
    Black,
    Rainbow,
    White
}
