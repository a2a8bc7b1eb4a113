package co.prisator.analyticschema

/**
 * Adds a single show() call to the AnalyticGroup marker, with no dismiss.
 */
interface DialogAnalyticGroup : AnalyticGroup {
    fun show()
}
