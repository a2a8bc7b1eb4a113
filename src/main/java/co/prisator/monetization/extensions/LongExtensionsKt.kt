/*
 * Computes the percentage gap between two numbers, relative to the larger one.
 */
package co.prisator.monetization.extensions

fun Long.percentageDifference(number: Long): Float {
    val bigNum = this.toFloat()
    val smallerNum = number.toFloat()

    var difference = 0f
    var outOf = 0f
    if (bigNum > smallerNum) {
        difference = bigNum - smallerNum
        outOf = bigNum
    } else {
        difference = smallerNum - bigNum
        outOf = smallerNum
    }
    // Order does not matter: 100 vs 80 and 80 vs 100 both give 20 / 100 * 100 = 20.
    return (difference / outOf) * 100
}
