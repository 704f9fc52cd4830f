/*
 * Holds two public, non-final int ids that any class can read or reassign.
 */
package app.attack.names;

public abstract class SpecialIds {

   public static int specialIdA = 1701;
   public static int specialIdB = 1702;
}
