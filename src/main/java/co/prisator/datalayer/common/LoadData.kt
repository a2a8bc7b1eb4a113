/*
 * Models a value's load state as Loading, Available, Unavailable or Disabled, where only Available
 * holds data and the other three are singletons typed LoadData<Nothing>.
 */
package co.prisator.datalayer.common

sealed interface LoadData<out AvailableData> {
    data object Loading : LoadData<Nothing>
    data class Available<AvailableData>(val data: AvailableData) : LoadData<AvailableData>
    data object Unavailable : LoadData<Nothing>
    data object Disabled : LoadData<Nothing>

    /**
     * Only Available data is transformed; the data-less states are returned as they are, which the
     * out variance allows for any OutputType.
     */
    fun <OutputType> convert(transformer: (AvailableData) -> OutputType): LoadData<OutputType> =
        when (this) {
            is Loading -> Loading
            is Unavailable -> Unavailable
            is Disabled -> Disabled
            is Available<AvailableData> -> Available(transformer(data))
        }

    val isAvailable get() = this is Available<AvailableData>
    val isLoading get() = this is Loading
    val isUnavailable get() = this is Unavailable
}
