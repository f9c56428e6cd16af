/*
 * Declares two empty marker interfaces with no members.
 */
package typeinfo

interface Annotations
interface Visibility
