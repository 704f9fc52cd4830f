/*
 * Static no-op hooks: wantsEvent always answers false, and notifyEvent does nothing.
 */
package app.effect;

public abstract class EventHooks {

    public static boolean wantsEvent(Renderable sprite) { return false; }

    public static void notifyEvent(Renderable sprite) { }

}
