package descriptor.filter

import descriptors.ClassDescriptor
import descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.f_2
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.u_2

/**
 * Supplies functions, supertypes and constructors for a class, looked up by the class descriptor.
 */
interface ClassMemberScopeProvider {
    // Function names provided for the class
    fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name>

    // Supertypes provided for the class
    fun getSupertypes(classDescriptor: ClassDescriptor): Collection<u_2>

    // Constructors provided for the class
    fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor>

    // Functions with the given name provided for the class
    fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<f_2>

    /**
     * Every query returns an empty list whatever the class or name, so this provider contributes
     * no functions, supertypes or constructors.
     */
    object EmptyMemberScopeProvider : ClassMemberScopeProvider {
        override fun getFunctionNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return emptyList()
        }

        override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<u_2> {
            return emptyList()
        }

        override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ConstructorDescriptor> {
            return emptyList()
        }

        override fun getFunctions(
            name: Name,
            classDescriptor: ClassDescriptor
        ): Collection<f_2> {
            return emptyList()
        }
    }
}
