/*
 * Three guest pass kinds, including NONE for no pass.
 */
package co.prisator.hbmx.mp;

public enum GuestPassType
{
    NONE,
    STANDARD,
    REFERRAL;

}
