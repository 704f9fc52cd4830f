/*
 * apply takes a Trigger and returns without doing anything with it.
 */
package app.entity2;

public abstract class Effects {
    public static void apply(Trigger trigger) {}
}
