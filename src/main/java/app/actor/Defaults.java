/*
 * Holds one shared default index of -2; the field is static but not final, so any code can
 * reassign it.
 */
package app.actor;

public abstract class Defaults {

    public static int DEFAULT_INDEX = -2;

}
