/*
 * Contract for turning a SecondsContentRequest into a raw response, a downloaded file, or a
 * DownloadManager export request; each result is nullable.
 */
package co.prisator.marcopolo.datalayer.repository.secondsContent

import android.app.DownloadManager

import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest

import java.io.File

import okhttp3.ResponseBody

import retrofit2.Response

interface SecondsContentRepositoryIntf {
    suspend fun getResponse(contentRequest: SecondsContentRequest): Response<ResponseBody>?
    suspend fun downloadVideo(contentRequest: SecondsContentRequest): File?
    suspend fun prepareExportRequest(contentRequest: SecondsContentRequest): DownloadManager.Request?
}
