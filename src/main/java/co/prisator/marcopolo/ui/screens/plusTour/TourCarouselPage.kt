/*
 * Describes one tour page by its image and description resource ids.
 */
package co.prisator.marcopolo.ui.screens.plusTour

interface TourCarouselPage {
    val imageResource: Int
    val descriptionStringResource: Int
}
