package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

// ============================================================================
// Schema describing all analytics events.
// ============================================================================
class AnalyticSchema {

  /**
   * Every event in this group uses the "SEC" category and only the ACTIVATION project. Events
   * without payload are objects with an empty property map. Events with payload are classes whose
   * constructor values fill the map.
   */
  class Sec {

    object AlbumRequestSelectDismiss : AnalyticEventV2 {
      /**
       * This is a getter, not a stored value, so each read builds a new AnalyticEvent instead of
       * reusing one.
       */
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "ALBUM REQUEST SELECT DISMISS", false,
            setOf(AnalyticProject.ACTIVATION), emptyMap())
    }

    object AlbumRequestSelectShow : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "ALBUM REQUEST SELECT SHOW", false,
            setOf(AnalyticProject.ACTIVATION), emptyMap())
    }

    object FaqOpen : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "FAQ OPEN", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
    }

    object OptionsOpen : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "OPTIONS OPEN", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
    }

    object PhotoImportStart : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "PHOTO IMPORT START", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
    }

    object ManageHiddenAlbumsDismiss : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "MANAGE HIDDEN ALBUMS DISMISS", false,
            setOf(AnalyticProject.ACTIVATION), emptyMap())
    }

    object ManageHiddenAlbumsShow : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "MANAGE HIDDEN ALBUMS SHOW", false,
            setOf(AnalyticProject.ACTIVATION), emptyMap())
    }

    object PinShortcut : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "PIN SHORTCUT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
    }

    class CardAdd(
        val sxid: String,
        val textBackgroundColor: Properties.TextBackgroundColor
    ) : AnalyticEventV2 {
      /**
       * Enum-like properties are sent through their value, so the map holds the raw value rather
       * than the wrapper. Map keys are separate string literals, so renaming a Kotlin parameter
       * leaves the reported key unchanged, and editing a key changes what is reported.
       */
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "CARD ADD", false, setOf(AnalyticProject.ACTIVATION), mapOf(
            "Sxid" to sxid,
            "TextBackgroundColor" to textBackgroundColor.value))
    }

    class AlbumRequestOpen(
        val senderId: String
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "ALBUM REQUEST OPEN", false, setOf(AnalyticProject.ACTIVATION), mapOf(
            "SenderId" to senderId
        ))
    }

    class AutoSave(
        val enable: Boolean,
        val photoLibraryStatus: String
    ) : AnalyticEventV2 {
      /**
       * Booleans and Ints go into the map as they are, so one property map mixes value types
       * across keys.
       */
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "AUTO SAVE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
            "Enable" to enable,
            "PhotoLibraryStatus" to photoLibraryStatus
        ))
    }

    class AlbumRequestSend(
        val secondsAlbumRequestReferrer: Properties.SecondsAlbumRequestReferrer,
        val recipientCount: Int,
        val customMessage: Boolean
    ) : AnalyticEventV2 {
      /**
       * RecipientCount is reported exactly as given. Nothing here rejects a zero or negative
       * count.
       */
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "ALBUM REQUEST SEND", false, setOf(AnalyticProject.ACTIVATION), mapOf(
            "SecondsAlbumRequestReferrer" to secondsAlbumRequestReferrer.value,
            "RecipientCount" to recipientCount,
            "CustomMessage" to customMessage
        ))
    }

    class AlbumRequestFollowup(
        val publisherId: String
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "ALBUM REQUEST FOLLOWUP", false, setOf(AnalyticProject.ACTIVATION), mapOf(
            "PublisherId" to publisherId
        ))
    }

    class DeleteConfirmSelect(
        val sxid: String,
        val secondsMediaType: Properties.SecondsMediaType,
        val deleteConfirmSelection: Properties.DeleteConfirmSelection
    ) : AnalyticEventV2 {
      /**
       * This event uses the same Sxid and SecondsMediaType keys as DeleteConfirmShow, so a show
       * and a select for one item can be matched on those values.
       */
      override val event: AnalyticEvent
        get() =
          AnalyticEvent("SEC", "DELETE CONFIRM SELECT", false, setOf(AnalyticProject.ACTIVATION), mapOf(
              "Sxid" to sxid,
              "SecondsMediaType" to secondsMediaType.value,
              "DeleteConfirmSelection" to deleteConfirmSelection.value
          ))
    }

    class DeleteConfirmShow(
        val sxid: String,
        val secondsMediaType: Properties.SecondsMediaType
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
          AnalyticEvent("SEC", "DELETE CONFIRM SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf(
              "Sxid" to sxid,
              "SecondsMediaType" to secondsMediaType.value
          ))
    }

    class FabVisibilityToggle(
        val secondsHomeFabVisible: Boolean
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
          AnalyticEvent("SEC", "FAB VISIBILITY TOGGLE", false, setOf(AnalyticProject.ACTIVATION), mapOf(
              "SecondsHomeFabVisible" to secondsHomeFabVisible
          ))
    }

    class OptionMenuSelect(
        val sxid: String,
        val secondsMediaType: Properties.SecondsMediaType,
        val secondsOptionMenuSelection: Properties.SecondsOptionMenuSelection
    ) : AnalyticEventV2 {
      /**
       * The keys match OptionMenuShow plus the selection, so a show and its later select for one
       * item share Sxid and SecondsMediaType.
       */
      override val event: AnalyticEvent
        get() =
          AnalyticEvent("SEC", "OPTION MENU SELECT", false, setOf(AnalyticProject.ACTIVATION), mapOf(
              "Sxid" to sxid,
              "SecondsMediaType" to secondsMediaType.value,
              "SecondsOptionMenuSelection" to secondsOptionMenuSelection.value
          ))
    }

    class OptionMenuShow(
        val sxid: String,
        val secondsMediaType: Properties.SecondsMediaType
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() =
          AnalyticEvent("SEC", "OPTION MENU SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf(
              "Sxid" to sxid,
              "SecondsMediaType" to secondsMediaType.value
          ))
    }

    class PhotoImport(
        val sxid: String,
        val livePhoto: Boolean
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "PHOTO IMPORT", false, setOf(AnalyticProject.ACTIVATION), mapOf(
            "Sxid" to sxid,
            "LivePhoto" to livePhoto
        ))
    }

    class PhotoImportError(
        val livePhoto: Boolean,
        val error: String
    ) : AnalyticEventV2 {
      /**
       * Error is passed through unchanged. An empty string is reported as it is, and no sxid is
       * attached.
       */
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "PHOTO IMPORT ERROR", false, setOf(AnalyticProject.ACTIVATION), mapOf(
            "LivePhoto" to livePhoto,
            "Error" to error
        ))
    }

    class PhotoImportLoad(
        val staticPhotoCount: Int,
        val livePhotoCount: Int,
        val screenshotCount: Int
    ) : AnalyticEventV2 {
      /**
       * The three counts are separate fields, and no total is computed here. For example, 3
       * static, 2 live and 1 screenshot are reported as 3, 2 and 1.
       */
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "PHOTO IMPORT LOAD", false, setOf(AnalyticProject.ACTIVATION), mapOf(
            "StaticPhotoCount" to staticPhotoCount,
            "LivePhotoCount" to livePhotoCount,
            "ScreenshotCount" to screenshotCount
        ))
    }

    /**
     * `new` is an ordinary identifier in Kotlin, not a keyword, and it is reported under the key
     * "New".
     */
    class Play(
        val sxid: String,
        val publisherId: String,
        val albumOwner: Properties.AlbumOwner,
        val secondsMediaType: Properties.SecondsMediaType,
        val new: Boolean
    ) : AnalyticEventV2 {
      override val event: AnalyticEvent
        get() = AnalyticEvent("SEC", "PLAY", false, setOf(AnalyticProject.ACTIVATION), mapOf(
            "Sxid" to sxid,
            "PublisherId" to publisherId,
            "AlbumOwner" to albumOwner.value,
            "SecondsMediaType" to secondsMediaType.value,
            "New" to new
        ))
    }
  }
}
