/*
 * Exports the tracked analytic events as indented JSON to the Downloads folder and then starts an
 * ACTION_SEND intent for the file. invoke reads the tracker's events and maps each to a JSONObject
 * through the list extension properties. It wraps those objects in a JSONArray and hands the text
 * to saveToJsonFile. saveToJsonFile writes through MediaStore on Android 10 (API Q) and newer, and
 * writes a plain file on older versions. Both paths send the result with the JSON MIME type.
 */
package co.prisator.marcopolo.features

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.analyticschema.TrackedAnalyticEvent
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import java.io.File
import java.io.FileOutputStream
import java.io.PrintStream
import org.json.JSONArray
import org.json.JSONObject

class ExportAnalyticLogDebugFeature(
    private val _analyticTracker: AnalyticTracker
) : DebugRecyclerView.DebugFeature,
    LogProducer {
    override val name = "💾 Export Analytic Log"

    override fun invoke(activity: FragmentActivity) {
        val logList = _analyticTracker.trackedAnalyticEvents
        val jsonObjectList = logList.asJsonObjectList
        val jsonArray = jsonObjectList.asJsonArray
        // The argument 2 pretty-prints the output with two-space indentation.
        val jsonString = jsonArray.toString(2)

        saveToJsonFile(activity, jsonString)
    }
}

/**
 * Each event becomes an object with "name". It gets a "properties" entry only when the event has
 * at least one property.
 */
val List<TrackedAnalyticEvent>.asJsonObjectList: List<JSONObject>
    get() = map { event ->
        JSONObject().also { json ->
            json.put("name", event.name)
            if (event.properties.isNotEmpty()) {
                json.put("properties", event.properties)
            }
        }
    }

val List<JSONObject>.asJsonArray: JSONArray
    get() = JSONArray(this)

/**
 * Writes the file into the public Downloads directory, replacing any file of the same name. It
 * shares the file through a FileProvider URI and grants the receiving app read permission.
 */
private fun saveJsonUsingExternalStorage(activity: Activity, content: String, fileName: String) {
    val json = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
        "$fileName.json"
    )
    // The use block closes the stream before the share intent reads the file.
    PrintStream(FileOutputStream(json)).use {
        it.print(content)
    }
    Intent(Intent.ACTION_SEND).apply {
        type = TYPE_JSON
        putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "co.prisator.marcopolo.provider", json))
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }.run(activity::startActivity)
}

@RequiresApi(Build.VERSION_CODES.Q)
private fun saveJsonUsingMediaStore(activity: Activity, content: String, fileName: String) {
    val resolver = activity.contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Downloads.DISPLAY_NAME, "$fileName.json")
        put(MediaStore.Downloads.MIME_TYPE, TYPE_JSON)
        put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
    }
    // Each export inserts a new Downloads entry. If insert returns null, nothing is written or
    // shared.
    resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)?.let { uri ->
        PrintStream(resolver.openOutputStream(uri)).use {
            it.print(content)
        }

        // Here the MediaStore URI is shared directly, without the read-grant flag the older path
        // adds.
        Intent(Intent.ACTION_SEND).apply {
            type = TYPE_JSON
            putExtra(Intent.EXTRA_STREAM, uri)
        }.run(activity::startActivity)
    }
}

/**
 * Both paths append ".json" to fileName, so the default gives
 * "mp-android-analytic-event-log.json".
 */
private fun saveToJsonFile(
    activity: Activity,
    content: String,
    fileName: String = "mp-android-analytic-event-log"
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        saveJsonUsingMediaStore(activity, content, fileName)
    } else {
        saveJsonUsingExternalStorage(activity, content, fileName)
    }
}

private const val TYPE_JSON = "application/json"
