/*
 * Maps each test drive type to its string key, used in storage queries and web requests, and to
 * its length in days, which is sent as the trial duration.
 */
package co.prisator.marcopolo.datalayer.repository.testDrive

enum class TestDriveType {
    JANUARY_CAMPAIGN_2023,
    POST_PURCHASE_CANCELLATION
    ;

    val jsonName: String
        get() = when (this) {
            JANUARY_CAMPAIGN_2023 -> "january_campaign_2023"
            POST_PURCHASE_CANCELLATION -> "post_purchase_cancellation"
        }

    val daysLength: Long
        get() = when (this) {
            JANUARY_CAMPAIGN_2023 -> 7
            POST_PURCHASE_CANCELLATION -> 3
        }
}
