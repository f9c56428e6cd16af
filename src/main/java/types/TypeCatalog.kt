/*
 * Declares a query interface over a type model, extending BaseTypeCatalog with lookups,
 * predicates, counts and factory methods. Its methods hand distinct handle types to one another. A
 * TypeEntry leads to a Declaration through getElement or asElement, a Declaration leads to
 * Modifiers through getModifiers, and a TypeEntry leads to a Parameter through getDeclaringType.
 * Each later query accepts only the handle its signature names. The create methods return either
 * ConcreteType or CreatedType.
 */
package types

import scopes.Scope
import typeinfo.Annotations
import typeinfo.Visibility
import typemodel.ConcreteType
import typemodel.CreatedType
import typemodel.Signature
import typemodel.SourceFile
import typemodel.SourceRange
import typemodel.Supertype
import typemodel.TypeRef

interface TypeCatalog : BaseTypeCatalog {
    /**
     * Indexed lookups such as this one, getMember, getTypeParameter and getElementArgument take a
     * position with no declared range, so valid indexes and out-of-range behaviour belong to each
     * implementation.
     */
    fun getArgument(type: TypeEntry, index: Int): Projection
    fun getArity(type: GenericOwner): Int
    fun getAnnotations(declaration: Declaration): Annotations
    fun getBounds(type: Modifiers): Bounds
    /**
     * The GenericOwner returned here is the handle that getArity and getTypeParameter accept.
     */
    fun getCompanion(declaration: Declaration): GenericOwner
    /**
     * The Parameter returned here is the handle expected by getMember, getNestedClasses,
     * isSubclassOf, canAccess and the predicates isAnonymous, isLocal, isSealed, isSuspend,
     * isSynthetic, isInline and isLateinit.
     */
    fun getDeclaringType(type: TypeEntry): Parameter
    fun getElement(type: TypeEntry): Declaration
    fun getFlags(declaration: Declaration): ConcreteType
    fun getIndex(parameter: Parameter): Int
    fun getMember(type: Parameter, index: Int): Member
    fun getMembers(type: Declaration): Collection<TypeEntry>
    /**
     * getBounds, getVisibility, isFinal, isConst and createDefaultValue take the Modifiers
     * returned here, so their answers are read from a declaration in two steps.
     */
    fun getModifiers(declaration: Declaration): Modifiers
    fun getNestedClasses(declaration: Parameter): Collection<TypeEntry>
    fun getSize(annotation: TypeEntry): Int
    fun getSourceFile(declaration: Declaration): SourceFile
    fun getSourceRange(declaration: RangedDeclaration): SourceRange
    fun getSupertype(declaration: TypeEntry): Supertype
    fun getTypeParameter(declaration: GenericOwner, index: Int): Projection
    fun getTypeRef(declaration: TypeEntry): TypeRef
    fun getVisibility(declaration: Modifiers): Visibility
    fun isAnonymous(declaration: Parameter): Boolean
    fun isLocal(declaration: Parameter): Boolean
    fun isExternal(declaration: Declaration): Boolean
    fun isVararg(type: TypeEntry): Boolean
    fun isSealed(declaration: Parameter): Boolean
    fun isDeprecated(declaration: Declaration): Boolean
    fun isReified(type: TypeEntry): Boolean
    fun isSuspend(declaration: Parameter): Boolean
    fun isEnumEntry(type: Projection): Boolean
    fun isFinal(declaration: Modifiers): Boolean
    fun isNullable(type: TypeEntry): Boolean
    fun isPrimitive(type: TypeEntry): Boolean
    fun isStatic(parameter: Declaration): Boolean
    fun isSynthetic(type: Parameter): Boolean
    fun isInline(declaration: Parameter): Boolean
    fun isOpen(declaration: Declaration): Boolean
    fun isPublic(declaration: Declaration): Boolean
    fun isAbstract(declaration: Declaration): Boolean
    fun isLateinit(declaration: Parameter): Boolean
    fun isConst(type: Modifiers): Boolean
    fun isNothing(declaration: TypeEntry): Boolean
    fun isCompanion(type: Declaration): Boolean
    fun isSubclassOf(declaration: Parameter, type: Parameter): Boolean
    /**
     * countMembers takes the Member that getMember returns, not a type or declaration handle.
     */
    fun countMembers(type: Member): Int
    fun countValues(declaration: Projection): Int
    fun makeNotNull(type: TypeEntry): TypeEntry
    fun canAccess(target: Member, from: Parameter): Boolean
    fun createDefaultValue(from: Modifiers): CreatedType
    fun createGeneric(type: GenericType): ConcreteType
    fun createSpecialized(declaration: GenericType): ConcreteType
    fun createStarProjection(declaration: ProjectionSource): ConcreteType
    fun createProjection(declaration: Projection): CreatedType
    fun createBoxed(declaration: TypeEntry): CreatedType
    fun createNullable(target: TypeEntry): ConcreteType
    fun createArrayList(target: ArrayList<*>): CreatedType
    fun createWithFlag(target: Declaration, flag: Boolean): ConcreteType
    /**
     * bindMember is the only method declared without a return value.
     */
    fun bindMember(target: Declaration, member: Parameter)
    fun getScope(target: ScopeOwner): Scope
    fun getSignature(parameter: Declaration): Signature
    fun asElement(type: TypeEntry): Declaration
    fun getElementArgument(declaration: Declaration, index: Int): Projection
}
