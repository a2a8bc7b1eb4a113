/*
 * Runs a debug screen that lists every feature flag from FeatureManager, split into four groups by
 * disposition and filtered by the action-bar search text. The search field's text is bound to
 * updateQueries, which rebuilds the groups and hands them to FeatureFlagActivityView. Back and the
 * home arrow share one callback: if the view reports a changed selection, it calls
 * PlatformUtils.killAppImmediately; otherwise it restarts RootNavigationActivity in a cleared
 * task. The reset menu item clears the manual overrides first and then tells the view to
 * resynchronise.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import co.prisator.common.rx.ViewObservable
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.FeatureDisposition
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureFlag
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.widgets.ActionBarSearchView
import java.util.ArrayList
import java.util.Comparator
import java.util.Locale

class FeatureFlagActivity : BaseActionBarActivity() {
    private lateinit var _view: FeatureFlagActivityView
    private lateinit var _search: ActionBarSearchView

    /**
     * Orders flags by plain String.compareTo on their names, which is case-sensitive, so "Zeta"
     * sorts before "alpha". A flag with a null name throws NullPointerException.
     */
    private val _featureFlagComparator = Comparator<FeatureFlag> { lhs, rhs -> lhs.name!!.compareTo(rhs.name!!) }

    override val uiMode: UiMode
        get() = UiMode.TEST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _view = FeatureFlagActivityView(this)
        setContentView(this._view)

        // Registered with this activity as owner. It reads _view only when back is pressed, so it
        // relies on _view having been assigned just above.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (_view.selectionHasChanged()) {
                    PlatformUtils.killAppImmediately()
                } else {
                    startActivity(BaseActivityLoadIntent(this@FeatureFlagActivity, RootNavigationActivity::class.java).apply {
                        // CLEAR_TASK together with NEW_TASK discards the current task, so the root
                        // screen starts fresh with no debug screen left beneath it.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                }
                // Runs on both branches, so this screen always closes on back.
                finish()
            }
        })

        // Must be created before the bind below, which reads _search.text; swapping the two would
        // make the lateinit access throw.
        _search = ActionBarSearchView(this)

        ViewObservable(_view)
            .bind(_search.text) { updateQueries(it) }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is rebuilt on every prepare. While search is showing nothing is inflated, so
        // findItem returns null and the safe calls skip the tint.
        menu.clear()
        if (!_search.isShowing) {
            menuInflater.inflate(R.menu.feature_flags, menu)
        }

        menu.findItem(R.id.flags_search)?.icon?.setColorFilter(ContextCompat.getColor(this, R.color.slate), PorterDuff.Mode.SRC_ATOP)

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Routes the up arrow through the dispatcher, so it takes the same path as the
                // back callback above.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.flags_reset -> {
                // The overrides must be reset before the view resynchronises, because the view
                // reads each flag's get() value to set the checkmarks.
                FeatureManager.resetAllManualOverrides()
                _view.onFlagsReset()
            }
            R.id.flags_search -> _search.show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Rebuilds all four sections from scratch on each call, so a flag never appears twice.
     */
    private fun updateQueries(searchText: String?) {
        val productionFeatures = ArrayList<FeatureFlag>()
        val betaFeatures = ArrayList<FeatureFlag>()
        val underDevelopmentFeatures = ArrayList<FeatureFlag>()
        val devHelpers = ArrayList<FeatureFlag>()

        for (feature in FeatureManager.getAllFeatures()) {
            // Filtering applies only while search is showing and the text is non-empty. With
            // "chat", the name "NewChatUI" lowercases to "newchatui" and matches. Locale.US keeps
            // the case mapping independent of the device language.
            if (_search.isShowing && searchText != null && searchText.isNotEmpty()) {
                if (!feature.name!!.lowercase(Locale.US).contains(searchText.lowercase(Locale.US))) continue
            }
            when (feature.disposition) {
                FeatureDisposition.READY_FOR_PRODUCTION -> productionFeatures.add(feature)
                FeatureDisposition.BETA -> betaFeatures.add(feature)
                FeatureDisposition.UNDER_DEVELOPMENT -> underDevelopmentFeatures.add(feature)
                else -> devHelpers.add(feature)
            }
        }

        productionFeatures.sortWith(_featureFlagComparator)
        betaFeatures.sortWith(_featureFlagComparator)
        underDevelopmentFeatures.sortWith(_featureFlagComparator)
        devHelpers.sortWith(_featureFlagComparator)

        // Each call replaces a section's whole list, even when that list is empty.
        _view.setProductionFeatures(productionFeatures)
        _view.setBetaFeatures(betaFeatures)
        _view.setUnderDevelopmentFeatures(underDevelopmentFeatures)
        _view.setDevHelpers(devHelpers)
    }

    companion object {
        @JvmStatic
        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, FeatureFlagActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        }
    }
}
