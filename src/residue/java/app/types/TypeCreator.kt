/*
 * Callable that builds a TypeModel from a class descriptor and a type list; both kinds pass the
 * list through s_2.N0 and s_2.E0 and differ in the TypeListFunction argument, 4 or 5.
 */
package app.types

import androidx.work.s_2
import functions.TypeListFunction
import modules.DefaultModule
import reflection.ClassDescriptor
import wrappers.TypeWrappers

// Kind 0 returns the created type as is, any other kind wraps it.
class TypeCreator(val kind: Int) : (ClassDescriptor, List<*>) -> TypeModel? {

    fun create(clazz: ClassDescriptor, types: List<*>): TypeModel? {
        return when (kind) {
            0 -> {
                // The !! throws NullPointerException if N0 yields null.
                val projections = s_2.N0(DefaultModule.INSTANCE, types, true)!!
                s_2.E0(clazz, projections, TypeListFunction(types, 4))
            }

            else -> {
                val projections = s_2.N0(DefaultModule.INSTANCE, types, true)!!
                // A null from E0 stays null and is not wrapped.
                s_2.E0(clazz, projections, TypeListFunction(types, 5))?.let(TypeWrappers::wrap)
            }
        }
    }

    override fun invoke(p1: ClassDescriptor, p2: List<*>): TypeModel? = create(p1, p2)

    companion object {
        val ZERO = TypeCreator(0)
        val ONE = TypeCreator(1)
    }
}
