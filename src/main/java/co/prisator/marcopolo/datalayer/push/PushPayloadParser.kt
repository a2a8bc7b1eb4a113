/*
 * Turns the extras of a push Intent into a typed PushPayload. The extras are flattened into a
 * key/value map and given to a Moshi adapter that picks the subtype from the map's "type" entry,
 * falling back to PushPayload.Unknown for labels it does not know. Moshi and the adapter are built
 * once per parser instance, on the first parse. Any exception is logged and turned into null, so a
 * caller gets null both for an Intent without extras and for a payload that fails to parse.
 */
package co.prisator.marcopolo.datalayer.push

import android.content.Intent

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.api.adapters.CardColorAdapter
import co.prisator.datalayer.push.data.PushPayload
import co.prisator.marcopolo.features.FeatureManager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

class PushPayloadParser : LogProducer {
    /**
     * Moshi tries factories in the order they are added; addLast keeps the reflective Kotlin
     * factory behind the polymorphic factory and CardColorAdapter.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(
                PolymorphicJsonAdapterFactory.of(PushPayload::class.java, "type")
                    .withSubtype(PushPayload.UserMention::class.java, "um")
                    .withSubtype(PushPayload.MessageActionItem::class.java, "nmai")
                    .withSubtype(PushPayload.RejoiningUser::class.java, "ir")
                    .withSubtype(PushPayload.DormantHighlight::class.java, "dormant-high")
                    .withSubtype(PushPayload.SecondAdd::class.java, "secs-add")
                    .withSubtype(PushPayload.CardAdd::class.java, "cards-add")
                    .withSubtype(PushPayload.SecondsViewed::class.java, "secs-view")
                    .withSubtype(PushPayload.SecondsSubscribed::class.java, "secs-subscribed")
                    .withSubtype(PushPayload.SecondsUnsubscribed::class.java, "secs-unsubscribed")
                    .withSubtype(PushPayload.MessageTranscript::class.java, "mt2")
                    .withDefaultValue(PushPayload.Unknown)
            )
            .add(CardColorAdapter())
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }

    private val adapter: JsonAdapter<PushPayload> by lazy {
        moshi.adapter(PushPayload::class.java)
    }

    fun parse(intent: Intent): PushPayload? {
        return try {
            val extras = intent.extras ?: return null
            // Extras with a null value are dropped, and the map is made mutable so the entry below
            // can be rewritten.
            val map = extras.keySet()
                .mapNotNull { key ->
                    extras.get(key)?.let { key to it }
                }
                .toMap()
                .toMutableMap()

            // "transcript_incomplete" may arrive as the string "true"/"false" instead of a boolean;
            // since our parser is so strict we'll convert these values to booleans.
            when (map["transcript_incomplete"]) {
                "true" -> map["transcript_incomplete"] = true as Any
                "false" -> map["transcript_incomplete"] = false as Any
            }

            // For example a map with "type" = "secs-add" yields a SecondAdd, and an unlisted type
            // yields Unknown; a null result throws IllegalStateException, which the catch below
            // turns into null.
            checkNotNull(adapter.fromJsonValue(map))
        } catch (e: Exception) {
            // With the flag on, only the exception class name is logged; otherwise the message and
            // the whole extras bundle are written out.
            if (FeatureManager.verboseLoggingCleanupAndroid.get()) {
                log.info("Push parse error type=" + e.javaClass.simpleName)
            } else {
                log.info("Error: " + e.message + ". Intent: " + intent.extras + " ")
            }
            null
        }
    }
}
