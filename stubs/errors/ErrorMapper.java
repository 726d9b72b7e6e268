/*
 * Stands in for FlutterFire auth's exception parser; the project's own parser
 * (CommonUtils.toFlutterError) does the work.
 */
package errors;

import app.cydetec.util.CommonUtils;

public final class ErrorMapper {
    private ErrorMapper() {
    }

    public static Throwable toAuthException(Exception e) {
        return CommonUtils.toFlutterError(e);
    }
}
