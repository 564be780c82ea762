package reflect

/**
 * Entity that can be compared with another entity of type T.
 */
interface Matchable<T> : Identified {

	/**
	 * Compares this entity with another one.
	 */
	fun matches(other: T?): Boolean

	override fun hashCode(): Int
}
