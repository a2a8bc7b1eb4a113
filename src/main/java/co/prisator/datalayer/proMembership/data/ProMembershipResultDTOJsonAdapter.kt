/*
 * Converts ProMembershipResultDTO to and from a JSON object with the keys result, add_skipped and
 * remove_skipped, each required and non-null. fromJson collects the three values in local
 * variables and checks them together after the object closes. toJson writes them back in that
 * fixed order.
 */
package co.prisator.datalayer.proMembership.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ProMembershipResultDTOJsonAdapter(moshi: Moshi) :
        JsonAdapter<ProMembershipResultDTO>() {
    /**
     * Positions here fix the when branches below: result is 0, add_skipped 1, remove_skipped 2,
     * and any other key -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result", "add_skipped",
            "remove_skipped")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "result")

    /**
     * One adapter for List<Map<String, String>> serves both skipped lists, and the field name
     * passed is usersAddSkipped even when it reads remove_skipped.
     */
    private val listOfMapOfStringStringAdapter: JsonAdapter<List<Map<String, String>>> =
            moshi.adapter<List<Map<String, String>>>(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)),
            emptySet(), "usersAddSkipped")

    public override fun fromJson(reader: JsonReader): ProMembershipResultDTO {
        var result: String? = null
        var usersAddSkipped: List<Map<String, String>>? = null
        var usersRemoveSkipped: List<Map<String, String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> result = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("result", "result", reader)

                // An empty array is accepted as an empty list; only a JSON null fails here.
                1 -> usersAddSkipped = listOfMapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("usersAddSkipped", "add_skipped", reader)

                2 -> usersRemoveSkipped = listOfMapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("usersRemoveSkipped", "remove_skipped", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so an object with none of the three keys
        // reports result first.
        return ProMembershipResultDTO(
                result = result ?: throw Util.missingProperty("result", "result", reader),
                usersAddSkipped = usersAddSkipped ?: throw Util.missingProperty("usersAddSkipped",
                "add_skipped", reader), usersRemoveSkipped = usersRemoveSkipped ?:
                        throw Util.missingProperty("usersRemoveSkipped", "remove_skipped", reader)
        )
    }

    /**
     * Every property is written, so an empty skipped list appears as an empty array rather than
     * being dropped.
     */
    public override fun toJson(writer: JsonWriter, value_: ProMembershipResultDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value_.result)
        writer.name("add_skipped")
        listOfMapOfStringStringAdapter.toJson(writer, value_.usersAddSkipped)
        writer.name("remove_skipped")
        listOfMapOfStringStringAdapter.toJson(writer, value_.usersRemoveSkipped)
        writer.endObject()
    }

    public override fun toString(): String =
            buildString(44) {
                append("GeneratedJsonAdapter(").append("ProMembershipResultDTO")
                append(')')
            }
}
