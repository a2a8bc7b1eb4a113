/*
 * An exception that carries a TestDriveErrorType, so callers can branch on the failure kind.
 */
package co.prisator.marcopolo.datalayer.api.models.testDrive

class TestDriveException(val testDriveErrorType: TestDriveErrorType) : Exception()
