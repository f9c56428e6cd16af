/*
 * Calls a() on the given m_2 once at construction; items stays empty.
 */
package app.storage

import dg.m_2

class StorageHolder(storageManager: m_2) : StorageProvider {
    init {
        storageManager.a()

    }
    val items : Iterable<Any> = emptyList();
}
