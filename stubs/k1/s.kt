// Stand-in for a library-internal type that the first commit names (renamed by a shrinker); only the members it calls.
package k1

/** Transfer-function parameters of a colour space. */
class s(val a: Double, val b: Double, val c: Double, val d: Double, val e: Double)
