/*
 * Cellular radio generations, from none up to the fourth, with transitional steps.
 */
package co.prisator.hbmx;

public enum RadioTechnology {
    NONE,
    GENERATION_2,
    GENERATION_2_TRANSITIONAL,
    GENERATION_3,
    GENERATION_3_TRANSITIONAL,
    GENERATION_4
}
