/*
 * Wraps an Activity or Fragment in the matching ActivityOrFragment implementation, both exposed as
 * wrap.
 */
@file:JvmName("ActivityOrFragmentKt")

package co.prisator.marcopolo.utils

import kotlin.jvm.JvmName

@JvmName("wrap")
fun android.app.Activity.wrap(): ActivityOrFragment = Activity(this)
@JvmName("wrap")
fun androidx.fragment.app.Fragment.wrap(): ActivityOrFragment = Fragment(this)
