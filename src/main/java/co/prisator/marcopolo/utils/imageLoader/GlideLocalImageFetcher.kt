/*
 * Hands an in-memory byte array to Glide as an InputStream, delivered synchronously as soon as
 * loading starts; there is nothing to release or cancel.
 */
package co.prisator.marcopolo.utils.imageLoader

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.InputStream

class GlideLocalImageFetcher(private val thumbBytes: ByteArray) : DataFetcher<InputStream> {
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        callback.onDataReady(ByteArrayInputStream(thumbBytes))
    }
    override fun getDataClass(): Class<InputStream> = InputStream::class.java
    override fun cleanup() { /* noop */ }
    override fun cancel() { /* noop */ }
    /**
     * Reporting REMOTE makes Glide's default automatic disk strategy store these bytes in its data
     * cache.
     */
    override fun getDataSource(): DataSource = DataSource.REMOTE
}
