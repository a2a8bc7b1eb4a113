/*
 * Pairs a payload with a flag recording whether it was consumed.
 */
package co.prisator.common.utils

data class ActionData<T>(val isConsumed: Boolean, val data: T)
