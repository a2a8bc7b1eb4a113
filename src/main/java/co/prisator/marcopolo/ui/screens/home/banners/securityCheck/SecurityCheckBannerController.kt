/*
 * Runs the home-screen security-check banner, which may have one view in each activity. Each view
 * it creates is kept in one list, and a single flag records that the banner was dismissed. Once
 * the user starts the account update flow from any view, that view animates away, the others hide
 * at once, and views created later start hidden. Before dismissal, each willShow counts an
 * appearance while the email is unverified and hides every view once it is verified.
 */
package co.prisator.marcopolo.ui.screens.home.banners.securityCheck

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.HomeBannerCoordinator
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.securityCheck.SecurityCheckBaseActivity
import co.prisator.marcopolo.utils.pass

class SecurityCheckBannerController(
    private val _lifecycleOwner: LifecycleOwner,
    private val _offsetter: HomeBannerCoordinator.TabLayoutTopOffsetter,
    private val _userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!,
) : HomeBannerCoordinator.Controller, LifecycleOwner {
    /**
     * Borrows the lifecycle of the owner passed in, so this controller is started and stopped
     * together with that owner.
     */
    override val lifecycle: Lifecycle = _lifecycleOwner.lifecycle

    /**
     * Set to true only in hideBannerViews and never reset here, so willShow and makeBannerView
     * treat the banner as gone from then on.
     */
    private var _didHide = false
    /**
     * Holds every view made by makeBannerView, and nothing here removes them, so hideBannerViews
     * can reach views in other activities.
     */
    private val _bannerViews = arrayListOf<SecurityCheckBannerView>()

    /**
     * Reached through each banner view's willShow, so with two views on screen an unverified user
     * is counted twice.
     */
    fun willShow() {
        if (!_didHide) {
            if (!_userManager.isEmailVerified) {
                BannerDidAppearTracker.instance().scoped(BannerTrackerKey.SECURITY_CHECK).didAppear()
            } else {
                _bannerViews.forEach {
                    it.hideImmediate {
                        // no-op
                    }
                }
            }
        }
    }

    override fun onAppear(alreadyShowing: Boolean) = pass
    override fun onAppEnteredBackground() = pass
    override fun onAppEnteredForeground() = pass

    /**
     * Starts the activity from the tapped view's own context, so it opens on top of the activity
     * that holds that view.
     */
    fun startAccountUpdateFlow(bannerView: SecurityCheckBannerView) {
        bannerView.apply {
            context.startActivity(
                Intent(
                    context,
                    SecurityCheckBaseActivity::class.java
                )
            )
            // Hides the banner right after the flow starts, so returning to home shows no banner.
            hideBannerViews(bannerView)
        }
    }

    override fun hideImmediate() = pass

    /**
     * A view created after dismissal is hidden at once, so a new activity never shows a banner the
     * user already acted on.
     */
    override fun makeBannerView(activity: FragmentActivity): SecurityCheckBannerView {
        val bannerView = SecurityCheckBannerView(activity, this)
        _bannerViews.add(bannerView)

        if (_didHide) {
            bannerView.hideImmediate {
                // no-op
            }
        }

        return bannerView
    }

    /**
     * The flag is set first, so a view made while the animation runs also comes up hidden.
     */
    private fun hideBannerViews(fromBannerView: SecurityCheckBannerView) {
        _didHide = true

        // Only the tapped view animates and passes its offsets on to the tab layout.
        fromBannerView.hide {
            _offsetter.setTabLayoutTopOffset(it)
        }

        _bannerViews.filter { it != fromBannerView }.forEach {
            it.hideImmediate {
                // no-op
            }
        }
    }
}
