package co.prisator.datalayer.testDrives.data

/**
 * An exception carrying the kind of test drive error.
 *
 * @property testDriveErrorType - what kind of exception happened
 */
data class TestDriveException(val testDriveErrorType: ExceptionType): Exception() {

    /**
     * Sole data-class field, so equality compares only this kind.
     */
    enum class ExceptionType {
        TEST_DRIVE_USER_ALREADY_ON_PLUS,
        UNKNOWN
    }
}
