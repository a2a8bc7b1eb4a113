package co.prisator.marcopolo.utils

/**
 * This class exists so that code can be written to operate on [Activity]s and [Fragment]s in
 * generic ways, without concern over which type it's given. Now, other code can be written to take
 * an [ActivityOrFragment] as an argument. Both [Activity]s and [Fragment]s can be wrapped in an
 * [ActivityOrFragment] via [Activity.asActivityOrFragment] and [Fragment.asActivityOrFragment]
 * respectively.
 */
internal class Activity(val _activity: android.app.Activity) : ActivityOrFragment
