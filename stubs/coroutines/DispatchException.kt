/*
 * Stands in for kotlinx-coroutines' DispatchException: a dispatcher failed, with the cause.
 */
package coroutines

class DispatchException(override val cause: Throwable) : Exception(cause)
