/*
 * Looks up class descriptors: all classes of a package, whether a named class exists there, and
 * resolution by class id, which may return null.
 */
package descriptor.filter

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.name.ClassId

interface ClassFinder {
    fun getClassesInPackage(fqName: FqName): Collection<ClassDescriptor>
    fun containsClass(packageName: FqName, name: Name): Boolean
    fun resolveClass(classId: ClassId): ClassDescriptor?
}
