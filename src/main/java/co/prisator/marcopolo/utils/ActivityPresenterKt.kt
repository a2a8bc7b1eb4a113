/*
 * Adapts an Activity to ActivityPresenter: the Activity itself serves as the context and starts
 * each presented intent.
 */
@file:JvmName("ActivityPresenterKt")

package co.prisator.marcopolo.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

fun Activity.toPresenter(): ActivityPresenter =
    object : ActivityPresenter {
        override val context: Context
            get() = this@toPresenter

        override fun present(intent: Intent) {
            startActivity(intent)
        }
    }
