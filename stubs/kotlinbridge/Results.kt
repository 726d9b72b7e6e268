/*
 * Bridge for Java callers of kotlin.Result, whose members Java sees only under mangled names
 * (constructor-impl, exceptionOrNull-impl, ...). Each function takes or returns the boxed Result.
 */
package kotlinbridge

object Results {
    @JvmStatic fun success(value: Any?): Any = Result.success(value)

    @JvmStatic fun failure(error: Throwable): Any = Result.failure<Any?>(error)

    @JvmStatic fun isFailure(result: Any?): Boolean = (result as Result<*>).isFailure

    @JvmStatic fun exceptionOrNull(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()
}
