/*
 * Downloads a web page and turns its OpenGraph meta tags into an OpenGraphMetadata, doing the
 * blocking work on the injected IO dispatcher. fetchMetaData calls fetchMetaDataWithAgent once per
 * user agent, in order, and wraps the first success or the final failure in a Result. Each attempt
 * parses the page and fills missing og: values from ordinary HTML tags. It then resolves and
 * probes the image URL, and throws a FetchMetaDataError when a required value is still absent.
 */
package co.prisator.datalayer.opengraph.data

import android.app.Application
import co.prisator.common.logging.LogProducer
import co.prisator.common.urls.LinkifyStringBuilder
import co.prisator.datalayer.common.Result
import co.prisator.datalayer.opengraph.domain.FetchMetaDataError
import co.prisator.datalayer.opengraph.domain.OpenGraphMetadata
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup

class OpenGraphRemoteDataSource(
    private val application: Application,
    private val ioDispatcher: CoroutineDispatcher
) : LogProducer {

    // User agents to try, in order, until one yields the metadata
    private val agents by lazy {
        // Built lazily, so the package and version lookup for the first agent runs only on the
        // first fetch.
        arrayOf(
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_11_1) AppleWebKit/601.2.4 (KHTML, like Gecko) Version/9.0.1 Safari/601.2.4 " + application.packageName
                + "/" + application.getVersionName() + " facebookexternalhit/1.1 Facebot Twitterbot/1.0",
            "facebookexternalhit/1.1 (+http://www.facebook.com/externalhit_uatext.php)",
            "Mozilla",
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.45 Safari/537.36",
            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/66.0.3359.181 Safari/537.36",
            "WhatsApp/2.19.81 A",
            "facebookexternalhit/1.1",
            "facebookcatalog/1.0"
        )
    }

    /**
     * Retrieves the OpenGraph Metadata from a given URL, trying to use different [agents] each time.
     */
    suspend fun fetchMetaData(url: URI): Result<OpenGraphMetadata, FetchMetaDataError> {
        // Both network requests of every attempt run on ioDispatcher, so the caller's thread is
        // not blocked.
        return withContext(ioDispatcher) {
            try {
                for (i in agents.indices) {
                    val agent = agents[i]
                    try {
                        return@withContext Result.Success(fetchMetaDataWithAgent(url, agent))
                    } catch (e: Throwable) {
                        // A failure on any agent but the last is only logged and the loop moves
                        // on. The last agent's exception escapes to the outer handlers, so with
                        // all 8 agents failing, 7 errors are logged and the returned error comes
                        // from the eighth.
                        if (i == agents.lastIndex) {
                            throw e
                        } else {
                            log.error("og: metadata not found. Agent: $agent. URL: $url. Trying next one.", e)
                        }
                    }
                }
                throw FetchMetaDataError.UnknownError(Throwable("NO og: tag for any user agent."))
            } catch (e: FetchMetaDataError) {
                log.error("", e)
                Result.Error(e)
            } catch (e: Throwable) {
                log.error("", e)
                Result.Error(FetchMetaDataError.UnknownError(e))
            }
        }
    }

    // Performs blocking network calls
    private fun fetchMetaDataWithAgent(url: URI, agent: String): OpenGraphMetadata {
        val urlString = url.toString()
        // ignoreContentType lets non-HTML responses be parsed instead of rejected. execute throws
        // on connection failures and on HTTP error statuses, and either one counts as a failed
        // attempt for this agent.
        val response = Jsoup.connect(urlString)
            .ignoreContentType(true)
            .userAgent(agent)
            .referrer(REFERRER)
            .timeout(DEFAULT_TIMEOUT)
            .followRedirects(true)
            .execute()

        return response.parse().run {
            // Matches meta tags whose property starts with og:
            val ogMap = select("meta[property^=og:]").associate { it.attr("property") to it.attr("content") }.toMutableMap<String, String?>()

            //Set the og:title if not present, take http title.
            if (ogMap[OG_TITLE].isNullOrEmpty()) {
                ogMap[OG_TITLE] = title()
            }

            //Set the og:description if not present, take description.
            if (ogMap[OG_DESCRIPTION].isNullOrEmpty()) {
                // Only the first description meta tag is read, and the value stays null when there
                // is none, which matters for the description check below.
                ogMap[OG_DESCRIPTION] = select("meta[name=description]").firstOrNull()?.attr("content")
            }

            //Set the og:url if not present, take http url.
            if (ogMap[OG_URL].isNullOrEmpty()) {
                ogMap[OG_URL] = urlString
            }

            //Set the og:image if not present, take itemprop=image.
            if (ogMap[OG_IMAGE].isNullOrEmpty()) {
                ogMap[OG_IMAGE] = select("meta[itemprop=image]").firstOrNull()?.attr("content")
            }

            ogMap[OG_IMAGE]?.let { ogImage ->
                if (LinkifyStringBuilder.findURLs(ogImage).isEmpty()) { //URL is not complete URL
                    ogMap[OG_IMAGE] = URL(URL(urlString), ogImage).toString()
                }
            }

            //If the og:image leads to a 404, don't use it, or if for some reason we get other error code.
            ogMap[OG_IMAGE]?.let { ogImage ->
                var connection: HttpURLConnection? = null
                try {
                    // The cast fails for non-HTTP schemes, and the catch below turns that into a
                    // dropped image rather than a failed fetch.
                    connection = URL(ogImage).openConnection() as HttpURLConnection
                    connection.connectTimeout = DEFAULT_TIMEOUT
                    connection.readTimeout = DEFAULT_TIMEOUT
                    // Reading responseCode sends the request. Any status other than exactly 200,
                    // such as 204 or 500, clears the image, while title and description are still
                    // returned.
                    if (connection.responseCode != 200) {
                        ogMap[OG_IMAGE] = null
                    }
                } catch (e: Exception) {
                    log.error("og: image not reachable. URL: $ogImage", e)
                    ogMap[OG_IMAGE] = null
                } finally {
                    connection?.disconnect()
                }
            }

            val resultImage = ogMap[OG_IMAGE]
            // Only a null title is rejected here; an empty string passes.
            val resultTitle = ogMap[OG_TITLE] ?: throw FetchMetaDataError.MissingTitle(url)
            // A missing description is accepted only when an image survived the probe, and then it
            // becomes an empty string. Otherwise MissingDescription is thrown and the next agent
            // is tried.
            val resultDescription = ogMap[OG_DESCRIPTION] ?: when {
                !resultImage.isNullOrEmpty() -> ""
                else -> throw FetchMetaDataError.MissingDescription(url)
            }
            val resultUrl = ogMap[OG_URL] ?: throw FetchMetaDataError.MissingUrl(url)

            OpenGraphMetadata(
                title = resultTitle,
                textDescription = resultDescription,
                imageUrl = resultImage,
                url = resultUrl,
            )
        }
    }

    companion object {
        private const val OG_TITLE = "og:title"
        private const val OG_DESCRIPTION = "og:description"
        private const val OG_IMAGE = "og:image"
        private const val OG_URL = "og:url"

        private const val REFERRER = "http://www.google.com"
        /**
         * In milliseconds, used for the Jsoup page fetch and for the image probe's connect and
         * read timeouts.
         */
        private const val DEFAULT_TIMEOUT = 60_000
    }
}
