/*
 * Base logger that drops messages below minLevel and passes the rest to write.
 */
package app.logging

abstract class Logger(level: LogLevel) {
  var minLevel: LogLevel = level

  fun log(level: LogLevel, msg: String) {
    // Example: with minLevel INFO, DEBUG is dropped because INFO compares greater, while ERROR is
    // written. With minLevel NONE, DEBUG, INFO and ERROR are all dropped.
    if (minLevel.compareTo(level) > 0) return

    write(level, msg)
  }

  /** Logs [msg] at the [LogLevel.DEBUG] level. */
  fun debug(msg: String) {
    log(LogLevel.DEBUG, msg)
  }

  /** Logs [msg] at the [LogLevel.INFO] level. */
  fun info(msg: String) {
    log(LogLevel.INFO, msg)
  }

  /**
   * Returns true if the provided [level] is greater or equal to the [Logger]'s [minLevel].
   */
  fun isEnabled(level: LogLevel): Boolean {
    return minLevel.compareTo(level) <= 0
  }

  abstract fun write(level: LogLevel, msg: String)
}
