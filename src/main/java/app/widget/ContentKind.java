/*
 * Lists the four content kinds: prayer, Ramadan, Quran and adhkar.
 */
package app.widget;

public enum ContentKind { PRAYER, RAMADAN, QURAN, ADHKAR }
