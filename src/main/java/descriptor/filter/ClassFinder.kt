package descriptor.filter

import descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.name.b_2

interface ClassFinder {
    fun getClassesInPackage(fqName: FqName): Collection<ClassDescriptor>
    fun containsClass(packageName: FqName, name: Name): Boolean
    /**
     * The result is nullable: null means no class was found for the id.
     */
    fun resolveClass(classId: b_2): ClassDescriptor?
}
