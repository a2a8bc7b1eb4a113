/*
 * Lets the user either edit or sort home-screen favorites, depending on a mode read from the start
 * intent, and pairs a mode-specific view with a shared view model. The view gets its database
 * query from the model through queryDelegate. Once the initial favorites load, they are applied on
 * the main thread and the model's selectionChanged becomes the view's handler. Back and the home
 * button both finish with RESULT_OK. Favorites are synced when the screen hides, and the model can
 * call back into showUpsell.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils
import kotlin.jvm.JvmStatic

class FavoritesListActivity : BaseNotificationActionBarActivity(), FavoritesUpsellController {

    private lateinit var _view: FavoritesListActivityView
    private lateinit var _model: FavoritesListViewModel

    override val uiMode =
        UiMode.FAVORITES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra holds an ordinal written by buildStartIntent; a missing extra defaults to 0,
        // which is Edit, and an ordinal outside the enum throws an index exception.
        val mode = FavoritesListMode.values()[intent.getIntExtra(IN_MODE, 0)]
        _model = FavoritesListViewModel(this, mode, this)
        _view = when (mode) {
            FavoritesListMode.Edit -> FavoritesListActivityEditView(this)
            FavoritesListMode.Sort -> FavoritesListActivitySortView(this)
        }
        ActivityUtils.setCustomActionBarTitle(this, _model.title)
        co.prisator.common.utils.ActivityUtils.setBackVisible(this, true)
        // Assigning the delegate runs the view's updateQuery through its setter, so the list gets
        // its query here, before the initial selection arrives.
        _view.queryDelegate = _model::prepareQuery
        // The handler is attached only after the initial selection is applied, and both happen
        // inside the same main-thread callback.
        _model.queryInitialSelection().completeOnMain {
            _view.setInitialSelection(it)
            _view.setSelectionHandler(_model::selectionChanged)
        }
        setContentView(_view)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The launching intent is returned unchanged as the result data.
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    public override fun onDestroy() {
        // Clearing the delegate drops the view's reference to the model; the setter's updateQuery
        // call then finds no delegate and sets no query.
        _view.queryDelegate = null
        super.onDestroy()
    }

    override fun didHide() {
        Conversation.syncFavoriteConversations(false)
        super.didHide()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Routing through the dispatcher makes the home button take the same path as Back, so
            // it also gets the RESULT_OK result.
            onBackPressedDispatcher.onBackPressed()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun showUpsell() {
        SubscriptionOfferManager.show(
            this,
            AnalyticSchema.Properties.SubPlusOfferReferrer.FAVORITE_ADD
        )
    }

    companion object {
        @JvmStatic
        val IN_MODE = "IN_MODE"

        @JvmStatic
        fun buildStartIntent(
            activity: Activity,
            mode: FavoritesListMode
        ): BaseActivityLoadIntent =
            BaseActivityLoadIntent(activity, FavoritesListActivity::class.java).apply {
                putExtra(IN_MODE, mode.ordinal)
            }
    }
}
