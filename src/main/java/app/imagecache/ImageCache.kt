package app.imagecache

import eb.d_2

import java.io.File

open class ImageCache : d_2() {
    companion object {
        @JvmStatic
        fun resolveCacheDir(path: File): File {
            val cacheDir = File("image_cache")
            // Length of the root prefix of the cache path (leading separator, network share or drive)
            var rootLength: Int
            val separator: Char
            val path1: String = cacheDir.path
            run {
                rootLength = 0
                separator = File.separatorChar
            }

            if(path1.indexOf(separator, rootLength, false) == 0) {

                rootLength = 1

                // Two leading separators start a share-style root that ends after the separator
                // following the next name, so "//host/share/x" gives 13.
                if(path1.length > 1 && path1[1] == File.separatorChar) {

                    val nextSlash: Int = path1.indexOf(File.separatorChar, 2, false)

                    if(nextSlash >= 0) {
                        rootLength = path1.indexOf(File.separatorChar, nextSlash + 1, false)
                        if(rootLength < 0) {
                            rootLength =  path1.length
                        } else rootLength = rootLength+1
                    }
                }
            } else {
                val nextSlash = path1.indexOf(File.separatorChar, 0, false)
                if(nextSlash > 0 && path1[nextSlash - 1] == ':') {
                    rootLength = nextSlash + 1
                }
                else if(nextSlash == -1 && path1.contains(':'))
                    rootLength = path1.length
                else rootLength = 0
            }

            // A non-zero root means the cache path already carries its own root and is returned
            // unchanged.
            return if(rootLength > 0) {
                cacheDir
            } else {
                val parent = path.toString()
                // A non-empty path that does not end with a separator gets one inserted, so "tmp"
                // gives "tmp/image_cache" where '/' is the separator. Other text is joined directly,
                // so an empty path gives "image_cache".
                if(parent.isNotEmpty()  && !parent.endsWith(File.separatorChar)) {
                    File(StringBuilder(parent).append(File.separatorChar).append(cacheDir).toString())
                } else {
                    File(parent + cacheDir)
                }
            }
        }
    }

}
