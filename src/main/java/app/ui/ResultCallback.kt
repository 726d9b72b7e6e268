/*
 * Callback for a finished background job: null on success, or the exception it failed with.
 */
package app.ui

fun interface ResultCallback {
    operator fun invoke(error: Exception?)
}
