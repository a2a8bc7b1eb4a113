/*
 * Enumerates microservice kinds. NONE is the only value defined, so every instance is NONE.
 */
package co.prisator.hbmx.mp;

public enum MicroserviceType
{
    NONE;
}
