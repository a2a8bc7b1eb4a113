/*
 * A writable ActionStateFlow: assigning event publishes it into stateFlow, and assigning null
 * clears it.
 */
package co.prisator.common.utils

class MutableActionStateFlow<T>(action: T? = null) : ActionStateFlow<T>(action) {
    /**
     * Renames the JVM setter so it does not clash with setEvent.
     */
    @set:JvmName("updateEvent")
    var event: T? = null
        set(value) {
            field = value
            stateFlow.value = if (value != null) ActionData(false, value) else null
        }

    fun setEvent(value: T?) {
        event = value
    }
}
