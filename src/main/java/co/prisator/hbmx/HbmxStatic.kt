package co.prisator.hbmx

/**
 * Static and interface-inaccessible variables/methods. Helpful for certain unit/component tests.
 */
object HbmxStatic {
    /**
     * Replaced only through overrideForTesting.
     */
    var applicationIntf: ApplicationInstanceIntf = ApplicationIntfWrapper()
        private set

    /**
     * Override application-scoped components/interfaces like the application interface for unit tests.
     */
    fun overrideForTesting(applicationIntf: ApplicationInstanceIntf? = null) {
        // A null argument keeps the current interface rather than clearing it.
        applicationIntf?.let { this.applicationIntf = it }
    }
}
