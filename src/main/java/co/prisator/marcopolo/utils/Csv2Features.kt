/*
 * Gives names to several feature checks that each read the same FeatureManager.themesAll flag, so
 * all of them turn on or off together and none has its own switch.
 */
package co.prisator.marcopolo.utils

import co.prisator.marcopolo.features.FeatureManager

class Csv2Features {
    companion object {

        @JvmStatic
        fun richPhotoPicker() = FeatureManager.themesAll.get()

        @JvmStatic
        fun noteStyling() = FeatureManager.themesAll.get()

        @JvmStatic
        fun retainNoteComposition() = FeatureManager.themesAll.get()

        @JvmStatic
        fun contentV2PhotoVideo() = FeatureManager.themesAll.get()

        @JvmStatic
        fun contentV2Notes() = FeatureManager.themesAll.get()

        fun fullscreenPhotoPoloSavePhoto() = FeatureManager.themesAll.get()

        fun fullscreenPhotoPoloViewer() = FeatureManager.themesAll.get()

        fun noteHidePresence() = FeatureManager.themesAll.get()

        fun shareTranscodedVideos() = FeatureManager.themesAll.get()

        fun whatsNew() = FeatureManager.themesAll.get()
    }
}
