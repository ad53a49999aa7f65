/*
 * Supplies the members a class should expose, namely function names, supertypes, constructors and
 * functions looked up by name, each as a collection for the given class descriptor. The built-in
 * empty provider answers every query with an empty list whatever the class or name, so using it
 * adds nothing to a class's members.
 */
package descriptor.filter

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface ClassMemberScopeProvider {
    // Function names provided for the class
    fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name>

    // Supertypes provided for the class
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>

    // Constructors provided for the class
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor>

    // Functions with the given name provided for the class
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor>

    /**
     * Serves as a default where nothing should be provided; its results are never null, so callers
     * need no null checks.
     */
    object EmptyMemberScopeProvider : ClassMemberScopeProvider {
        override fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor> {
            return emptyList()
        }

        override fun getFunctions(
            name: Name,
            classDescriptor: ClassDescriptor
        ): Collection<SimpleFunctionDescriptor> {
            return emptyList()
        }
    }
}
