/*
 * Holds two public, non-final int ids that callers may reassign.
 */
package app.attack.names;

public abstract class BonusIds {

   public static int bonusIdA = 7001;
   public static int bonusIdB = 7002;
}
