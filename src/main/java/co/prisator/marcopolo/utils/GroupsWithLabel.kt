/*
 * Marker annotation with source retention, not kept for runtime reflection.
 */
package co.prisator.marcopolo.utils

@Retention(AnnotationRetention.SOURCE)
internal annotation class GroupsWithLabel
