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
    void onActionListRequested(String fileName, UUID menuId);

    void onSpritePartRequested(String location, String target, UUID partGroupId);
    void onSpawnerEditorRequested(String fileLocation, UUID attackId, UUID spawnerId);

    void onWaiting(String assetName, UUID instanceId);
    void onPositionEditorRequested(boolean isXAxis);

    void onTimeout(String message);
    void onAttackBehaviourListRequested(String fileName, UUID menuId, UUID actionId);

    void onCustomAttackSettingsRequested(String fileLocation, String uuid);
    void onDataDeleted(String assetName);
    
    void onSpawnerListRequested(String fileLocation, UUID attackId);
    void onAssetLoaded(String packageName);
    void onPointConfigRequested();

    void onProjectileTemplateRequested(String fileLocation, UUID templateId);
    void onZoned(String msg);

    void onFailed(String err);
    void onJoined(String msg);
 
    void onSpawnerTimelineRequested(String fileLocation);
    void onConditionEditorRequested(String fileLocation, UUID menuItemId, UUID actionId);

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
    void onProjectileTemplateListRequested(String fileLocation);
    
    void onProjectileEditorRequested(String fileLocation, UUID editorId, UUID spawnerId);
    void onNotified(String path, UUID messageId, UUID profileId, UUID ownerId);

    void onMuted(String s);
    void onPairRequested(String s);

    void onAttackListRequested();
    void onOpened(String s, UUID trackId);
    
    void onDrawingEditorRequested();
    void onEnemyPreviewRequested();
}
