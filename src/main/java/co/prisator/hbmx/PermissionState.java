package co.prisator.hbmx;

/**
 *  PermissionState describes the permission status granted to the app by the OS/user.
 */
public enum PermissionState {
    /**
     * DENIEDFOREVER is a separate value from DENIED, so a test for denial must check both.
     */
    NOTASKED,
    GRANTED,
    DENIED,
    DENIEDFOREVER,
    LIMITED,
    ;
}
