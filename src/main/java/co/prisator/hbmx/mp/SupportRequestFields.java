/*
 * Names attributes a support request commit can select; activeTestDrive has no constant.
 */
package co.prisator.hbmx.mp;

public enum SupportRequestFields {
    EMAIL_ADDRESS,
    REQUEST_BODY,
    SCENARIO,
}
