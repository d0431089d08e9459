/*
 * Converts NetworkSickNoteConfiguration to and from a JSON object through Moshi. fromJson matches
 * each key against a fixed option list, stores the value in a local variable and clears one bit
 * per key seen in a mask. The mask then picks either the plain constructor or a defaults
 * constructor found by reflection and cached after its first lookup. toJson writes the seven keys
 * in a fixed order. Shared String, Int and Boolean adapters convert the single values.
 */
package com.calvelio.oneclick.api.kotlin.cpm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NetworkSickNoteConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkSickNoteConfiguration>() {
  /**
   * Option indices 0 to 6 follow this order, and the branches in fromJson rely on it; reordering
   * these names would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorMessage", "id",
      "version", "isSickLeaveFeatureEnabled", "isSelfServiceEnabled",
      "excludeFromClearingProcedureInfoText", "excludeFromClearingProcedureCheckboxText")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorMessage")

  /**
   * The boxed Integer type lets a JSON null be read as a null Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "version")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSickLeaveFeatureEnabled")

  /**
   * fromJson fills this on first need; Volatile makes the stored value visible to other threads,
   * and two threads racing here both just do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NetworkSickNoteConfiguration>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("NetworkSickNoteConfiguration").append(')')
  }

  override fun fromJson(reader: JsonReader): NetworkSickNoteConfiguration {
    var errorMessage: String? = null
    var id: String? = null
    var version: Int? = null
    var isSickLeaveFeatureEnabled: Boolean? = null
    var isSelfServiceEnabled: Boolean? = null
    var excludeFromClearingProcedureInfoText: String? = null
    var excludeFromClearingProcedureCheckboxText: String? = null
    // All bits start set, and each key read clears its bit, so a bit still set marks an absent
    // field; with only id and version present, -1 with bits 1 and 2 cleared gives 0xfffffff9.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errorMessage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          version = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          isSickLeaveFeatureEnabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          isSelfServiceEnabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          excludeFromClearingProcedureInfoText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          excludeFromClearingProcedureCheckboxText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has the low seven bits clear, so this holds only when all seven keys appeared,
    // even if their values were null.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NetworkSickNoteConfiguration(
        errorMessage = errorMessage,
        id = id,
        version = version,
        isSickLeaveFeatureEnabled = isSickLeaveFeatureEnabled,
        isSelfServiceEnabled = isSelfServiceEnabled,
        excludeFromClearingProcedureInfoText = excludeFromClearingProcedureInfoText,
        excludeFromClearingProcedureCheckboxText = excludeFromClearingProcedureCheckboxText
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor = this.constructorRef ?:
          NetworkSickNoteConfiguration::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caching the constructor means only the first object with a missing key pays for the
        // reflective lookup.
        this.constructorRef = it
      }
      // The mask is passed as the Int argument, so each bit still set tells the constructor to use
      // that property's default rather than the null passed; the final null fills the marker
      // parameter.
      return localConstructor.newInstance(
        errorMessage,
        id,
        version,
        isSickLeaveFeatureEnabled,
        isSelfServiceEnabled,
        excludeFromClearingProcedureInfoText,
        excludeFromClearingProcedureCheckboxText,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NetworkSickNoteConfiguration?) {
    // A null object cannot be written by this adapter; wrapping it with nullSafe() is needed to
    // emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this order; whether null values appear in the output depends on
    // the writer's null setting.
    writer.beginObject()
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("version")
    nullableIntAdapter.toJson(writer, value_.version)
    writer.name("isSickLeaveFeatureEnabled")
    nullableBooleanAdapter.toJson(writer, value_.isSickLeaveFeatureEnabled)
    writer.name("isSelfServiceEnabled")
    nullableBooleanAdapter.toJson(writer, value_.isSelfServiceEnabled)
    writer.name("excludeFromClearingProcedureInfoText")
    nullableStringAdapter.toJson(writer, value_.excludeFromClearingProcedureInfoText)
    writer.name("excludeFromClearingProcedureCheckboxText")
    nullableStringAdapter.toJson(writer, value_.excludeFromClearingProcedureCheckboxText)
    writer.endObject()
  }
}
