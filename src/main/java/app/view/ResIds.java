/*
 * Holds two fixed integer view identifiers as compile-time constants.
 */
package app.view;

public abstract class ResIds {
    public static final int viewIdFirst = 2131362610;
    public static final int viewIdSecond = 2131362916;
}
