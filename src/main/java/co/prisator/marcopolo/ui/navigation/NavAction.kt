/*
 * Describes one navigation step: a path, optional arguments, an overlay flag and an optional
 * transition. Instances are made only through Builder, which starts from the shared default
 * transition, lets chained setters change each field, and normalizes the path in build. The
 * companion holds preset transitions and the mutable default that new builders pick up.
 */
package co.prisator.marcopolo.ui.navigation

import android.os.Bundle
import androidx.annotation.CheckResult
import co.prisator.marcopolo.R

data class NavAction private constructor(
    /**
     * The URI path of the fragment to navigate to.
     */
    val path: String,
    /**
     * Arguments to be passed to the new [Fragment].
     */
    val args: Bundle?,
    /**
     * If false, the target fragment will replace this one.
     */
    val overlay: Boolean,
    /**
     * The [NavTransition] to be used, or null if none is desired.
     */
    val transition: NavTransition?
) {

    class Builder(private val path: String) {
        private var args: Bundle? = null
        private var overlay: Boolean = false
        /**
         * The default is read when the Builder is created, so a later setGlobalDefaultTransition
         * call affects only builders created after it; setNoTransition overrides it with null.
         */
        private var transition: NavTransition? = globalDefaultTransition

        @CheckResult
        fun setArgs(args: Bundle?) = apply { this.args = args }

        @CheckResult
        fun setOverlay(overlay: Boolean) = apply { this.overlay = overlay }

        @CheckResult
        fun setTransition(transition: NavTransition) = apply { this.transition = transition }

        @CheckResult
        fun setNoTransition() = apply { this.transition = null }

        @CheckResult
        fun build(): NavAction {
            // Only leading slashes are trimmed, so "/home" and "home" both become "home", while
            // "home/" keeps its trailing slash.
            return NavAction(
                path = path.trimStart('/'),
                args = args,
                overlay = overlay,
                transition = transition
            )
        }
    }

    companion object {
        val FadeTransition = NavTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out,
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )

        val slideUpTransition = NavTransition(
            R.anim.slide_up_500ms,
            R.anim.stay_500ms,
            0,
            R.anim.slide_down_500ms
        )

        val slideInTransition = NavTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_right,
            R.anim.slide_in_right,
            R.anim.slide_out_right
        )

        /**
         * Shared by every Builder in the process; it stays FadeTransition until
         * setGlobalDefaultTransition replaces it.
         */
        private var globalDefaultTransition = FadeTransition

        fun setGlobalDefaultTransition(transition: NavTransition) {
            globalDefaultTransition = transition
        }
    }
}
