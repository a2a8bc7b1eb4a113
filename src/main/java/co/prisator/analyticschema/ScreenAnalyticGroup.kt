package co.prisator.analyticschema

/**
 * Extends AnalyticGroup with paired show() and dismiss() calls, unlike the dialog group.
 */
interface ScreenAnalyticGroup : AnalyticGroup {
    fun show()
    fun dismiss()
}
