/*
 * Lists the known trigger template ids. validate reports whether an id matches one of them.
 */
package co.prisator.marcopolo.ui.screens.triggers

enum class TriggerTemplates(var id: String) {
    TAKEOVER_TOP_IMAGE("takeover-top-image"),
    TAKEOVER_BOTTOM_IMAGE("takeover-bottom-image"),
    MIDSIZE_BANNER_HEADLINE_CORNERS_BLUE_ACTION("midsize-banner-headline-corners-blue-action"),
    MIDSIZE_BANNER_HEADLINE_CORNERS_DARK_ACTION("midsize-banner-headline-corners-dark-action");

    companion object {
        /**
         * Compares exact strings, so "takeover-top-image" passes and "Takeover-Top-Image" fails.
         * The id list is rebuilt on each call.
         */
        fun validate(templateId: String) = TriggerTemplates
            .values()
            .map { it.id }
            .contains(templateId)
    }
}
