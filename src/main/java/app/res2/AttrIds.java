/*
 * Holds one integer attribute id as a compile-time constant.
 */
package app.res2;

public abstract class AttrIds {
   public static final int SETTINGS_ATTR = 2130969535;
}
