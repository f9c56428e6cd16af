// Stand-in for a library-internal type that the first commit names (renamed by a shrinker); only the members it calls.
package v9

class b_2 {
    interface a_2<T> {
        fun e(): T
    }
}
