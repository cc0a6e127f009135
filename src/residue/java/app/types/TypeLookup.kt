/*
 * Callable that resolves a TypeModel for a class descriptor, trying ShapeModel.find first and then
 * TypeRegistry.byClass; ZERO and ONE are shared instances of the two kinds.
 */
package app.types

import models.ShapeModel
import reflection.ClassDescriptor
import registry.TypeRegistry
import wrappers.TypeWrappers

// Kind 0 returns the found type as is, any other kind wraps it.
class TypeLookup(val kind: Int) : (ClassDescriptor) -> TypeModel? {

    override fun invoke(descriptor: ClassDescriptor): TypeModel? {
        return when (kind) {
            // Yields null when neither source knows the descriptor.
            0 -> ShapeModel.find(descriptor) ?: TypeRegistry.byClass.get(descriptor) as TypeModel?
            else -> (ShapeModel.find(descriptor) ?: TypeRegistry.byClass.get(descriptor) as TypeModel?)?.let(TypeWrappers::wrap)
        }
    }

    companion object {
        val ZERO = TypeLookup(0)
        val ONE = TypeLookup(1)
    }
}
