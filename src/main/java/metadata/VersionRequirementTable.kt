/*
 * Wraps a list of version requirements. For a protobuf table with no requirements, create returns
 * the single shared EMPTY instance; otherwise it wraps the table's requirement list.
 */
package metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/**
 * Holds the version requirements read from a [ProtoBuf.VersionRequirementTable].
 */
class VersionRequirementTable(private val requirements: List<ProtoBuf.VersionRequirement>) {
  companion object {
    val EMPTY = VersionRequirementTable(emptyList())

    fun create(table: ProtoBuf.VersionRequirementTable): VersionRequirementTable =
      if (table.requirementCount == 0) EMPTY else VersionRequirementTable(table.requirementList)
  }
}
