package co.prisator.aiActivityCenter.di

/**
 * Holder for [AiActivityCenterComponent], implemented by the application context.
 */
interface AiActivityCenterComponentHost {
    /**
     * Looked up only through applicationContext, so implement it on the Application.
     */
    val aiActivityCenterComponent: AiActivityCenterComponent
}
