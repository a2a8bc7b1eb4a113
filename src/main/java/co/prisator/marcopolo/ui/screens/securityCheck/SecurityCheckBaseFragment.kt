/*
 * Base for security check screens. It takes the host's securityFlow in onAttach and drops it in
 * onDetach.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base fragment for security check screens; the host activity must provide a [SecurityBaseFlow].
 */
abstract class SecurityCheckBaseFragment : Fragment, SecurityCheckDisplayable {
    private var _securityFlow: SecurityBaseFlow? = null

    constructor(): super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Valid only between onAttach and onDetach; at other times the !! throws.
     */
    fun requireSecurityFlow(): SecurityBaseFlow {
        return _securityFlow!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host is not a SecurityBaseFlowProvider, this throws a ClassCastException that
            // names the context.
            _securityFlow = (context as SecurityBaseFlowProvider).securityFlow
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SecurityCheckBaseFlowProvider!")
        }
    }

    override fun onDetach() {
        _securityFlow = null
        super.onDetach()
    }
}
