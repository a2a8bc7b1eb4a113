/*
 * Implemented by the Application so Context.commonComponent can reach the shared dependencies.
 */
package co.prisator.common.di

interface CommonComponentHost {
    val commonComponent: CommonComponent
}
