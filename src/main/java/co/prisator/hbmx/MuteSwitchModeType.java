package co.prisator.hbmx;

/**
 * This enum type matches the C++ enum type called MuteSwitchModeType.
 *
 * It describes the tested state of the device's mute switch.
 */
@SuppressWarnings("ALL")
public enum MuteSwitchModeType {

    /**
     * Initial State, indicating that no tests have been performed yet.
     */
    NOT_TESTED,

    /**
     * The results of testing indicate that the mute switch on the device is set to ON.
     */
    ON,

    /**
     * The results of testing indicate that the mute switch on the device is set to OFF.
     */
    OFF,
}
