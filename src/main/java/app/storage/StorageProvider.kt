/*
 * An empty interface: it declares no members.
 */
package app.storage

interface StorageProvider
