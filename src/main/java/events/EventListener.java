package events;

import java.util.UUID;

/**
 * Callback contract with no default bodies, so an implementer must supply every method, including
 * through CombinedListener.
 */
public interface EventListener
{
    void onDrawingBehaviourEditorRequested();
    void onCustomEntityListRequested();
    
    void onProjectileColliderEditorRequested();
    void onResumed(String tag, UUID uuid);

    void onXferComplete(String s1, String s2, UUID trackId);
    void onEntryExchanged(String feedUrl, UUID entryId, UUID channelId);

    void onWaiting(String assetName, UUID instanceId);
    void onPositionEditorRequested(boolean isXAxis);

    void onTimeout(String message);
    void onAttackBehaviourListRequested(String fileName, UUID menuId, UUID actionId);

    void onCustomAttackSettingsRequested(String fileLocation, String uuid);
    void onDataDeleted(String assetName);
    
    void onQuit(String s1, UUID itemId);
    void onAssetLoaded(String packageName);
    void onPointConfigRequested();

    void onBindSession(String s, UUID itemId);
    void onZoned(String msg);

    void onFailed(String err);
    void onJoined(String msg);
 
    void onDisconnected(String url);
    void onRefreshed(String s1, UUID id, UUID id2);

    void onQueryResult(String msg);
    void onHandleCheck(String s);
    void onInfoReceived(String c);

    void onCancelled(String err);
    void onMovementEditorRequested();
    
    void onUpdated(String msg);
    void onBehaviourConditionRequested();
    
    void onGroupChanged(String settings);
    void onAddedToGroup(String prefix, UUID agentId);

    void onLabelChanged(String assetId);
    void onDeleteDone(String msg);
    
    void onInvited(String s1, UUID accountId, UUID orderId);
    void onNotified(String path, UUID messageId, UUID profileId, UUID ownerId);

    void onMuted(String s);
    void onPairRequested(String s);

    void onAttackListRequested();
    void onOpened(String s, UUID trackId);
    
    void onDrawingEditorRequested();
    void onEnemyPreviewRequested();
}
