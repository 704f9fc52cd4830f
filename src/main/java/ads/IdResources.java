/*
 * Holds one compile-time view id constant.
 */
package ads;

public abstract class IdResources {
   public static final int dialogViewId = 2131362641;
}
