/*
 * Resolves indexes from protobuf metadata into plain strings and qualified class names.
 * getNameParts starts at the given entry and follows each parent link until it reaches -1. It adds
 * every short name to the front of the package list or the class list, so the parts come out
 * outermost first. Package parts are joined with '/' and class parts with '.'.
 */
package metadata

import java.util.LinkedList
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.QualifiedNameTable.QualifiedName.Kind

class NameResolverImpl(
  private val strings: ProtoBuf.StringTable,
  private val qualifiedNames: ProtoBuf.QualifiedNameTable
) : NameResolver {

  override fun getQualifiedClassName(index: Int): String {
    // For a chain of class Inner, class Outer, package bar and package foo, the result is
    // foo/bar/Outer.Inner. With no package parts it is just Outer.Inner.
    val (packageParts, classNameParts) = getNameParts(index)
    val classesFqNames = classNameParts.joinToString(".")
    return if (packageParts.isNotEmpty())
      "${packageParts.joinToString("/")}/$classesFqNames"
    else
      classesFqNames
  }

  override fun isLocalClassName(index: Int): Boolean {
    val (_, _, isLocal) = getNameParts(index)
    return isLocal
  }

  override fun getString(index: Int): String {
    return strings.getString(index)
  }

  /**
   * Get various parts of a fully qualified name from a QualifiedNameTable.
   *
   * @return Triple<packages, classNames, isLocal>
   */
  private fun getNameParts(index: Int): Triple<List<String>, List<String>, Boolean> {
    val packageParts = LinkedList<String>()
    val classNameParts = LinkedList<String>()

    var isLocal = false
    var nextIndex = index
    while (nextIndex != -1) {
      val name = qualifiedNames.getQualifiedName(nextIndex)
      val part = strings.getString(name.shortName)
      // A LOCAL step is stored like a CLASS step, but it marks the whole name as local no matter
      // where it occurs in the chain.
      when (name.kind!!) {
        Kind.PACKAGE -> packageParts.addFirst(part)
        Kind.CLASS -> classNameParts.addFirst(part)
        Kind.LOCAL -> {
          classNameParts.addFirst(part)
          isLocal = true
        }
      }
      nextIndex = name.parentQualifiedName
    }

    return Triple(packageParts, classNameParts, isLocal)
  }
}
