/*
 * Exposes one integer constant from an abstract class, so it is read statically.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int resourceId = 2131755008;
}
