package co.prisator.marcopolo.utils

/**
 * The closest number which is divisible by divisibleBy
 * to this (int)
 *
 * Example:
 * Return the closest number divisible by 16 to a 47 pixel width
 *    47.closestNumber(16) --> 48
 */
fun Int.closestNumber(divisibleBy: Int): Int {
    // Throws ArithmeticException when divisibleBy is 0. A tie goes to the lower value:
    // 40.closestNumber(16) gives 32, not 48.
    val alignedToLower = this - (this % divisibleBy)
    val alignedToUpper = ((this + divisibleBy) - (this % divisibleBy))
    val distanceFromLower = this - alignedToLower
    val distanceFromUpper = alignedToUpper - this
    return if (distanceFromLower > distanceFromUpper) alignedToUpper else alignedToLower
}
