/*
 * Lists the test drive kinds. Each getter's exhaustive when needs a JSON name and a day count for
 * every kind.
 */
package co.prisator.datalayer.testDrives.domain

enum class TestDriveType {

    POST_PURCHASE_CANCELLATION;

    val jsonName: String
        get() = when (this) { POST_PURCHASE_CANCELLATION -> "post_purchase_cancellation" }

    val daysLength: Long
        get() = when (this) { POST_PURCHASE_CANCELLATION -> 3 }
}
