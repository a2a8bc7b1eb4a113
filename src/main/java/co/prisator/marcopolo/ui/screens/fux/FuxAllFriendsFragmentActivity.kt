/*
 * Hosts FuxAllFriendsFragment as a standalone find-friends screen. onCreate installs the toolbar
 * as the action bar, adds the fragment with the intent extras as its arguments, and shows the
 * action bar only after the fragment has resumed and supplied its custom toolbar view. Its fuxFlow
 * is a stub, so flow callbacks from the fragment, such as backFromAllFriends, do nothing here.
 * buildStartIntent writes the invite source ordinal that the fragment's onCreate reads back.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import co.prisator.common.utils.ActivityUtils
import co.prisator.hbmx.mp.InviteSource
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity

/**
 * Displays all friends on the device with an option to invite.
 *
 * Intent has an extra:InviteSource identifying the originator of the source.
 */
class FuxAllFriendsFragmentActivity : BaseActionBarActivity(), FirstUserExperienceFlowProvider {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Kept hidden until a resumed fragment has put its custom view in place.
    ActivityUtils.setActionBarVisible(this, false)
    ActivityUtils.setBackVisible(this, false)

    setContentView(R.layout.first_user_experience_activity)
    val toolbar = findViewById<Toolbar>(R.id.first_user_experience_toolbar)
    setSupportActionBar(toolbar)
    val actionBar = supportActionBar!!
    actionBar.setDisplayShowTitleEnabled(false)
    actionBar.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.color.walter, null))
    actionBar.setDisplayShowCustomEnabled(true)
    // Registered non-recursively, so only fragments added directly to this manager trigger it.
    // Each resume reinstalls the fragment's custom view at full width and height.
    supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
      override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)
        val actionBar = supportActionBar
        if (actionBar != null) {
          val abView = (f as FuxAllFriendsFragment).actionBarCustomView
          actionBar.setCustomView(
            abView,
            ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
          )
        }
        ActivityUtils.setActionBarVisible(this@FuxAllFriendsFragmentActivity, true)
      }
    }, false)
    val manager = supportFragmentManager
    val transaction = manager.beginTransaction()
    val fragment: Fragment = FuxAllFriendsFragment()
    val extras = intent.extras
    // Passing the extras as arguments is how INVITE_SOURCE_EXTRA reaches the fragment's onCreate.
    fragment.arguments = extras
    transaction.add(R.id.first_user_experience_fragment_container, fragment)
    // On re-creation the fragment manager restores the existing fragment.
    if (savedInstanceState == null) transaction.commit()
  }

  override val uiMode: UiMode
    get() = UiMode.FIND_FRIENDS

  override val fuxFlow: FirstUserExperienceFlowStub by lazy { FirstUserExperienceFlowStub() }

  companion object {
    /**
     * Builds an Intent for starting this Activity
     * @param context A context
     * @param inviteSource The originator of the invite
     * @return an Intent for starting this Activity
     */
    @JvmStatic
    fun buildStartIntent(context: Context, inviteSource: InviteSource): Intent {
      // The ordinal is stored as an Int, matching the fragment's getInt path. It maps back to the
      // right constant only while both sides share the same enum order.
      val intent = Intent(context, FuxAllFriendsFragmentActivity::class.java)
        .putExtra(INVITE_SOURCE_EXTRA, inviteSource.ordinal)
      return intent
    }
  }
}
