/*
 * Stands in for Play services' ClientSettings, the settings a client builder gets (type only).
 */
package com.google.android.gms.common.internal;

public class ClientSettings {
}
