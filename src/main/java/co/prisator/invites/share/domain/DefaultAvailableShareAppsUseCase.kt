/*
 * Builds the set of share apps offered on this device by asking PackageUtils whether SMS can be
 * handled and whether each of three known packages is installed.
 */
package co.prisator.invites.share.domain

import co.prisator.common.utils.PackageUtils

class DefaultAvailableShareAppsUseCase(
    private val packageUtils: PackageUtils
) : AvailableShareAppsUseCase {
    override fun getAvailableShareApps(): Set<ExternalApp> {
        return buildSet {
            // Messages has no package name, so SMS capability alone decides it.
            if (packageUtils.canHandleSMS()) {
                add(ExternalApp.Messages)
            }
            if (packageUtils.isAppInstalled("com.whatsapp")) {
                add(ExternalApp.WhatsApp)
            }
            if (packageUtils.isAppInstalled("com.facebook.orca")) {
                add(ExternalApp.Messenger)
            }
            if (packageUtils.isAppInstalled("com.google.android.gm")) {
                add(ExternalApp.Gmail)
            }
        }
    }
}
