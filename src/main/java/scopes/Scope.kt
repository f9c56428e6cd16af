/*
 * Declares an empty marker interface with no members.
 */
package scopes

interface Scope
