package app.functions

import com.google.mlkit.common.sdkinternal.b_2
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.c_2
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope
import kotlin.reflect.jvm.internal.impl.storage.j_2

class FunctionClassMemberScope(
        storageManager: j_2,
        containingClass: FunctionClassDescriptor
) : GivenFunctionsMemberScope(storageManager, containingClass) {

    /**
     * Function and SuspendFunction kinds each get a single member that differs only in isSuspend.
     */
    override fun h(): List<c_2> {
        val containingClass = b as FunctionClassDescriptor
        // Any other kind yields an empty list.
        return when (containingClass.kind) {
            FunctionClassKind.Function ->
                b_2.X(
                    FunctionMemberDescriptor.Companion.create(
                        containingClass,
                        isSuspend = false,
                    ),
                )
            FunctionClassKind.SuspendFunction ->
                b_2.X(
                    FunctionMemberDescriptor.Companion.create(
                        containingClass,
                        isSuspend = true,
                    ),
                )
            else -> emptyList()
        }
    }
}
