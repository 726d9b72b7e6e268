/*
 * Stands in for the geocoding plugin's GeocodeListener proxy: the Pigeon API it reports through.
 */
package geocoder;

public class GeocodeListener {
    public final GeocodeListenerApi api;

    public GeocodeListener(GeocodeListenerApi api) {
        this.api = api;
    }
}
