/*
 * Stand-in for a library provider built from a context and a provider configuration
 * (XChaCha20Poly1305Serializer.create, kind 14). Nothing reads either.
 */
package providers;

import android.content.Context;

import config.ProviderConfig;

public final class SpecialProvider implements Provider {
    public SpecialProvider(Context context, ProviderConfig config) {
    }
}
