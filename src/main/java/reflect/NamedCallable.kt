package reflect

/**
 * Callable entity with a name.
 */
interface NamedCallable<R> {

	/**
	 * Returns a readable description of this callable entity.
	 */
	fun describe(): String

	/**
	 * Calls this entity with no arguments.
	 */
	fun call(): R
}
