/*
 * Two-value choice of camera, FRONT or REAR, with no extra data.
 */
package co.prisator.hbmx.mp;

public enum CameraType {
    FRONT,
    REAR;
}
