/*
 * Stands in for the geocoding plugin's Pigeon proxy-API registrar: the messenger, the codec and
 * whether calls to Dart are ignored.
 */
package geocoding;

import messages.Codec;
import messages.Messenger;

public class PigeonProxyApiRegistrar {
    public final Messenger messenger;
    public boolean ignoreCallsToDart;

    public PigeonProxyApiRegistrar(Messenger messenger) {
        this.messenger = messenger;
    }

    public Codec codec() {
        return InstanceManagerApi.codec.get();
    }
}
