package co.prisator.common.image

import android.content.Context
import coil.ImageLoader
import okhttp3.OkHttpClient

/**
 * Desktop browser User-Agent, for image hosts that refuse requests from unknown clients.
 */
private const val BROWSER_USER_AGENT =
    "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.45 Safari/537.36"

/**
 * An image loader whose requests carry a browser User-Agent header.
 */
fun browserAgentLoader(context: Context): ImageLoader =
    ImageLoader.Builder(context)
        .okHttpClient {
            OkHttpClient.Builder()
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("User-Agent", BROWSER_USER_AGENT)
                            .build()
                    )
                }
                .build()
        }
        .build()
