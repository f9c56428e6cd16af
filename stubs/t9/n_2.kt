// Stand-in for a library-internal type that the first commit names (renamed by a shrinker); only the members it calls.
package t9

class n_2(val i: Store) {
    interface Store {
        fun g()
    }
}
