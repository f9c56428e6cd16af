/*
 * Declares seven empty marker interfaces, none of them with members.
 */
package typemodel

interface ConcreteType
interface CreatedType
interface Signature
interface SourceFile
interface SourceRange
interface Supertype
interface TypeRef
