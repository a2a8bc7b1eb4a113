/*
 * One constant per VideoResponseAttributes field; commit receives a set of them as nullables.
 */
package co.prisator.hbmx.mp;

public enum VideoResponseFields {
    PUT ,
    PUT_NEEDED ,
    XID
}
