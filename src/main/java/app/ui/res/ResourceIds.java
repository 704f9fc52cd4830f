/*
 * Holds one fixed Android view resource ID as a constant.
 */
package app.ui.res;

/**
 * Resource IDs.
 */
public abstract class ResourceIds
{

    public static final int VIEW_ID = 2131363211;
}
