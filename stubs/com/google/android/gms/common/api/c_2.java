/*
 * Stands in for Play services' API options type.
 */
package com.google.android.gms.common.api;

public class c_2 {
}
