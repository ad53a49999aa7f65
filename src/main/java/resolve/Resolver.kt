/*
 * Contract for turning a Java class into a class descriptor, or null.
 */
package resolve

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass

interface Resolver {

    fun resolve(element: JavaClass): ClassDescriptor?
}
