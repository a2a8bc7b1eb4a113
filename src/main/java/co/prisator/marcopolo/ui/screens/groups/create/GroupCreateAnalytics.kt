/*
 * Sends the group-creation analytics events through the legacy tracker, each as a fixed event name
 * with string properties. Location-based events turn the ConversationCreationLocation into a
 * GCSource name via the application's analytics adapter. The three enums supply property values
 * through their overridden toString. A single shared instance is created on first access from the
 * global Analytics tracker.
 */
package co.prisator.marcopolo.ui.screens.groups.create

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.ConversationCreationLocation
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics

class GroupCreateAnalytics private constructor(private val tracker: LegacyAnalyticTracker) {
    fun start(location: ConversationCreationLocation) {
        val analyticsAdapter = ApplicationIntf.getAnalytics()
        // If getAnalytics() returns null, the GCSource value handed to put is null.
        tracker.track("GC START", LegacyAnalyticTracker.PropertiesBuilder()
            .put("GCSource", analyticsAdapter?.getConversationCreationLocationName(location)))
    }

    fun searchStart(location: ConversationCreationLocation) {
        val analyticsAdapter = ApplicationIntf.getAnalytics()
        tracker.track("GC SEARCH START", LegacyAnalyticTracker.PropertiesBuilder()
            .put("GCSource", analyticsAdapter?.getConversationCreationLocationName(location)))
    }

    fun contactAdd(pickSource: PickSource, searchMode: SearchMode?, count: Int) {
        // The anonymous subclass fills its properties in an init block so SearchMode is added only
        // when given; a null searchMode leaves that key out entirely.
        tracker.track("GC CONTACT ADD", object : LegacyAnalyticTracker.PropertiesBuilder() {
            init {
                // The count is sent as text, so 3 becomes "3".
                put("ContactsSelected", count.toString())
                put("PickSource", pickSource.toString())
                if (searchMode != null) {
                    put("SearchMode", searchMode.toString())
                }
            }
        })
    }

    fun groupContactAdd(location:  ConversationCreationLocation, addSource: AddSource) {
        val analyticsAdapter = ApplicationIntf.getAnalytics()
        tracker.track("GROUP CONTACT ADD", LegacyAnalyticTracker.PropertiesBuilder()
            .put("GCSource", analyticsAdapter?.getConversationCreationLocationName(location))
            .put("AddSource", addSource.toString()))
    }

    fun groupContactRemove() {
        // Sent with no properties.
        tracker.track("GROUP CONTACT REMOVE")
    }

    fun done(location: ConversationCreationLocation) {
        val analyticsAdapter = ApplicationIntf.getAnalytics()
        tracker.track("GC DONE", LegacyAnalyticTracker.PropertiesBuilder()
            .put("GCSource", analyticsAdapter?.getConversationCreationLocationName(location)))
    }

    fun cancel(location: ConversationCreationLocation) {
        val analyticsAdapter = ApplicationIntf.getAnalytics()
        tracker.track("GC CANCEL", LegacyAnalyticTracker.PropertiesBuilder()
            .put("GCSource", analyticsAdapter?.getConversationCreationLocationName(location)))
    }

    enum class PickSource constructor(private val _propertyValue: String) {
        SEARCH("search"), LIST("list"), MANUAL("manual");
        /**
         * toString returns the property value, so PickSource.SEARCH is sent as "search", not
         * "SEARCH".
         */
        override fun toString(): String {
            return _propertyValue
        }
    }

    enum class AddSource constructor(private val _propertyValue: String) {
        CREATE("Create"), ADD_PEOPLE("AddPeople");
        override fun toString(): String {
            return _propertyValue
        }
    }

    enum class SearchMode constructor(private val _propertyValue: String) {
        PHONE("phone"), NAME("name");
        override fun toString(): String {
            return _propertyValue
        }
    }

    companion object {
        @JvmStatic
        val instance: GroupCreateAnalytics by lazy {
            // Built once on first access. Analytics.instance!! throws if the global Analytics is
            // not set yet, and because lazy stores no value after a failed initializer, the next
            // access tries again.
            val instance = Analytics.instance!!
            GroupCreateAnalytics(instance.tracker)
        }
    }

}
