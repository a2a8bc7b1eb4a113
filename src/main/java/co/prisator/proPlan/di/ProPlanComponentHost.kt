/*
 * Implemented by the application object so that Context.proPlanComponent can find the component.
 */
package co.prisator.proPlan.di

interface ProPlanComponentHost {
    val proPlanComponent: ProPlanComponent
}
