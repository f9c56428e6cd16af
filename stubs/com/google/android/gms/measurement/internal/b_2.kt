// Stand-in for a library-internal type that the first commit names (renamed by a shrinker); only the members it calls.
package com.google.android.gms.measurement.internal

object b_2 {
    fun a(s: String): StringBuilder = StringBuilder(s)
}
