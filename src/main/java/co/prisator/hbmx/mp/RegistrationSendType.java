/*
 * Channel for sending a registration: SMS or WHATSAPP.
 */
package co.prisator.hbmx.mp;

public enum RegistrationSendType {
    SMS,
    WHATSAPP
}
