/*
 * Holds a copy-media request that is waiting for a permission answer, together with the second to
 * copy. The fragment is held weakly, so each callback does nothing once the fragment is gone.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.root

import co.prisator.datalayer.seconds.data.SecondIntf

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

internal class MySecondsFragmentCopyMediaFilePermissionRequest(
    target: MySecondsFragment,
    private val secondIntf: SecondIntf
) : GrantableRequest {
    private val weakTarget: WeakReference<MySecondsFragment> = WeakReference(target)

    /**
     * Requests again with 23, the code the dispatcher routes for copying.
     */
    override fun proceed() {
        weakTarget.get()?.let { target ->
            target.requestPermissions(PERMISSION_COPYMEDIAFILE, 23)
        }
    }

    override fun cancel() {
        weakTarget.get()?.let { target ->
            target.onWriteExternalPermissionDenied()
        }
    }

    override fun grant() {
        weakTarget.get()?.let { target ->
            target.copyMediaFile(secondIntf)
        }
    }
}
