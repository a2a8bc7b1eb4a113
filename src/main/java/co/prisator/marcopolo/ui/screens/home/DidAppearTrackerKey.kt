/*
 * Identifies a tracked item by its name and the preferences key holding its appearance time.
 */
package co.prisator.marcopolo.ui.screens.home

interface DidAppearTrackerKey<KEY> : Iterable<KEY> {
    val name: String
    val preferencesKey: String
}
