/*
 * Provider that returns the calling thread's ThreadLocalRandom.
 */
package app.random.threadlocal

import app.random.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** An implementation of RandomProvider that uses a [ThreadLocalRandom]. */
class ThreadLocalRandomProvider : RandomProvider() {
  /**
   * The result belongs to the current thread, so it should be used only on that thread.
   */
  override fun getRandom(): Random {
    return ThreadLocalRandom.current()
  }
}
