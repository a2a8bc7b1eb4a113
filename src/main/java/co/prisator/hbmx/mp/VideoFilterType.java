/*
 * Enumerates nine video filter kinds and declares UNKNOWN last.
 */
package co.prisator.hbmx.mp;

public enum VideoFilterType {
    
    POP_ART,

    
    AMERICA,

    
    MOVIE_STAR,

    
    SKETCH,

    
    TOON,

    
    NIGHT_VISION,

    
    NATURAL,

    
    HIGH_DEF,

    
    UNKNOWN;
}
