package co.prisator.marcopolo.utils

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import co.prisator.hbmx.mp.LoadMoreMessagesArchiveResponse
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.models.User
import java.time.Instant
import org.javatuples.Quartet
import org.javatuples.Triplet

/**
 * Resolved against the application context, so no activity theme applies to theme-dependent
 * colors.
 */
@ColorInt
fun getColor(@ColorRes color: Int): Int =
    ContextCompat.getColor(MPApplication.getInstance(), color)

/**
 * The same lookup with the colour resource as the receiver, e.g. R.color.walter.getColor().
 */
@ColorInt
@JvmName("getColorOfResource")
fun @receiver:ColorRes Int.getColor(): Int = getColor(this)

// region tuple-to-destructured component conversions

operator fun <A, B, C> Triplet<A, B, C>.component1() = value0
operator fun <A, B, C> Triplet<A, B, C>.component2() = value1
operator fun <A, B, C> Triplet<A, B, C>.component3() = value2

operator fun <A, B, C, D> Quartet<A, B, C, D>.component1() = value0
operator fun <A, B, C, D> Quartet<A, B, C, D>.component2() = value1
operator fun <A, B, C, D> Quartet<A, B, C, D>.component3() = value2
operator fun <A, B, C, D> Quartet<A, B, C, D>.component4() = value3

// endregion

val pass: Unit = Unit // Mainly for use in when() statements to fall through unhandled cases

// region conversion-api style value guards (if-let and guard-let in swift)

/**
 * Every Swift programmer misses the power of `if let`, `guard let`, `if let ... where ...`, `if let ... where !...`
 * This provides a "guard chain" to mimic those capabilities
 */
class Chainer<T : Any>(@PublishedApi internal val value: T?) {

    @PublishedApi
    internal var handled: Boolean = false

    /**
     * The guarded value, or null once a where has rejected it.
     */
    val unwrapped: T?
        get() = value

    /**
     * Runs the block only for a non-null value and returns this same chainer, so later where, let
     * or elseWhere calls still see the value.
     */
    inline infix fun let(block: (T) -> Unit): Chainer<T> {
        value?.also(block)

        return this
    }

    /**
     * A failed predicate replaces the value with null, so every later let or elseWhere is skipped
     * and end runs.
     */
    inline infix fun where(block: (T) -> Boolean): Chainer<T> {
        val unwrappedValue = value
            ?.takeIf(block)
        // Ensure chain will only continue if precondition is true
        return Chainer(unwrappedValue)
    }

    /**
     * Runs only when the value is null, whether from the start or because a where rejected it.
     */
    inline fun end(block: () -> Unit) {
        if (value == null && !handled) {
            block()
        }
    }

    /**
     * Returns an empty chainer, so no let, where or elseWhere after this one will run.
     */
    inline infix fun elseWhere(block: (T) -> Unit): Chainer<T> {
        if (value != null) {
            block(value)
            return Chainer<T>(null).also { it.handled = true }
        }
        return Chainer(null)
    }
}

/**
 * Guards against null unwrapped values.
 * Example:
 * ```
 * guard(someNullableValue) let { unwrappedValue ->
 *     // do something with a non null value, care, destroy, etc
 *     // we have promised unwrappedValue is non-null within this block
 * } end {
 *     // otherwise (aka: value IS null) do this instead
 * }
 *
 * // All at once? We got you:
 * guard(someNullableValue) where {
 *     it. // will be non-null value
 *     // something
 * } where {
 *     // assume non-null value
 *     // another condition
 * } let {
 *     // assume non-null value
 *     // do something else
 * } elseWhere {
 *     // assume non-null value
 * } end {
 *     // implicitly have someNullableValue be null
 * }
 *
 * ```
 */
fun <T : Any> guard(optional: T?) = Chainer(optional)

/**
 * The receiver form of [guard]; renamed on the JVM because both forms take one object there.
 */
@JvmName("guardReceiver")
fun <T : Any> T?.guard() = Chainer(this)

// endregion conversion-api style value guards

fun LoadMoreMessagesArchiveResponse.isSuccess() = status == null
/**
 * Any non-null status counts as failure; only a null status is success.
 */
fun LoadMoreMessagesArchiveResponse.isFailure() = status != null

fun UserManagerIntf.getLoginTimeInstant() : Instant? {
    // Zero means no login time and yields null rather than the epoch; 90 becomes 90 seconds after
    // the epoch.
    val loginTime : Int? = loginTime.takeIf { it != 0 }
    return loginTime?.let { Instant.ofEpochSecond(it.toLong()) }
}

/**
 * Null when the current user is absent or is not a User instance.
 */
fun UserManagerIntf.getCurrentUser() : User? {
    return currentUserIntf as? User
}

/** Call form of getCurrentUser() that takes the user manager as an argument. */
@JvmName("getCurrentUserOf")
fun getCurrentUser(userManager: UserManagerIntf): User? = userManager.getCurrentUser()

/** Property form of getCurrentUser() for Kotlin callers. */
val UserManagerIntf.currentUser: User?
    @JvmName("currentUserProperty") get() = getCurrentUser()
