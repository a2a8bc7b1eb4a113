/*
 * Casts applicationContext to DataLayerComponentHost; a non-host application throws
 * ClassCastException.
 */
package co.prisator.datalayer.di

import android.content.Context

val Context.dataLayerComponent: DataLayerComponent
    get() = (applicationContext as DataLayerComponentHost).dataLayerComponent
