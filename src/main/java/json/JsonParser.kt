/*
 * Wraps a Gson instance built in the constructor from the field naming strategy, the date and time
 * styles and the null-serialization flag. fromJson parses text into the type the token names.
 */
package json

import com.google.gson.FieldNamingPolicy
import com.google.gson.FieldNamingStrategy
import com.google.gson.GsonBuilder
import com.google.gson.internal.Excluder
import com.google.gson.reflect.TypeToken
import java.text.DateFormat

// Parses JSON with Gson, built from the given settings.
class JsonParser(
    excluder: Excluder,
    fieldNaming: FieldNamingStrategy,
    instanceCreators: Map<Any, Any>,
    serializeNulls: Boolean,
    factories: List<Any?>,
    builderFactories: List<Any?>,
    hierarchyFactories: List<Any?>,
    dateStyle: Int,
    timeStyle: Int,
    strategies: List<Any?>
) {
    /**
     * serializeNulls changes only how nulls are written, not what fromJson reads.
     */
    private val gson = GsonBuilder().setFieldNamingStrategy(fieldNaming).setDateFormat(dateStyle, timeStyle)
        .apply { if (serializeNulls) serializeNulls() }.create()

    /**
     * A null json string makes Gson return null rather than throw.
     */
    fun fromJson(json: String?, type: TypeToken<*>): Any? = gson.fromJson(json, type)

    companion object {
        // Defaults: field names kept as declared, nulls omitted, and DateFormat.DEFAULT for both
        // date and time styles.
        @JvmField val FIELD_NAMING = FieldNamingPolicy.IDENTITY
        const val SERIALIZE_NULLS = false
        const val DATE_STYLE = DateFormat.DEFAULT
        const val TIME_STYLE = DateFormat.DEFAULT
    }
}
