/*
 * Wraps a list of TestDrive records. The list reference is stored and returned as is, so edits
 * made through it show up here.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class TestDrivesInfo {

    @NonNull final ArrayList<TestDrive> mTestDrives;

    public TestDrivesInfo(@NonNull ArrayList<TestDrive> testDrives) {
        this.mTestDrives = testDrives;
    }

    @NonNull
    public ArrayList<TestDrive> getTestDrives() {
        return this.mTestDrives;
    }

    @Override
    public String toString() {
        return "TestDrivesInfo{" +
            "mTestDrives=" + mTestDrives +
        "}";
    }
}
