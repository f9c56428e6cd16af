package types

// The types TypeCatalog names; nothing implements or calls it.
interface BaseTypeCatalog
interface TypeEntry
interface Projection
interface GenericOwner
interface Declaration
interface Modifiers
interface Bounds
interface Parameter
interface Member
interface RangedDeclaration
interface GenericType
interface ProjectionSource
interface ScopeOwner
