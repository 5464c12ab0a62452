/*
 * Defines an exception type that passes its message on to Exception.
 */
package app.error

class AppException(message: String, mode: Int) : Exception(message)
