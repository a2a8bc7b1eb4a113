/*
 * The pod kinds that TriggerAttributes.mPod can hold.
 */
package co.prisator.hbmx.mp;

public enum TriggerPodType {
    NONE,
    NEW,
    RESURRECT,
    BASIC
}
