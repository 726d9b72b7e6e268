/* Stands in for kotlin-stdlib's coroutine intrinsics: hands on for the suspension marker. */
package sa;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class h_2 {
    public static Object getCOROUTINE_SUSPENDED() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
