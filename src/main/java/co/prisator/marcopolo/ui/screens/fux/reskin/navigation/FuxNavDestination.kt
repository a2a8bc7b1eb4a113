/*
 * Lists the onboarding navigation targets as serializable objects and data classes, each keyed by
 * a route string equal to its simple class name, and turns a route plus string arguments back into
 * a target. Graph objects name their first child through startDestination. Web-link and activity
 * targets stand for places outside the screen graph, and activity targets build their own Intent.
 * fromRoute compares the incoming string with every target's route, then rebuilds data-class
 * arguments from the params map. requiresRegistration marks the find-friends screens.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.navigation

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import co.prisator.analyticschema.ContactUsSource
import co.prisator.marcopolo.ui.screens.fux.reskin.accountCollision.CollisionVerificationFlow
import co.prisator.marcopolo.ui.screens.home.ContactUsActivity
import kotlinx.serialization.Serializable

/**
 * FUX onboarding navigation destinations.
 *
 * Graph destinations expose a `startDestination` naming the first screen of the subgraph.
 */
@Keep
sealed interface FuxNavDestination {
    /** Route key, taken from the destination's simple class name. */
    val route: String get() = this::class.simpleName ?: ""

    @Keep
    @Serializable
    data object FuxWelcomeDestination : FuxNavDestination

    @Keep
    @Serializable
    data object FuxContactsPrimerDestination : FuxNavDestination

    // ── verify-phone-graph ──────────────────────────────────────────────────────

    @Keep
    @Serializable
    data object FuxVerifyPhoneGraph : FuxNavDestination {
        @Keep
        @Serializable
        data object FuxEnterPhoneNumberDestination : FuxNavDestination

        /**
         * Its route is the bare name "FuxVerifyPhoneNumberDestination" whatever the argument
         * values. fromRoute rebuilds it from params keyed by the four property names, so renaming
         * a property also means renaming its key there.
         */
        @Keep
        @Serializable
        data class FuxVerifyPhoneNumberDestination(
            val countryCode: String,
            val phoneNumber: String,
            val codeLength: Int,
            val sendTypeName: String,
        ) : FuxNavDestination

        /**
         * Entering the verify-phone graph lands on phone-number entry first.
         */
        val startDestination: FuxNavDestination = FuxEnterPhoneNumberDestination
    }

    @Keep
    @Serializable
    data object FuxEnterProfileDestination : FuxNavDestination

    // ── account-collision graph ─────────────────────────────────────────────────

    @Keep
    @Serializable
    data class FuxAccountCollisionDestination(
        val maskedEmail: String,
        val verificationFlow: CollisionVerificationFlow,
    ) : FuxNavDestination

    /**
     * Its only argument, maskedEmail, is required when fromRoute rebuilds it.
     */
    @Keep
    @Serializable
    data class FuxAccountCollisionEmailSentDestination(val maskedEmail: String) : FuxNavDestination

    /**
     * fromRoute returns null unless both maskedEmail and phoneNumber are present in params.
     */
    @Keep
    @Serializable
    data class FuxAccountCollisionEmailKnowledgeDestination(
        val maskedEmail: String,
        val phoneNumber: String,
    ) : FuxNavDestination

    // ── web-link destinations ───────────────────────────────────────────────────

    sealed interface WebLinkDestination : FuxNavDestination {
        @Keep
        @Serializable
        data object PrivacyPolicy : WebLinkDestination

        @Keep
        @Serializable
        data object ChangeNumberByEmail : WebLinkDestination

        @Keep
        @Serializable
        data object TermsOfService : WebLinkDestination
    }

    // ── activity destinations ──────────────────────────────────────────────────

    sealed interface ActivityDestination : FuxNavDestination {
        /**
         * Each implementation supplies the Intent used to leave the navigation graph for a
         * separate Activity.
         */
        fun getIntent(context: Context): Intent

        @Keep
        @Serializable
        data class ContactUsDestination(val contactUsSource: ContactUsSource) : ActivityDestination {
            /**
             * The source value goes to ContactUsActivity's own intent builder.
             */
            override fun getIntent(context: Context): Intent = ContactUsActivity.buildStartIntent(context, contactUsSource)
        }
    }

    // ── find-friends-graph ──────────────────────────────────────────────────────

    @Keep
    @Serializable
    data object FuxFindFriendsGraph : FuxNavDestination {
        @Keep
        @Serializable
        data object FuxFindFriendsIntroDestination : FuxNavDestination

        @Keep
        @Serializable
        data object FuxFindFriendsAllContactsDestination : FuxNavDestination

        @Keep
        @Serializable
        data object FuxFindFriendsSingleCardDestination : FuxNavDestination

        val startDestination: FuxNavDestination = FuxFindFriendsIntroDestination
    }

    @Keep
    @Serializable
    data object FuxUpsellDestination : FuxNavDestination

    @Keep
    @Serializable
    data object FuxPoloWaitingDestination : FuxNavDestination

    @Keep
    @Serializable
    data object FuxWhoBroughtYouDestination : FuxNavDestination

    /**
     * PopBack, Finish and UnknownDestination have no branch in fromRoute, so their route strings
     * resolve to null.
     */
    @Keep
    @Serializable
    data object PopBack : FuxNavDestination

    @Keep
    @Serializable
    data object Finish : FuxNavDestination

    @Keep
    @Serializable
    data object UnknownDestination : FuxNavDestination

    @Keep
    companion object {
        /**
         * Resolves a raw route string back to a destination, reading any
         * destination arguments from [params].
         *
         * Returns null for unrecognised routes or when a required param is missing.
         */
        fun fromRoute(
            route: String,
            params: Map<String, String> = emptyMap(),
        ): FuxNavDestination? {
            // Routes are simple class names, so a nested target such as
            // FuxEnterPhoneNumberDestination matches by its short name only. Two targets sharing a
            // simple name would collide, and the first branch would win. Web-link and activity
            // targets fall through to null.
            return when (route) {
                FuxWelcomeDestination.route -> FuxWelcomeDestination
                FuxContactsPrimerDestination.route -> FuxContactsPrimerDestination

                // verify-phone-graph
                FuxVerifyPhoneGraph.route -> FuxVerifyPhoneGraph
                FuxVerifyPhoneGraph.FuxEnterPhoneNumberDestination.route ->
                    FuxVerifyPhoneGraph.FuxEnterPhoneNumberDestination
                // This placeholder instance exists only to read its class-name route, so its
                // argument values never reach the result.
                FuxVerifyPhoneGraph.FuxVerifyPhoneNumberDestination("", "", 0, "SMS").route -> {
                    // Leaf destination with query params — params map carries the values.
                    val cc = params["countryCode"] ?: return null
                    // If countryCode or phoneNumber is missing, the whole lookup returns null
                    // rather than building a partial destination.
                    val pn = params["phoneNumber"] ?: return null
                    // Non-numeric text fails as well: codeLength "six" gives null from
                    // toIntOrNull, so fromRoute returns null. For example, countryCode "44",
                    // phoneNumber "7700", codeLength "6" and no sendTypeName builds the
                    // destination with "SMS".
                    val cl = params["codeLength"]?.toIntOrNull() ?: return null
                    val st = params["sendTypeName"] ?: "SMS"
                    FuxVerifyPhoneGraph.FuxVerifyPhoneNumberDestination(cc, pn, cl, st)
                }

                FuxEnterProfileDestination.route -> FuxEnterProfileDestination

                // account-collision graph
                FuxAccountCollisionDestination("", CollisionVerificationFlow.EmailLink).route -> {
                    // A missing masked email makes the collision route unresolvable.
                    val me = params["maskedEmail"] ?: return null
                    // A verificationFlow name that is not an entry makes valueOf throw, which
                    // runCatching turns into null. That value, like an absent one, falls back to
                    // EmailLink.
                    val vf = params["verificationFlow"]
                        ?.let { runCatching { CollisionVerificationFlow.valueOf(it) }.getOrNull() }
                        ?: CollisionVerificationFlow.EmailLink
                    FuxAccountCollisionDestination(me, vf)
                }
                // The empty placeholder only supplies the route name; maskedEmail must come from
                // params.
                FuxAccountCollisionEmailSentDestination("").route -> {
                    val me = params["maskedEmail"] ?: return null
                    FuxAccountCollisionEmailSentDestination(me)
                }
                FuxAccountCollisionEmailKnowledgeDestination("", "").route -> {
                    val me = params["maskedEmail"] ?: return null
                    val pn = params["phoneNumber"] ?: return null
                    FuxAccountCollisionEmailKnowledgeDestination(me, pn)
                }

                // find-friends-graph
                FuxFindFriendsGraph.route -> FuxFindFriendsGraph
                // The three find-friends children each resolve to their own object and take no
                // arguments.
                FuxFindFriendsGraph.FuxFindFriendsIntroDestination.route ->
                    FuxFindFriendsGraph.FuxFindFriendsIntroDestination
                FuxFindFriendsGraph.FuxFindFriendsSingleCardDestination.route ->
                    FuxFindFriendsGraph.FuxFindFriendsSingleCardDestination
                FuxFindFriendsGraph.FuxFindFriendsAllContactsDestination.route ->
                    FuxFindFriendsGraph.FuxFindFriendsAllContactsDestination

                // These three standalone screens carry no arguments and map straight to their
                // objects.
                FuxUpsellDestination.route -> FuxUpsellDestination
                FuxPoloWaitingDestination.route -> FuxPoloWaitingDestination
                FuxWhoBroughtYouDestination.route -> FuxWhoBroughtYouDestination
                else -> null
            }
        }

        /**
         * True for the find-friends screens ([FuxFindFriendsGraph.FuxFindFriendsIntroDestination],
         * [FuxFindFriendsGraph.FuxFindFriendsSingleCardDestination] and
         * [FuxFindFriendsGraph.FuxFindFriendsAllContactsDestination]), which need a registered user.
         */
        fun requiresRegistration(destination: FuxNavDestination): Boolean =
            destination is FuxFindFriendsGraph.FuxFindFriendsIntroDestination ||
                destination is FuxFindFriendsGraph.FuxFindFriendsSingleCardDestination ||
                destination is FuxFindFriendsGraph.FuxFindFriendsAllContactsDestination
    }
}
