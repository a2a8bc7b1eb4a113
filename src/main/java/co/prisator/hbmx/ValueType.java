package co.prisator.hbmx;

/**
 * Type of a stored preference value.
 */
public enum ValueType {
    NONE,
    BOOLEAN,
    INTEGER,
    STRING
}
