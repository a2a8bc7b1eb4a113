/*
 * Runs one-time startup setup for crash reporting, logging, locale, analytics and Braze.
 * setupBraze returns the BrazeManager that identify later needs, so Braze setup must come before
 * identify.
 */
package co.prisator.marcopolo

import android.app.Application
import android.content.Context
import android.content.res.Resources
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.filter.ThresholdFilter
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.BuildFlavor
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.analytics.BrazeManager
import co.prisator.marcopolo.analytics.UniversalAnalyticTrackerImpl
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.logging.BugsnagReporter
import co.prisator.marcopolo.logging.CrashlyticsAppender
import co.prisator.marcopolo.models.User
import com.braze.BrazeActivityLifecycleCallbackListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import kotlin.jvm.JvmStatic
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Miscellaneous actions that are initiated by the launching of the app. Create new methods for things that are done each time the
 * app is launched.
 */
object AppInitializationUtils : LogProducer {
    private const val CRASHLYTICS_LOG_PATTERN = "%date{yyyy-MM-dd'T'HH:mm:ssZ} %-5level %logger{15} - %msg [%thread]"

    @JvmStatic
    fun setupCrashlytics(preferences: KeyValueStore, environment: Environment, crashlytics: FirebaseCrashlytics) {
        // Crash collection is disabled for debug builds
        crashlytics.setCrashlyticsCollectionEnabled(!environment.isDebugBuild)

        // The flag stays in the store so later code can learn that the last run crashed.
        if (crashlytics.didCrashOnPreviousExecution()) {
            preferences.setBoolean("CRASH_DETECTED_DURING_PREVIOUS_EXECUTION", true)
        }

        crashlytics.setCustomKey("DevBuild", environment.buildFlavor == BuildFlavor.DEV)
        crashlytics.setCustomKey("BuildNumber", environment.buildNumber)

        // The cast only works when logback is the SLF4J binding; any other binding throws
        // ClassCastException here.
        val loggerContext = LoggerFactory.getILoggerFactory() as LoggerContext
        val encoder = PatternLayoutEncoder().apply {
            context = loggerContext
            // Adding %n ends each encoded entry with the platform line separator.
            pattern = "$CRASHLYTICS_LOG_PATTERN%n"
            // Logback encoders, filters and appenders do nothing until start() is called, so each
            // one is started before the appender is attached.
            start()
        }
        val thresholdFilter = ThresholdFilter().apply {
            // Only INFO and higher events reach Crashlytics; DEBUG and TRACE are dropped.
            setLevel("INFO")
            start()
        }
        val appender = CrashlyticsAppender().apply {
            setContext(loggerContext)
            setEncoder(encoder)
            addFilter(thresholdFilter)
            start()
        }
        // Attaching to the root logger routes events from every additive logger to Crashlytics.
        loggerContext.getLogger(Logger.ROOT_LOGGER_NAME).addAppender(appender)
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun applyLocaleOverride(preferences: KeyValueStore, resources: Resources) {
        val countryCode = preferences.getString("OVERRIDE_LOCALE_COUNTRY")
        val languageCode = preferences.getString("OVERRIDE_LOCALE_LANGUAGE")

        val activeConfiguration = resources.configuration
        // Returns early when neither override is stored or each stored one already matches, e.g. a
        // stored language "EN" lowercases to "en" and equals the active "en".
        if ((countryCode == null || activeConfiguration.locale.country == countryCode.lowercase(Locale.getDefault())) &&
            (languageCode == null || activeConfiguration.locale.language == languageCode.lowercase(Locale.getDefault()))
        ) {
            return
        }

        // If only one override is stored, the other part comes from the current default locale.
        val finalCountryCode = countryCode ?: Locale.getDefault().country
        val finalLanguageCode = languageCode ?: Locale.getDefault().language

        val newLocale = Locale(finalLanguageCode.lowercase(Locale.getDefault()), finalCountryCode.lowercase(Locale.getDefault()))
        // Setting both the JVM default and the resources configuration keeps Locale-based
        // formatting and resource lookup in agreement.
        Locale.setDefault(newLocale)
        activeConfiguration.locale = newLocale
        resources.updateConfiguration(activeConfiguration, resources.displayMetrics)
    }

    @JvmStatic
    fun identify(
        user: User,
        environment: Environment,
        crashlytics: FirebaseCrashlytics,
        brazeManager: BrazeManager
    ) {
        if (!environment.isDebugBuild) {
            // Debug builds skip this step; in other builds a null xid throws IllegalStateException
            // here.
            crashlytics.setUserId(checkNotNull(user.xid))
        }
        BugsnagReporter.identify(user)

        brazeManager.identifyCurrentUser()
    }

    @JvmStatic
    fun setupAnalytics(application: Application, preferences: KeyValueStore, keepLocalCacheOfEvents: Boolean) {
        log.debug("Initializing analytics")
        Analytics.initialize(application, UniversalAnalyticTrackerImpl(preferences, keepLocalCacheOfEvents))
    }

    @JvmStatic
    fun setupBraze(application: Application): BrazeManager {
        val brazeManager = application.appComponent.brazeManager
        brazeManager.initialize()

        // The lifecycle listener is registered on the Application, so Braze follows every
        // activity's lifecycle.
        application.registerActivityLifecycleCallbacks(
            BrazeActivityLifecycleCallbackListener(true, true, null, null)
        )
        return brazeManager
    }

    @JvmStatic
    fun updateCanPerformBroadcastInviteTileCheck(context: Context) {
        // Delegates to the app component's broadcast-invite use cases.
        context.appComponent.broadcastInviteTileUseCases.prepareForBroadcastInvites()
    }

    @JvmStatic
    fun updateShortcutsToFeatureVersion(context: Context) {
        // Delegates to the app component's shortcut manager.
        context.appComponent.secondsShortcutManager.updateShortcutsToFeatureVersion()
    }
}
