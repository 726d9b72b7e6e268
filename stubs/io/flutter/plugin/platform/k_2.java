/*
 * Stands in for a Flutter platform-view part whose e(flag) switches one engine flag; with no
 * engine, the flag is only kept.
 */
package io.flutter.plugin.platform;

public class k_2 {
    public boolean flag;

    public void e(boolean value) {
        flag = value;
    }
}
