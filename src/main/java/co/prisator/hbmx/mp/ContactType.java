/*
 * Four contact kinds: NONE first, then three number-related variants.
 */
package co.prisator.hbmx.mp;

public enum ContactType {
  NONE, SINGLENUMBER, PRIMARYNUMBER, SECONDARYNUMBER
}
