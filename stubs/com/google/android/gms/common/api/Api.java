/*
 * Stands in for Play services' Api: its options type (ApiOptions) and its client type (Client),
 * types only.
 */
package com.google.android.gms.common.api;

public final class Api {
    private Api() {
    }

    public interface ApiOptions {
    }

    public interface Client {
    }
}
