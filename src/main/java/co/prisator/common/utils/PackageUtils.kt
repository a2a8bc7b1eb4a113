package co.prisator.common.utils

/**
 * Contract for checking whether an app is installed and whether SMS can be handled.
 */
interface PackageUtils {
    fun isAppInstalled(packageName: String): Boolean
    fun canHandleSMS(): Boolean
}
