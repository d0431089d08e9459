/*
 * Converts ClaimValues to and from JSON with Moshi's streaming API. Two adapters are resolved once
 * in the constructor: one list-of-strings adapter reused for all five list properties and one map
 * adapter for Scopes. fromJson fills locals as keys arrive and builds the object after the closing
 * brace. toJson writes all six keys in declaration order.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("Unused", "DEPRECATION")
class ClaimValuesJsonAdapter(moshi: Moshi) : JsonAdapter<ClaimValues>() {
  /**
   * Indices 0 to 5 here are what selectName returns and must stay in step with the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Self", "Children",
      "Parent", "All", "Myself", "Scopes")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "self")

  /**
   * The value type is itself parameterized, so Scopes is read as Map<String, List<String>>, e.g.
   * {"a":["x","y"]}.
   */
  private val nullableMapOfStringListOfStringAdapter: JsonAdapter<Map<String, List<String>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "scopes")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ClaimValues").append(')') }

  /**
   * No property is required: {} yields a ClaimValues with all six fields null, and a repeated key
   * keeps only its last value.
   */
  override fun fromJson(reader: JsonReader): ClaimValues {
    var self: List<String>? = null
    var children: List<String>? = null
    var parent: List<String>? = null
    var all: List<String>? = null
    var myself: List<String>? = null
    var scopes: Map<String, List<String>>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> self = nullableListOfStringAdapter.fromJson(reader)
        1 -> children = nullableListOfStringAdapter.fromJson(reader)
        2 -> parent = nullableListOfStringAdapter.fromJson(reader)
        3 -> all = nullableListOfStringAdapter.fromJson(reader)
        4 -> myself = nullableListOfStringAdapter.fromJson(reader)
        5 -> scopes = nullableMapOfStringListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown values are dropped whole, including nested arrays or objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ClaimValues(
        self = self,
        children = children,
        parent = parent,
        all = all,
        myself = myself,
        scopes = scopes
    )
  }

  /**
   * A null ClaimValues throws. Null fields are handed to the nullable adapters, leaving it to
   * serializeNulls whether those keys are written.
   */
  override fun toJson(writer: JsonWriter, value_: ClaimValues?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Self")
    nullableListOfStringAdapter.toJson(writer, value_.self)
    writer.name("Children")
    nullableListOfStringAdapter.toJson(writer, value_.children)
    writer.name("Parent")
    nullableListOfStringAdapter.toJson(writer, value_.parent)
    writer.name("All")
    nullableListOfStringAdapter.toJson(writer, value_.all)
    writer.name("Myself")
    nullableListOfStringAdapter.toJson(writer, value_.myself)
    writer.name("Scopes")
    nullableMapOfStringListOfStringAdapter.toJson(writer, value_.scopes)
    writer.endObject()
  }
}
