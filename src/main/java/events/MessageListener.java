/*
 * Void callbacks for file-open requests, key renames, exits and other string-keyed changes;
 * CombinedListener inherits each of them.
 */
package events;

public interface MessageListener
{
    void onResourcePackFileOpenRequested(String fileName);
    void onWidthChanged(String value, int quality);

    void onNamed(String oldKey, String newKey);
    void onExit(String chatId);

    void onMetaChanged(String triggerKey, String targetId);
    void onBossFileOpenRequested(String fileName);

    void onZoom(String reason, String chatId);
    void onDraneVelRequested(String fileLocation);

    void onCleared();
}
