/*
 * Mutable holder with public fields: a float dbm and a nullable Long at.
 */
package app.widget;

public final class Measurement { public float dbm; public Long at; }
