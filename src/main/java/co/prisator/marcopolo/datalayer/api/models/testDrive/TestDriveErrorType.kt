/*
 * Kinds of test drive failure, with UNKNOWN as the remaining case.
 */
package co.prisator.marcopolo.datalayer.api.models.testDrive

enum class TestDriveErrorType {
    TEST_DRIVE_USER_ALREADY_ON_PLUS,
    UNKNOWN
}
