/*
 * Holds one compile-time layout resource constant.
 */
package ads;

public abstract class LayoutResources {
   public static final int layoutResource = 2131558430;
}
