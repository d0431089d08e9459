/*
 * Converts Claim to and from JSON with Moshi's streaming API. fromJson matches each key against a
 * fixed option table and hands the value to one of four nested adapters, which are built once from
 * the Moshi instance. It builds the Claim only after the object closes. toJson writes all seven
 * keys in declaration order.
 */
package com.calvelio.oneclick.api.kotlin.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("Unused", "DEPRECATION")
class ClaimJsonAdapter(moshi: Moshi) : JsonAdapter<Claim>() {
  /**
   * Position in this list is the index selectName returns, so the order must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name",
      "Type", "ClaimValues", "ClaimSource", "BlackList", "WhiteList")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by name, claimSource, blackList and whiteList.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null is read as null rather than
   * failing as a primitive.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "type")

  private val nullableClaimValuesAdapter: JsonAdapter<ClaimValues?> =
      moshi.adapter(ClaimValues::class.java, emptySet(), "claimValues")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Claim").append(')') }

  override fun fromJson(reader: JsonReader): Claim {
    var id: String? = null
    var name: String? = null
    var type: Int? = null
    var claimValues: ClaimValues? = null
    var claimSource: String? = null
    var blackList: String? = null
    var whiteList: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for Id throws here. A repeated key simply overwrites the earlier
        // value, so {"Id":"a","Id":"b"} yields id "b".
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> type = nullableIntAdapter.fromJson(reader)
        3 -> claimValues = nullableClaimValuesAdapter.fromJson(reader)
        4 -> claimSource = nullableStringAdapter.fromJson(reader)
        5 -> blackList = nullableStringAdapter.fromJson(reader)
        6 -> whiteList = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards nested objects or arrays whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with id still null only when Id never appeared, e.g. for {}, which throws a
    // missing-property error.
    return Claim(
        id = id ?: throw Util.missingProperty("id", "Id", reader),
        name = name,
        type = type,
        claimValues = claimValues,
        claimSource = claimSource,
        blackList = blackList,
        whiteList = whiteList
    )
  }

  /**
   * A null Claim throws. Null fields still go to their nullable adapters, and the writer's
   * serializeNulls setting decides whether those keys appear.
   */
  override fun toJson(writer: JsonWriter, value_: Claim?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("Name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("Type")
    nullableIntAdapter.toJson(writer, value_.type)
    writer.name("ClaimValues")
    nullableClaimValuesAdapter.toJson(writer, value_.claimValues)
    writer.name("ClaimSource")
    nullableStringAdapter.toJson(writer, value_.claimSource)
    writer.name("BlackList")
    nullableStringAdapter.toJson(writer, value_.blackList)
    writer.name("WhiteList")
    nullableStringAdapter.toJson(writer, value_.whiteList)
    writer.endObject()
  }
}
