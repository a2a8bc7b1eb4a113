package co.prisator.common.core

/**
 * use [MarcoPoloApplication] for [Activity.poloApplication] and [Fragment.requirePoloApp]
 * extensions functions support.
 */
interface MarcoPoloApplication {

    /**
     * Initialize all app internals dependencies.
     */
    fun initializeApp()

    /**
     * Run background + SMR sync.
     */
    fun runSyncService()

    /**
     * @return true only when the application object has been initialized.
     */
    fun isInitialized(): Boolean
}
