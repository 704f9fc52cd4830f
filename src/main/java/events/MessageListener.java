package events;

/**
 * No default methods, so implementers must override all nine callbacks.
 */
public interface MessageListener
{
    void onResourcePackFileOpenRequested(String fileName);
    void onWidthChanged(String value, int quality);

    void onNamed(String oldKey, String newKey);
    void onExit(String chatId);

    void onMetaChanged(String triggerKey, String targetId);
    void onCreated(String nodeId);

    void onZoom(String reason, String chatId);
    void onKilled(String nodeId);

    void onCleared();
}
