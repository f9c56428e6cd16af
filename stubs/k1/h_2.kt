// Stand-in for a library-internal type that the first commit names (renamed by a shrinker); only the members it calls.
package k1

fun interface h_2 {
    fun f(input: Double): Double
}
