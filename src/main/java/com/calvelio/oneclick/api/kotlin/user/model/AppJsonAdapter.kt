/*
 * Converts App to and from JSON with Moshi, matching the PascalCase keys in options and handing
 * each value to one of four per-type adapters fetched from Moshi once at construction. fromJson
 * gathers values into locals while a bitmask records which optional keys appeared. It then builds
 * App through the primary constructor when all fifteen were seen, and otherwise through Kotlin's
 * defaults constructor, found by reflection and cached in constructorRef. toJson writes every
 * property back under the same keys in the same order.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppJsonAdapter(moshi: Moshi) : JsonAdapter<App>() {
  /**
   * selectName returns a key's index in this list, so the when branches 0..15 in fromJson must
   * follow this order; a new key needs a new branch and a new mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id",
      "ItemTemplateId",
      "ItemId",
      "Name",
      "AppKey",
      "ConfiguratorKey",
      "IsExternalApplication",
      "PayInstrument",
      "PayPeriod",
      "PayDate",
      "PaymentBy",
      "Licensing",
      "UserPackage",
      "Location",
      "ConfigurationXml",
      "Culture")

  /**
   * Used only for id; Moshi's String adapter returns null for a JSON null, which is why fromJson
   * checks id itself.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by all nine nullable String properties; the name argument only labels Moshi error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "itemTemplateId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isExternalApplication")

  /**
   * The boxed Integer type lets a JSON null decode to null; shared by the five Int properties.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "payInstrument")

  /**
   * Filled on the first decode that needs defaults. Volatile makes a constructor stored on one
   * thread visible to the others; two racing threads both store the same looked-up constructor.
   */
  @Volatile
  private var constructorRef: Constructor<App>? = null

  /**
   * Capacity 25 is the length of "GeneratedJsonAdapter(App)": 21 + 3 + 1 characters.
   */
  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("App").append(')') }

  override fun fromJson(reader: JsonReader): App? {
    // The volatile field is read once into a local and reused for this decode.
    var localConstructor: Constructor<App>? = constructorRef
    var id: String? = null
    var itemTemplateId: String? = null
    var itemId: String? = null
    var name: String? = null
    var appKey: String? = null
    var configuratorKey: String? = null
    var isExternalApplication: Boolean? = null
    var payInstrument: Int? = null
    var payPeriod: Int? = null
    var payDate: Int? = null
    var paymentBy: Int? = null
    var licensing: Int? = null
    var userPackage: String? = null
    var location: String? = null
    var configurationXml: String? = null
    var culture: String? = null
    // -1 sets all 32 bits. Bit i (1..15) stands for the i-th constructor parameter and is cleared
    // when its key appears, even with a null value, so a set bit means "use the default". Bit 0
    // belongs to id and is never cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null Id fails here at once, while an absent Id fails only when App is
            // built. A repeated key simply overwrites the earlier value.
            id = stringAdapter.fromJson(reader)
            if (id == null) {
                throw Util.unexpectedNull("id", "Id", reader)
            }
        }
        1 -> {
            itemTemplateId = nullableStringAdapter.fromJson(reader)
            // 0xfffffffd is all ones except bit 1, so only the itemTemplateId bit is cleared;
            // clearing twice on a duplicate key changes nothing.
            mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
            itemId = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
            name = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
            appKey = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xffffffef.toInt()
        }
        5 -> {
            configuratorKey = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
            isExternalApplication = nullableBooleanAdapter.fromJson(reader)
            mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
            payInstrument = nullableIntAdapter.fromJson(reader)
            mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
            payPeriod = nullableIntAdapter.fromJson(reader)
            mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
            payDate = nullableIntAdapter.fromJson(reader)
            mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
            paymentBy = nullableIntAdapter.fromJson(reader)
            mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
            licensing = nullableIntAdapter.fromJson(reader)
            mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
            userPackage = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xffffefff.toInt()
        }
        13 -> {
            location = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
            configurationXml = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
            culture = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xffff7fff.toInt()
        }
          -1 -> {
            // An unknown key yields -1; both its name and its value are consumed so the reader
            // stays aligned on the next key.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the caller's reader positioned just after this object.
    reader.endObject()
    // All optional properties present: bit 0 (required id) is never cleared
    return if (mask == 0xffff0001.toInt()) {
        // Fast path with no reflection, used only when every optional key was present.
        App(
            id = id ?: throw Util.missingProperty("id", "Id", reader),
            itemTemplateId = itemTemplateId,
            itemId = itemId,
            name = name,
            appKey = appKey,
            configuratorKey = configuratorKey,
            isExternalApplication = isExternalApplication,
            payInstrument = payInstrument,
            payPeriod = payPeriod,
            payDate = payDate,
            paymentBy = paymentBy,
            licensing = licensing,
            userPackage = userPackage,
            location = location,
            configurationXml = configurationXml,
            culture = culture)
    } else {
        // Example: {"Id":"a","Name":"n"} clears only bit 3, giving mask 0xfffffff7, which is not
        // 0xffff0001, so this branch runs. The parameter types must match App's constructor in
        // order, followed by the int mask and the marker type.
        @Suppress("UNCHECKED_CAST") val constructor = (localConstructor
            ?: App::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Caches the reflected constructor so later decodes skip the lookup.
            constructorRef = it
        })
        // Each parameter whose mask bit is still set takes its declared default, null for every
        // optional property here; the trailing null fills the marker slot.
        constructor.newInstance(
            id ?: throw Util.missingProperty("id", "Id", reader),
            itemTemplateId,
            itemId,
            name,
            appKey,
            configuratorKey,
            isExternalApplication,
            payInstrument,
            payPeriod,
            payDate,
            paymentBy,
            licensing,
            userPackage,
            location,
            configurationXml,
            culture,
            mask,
            null)
    }
  }

  /**
   * Writes all sixteen keys in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: App?) {
    if (value_ == null) {
      // A null App is rejected here; callers needing null support wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("Id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("ItemTemplateId")
    // A null value is written as JSON null, which Moshi's JsonWriter drops together with its name
    // unless serializeNulls is enabled.
    nullableStringAdapter.toJson(writer, value_.itemTemplateId)
    writer.name("ItemId")
    nullableStringAdapter.toJson(writer, value_.itemId)
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("AppKey")
    nullableStringAdapter.toJson(writer, value_.appKey)
    writer.name("ConfiguratorKey")
    nullableStringAdapter.toJson(writer, value_.configuratorKey)
    writer.name("IsExternalApplication")
    nullableBooleanAdapter.toJson(writer, value_.isExternalApplication)
    writer.name("PayInstrument")
    nullableIntAdapter.toJson(writer, value_.payInstrument)
    writer.name("PayPeriod")
    nullableIntAdapter.toJson(writer, value_.payPeriod)
    writer.name("PayDate")
    nullableIntAdapter.toJson(writer, value_.payDate)
    writer.name("PaymentBy")
    nullableIntAdapter.toJson(writer, value_.paymentBy)
    writer.name("Licensing")
    nullableIntAdapter.toJson(writer, value_.licensing)
    writer.name("UserPackage")
    nullableStringAdapter.toJson(writer, value_.userPackage)
    writer.name("Location")
    nullableStringAdapter.toJson(writer, value_.location)
    writer.name("ConfigurationXml")
    nullableStringAdapter.toJson(writer, value_.configurationXml)
    writer.name("Culture")
    nullableStringAdapter.toJson(writer, value_.culture)
    writer.endObject()
  }
}
