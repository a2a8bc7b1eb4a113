/*
 * Gives the data of Available and null otherwise, so Available(null) also yields null.
 */
@file:JvmName("LoadDataKt")

package co.prisator.datalayer.common

fun <AvailableData> LoadData<AvailableData>.getDataOrNull(): AvailableData? =
    (this as? LoadData.Available<AvailableData>)?.data
