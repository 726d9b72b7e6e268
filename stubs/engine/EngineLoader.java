/*
 * Stands in for Flutter's FlutterLoader: its host's JNI bridge, whose font-manager prefetch is only
 * noted, as there is no engine.
 */
package engine;

public class EngineLoader {
    public final Host host = new Host();

    public static class Host {
        public final Jni jni = new Jni();
    }

    public static class Jni {
        public boolean fontManagerPrefetched;

        public void prefetchDefaultFontManager() {
            fontManagerPrefetched = true;
        }
    }
}
