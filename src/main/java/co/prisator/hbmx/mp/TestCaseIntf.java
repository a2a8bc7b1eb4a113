/*
 * Test hooks: prepareForTest takes an optional Environment, and resetAfterTest takes nothing.
 */
package co.prisator.hbmx.mp;

import androidx.annotation.Nullable;

import co.prisator.hbmx.Environment;

public interface TestCaseIntf {

    void prepareForTest(@Nullable Environment runtimeDatas);

    void resetAfterTest();
}
