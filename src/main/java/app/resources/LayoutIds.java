/*
 * Exposes one integer constant from an abstract class, so it is read statically.
 */
package app.resources;

public abstract class LayoutIds {
    public static final int layoutId = 2131427379;
}
