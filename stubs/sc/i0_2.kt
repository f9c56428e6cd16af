// Stand-in for a library-internal type that the first commit names (renamed by a shrinker); only the members it calls.
package sc

interface i0_2 {
    fun e()
}
