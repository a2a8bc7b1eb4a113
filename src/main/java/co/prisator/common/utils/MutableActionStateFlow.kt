package co.prisator.common.utils

class MutableActionStateFlow<T>(action: T? = null) : ActionStateFlow<T>(action) {
    var event: T? = null
        @JvmName("assignEvent")
        set(value) {
            field = value
            // A non-null value is published as new ActionData flagged false, and null clears the
            // state.
            stateFlow.value = if (value != null) ActionData(false, value) else null
        }

    // Callers publish with setEvent(...), as Java would call the property's setter.
    fun setEvent(event: T?) {
        this.event = event
    }
}
