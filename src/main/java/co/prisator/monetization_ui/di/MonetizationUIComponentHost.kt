/*
 * The Application implements this so both lookup extensions can cast to it.
 */
package co.prisator.monetization_ui.di

interface MonetizationUIComponentHost {
    val monetizationUiComponent: MonetizationUIComponent
}
