/*
 * Holds a single integer resource identifier as a constant on an abstract class.
 */
package app.resources2;

public abstract class ResourceIds {
    public static final int resourceId = 2131886223;
}
