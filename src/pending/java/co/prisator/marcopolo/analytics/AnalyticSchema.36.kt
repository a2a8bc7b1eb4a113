package co.prisator.marcopolo.analytics

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.AnalyticEventV2
import co.prisator.analyticschema.AnalyticProject

// Analytics event definitions for the storage hub screens and the storage hub archive GDA section.
@StabilityInferred(parameters = 1)
class AnalyticSchema private constructor() {
    
        /*
        ** StHub analytics events
        */
        
        
    object StHub {
    
        object Show : AnalyticEventV2 {
            /**
             * The getter builds a new AnalyticEvent on every read instead of storing one.
             * Parameterless events are objects because they have no per-instance values.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "SHOW", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        class Download(val poloCount:Int,val downloadReferrer:Properties.StorageHubPageReferrer) : AnalyticEventV2 {
            /**
             * Properties types are sent as their value, not as the object itself. Map keys are
             * fixed strings, so renaming a Kotlin parameter does not rename the key that is sent.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "DOWNLOAD", false, setOf(AnalyticProject.ACTIVATION), mapOf("PoloCount" to poloCount, "DownloadReferrer" to downloadReferrer.value, ))
        }
        
        class DownloadComplete(val poloCount:Int,val deviceStorageError:Boolean,val downloadReferrer:Properties.StorageHubPageReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "DOWNLOAD COMPLETE", false, setOf(AnalyticProject.ACTIVATION), mapOf("PoloCount" to poloCount, "DeviceStorageError" to deviceStorageError, "DownloadReferrer" to downloadReferrer.value, ))
        }
        
        class DownloadError(val reason:Properties.DownloadErrorReason,val downloadReferrer:Properties.StorageHubPageReferrer) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "DOWNLOAD ERROR", false, setOf(AnalyticProject.ACTIVATION), mapOf("Reason" to reason.value, "DownloadReferrer" to downloadReferrer.value, ))
        }

        /**
         * The three mark parameters default to null, but their keys are still put in the map with
         * a null value rather than left out, so every ArchiveShow event carries all six keys.
         * TrashCount comes last in the map even though it is the third parameter, because mapOf
         * keeps insertion order.
         */
        class ArchiveShow(val stHubReferrer:Properties.StorageHubArchiveShowReferrer,val conversationId:String,val trashCount:Int,val archiveMark:String? = null,val trashMark:String? = null,val removedMark:String? = null) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf("StHubReferrer" to stHubReferrer.value, "ConversationId" to conversationId, "ArchiveMark" to archiveMark, "TrashMark" to trashMark, "RemovedMark" to removedMark, "TrashCount" to trashCount, ))
        }
        
        class ArchiveFilterSelect(val option:Properties.StorageHubFilterOption) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE FILTER SELECT", false, setOf(AnalyticProject.ACTIVATION), mapOf("Option" to option.value, ))
        }

        object ArchiveShare : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE SHARE", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        object ArchiveReport : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE REPORT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        class ArchiveMultiselectEnter(val longPress:Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE MULTISELECT ENTER", false, setOf(AnalyticProject.ACTIVATION), mapOf("LongPress" to longPress, ))
        }
        
        object ArchiveMultiselectExit : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "ARCHIVE MULTISELECT EXIT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }

        class BookmarksFilterSelect(val option:Properties.StorageHubFilterOption) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS FILTER SELECT", false, setOf(AnalyticProject.ACTIVATION), mapOf("Option" to option.value, ))
        }
        
        object BookmarksShow : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS SHOW", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        object BookmarksShare : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS SHARE", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        object BookmarksReport : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS REPORT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        class BookmarksMultiselectEnter(val longPress:Boolean) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS MULTISELECT ENTER", false, setOf(AnalyticProject.ACTIVATION), mapOf("LongPress" to longPress, ))
        }
        
        object BookmarksMultiselectExit : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "BOOKMARKS MULTISELECT EXIT", false, setOf(AnalyticProject.ACTIVATION), emptyMap())
        }
        
        /**
         * Here ArchiveMark is a Long, while ArchiveShow sends a String or null under the same key
         * name. Changing either type changes the value type recorded for that key.
         */
        class StorylineMarkOverride(val conversationId:String,val poloCount:Int,val archiveMark:Long,val storylineMark:Long) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "STORYLINE MARK OVERRIDE", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationId" to conversationId, "PoloCount" to poloCount, "ArchiveMark" to archiveMark, "StorylineMark" to storylineMark, ))
        }
        
        /**
         * Expected and Actual are passed through as given, and nothing here checks that they
         * differ.
         */
        class LoadMismatch(val reason:Properties.StorageHubLoadMismatchReason,val expected:Long,val actual:Long) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "LOAD MISMATCH", false, setOf(AnalyticProject.ACTIVATION), mapOf("Reason" to reason.value, "Expected" to expected, "Actual" to actual, ))
        }

        class InfoShow(val infoSource:Properties.StorageHubInfoSource) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB", "INFO SHOW", false, setOf(AnalyticProject.ACTIVATION), mapOf("InfoSource" to infoSource.value, ))
        }
    }
        
    
        /*
        ** StorageHubArchiveGDA analytics events
        */
        
    object StHubArchiveGda {
    
        class SectionAppend(val conversationId:String,val state:Properties.StorageHubGDAState) : AnalyticEventV2 {
            /**
             * These events use their own "ST HUB ARCHIVE GDA" category instead of "ST HUB", but
             * they share the ACTIVATION project.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB ARCHIVE GDA", "SECTION APPEND", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationId" to conversationId, "State" to state.value, ))
        }
        
        class ThawRequest(val conversationId:String) : AnalyticEventV2 {
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB ARCHIVE GDA", "THAW REQUEST", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationId" to conversationId, ))
        }
        
        class ThawFail(val conversationId:String,val message:String) : AnalyticEventV2 {
            /**
             * message goes into the map unchanged, with no length limit applied here.
             */
            override val event: AnalyticEvent get() = AnalyticEvent("ST HUB ARCHIVE GDA", "THAW FAIL", false, setOf(AnalyticProject.ACTIVATION), mapOf("ConversationId" to conversationId, "Message" to message, ))
        }
    }
}
