/*
 * Immutable holder for one emitted list of rows, empty by default.
 */
package co.prisator.marcopolo.datalayer.query

data class QueryResult<T>(val results: List<T> = listOf())
