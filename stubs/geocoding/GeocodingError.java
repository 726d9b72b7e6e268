/*
 * Stands in for the geocoding plugin's Pigeon FlutterError: a code, a message and details.
 */
package geocoding;

public class GeocodingError extends Throwable {
    public final String code;
    public final Object details;

    public GeocodingError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
