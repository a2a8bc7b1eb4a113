/*
 * Gives implementers Android logging tagged with their class's simple name, building messages from
 * lambdas.
 */
package co.prisator.common.logging

import android.util.Log

interface SimpleLogger {
    val tag: String? get() = this::class.simpleName

    /**
     * Debug messages are dropped and the lambda never runs.
     */
    fun logd(msg: () -> String) {}
    fun logi(msg: () -> String) {
        Log.i(tag, msg())
    }
    fun logw(msg: () -> String) {
        Log.w(tag, msg())
    }
    fun loge(throwable: Throwable? = null, msg: () -> String = { "" }) {
        Log.e(tag, msg(), throwable)
    }
}
