/*
 * Keeps a fixed-size ring buffer of tracked events and hands them back oldest first. add
 * overwrites the oldest slot once the buffer is full, and events rotates the stored array so the
 * output comes out in chronological order.
 */
package co.prisator.marcopolo.analytics

import co.prisator.analyticschema.AnalyticEvent
import co.prisator.analyticschema.TrackedAnalyticEvent

class TrackedAnalyticEventCache {
    constructor(maxItems: Int) {
        this.maxItems = maxItems
        _backingArray = arrayOfNulls(this.maxItems)
    }

    /**
     * The slot is the total add count modulo maxItems. With maxItems 3, the fourth add goes to
     * slot 1. maxItems must be positive, or this modulo throws on add.
     */
    private val _nextAddPosition: Int
        get() = _totalAdditions % maxItems

    private var _totalAdditions: Int = 0
    private val _backingArray: Array<TrackedAnalyticEvent?>
    val maxItems: Int

    val events: List<TrackedAnalyticEvent>
        get() {
            val result = _backingArray.filterNotNull()

            // Once the buffer has wrapped, rotate so the oldest event comes first
            return if (result.size >= maxItems) {
                val nextAddPos = _nextAddPosition

                result.subList(nextAddPos, result.size) + result.subList(0, nextAddPos)
            } else {
                result
            }
        }

    fun add(analyticEvent: AnalyticEvent) {
        _backingArray[_nextAddPosition] = TrackedAnalyticEvent(analyticEvent)
        _totalAdditions += 1
    }
}
