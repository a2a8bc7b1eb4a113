/*
 * Lists seven team constants, with NONE among them.
 */
package co.prisator.hbmx.mp;

public enum Team {
    NONE,
    GROWTH,
    FEATURES,
    PROTOTYPE,
    FOUNDATIONS,
    INCUBATION,
    MONETIZATION,
}
