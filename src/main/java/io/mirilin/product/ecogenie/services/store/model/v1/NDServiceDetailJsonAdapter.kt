/*
 * Converts NDServiceDetail to and from a JSON object with Moshi, one key per property. fromJson
 * walks the object's keys once. It matches each key against the options table by index and decodes
 * it with the adapter for that property's type. The required keys are checked only after the
 * object is closed. toJson writes all sixteen keys in a fixed order with the same per-type
 * adapters, which are looked up from the Moshi instance once in the constructor and reused in both
 * directions.
 */
package io.mirilin.product.ecogenie.services.store.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.store.model.v2.NDServicePermissions
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2
import com.squareup.moshi.internal.Util

class NDServiceDetailJsonAdapter(moshi: Moshi) : JsonAdapter<NDServiceDetail>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this order. Inserting or reordering a name means renumbering those branches. For
     * example, "status" is index 4 and reaches branch 4.
     */
    private val options = JsonReader.Options.of("uuid", "name", "icon", "description", "status", "activatePageUrl", "activateDescription", "isRedirected", "thumbnails", "images", "permissions", "info", "category", "language", "privacy", "faq")

    /**
     * One non-null string adapter serves uuid, name, icon, description and language. The "uuid"
     * argument only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val enabledStateAdapter: JsonAdapter<NDServiceV2.EnabledState> = moshi.adapter(NDServiceV2.EnabledState::class.java, emptySet(), "status")

    /**
     * Serves the four optional strings activatePageUrl, activateDescription, privacy and faq, for
     * which JSON null is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "activatePageUrl")

    /**
     * javaObjectType asks for the boxed Boolean so that JSON null can be read and written, which
     * the primitive boolean could not hold.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRedirected")

    /**
     * Shared by thumbnails and images. The List<String> type is built at runtime because a Java
     * class literal cannot carry the type argument.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet<Annotation>(), "thumbnails")

    private val nDServicePermissionsAdapter: JsonAdapter<NDServicePermissions> = moshi.adapter(NDServicePermissions::class.java, emptySet<Annotation>(), "permissions")

    private val nDServiceInfoAdapter: JsonAdapter<NDServiceInfo> = moshi.adapter(NDServiceInfo::class.java, emptySet<Annotation>(), "info")

    private val nDServiceCategoryAdapter: JsonAdapter<NDServiceCategory> = moshi.adapter(NDServiceCategory::class.java, emptySet<Annotation>(), "category")

    override fun toString(): String = "GeneratedJsonAdapter(NDServiceDetail)"

    /**
     * Every local starts null and is set only when its key appears. Keys may arrive in any order,
     * and if a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): NDServiceDetail {
        reader.beginObject()
        var uuid: String? = null
        var name: String? = null
        var icon: String? = null
        var description: String? = null
        var status: NDServiceV2.EnabledState? = null
        var activatePageUrl: String? = null
        var activateDescription: String? = null
        var isRedirected: Boolean? = null
        var thumbnails: List<String>? = null
        var images: List<String>? = null
        var permissions: NDServicePermissions? = null
        var info: NDServiceInfo? = null
        var category: NDServiceCategory? = null
        var language: String? = null
        var privacy: String? = null
        var faq: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // A key present with JSON null is rejected here. This is separate from a key
                    // that is absent, which is caught only after endObject.
                    if (uuid == null) throw Util.unexpectedNull("uuid", "uuid", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) throw Util.unexpectedNull("icon", "icon", reader)
                }

                3 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) throw Util.unexpectedNull("description", "description", reader)
                }

                4 -> {
                    status = enabledStateAdapter.fromJson(reader)
                    if (status == null) throw Util.unexpectedNull("status", "status", reader)
                }

                5 -> {
                    // Optional properties have no null check, so both JSON null and a missing key
                    // leave null, and null is what reaches the constructor.
                    activatePageUrl = nullableStringAdapter.fromJson(reader)
                }

                6 -> {
                    activateDescription = nullableStringAdapter.fromJson(reader)
                }

                7 -> {
                    isRedirected = nullableBooleanAdapter.fromJson(reader)
                }

                8 -> {
                    thumbnails = listOfStringAdapter.fromJson(reader)
                    if (thumbnails == null) throw Util.unexpectedNull("thumbnails", "thumbnails", reader)
                }

                9 -> {
                    images = listOfStringAdapter.fromJson(reader)
                    if (images == null) throw Util.unexpectedNull("images", "images", reader)
                }

                10 -> {
                    permissions = nDServicePermissionsAdapter.fromJson(reader)
                    if (permissions == null) throw Util.unexpectedNull("permissions", "permissions", reader)
                }

                11 -> {
                    info = nDServiceInfoAdapter.fromJson(reader)
                    if (info == null) throw Util.unexpectedNull("info", "info", reader)
                }

                12 -> {
                    category = nDServiceCategoryAdapter.fromJson(reader)
                    if (category == null) throw Util.unexpectedNull("category", "category", reader)
                }

                13 -> {
                    language = stringAdapter.fromJson(reader)
                    if (language == null) throw Util.unexpectedNull("language", "language", reader)
                }

                14 -> {
                    privacy = nullableStringAdapter.fromJson(reader)
                }

                15 -> {
                    faq = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name must be
                    // skipped before its value. Unknown keys are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Eleven properties are required and fail here if their key never appeared. The five
        // optional ones (activatePageUrl, activateDescription, isRedirected, privacy, faq) may
        // stay null.
        if (uuid == null) throw Util.missingProperty("uuid", "uuid", reader)
        if (name == null) throw Util.missingProperty("name", "name", reader)
        if (icon == null) throw Util.missingProperty("icon", "icon", reader)
        if (description == null) throw Util.missingProperty("description", "description", reader)
        if (status == null) throw Util.missingProperty("status", "status", reader)
        if (thumbnails == null) throw Util.missingProperty("thumbnails", "thumbnails", reader)
        if (images == null) throw Util.missingProperty("images", "images", reader)
        if (permissions == null) throw Util.missingProperty("permissions", "permissions", reader)
        if (info == null) throw Util.missingProperty("info", "info", reader)
        if (category == null) throw Util.missingProperty("category", "category", reader)
        if (language == null) throw Util.missingProperty("language", "language", reader)
        // After the checks above, every required local is smart-cast to non-null, so it can be
        // passed directly.
        return NDServiceDetail(
            uuid = uuid,
            name = name,
            icon = icon,
            description = description,
            status = status,
            activatePageUrl = activatePageUrl,
            activateDescription = activateDescription,
            isRedirected = isRedirected,
            thumbnails = thumbnails,
            images = images,
            permissions = permissions,
            info = info,
            category = category,
            language = language,
            privacy = privacy,
            faq = faq
        )
    }

    /**
     * A null value itself is refused. Callers that need null support must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, nDServiceDetail: NDServiceDetail?) {
        if (nDServiceDetail == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table. Whether null optional values
        // appear as JSON null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, nDServiceDetail.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, nDServiceDetail.name)
        writer.name("icon")
        stringAdapter.toJson(writer, nDServiceDetail.icon)
        writer.name("description")
        stringAdapter.toJson(writer, nDServiceDetail.description)
        writer.name("status")
        enabledStateAdapter.toJson(writer, nDServiceDetail.status)
        writer.name("activatePageUrl")
        nullableStringAdapter.toJson(writer, nDServiceDetail.activatePageUrl)
        writer.name("activateDescription")
        nullableStringAdapter.toJson(writer, nDServiceDetail.activateDescription)
        writer.name("isRedirected")
        nullableBooleanAdapter.toJson(writer, nDServiceDetail.isRedirected)
        writer.name("thumbnails")
        listOfStringAdapter.toJson(writer, nDServiceDetail.thumbnails)
        writer.name("images")
        listOfStringAdapter.toJson(writer, nDServiceDetail.images)
        writer.name("permissions")
        // Nested objects are delegated to their own adapters, each of which writes a complete JSON
        // object.
        nDServicePermissionsAdapter.toJson(writer, nDServiceDetail.permissions)
        writer.name("info")
        nDServiceInfoAdapter.toJson(writer, nDServiceDetail.info)
        writer.name("category")
        nDServiceCategoryAdapter.toJson(writer, nDServiceDetail.category)
        writer.name("language")
        stringAdapter.toJson(writer, nDServiceDetail.language)
        writer.name("privacy")
        nullableStringAdapter.toJson(writer, nDServiceDetail.privacy)
        writer.name("faq")
        nullableStringAdapter.toJson(writer, nDServiceDetail.faq)
        writer.endObject()
    }
}
