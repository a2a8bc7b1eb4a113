/*
 * Converts between JSON objects and UserFromSync using Moshi, with one entry in options per JSON
 * key. fromJson streams the object, sends each known key through a shared nullable adapter for its
 * value type, and records in a bitmask which keys were seen; toJson writes every property back
 * under the same keys. When some keys are missing, the object is built through UserFromSync's
 * defaults-aware constructor, found by reflection and cached in constructorRef so the lookup
 * happens once per adapter. The key order in options, the bit positions in fromJson and that
 * constructor's parameter order must all line up.
 */
package co.prisator.marcopolo.datalayer.repository.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is only used while the fields below are initialised, to look up the per-type
 * value adapters.
 */
class UserFromSyncJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserFromSync>() {

    /**
     * selectName returns a key's position in this list, so each index is both a branch in fromJson
     * and a bit in its mask; reordering or inserting a key means updating both. There are 22 keys,
     * indices 0 to 21.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user_id",
        "external_id",
        "is_registered",
        "was_ever_registered",
        "deleted",
        "first_name",
        "last_name",
        "contact_quality",
        "icon_id",
        "cid",
        "swarmable",
        "birthday",
        "no_recent_auth",
        "service_account",
        "last_active",
        "signup_at",
        "enthusiast",
        "storage",
        "pro",
        "max",
        "guest_pass",
        "watch_mark",
    )
    /**
     * One adapter per value type is shared by every key of that type. Moshi's built-in adapters
     * for these boxed types read a JSON null as null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "user_id")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(java.lang.Boolean::class.java, emptySet(), "is_registered")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(java.lang.Integer::class.java, emptySet(), "contact_quality")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(java.lang.Double::class.java, emptySet(), "last_active")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(java.lang.Long::class.java, emptySet(), "watch_mark")

    /**
     * Holds the defaults-aware constructor after the first fromJson call that needs it. Volatile
     * makes one thread's write visible to the others, and two threads racing here only repeat the
     * reflective lookup and store the same constructor.
     */
    @Volatile private var constructorRef: Constructor<UserFromSync>? = null

    /**
     * Keys may come in any order, and a repeated key overwrites the earlier value. An explicit
     * JSON null counts as present and yields null, while a missing key leaves its parameter to the
     * Kotlin default. Fails if the reader is not positioned at an object.
     */
    @Suppress("ReturnCount")
    override fun fromJson(reader: JsonReader): UserFromSync {
        // All locals start null, so only mask0 tells a null read from the JSON apart from a key
        // that never appeared.
        var userId: String? = null
        var externalId: String? = null
        var isRegistered: Boolean? = null
        var wasEverRegistered: Boolean? = null
        var deleted: Boolean? = null
        var firstName: String? = null
        var lastName: String? = null
        var contactQuality: Int? = null
        var iconId: String? = null
        var cid: String? = null
        var swarmable: Boolean? = null
        var birthday: String? = null
        var noRecentAuth: Boolean? = null
        var serviceAccount: Boolean? = null
        var lastActive: Double? = null
        var signupAt: Double? = null
        var enthusiast: Boolean? = null
        var storage: Boolean? = null
        var pro: Boolean? = null
        var max: Boolean? = null
        var guestPass: Boolean? = null
        var watchMark: Long? = null
        reader.beginObject()
        // A set bit means the matching parameter was not read and keeps its default.
        var mask0 = -1
        // selectName gives the index of the next key in options, or -1 for a key that is not
        // listed.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    // Each branch clears the bit at its own index. 0xfffffffe is all ones except
                    // bit 0, 0xfffffffd is all ones except bit 1, and so on, with the zero moving
                    // one bit left per key.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    externalId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    isRegistered = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    wasEverRegistered = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    deleted = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    contactQuality = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    iconId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    cid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    swarmable = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    birthday = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    noRecentAuth = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    serviceAccount = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    lastActive = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    signupAt = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    enthusiast = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    storage = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    pro = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    max = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    guestPass = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    watchMark = nullableLongAdapter.fromJson(reader)
                    // This is the last key, index 21, so once every key has been read the low 22
                    // bits are all zero.
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for whatever reads
        // next.
        reader.endObject()
        // 0xffc00000 has bits 0 to 21 clear and the ten upper bits still set, which only happens
        // when all 22 keys were seen. The primary constructor is then called directly, with no
        // reflection. Example: an object with only user_id and deleted leaves -1 with just bits 0
        // and 4 cleared, so it takes the else branch.
        return if (mask0 == 0xffc00000.toInt()) {
            // All parameters are present
            UserFromSync(
                user_id = userId,
                external_id = externalId,
                is_registered = isRegistered,
                was_ever_registered = wasEverRegistered,
                deleted = deleted,
                first_name = firstName,
                last_name = lastName,
                contact_quality = contactQuality,
                icon_id = iconId,
                cid = cid,
                swarmable = swarmable,
                birthday = birthday,
                no_recent_auth = noRecentAuth,
                service_account = serviceAccount,
                last_active = lastActive,
                signup_at = signupAt,
                enthusiast = enthusiast,
                storage = storage,
                pro = pro,
                max = max,
                guest_pass = guestPass,
                watch_mark = watchMark
            )
        } else {
            // Kotlin gives a class with default arguments an extra constructor that takes the same
            // parameters, then an Int bitmask and a DefaultConstructorMarker; a set bit tells it
            // to ignore the passed value and use the default. Nullable parameters are boxed, hence
            // javaObjectType, while the mask is a plain int. This list must match UserFromSync's
            // parameter order and types exactly, or getDeclaredConstructor throws.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UserFromSync> = this@UserFromSyncJsonAdapter.constructorRef ?: UserFromSync::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The constructor is cached only after a successful lookup, so later objects with
                // missing keys skip reflection.
                this@UserFromSyncJsonAdapter.constructorRef =  it
            }
            // mask0 is passed as read. Every key absent from the JSON gets its default, while
            // present keys, including explicit nulls, use the parsed value. The marker argument is
            // left null.
            localConstructor.newInstance(
                userId,
                externalId,
                isRegistered,
                wasEverRegistered,
                deleted,
                firstName,
                lastName,
                contactQuality,
                iconId,
                cid,
                swarmable,
                birthday,
                noRecentAuth,
                serviceAccount,
                lastActive,
                signupAt,
                enthusiast,
                storage,
                pro,
                max,
                guestPass,
                watchMark,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes all 22 keys in options order whatever their values. Null properties go through the
     * nullable adapters, and whether they appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: UserFromSync?) {
        // A null object is rejected instead of being written as JSON null; callers that need null
        // must use this adapter's nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value_.user_id)
        writer.name("external_id")
        nullableStringAdapter.toJson(writer, value_.external_id)
        writer.name("is_registered")
        nullableBooleanAdapter.toJson(writer, value_.is_registered)
        writer.name("was_ever_registered")
        nullableBooleanAdapter.toJson(writer, value_.was_ever_registered)
        writer.name("deleted")
        nullableBooleanAdapter.toJson(writer, value_.deleted)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value_.first_name)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.last_name)
        writer.name("contact_quality")
        nullableIntAdapter.toJson(writer, value_.contact_quality)
        writer.name("icon_id")
        nullableStringAdapter.toJson(writer, value_.icon_id)
        writer.name("cid")
        nullableStringAdapter.toJson(writer, value_.cid)
        writer.name("swarmable")
        nullableBooleanAdapter.toJson(writer, value_.swarmable)
        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value_.birthday)
        writer.name("no_recent_auth")
        nullableBooleanAdapter.toJson(writer, value_.no_recent_auth)
        writer.name("service_account")
        nullableBooleanAdapter.toJson(writer, value_.service_account)
        writer.name("last_active")
        nullableDoubleAdapter.toJson(writer, value_.last_active)
        writer.name("signup_at")
        nullableDoubleAdapter.toJson(writer, value_.signup_at)
        writer.name("enthusiast")
        nullableBooleanAdapter.toJson(writer, value_.enthusiast)
        writer.name("storage")
        nullableBooleanAdapter.toJson(writer, value_.storage)
        writer.name("pro")
        nullableBooleanAdapter.toJson(writer, value_.pro)
        writer.name("max")
        nullableBooleanAdapter.toJson(writer, value_.max)
        writer.name("guest_pass")
        nullableBooleanAdapter.toJson(writer, value_.guest_pass)
        writer.name("watch_mark")
        nullableLongAdapter.toJson(writer, value_.watch_mark)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact output length: 21 characters for the prefix, 12 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 34) {
        append("GeneratedJsonAdapter(").append("UserFromSync").append(')')
    }
}
