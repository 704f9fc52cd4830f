/*
 * Callbacks for requests to open editors, lists and settings screens, plus string-carrying
 * outcomes such as onFailed, onCancelled and onQueryResult. Most requests pass a file location or
 * name, and some add UUIDs that narrow the target inside it. Every method returns void, and
 * CombinedListener inherits them all.
 */
package events;

import java.util.UUID;

public interface EventListener
{
    void onDrawingBehaviourEditorRequested();
    void onCustomEntityListRequested();
    
    void onProjectileColliderEditorRequested();
    void onActionListRequested(String fileName, UUID menuId);

    void onSpritePartRequested(String location, String target, UUID partGroupId);
    /**
     * attackId plus spawnerId go one level below onSpawnerListRequested, which takes only the
     * location and attackId.
     */
    void onSpawnerEditorRequested(String fileLocation, UUID attackId, UUID spawnerId);

    void onWaiting(String assetName, UUID instanceId);
    void onPositionEditorRequested(boolean isXAxis);

    void onCustomEntityEditorRequested(String filePath);
    /**
     * Adds an actionId to the fileName and menuId that onActionListRequested takes.
     */
    void onAttackBehaviourListRequested(String fileName, UUID menuId, UUID actionId);

    void onCustomAttackSettingsRequested(String fileLocation, String uuid);
    void onItemEditorRequested(String name);
    
    void onSpawnerListRequested(String fileLocation, UUID attackId);
    void onEntityInfoRequested(String fileLocation);
    void onPointConfigRequested();

    void onProjectileTemplateRequested(String fileLocation, UUID templateId);
    void onCustomEntityRequested(String location);

    void onFailed(String err);
    void onJoined(String msg);
 
    void onSpawnerTimelineRequested(String fileLocation);
    void onConditionEditorRequested(String fileLocation, UUID menuItemId, UUID actionId);

    void onQueryResult(String msg);
    void onHandleCheck(String s);
    void onAttackSettingsRequested(String fileLocation);

    void onCancelled(String err);
    void onMovementEditorRequested();
    
    void onCustomEntitySettingsRequested(String fileLocation);
    void onBehaviourConditionRequested();
    
    void onMenuItemListRequested(String fileName);
    void onCustomAttackAdvancedRequested(String fileLocation, UUID formHandlerId);

    void onAttackFileOpenRequested(String fileName);
    void onProjectileTemplateListRequested(String fileLocation);
    
    void onProjectileEditorRequested(String fileLocation, UUID editorId, UUID spawnerId);
    void onNotified(String path, UUID messageId, UUID profileId, UUID ownerId);

    void onMuted(String s);
    void onFileListRequested(String fileNameSafe);

    void onAttackListRequested();
    void onOpened(String s, UUID trackId);
    
    void onDrawingEditorRequested();
    void onEnemyPreviewRequested();
}
