package reflect

/**
 * Named callable entity that can be invoked.
 */
interface NamedReference<R> : NamedCallable<R>, Invocable<R>
