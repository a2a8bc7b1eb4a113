/*
 * Implemented by the Application so that Context.analyticComponent can reach the analytics
 * component.
 */
package co.prisator.analyticschema

interface AnalyticComponentHost {

    val analyticComponent: AnalyticComponentIntf
}
