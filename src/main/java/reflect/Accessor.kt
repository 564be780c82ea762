/*
 * Merges property and value access into one type with no members of its own.
 */
package reflect

interface Accessor<T, V> : Property<T, V>, Valued<V>
