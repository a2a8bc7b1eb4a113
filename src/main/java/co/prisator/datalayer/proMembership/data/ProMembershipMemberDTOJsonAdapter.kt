/*
 * Converts the member JSON object to and from ProMembershipMemberDTO with Moshi, mapping
 * snake_case keys such as user_id onto properties such as xid. Reading matches each key against a
 * fixed options table and hands its value to one of four shared per-type adapters. A bit mask
 * records which of the two non-nullable boolean fields were seen. When both were seen the primary
 * constructor is called directly; otherwise the class's defaults constructor is found by
 * reflection, cached in constructorRef, and given the mask. Writing emits all eighteen keys in the
 * same order as the options table.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProMembershipMemberDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProMembershipMemberDTO>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "user_id", "is_registered", "icon_id",
            "first_name", "last_name", "supporter",
            "enthusiast", "storage", "pro",
            "guest_pass", "last_active", "signup_at",
            "was_ever_registered", "birthday", "no_recent_auth",
            "phone", "deleted", "external_id",
        )

    /**
     * One instance serves every nullable string field, not just xid.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "xid")

    /**
     * Boolean::class.java is the primitive type, used only for the two required flags
     * is_registered and was_ever_registered.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isRegistered")

    /**
     * javaObjectType selects the boxed Boolean, so a JSON null decodes to null for the optional
     * flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "supporter")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "lastActive")

    override fun toString(): String =
        StringBuilder(44).append("GeneratedJsonAdapter(").append("ProMembershipMemberDTO")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): ProMembershipMemberDTO {
        reader.beginObject()
        var xid: String? = null
        // Starts as false, as does wasEverRegistered, so there is a value to pass when the key is
        // absent; the mask then makes the defaults constructor use the declared default instead.
        var isRegistered: Boolean? = false
        var iconId: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var supporter: Boolean? = null
        var enthusiast: Boolean? = null
        var storage: Boolean? = null
        var pro: Boolean? = null
        var guestPass: Boolean? = null
        var lastActive: Long? = null
        var signupAt: Long? = null
        var wasEverRegistered: Boolean? = false
        var birthday: String? = null
        var noRecentAuth: Boolean? = null
        var phone: String? = null
        var deleted: Boolean? = null
        var externalId: String? = null
        // Every bit starts set; bit 1 (value 2) is cleared when is_registered is read and bit 12
        // (value 4096) when was_ever_registered is read, matching their constructor parameter
        // positions.
        var mask = -1

        // A duplicate key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, which is then skipped along with
            // its value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> xid = nullableStringAdapter.fromJson(reader)
                1 -> {
                    isRegistered = booleanAdapter.fromJson(reader)
                    // A null here means the JSON held null for a required flag, so parsing fails
                    // instead of falling back to a default.
                    if (isRegistered == null) throw Util.unexpectedNull("isRegistered", "is_registered", reader)
                    mask = mask and 2.inv()
                }
                2 -> iconId = nullableStringAdapter.fromJson(reader)
                3 -> firstName = nullableStringAdapter.fromJson(reader)
                4 -> lastName = nullableStringAdapter.fromJson(reader)
                5 -> supporter = nullableBooleanAdapter.fromJson(reader)
                6 -> enthusiast = nullableBooleanAdapter.fromJson(reader)
                7 -> storage = nullableBooleanAdapter.fromJson(reader)
                8 -> pro = nullableBooleanAdapter.fromJson(reader)
                9 -> guestPass = nullableBooleanAdapter.fromJson(reader)
                10 -> lastActive = nullableLongAdapter.fromJson(reader)
                11 -> signupAt = nullableLongAdapter.fromJson(reader)
                12 -> {
                    wasEverRegistered = booleanAdapter.fromJson(reader)
                    if (wasEverRegistered == null) throw Util.unexpectedNull("wasEverRegistered", "was_ever_registered", reader)
                    mask = mask and 4096.inv()
                }
                13 -> birthday = nullableStringAdapter.fromJson(reader)
                14 -> noRecentAuth = nullableBooleanAdapter.fromJson(reader)
                15 -> phone = nullableStringAdapter.fromJson(reader)
                16 -> deleted = nullableBooleanAdapter.fromJson(reader)
                17 -> externalId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -1 with bits 2 and 4096 cleared is -4099, so this branch runs only when both required
        // flags appeared, and the !! cannot fail because each read rejected null. JSON holding
        // only is_registered leaves mask at -3 and takes the reflective path with bit 12 still
        // set.
        return if (mask == -4099) {
            ProMembershipMemberDTO(xid, isRegistered!!, iconId, firstName, lastName, supporter,
                enthusiast, storage, pro, guestPass, lastActive, signupAt, wasEverRegistered!!,
                birthday, noRecentAuth, phone, deleted, externalId)
        } else {
            // Some defaulted fields were absent: use the synthetic defaults constructor, cached after first lookup.
            val localConstructor = constructorRef ?: ProMembershipMemberDTO::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.java, String::class.java,
                String::class.java, String::class.java, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Long::class.javaObjectType, Long::class.javaObjectType,
                Boolean::class.java, String::class.java, Boolean::class.javaObjectType,
                String::class.java, Boolean::class.javaObjectType, String::class.java,
                Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // The trailing mask and null fill the Int and marker parameters looked up above; the
            // defaulted positions whose bits are still set receive the class's declared defaults.
            localConstructor.newInstance(xid, isRegistered, iconId, firstName, lastName,
                supporter, enthusiast, storage, pro, guestPass, lastActive, signupAt,
                wasEverRegistered, birthday, noRecentAuth, phone, deleted, externalId,
                mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProMembershipMemberDTO?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys are written in options-table order. Null properties go through the nullable
        // adapters, and whether a null entry appears in the output depends on the writer's
        // serializeNulls setting.
        writer.name("user_id"); nullableStringAdapter.toJson(writer, value_.xid)
        writer.name("is_registered"); booleanAdapter.toJson(writer, value_.isRegistered)
        writer.name("icon_id"); nullableStringAdapter.toJson(writer, value_.iconId)
        writer.name("first_name"); nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("last_name"); nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("supporter"); nullableBooleanAdapter.toJson(writer, value_.supporter)
        writer.name("enthusiast"); nullableBooleanAdapter.toJson(writer, value_.enthusiast)
        writer.name("storage"); nullableBooleanAdapter.toJson(writer, value_.storage)
        writer.name("pro"); nullableBooleanAdapter.toJson(writer, value_.pro)
        writer.name("guest_pass"); nullableBooleanAdapter.toJson(writer, value_.guestPass)
        writer.name("last_active"); nullableLongAdapter.toJson(writer, value_.lastActive)
        writer.name("signup_at"); nullableLongAdapter.toJson(writer, value_.signupAt)
        writer.name("was_ever_registered"); booleanAdapter.toJson(writer, value_.wasEverRegistered)
        writer.name("birthday"); nullableStringAdapter.toJson(writer, value_.birthday)
        writer.name("no_recent_auth"); nullableBooleanAdapter.toJson(writer, value_.noRecentAuth)
        writer.name("phone"); nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("deleted"); nullableBooleanAdapter.toJson(writer, value_.deleted)
        writer.name("external_id"); nullableStringAdapter.toJson(writer, value_.externalId)
        writer.endObject()
    }

    /**
     * Volatile so a constructor cached by one thread is visible to others; threads racing on the
     * first lookup each store an equivalent constructor.
     */
    @Volatile private var constructorRef: Constructor<ProMembershipMemberDTO>? = null
}
