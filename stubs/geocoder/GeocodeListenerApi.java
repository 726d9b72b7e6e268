/*
 * Stands in for the geocoding plugin's Pigeon GeocodeListener API: its registrar.
 */
package geocoder;

import geocoding.PigeonProxyApiRegistrar;

public class GeocodeListenerApi {
    public final PigeonProxyApiRegistrar registrar;

    public GeocodeListenerApi(PigeonProxyApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
