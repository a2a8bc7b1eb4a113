/*
 * Wraps a list of TestDriveDTO values in a single data object.
 */
package co.prisator.datalayer.testDrives.data

data class TestDrivesSyncDTO(
    val testDrives: List<TestDriveDTO>,
)
