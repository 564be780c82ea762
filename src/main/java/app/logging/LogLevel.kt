/*
 * Severity levels, ordered DEBUG < INFO < ERROR < NONE by enum ordinal.
 */
package app.logging

/** The severity at which a log message will be written. */
enum class LogLevel {
  DEBUG,
  INFO,
  ERROR,
  NONE
}
