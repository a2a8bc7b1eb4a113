/*
 * Implemented by the application so Context.dataLayerComponent can fetch the component.
 */
package co.prisator.datalayer.di

interface DataLayerComponentHost {
    val dataLayerComponent: DataLayerComponent
}
