package metadata

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

/**
 * Contains a list of Type instances, identified by their ordinal numbers.
 */
class TypeTable(typeTable: ProtoBuf.TypeTable) {
  /**
   * For example, with firstNullable 2 and four types, indices 2 and 3 become nullable.
   */
  val types = when {
    typeTable.hasFirstNullable() -> {
      val firstNotFixed = typeTable.firstNullable

      // every type from firstNullable on is marked nullable
      typeTable.typeList.mapIndexed { i, type ->
        if (i >= firstNotFixed) {
          type.toBuilder().apply {
            setNullable(true)
          }.build()
        } else {
          type
        }
      }
    }

    else -> typeTable.typeList
  }


  fun getType(index: Int): ProtoBuf.Type {
    // An index outside types throws IndexOutOfBoundsException.
    return types[index]
  }
}
