/*
 * Exercises SimpleFileManager's named directory: saving twice under one name keeps the second
 * content, and deleteAll removes it. A name that climbs out with ".." is refused with null. Moving
 * a file leaves the source in place and yields the directory's file of the new name.
 */
package co.prisator.marcopolo.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimpleFileManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun savingUnderANameReplacesTheFileAndDeleteAllEmptiesTheDirectory() {
        // Each test uses its own directory name, so files from one cannot affect the other.
        val manager = SimpleFileManager(context, "simple-file-manager-test")

        manager.save("first".byteInputStream(), "clip.mp4")
        manager.save("second".byteInputStream(), "clip.mp4")

        assertEquals("second", manager.getFileNamed("clip.mp4")!!.readText())
        manager.deleteAll()
        assertNull(manager.getFileNamed("clip.mp4"))
    }

    @Test
    fun aNameThatLeavesTheDirectoryIsRefusedAndMovingCopiesIntoIt() {
        val manager = SimpleFileManager(context, "simple-file-manager-test-2")

        // The ".." segment would place the file outside the directory, so save returns null.
        assertNull(manager.save("x".byteInputStream(), "../escape.txt"))

        val outside = File(context.cacheDir, "recorded.mp4").apply { writeText("video") }
        val moved = manager.moveToDirectory(outside, "kept.mp4")!!
        assertEquals("video", moved.readText())
        // The source file keeps its content, so the "move" copies rather than renames.
        assertEquals("video", outside.readText())
        assertEquals(moved, manager.getFileNamed("kept.mp4"))
    }
}
