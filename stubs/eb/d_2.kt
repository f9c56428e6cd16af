// Stand-in for a library-internal type that the first commit names (renamed by a shrinker); only the members it calls.
package eb

open class d_2
