/*
 * A signup fragment shows a bouncing-ball animation, waits a delay, then asks for READ_CONTACTS
 * through PermissionsDispatcher, whose generated code calls the annotated methods with the result.
 * Granting or denying both move the fux flow on through next. If the user chose never to be asked
 * again, a prompt offers the app settings page. Declining that prompt moves on, while accepting it
 * clears the start flag so the check runs again on the next onResume. The delay comes from an
 * experiment override read when the view is created.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SignupPhonePermissionsFragmentBinding
import co.prisator.marcopolo.utils.PermissionsUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import java.time.Duration
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SignupPhonePermissionsFragment : FirstUserExperienceFragment(R.layout.signup_phone_permissions_fragment) {
    private var _binding: SignupPhonePermissionsFragmentBinding? = null
    /**
     * onResume runs again after the permission dialog or settings screen. This flag schedules the
     * delayed check only once, and again after returning from the settings screen.
     */
    private var _permissionCheckStarted = false
    private lateinit var _permissionDelay: Duration

    override val uiMode = UiMode.SIGNUP

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        _binding = SignupPhonePermissionsFragmentBinding.bind(view)

        // The delay in seconds comes from the experiment override, falling back to
        // PHONE_PERMISSIONS_DEFAULT_DELAY; it is set here, before onResume reads it.
        _permissionDelay =
            Duration.ofSeconds(
                ApplicationIntf.experimentManager()!!
                    .getIntegerOverride(
                        "phone_permission_delay_seconds",
                        PHONE_PERMISSIONS_DEFAULT_DELAY.seconds.toInt(),
                    ).toLong(),
            )

        _binding?.tbsPrivacyLayoutBelowHeader?.text =
            resources.getString(
                R.string.signup_phone_permissions_header,
            )
        _binding?.tbsPrivacyLayoutBelowMsg?.text =
            resources.getString(
                R.string.sftr_signup_phone_permissions_screen_body,
            )
        // Fresco plays the animated resource, so the ball bounces while the check waits.
        _binding?.signupPhonePermissionsProgress?.controller =
            Fresco
                .newDraweeControllerBuilder()
                .setImageRequest(
                    ImageRequestBuilder
                        .newBuilderWithResourceId(
                            R.drawable.bouncing_beach_ball,
                        ).build(),
                ).setAutoPlayAnimations(true)
                .build()
    }

    override fun onResume() {
        super.onResume()

        // This is logged on every resume, including returns from the permission dialog or the
        // settings screen.
        _clientPhoneAnalytics.permissionsBbShow()

        if (!_permissionCheckStarted) {
            _permissionCheckStarted = true

            // After _permissionDelay, the generated WithPermissionCheck method calls
            // checkContactsPermissions at once if access is already granted, or else shows the
            // system request.
            PlatformUtils.runOnMain(
                {
                    checkContactsPermissionsWithPermissionCheck()
                },
                _permissionDelay,
            )
        }
    }

    override fun onDestroyView() {
        // The binding is cleared so it does not outlive the view, which is why the fields above
        // are reached through safe calls.
        _binding = null
        super.onDestroyView()
    }

    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    fun checkContactsPermissions() {
        next()
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    fun contactsDenied() {
        next()
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    fun onContactsNeverAskAgain() {
        PermissionsUtils.promptOpenPermissionSettings(
            requireContext(),
            Manifest.permission.READ_CONTACTS,
        ) { openSettings: Boolean, _ ->
            if (openSettings) {
                // Clearing the flag lets onResume, reached when the user comes back from settings,
                // schedule a fresh check that sees any grant made there.
                _permissionCheckStarted = false
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:co.prisator.marcopolo"),
                    ),
                )
            } else {
                next()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the PermissionsDispatcher-generated extension, which calls
        // checkContactsPermissions, contactsDenied or onContactsNeverAskAgain.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun next() {
        // Granted, denied and declined-settings outcomes all end here, telling the fux flow this
        // step is done.
        requireFuxFlow().didFinishPhonePermissions()
    }

    /**
     * Used when the experiment has no override for phone_permission_delay_seconds.
     */
    private val PHONE_PERMISSIONS_DEFAULT_DELAY = Duration.ofSeconds(1)

    private val _clientPhoneAnalytics: AnalyticSchema.ClientPh by lazy { AnalyticSchema.ClientPh() }
}
