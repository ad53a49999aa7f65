/*
 * Supplies the declared member functions of a function class descriptor in Kotlin's reflection
 * internals. They depend on the class's function type kind: a plain function kind gets one invoke,
 * a suspend function kind gets one suspend invoke, and every other kind gets none.
 * GivenFunctionsMemberScope builds the rest of the scope from that list.
 */
package app.functions

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionInvokeDescriptor.Factory as FunctionInvokeFactory
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class FunctionClassMemberScope(
        storageManager: StorageManager,
        containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
        // The cast always holds because the constructor accepts only a FunctionClassDescriptor.
        val containingClass = containingClass as FunctionClassDescriptor
        return when (containingClass.functionTypeKind) {
            FunctionTypeKind.Function.INSTANCE ->
                listOf(FunctionInvokeFactory.create(containingClass, /* isSuspend = */ false))
            FunctionTypeKind.SuspendFunction.INSTANCE ->
                listOf(FunctionInvokeFactory.create(containingClass, /* isSuspend = */ true))
            else -> emptyList()
        }
    }

    /**
     * Lookup recording goes to MemberScope's default implementation.
     */
    override fun recordLookup(name: Name, location: LookupLocation) = MemberScope.DefaultImpls.recordLookup(this, name, location)
}
