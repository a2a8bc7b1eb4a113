/*
 * Base activity for diffable screens. It owns a lazily created ChannelsGroupieAdapter that reports
 * item display and recycling back to this activity. The adapter is wired up through
 * configureRootAdapter during onCreate. The activity also finishes on back presses and tracks
 * whether the user sent it to the background.
 */
package co.prisator.marcopolo.ui.diffable

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import dmax.dialog.SpotsDialog

abstract class DiffableActivity<
    SectionsType : DiffableSections<Type>,
    Type : DiffableSections.Type,
    CellFactory : DiffableCellFactory<SectionsType, Type>,
    ViewModel : DiffableViewModelIntf<SectionsType, Type>
>
    : BaseActionBarActivity(),
    DiffableBase<SectionsType, Type, CellFactory, ViewModel>,
    ChannelsGroupieAdapterListener {

    override val rootAdapter: ChannelsGroupieAdapter by lazy {
        ChannelsGroupieAdapter(this)
    }

    private var _spotsProgress: SpotsDialog? = null
    private var _clearProgressOnResume = false
    private var _progressCanceled = false
    var userBackgrounded = false

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered as enabled, so a back press always finishes the activity.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        // This runs after super.onCreate, and the activity serves as both the context and the
        // lifecycle owner.
        configureRootAdapter(this, this)
    }

    override fun onResume() {
        super.onResume()
        if (_clearProgressOnResume) {
            hideProgress()
        }
    }

    fun startActivityNoAction(intent: Intent) {
        // Assigning flags replaces any flags the intent already had. NO_USER_ACTION stops this
        // launch from triggering onUserLeaveHint, so userBackgrounded is not set.
        intent.flags = Intent.FLAG_ACTIVITY_NO_USER_ACTION
        startActivity(intent)
    }

    override fun onUserLeaveHint() {
        // The flag stays true until the next user interaction clears it.
        userBackgrounded = true
        super.onUserLeaveHint()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        userBackgrounded = false
    }
}
