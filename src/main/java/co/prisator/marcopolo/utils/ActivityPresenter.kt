/*
 * Abstracts starting an Intent from anything that supplies a Context.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import android.content.Intent

interface ActivityPresenter {
    val context: Context
    fun present(intent: Intent)
}
