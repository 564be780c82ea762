package reflect

/**
 * Property entity.
 */
interface Property<T, V> : Valued<V>, Mapping<T, V> {

	/**
	 * Getter of this property.
	 */
	fun getter(): Getter<T, V>

	/**
	 * Its return type is V?, so reading through a getter may yield null.
	 */
	interface Getter<T, V> : NamedReference<V?>, Mapping<T, V>
}
