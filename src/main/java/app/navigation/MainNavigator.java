package app.navigation;

import app.enemy.EnemyType;
import app.prefs.GamePrefs;

import app.backgrounds.editor.AttackSettingsFragment;
import app.dranevel.DrawingBehaviourEditorFragment;
import app.dranevel.CustomAttackSettingsFragment;
import app.dranevel.AttackListFragment;
import app.dranevel.BehaviourConditionFragment;
import app.dranevel.PointConfigFragment;
import app.dranevel.BehaviourEditorFragment;
import app.dranevel.ProjectileColliderEditorFragment;
import app.dranevel.DrawingEditorFragment;
import app.dranevel.MovementEditorFragment;
import app.dranevel.PositionEditorFragment;
import app.dranevel.SpawnerEditorFragment;
import app.dranevel.ProjectileEditorFragment;
import app.dranevel.ProjectileTemplateFragment;
import app.dranevel.ProjectileTemplateListFragment;
import app.dranevel.DraneVelFragment;
import app.dranevel.SpawnerListFragment;

import app.backgrounds.editor.ItemEditorFragment;
import app.backgrounds.editor.CustomEntityEditorFragment;
import app.backgrounds.editor.PendingFileState;
import app.backgrounds.editor.CustomEntityFragment;
import app.backgrounds.editor.EntityInfoFragment;
import app.backgrounds.editor.BackgroundEditorFragment;
import app.backgrounds.editor.CustomEntitySettingsFragment;
import app.backgrounds.editor.SpritePartFragment;
import app.backgrounds.editor.CustomDraneVelFragment;
import app.backgrounds.editor.FileListFragment;
import app.backgrounds.editor.SettingsFragment;
import app.dranevel.SpawnerTimelineFragment;
import app.backgrounds.editor.BackgroundEditFragment;
import app.backgrounds.editor.CustomEntityListFragment;
import app.backgrounds.editor.EntityImportFragment;

import app.attack.editor.AttackBehaviourListFragment;
import app.attack.editor.MenuItemListFragment;
import app.attack.editor.ConditionEditorFragment;

import app.ui.menu.OptionsFragment;
import app.ui.menu.CustomizeFragment;
import app.ui.menu.SoulRunBossSelectFragment;
import app.ui.menu.BossSelectFragment;
import app.ui.menu.NormalBossSelectFragment;
import app.ui.menu.AuBossSelectFragment;
import app.ui.menu.ExtendedBossSelectFragment;
import app.ui.menu.PremiumFragment;
import app.ui.menu.EntityBossSelectFragment;
import app.ui.menu.AboutFragment;
import app.ui.menu.StatsPagerFragment;

import events.CombinedListener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evsatec.soundtest.R;
import com.evsatec.soundtest.ui.android.activities.MainActivity;

import java.util.UUID;

/**
 * Routes every listener callback either to a new screen in the main fragment container or straight
 * to the activity. Each call builds a fresh fragment instance, so no screen is reused.
 */
public class MainNavigator implements CombinedListener {

    MainActivity activity;
    FragmentManager fragmentManager;

    /**
     * The fragment manager is taken from the activity once, here, and kept for the life of this
     * navigator.
     */
    public MainNavigator(MainActivity context){
        this.activity = context;
        fragmentManager = context.getSupportFragmentManager();
    }

    /**
     * Every screen change goes through this one chain into fragment_container_main, so changing it
     * changes all navigation at once.
     */
    private void replaceFragment(Fragment fragment){
        fragmentManager.beginTransaction()
                .replace(R.id.custom_content_fragment, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Each call does at most one thing: it plays one encounter or shows the regular screen. A
     * first-time visit therefore never reaches the stage check in the same call.
     */
    public void handleYaw() {
        // Special encounters are played once each before the regular screen is shown
        if (!GamePrefs.EventPrefs.isTutorialEventState(activity)) {
            // The flag is stored before playing, so a later call never replays this encounter.
            GamePrefs.EventPrefs.setTutorialEventState(activity, true);
            activity.startScenario(EnemyType.ENEMY_GEMUARD, 1.0F);
            return;
        }
        // Only stage 1 triggers this encounter, and any other value falls through to the screen.
        // This class moves stage 1 to 2 but never sets stage 1 itself.
        if (GamePrefs.EventPrefs.getGasterEventState(activity) == 1) {
            GamePrefs.EventPrefs.setGasterEventState(activity, 2);
            activity.startScenario(EnemyType.ENEMY_GASTER, 1.0F);
            return;
        }
        replaceFragment(new BossSelectFragment());
    }

    /**
     * Unlike the open methods, this and the other activity forwards leave the current screen in
     * place.
     */
    @Override
    public void onWidthChanged(String userToken, int width){
        activity.openResourceFile(userToken, width);
    }

    @Override
    public void onMuted(String userToken) {
        replaceFragment(BackgroundEditorFragment.newInstance(userToken));
    }

    public void onEmit(){
        replaceFragment(MovementEditorFragment.newInstance());
    }

    public void onAbort(){
        replaceFragment(AttackListFragment.newInstance());
    }

    public void onLoad(){
        replaceFragment(CustomizeFragment.newInstance());
    }

    public void onUnload(){
        replaceFragment(new AboutFragment());
    }

    public void onKillTimeScale(int creator, float scale){
        activity.launchBattle(creator, scale);
    }

    public void onStart(){
        replaceFragment(CustomEntityListFragment.newInstance());
    }

    public void openKeyList(){
        replaceFragment(new NormalBossSelectFragment());
    }

    public void opentargetList(){
        replaceFragment(new SoulRunBossSelectFragment());
    }

    public void openPowerList(){
        replaceFragment(new ExtendedBossSelectFragment());
    }

    public void openBirthSkillList(){
        replaceFragment(new AuBossSelectFragment());
    }

    public void openTimeList(){
        replaceFragment(new EntityBossSelectFragment());
    }

    public void onClearAllKeysRequested(){
        replaceFragment(BehaviourConditionFragment.newInstance());
    }

    public void openSystemAudioWarning(){
        replaceFragment(new PremiumFragment());
    }

    public void openSelectNewKey(){
        replaceFragment(new StatsPagerFragment());
    }

    public void openRenameKey(String newName){
        replaceFragment(EntityInfoFragment.newInstance(newName));
    }

    public void openKeySettings(String oldName) {
        replaceFragment(SettingsFragment.newInstance(oldName));
    }

    public void onDeleteKeyRequested(String name){
        replaceFragment(ItemEditorFragment.newInstance(name));
    }

    public void openStartBattle(String belonging){
        replaceFragment(CustomEntityEditorFragment.newInstance(belonging));
    }

    public void onBeginInstall(String fileNameSafe){
        replaceFragment(FileListFragment.newInstance(fileNameSafe));
    }

    public void openTrashList(String target) {
        replaceFragment(ProjectileTemplateListFragment.newInstance(target));
    }


    /**
     * This reuses the background editor, and is the same as calling openBackgroundEdit with an
     * empty name.
     */
    public void openBlacklistEdit(){
        replaceFragment(BackgroundEditFragment.newInstance(""));
    }

    public void openWhitelistEdit(){
        replaceFragment(PointConfigFragment.newInstance());
    }

    /**
     * The text is shown over the current screen, which stays in place.
     */
    public void showHelp(String text){
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(R.string.okay, null)
                .show();
    }

    public void openBackgroundEdit(String attackNameSafe, boolean editable){
        replaceFragment(BackgroundEditFragment.newInstance(attackNameSafe));
    }

    public void openActionSet(String attackNameSafe){
        replaceFragment(CustomDraneVelFragment.newInstance(attackNameSafe));
    }

    public void openInstallComplete(){
        replaceFragment(DrawingEditorFragment.newInstance());
    }

    public void openInstallAborted(String backgroundNameSafe){
        replaceFragment(DraneVelFragment.newInstance(backgroundNameSafe));
    }

    /**
     * No dialog is built here. The url goes to whatever app handles ACTION_VIEW.
     */
    public void openExportDialog(String url) {

        Intent urlIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url));

        // If no app can handle the url, the exception is dropped and the call has no visible
        // effect.
        try {
            activity.startActivity(urlIntent);
        }catch (ActivityNotFoundException ignored){

        }
    }

    public void openBirth(){
        replaceFragment(DrawingBehaviourEditorFragment.newInstance());
    }

    public void openPrefs(String senderName){
        replaceFragment(CustomEntitySettingsFragment.newInstance(senderName));
    }

    public void openQualitySettings(String senderName, UUID firstId, UUID secondId){
        replaceFragment(ConditionEditorFragment.newInstance(senderName, firstId, secondId));
    }

    public void openNetworkSettings(String senderName){
        replaceFragment(MenuItemListFragment.newInstance(senderName));
    }

    public void openAboutList(String name, String label, UUID id){
        replaceFragment(SpritePartFragment.newInstance(label, name, id));
    }

    public void openInviteList(String senderName, UUID firstId, UUID secondId){
        replaceFragment(ProjectileEditorFragment.newInstance(senderName, firstId, secondId));
    }

    public void openChangeWirelessStatus(boolean simulationToken){
        replaceFragment(PositionEditorFragment.newInstance(simulationToken));
    }

    public void openSubscriptionDetails(){
        replaceFragment(ProjectileColliderEditorFragment.newInstance());
    }

    public void onHint(String title, String credentials){
        replaceFragment(CustomAttackSettingsFragment.newInstance(title, credentials));
    }

    /**
     * openError and openLoginSelection share one screen, and only the boolean tells them apart:
     * false here, true for login selection.
     */
    public void openError(String message){
        replaceFragment(BehaviourEditorFragment.newInstance(false, message));
    }

    public void openLoginSelection(String message){
        replaceFragment(BehaviourEditorFragment.newInstance(true, message));
    }

    /**
     * This only acts when fragmentManager.getBackStackEntryCount() is positive, and otherwise the
     * call is ignored.
     */
    public void openMainMenu(){
        if(fragmentManager.getBackStackEntryCount() > 0){
            fragmentManager.popBackStack();
        }
    }

    public void onZooming(String creator, String belonging){
        activity.createAttackFile(creator, belonging);
    }

    public void onCueing(String battlePath, String avatarPath){
        activity.createBossFile(battlePath, avatarPath);
    }

    public void onGuide(String receiverName){
        activity.openBossFile(receiverName);
    }

    public void onHintRequested(String senderName, String receiverName){
        activity.createResourcePackFile(senderName, receiverName);
    }

    public void onXfer(String belonging){
        activity.openResourcePackFile(belonging);
    }

    public void onAppraise(String assetInfo){
        activity.openAttackFile(assetInfo);
    }

    /**
     * This overload opens KeyEntryListFragment, a different screen from the no-argument
     * openKeyList, which opens KeyListFragment.
     */
    public void openKeyList(String sessionToken, UUID firstId, UUID secondId){
        replaceFragment(AttackBehaviourListFragment.newInstance(sessionToken, firstId, secondId));
    }

    public void openWaveList(String sessionToken, UUID firstId, UUID secondId){
        replaceFragment(SpawnerEditorFragment.newInstance(sessionToken, firstId, secondId));
    }

    /**
     * openNewBirth and openBheList build the same fragment, and only customEditorMode tells them
     * apart.
     */
    public void openNewBirth(String sessionToken, UUID id){
        replaceFragment(SpawnerListFragment.newInstance(sessionToken, id));
    }

    public void openBheList(String sessionToken, UUID id){
        SpawnerListFragment listFragment = SpawnerListFragment.newInstance(sessionToken, id);
        // The flag is set before the fragment is handed to replaceFragment, so it is already in
        // place when the screen is added.
        listFragment.customEditorMode = true;
        replaceFragment(listFragment);
    }

    public void openWaveDetail(String sessionToken, UUID id){
        replaceFragment(app.attack.editor.ActionListFragment.newInstance(sessionToken, id));
    }

    public void openBheDetail(String sessionToken, UUID id){
        replaceFragment(app.attack.editor.BehaviourEditorFragment.newInstance(sessionToken, id));
    }

    public void openBheAdd(String sessionToken, UUID id){
        replaceFragment(app.backgrounds.editor.CustomAttackAdvancedFragment.newInstance(sessionToken, id));
    }

    public void openStartAction(String attacker, UUID firstId, UUID secondId, UUID thirdId){
        replaceFragment(app.attack.editor.DraneVelFragment.newInstance(attacker, firstId, secondId, thirdId));
    }

    public void onConnect(String receiverName){
        replaceFragment(PendingFileState.newInstance(receiverName));
    }

    public void onSearch(String receiverName){
        replaceFragment(CustomEntityFragment.newInstance(receiverName));
    }

    public void openDisconnect(String receiverName){
        replaceFragment(SpawnerTimelineFragment.newInstance(receiverName));
    }

    public void openLeave(String information){
        replaceFragment(PendingFileState.newInstance(information));
    }

    public void openAttackPart(String name, UUID id){
        replaceFragment(ProjectileTemplateFragment.newInstance(name, id));
    }

    public void openAttackSettings(String name){
        replaceFragment(AttackSettingsFragment.newInstance(name));
    }

    public void openOptions(){
        replaceFragment(new OptionsFragment());
    }

    public void playEnemy(EnemyType enemy, float value){
        activity.startScenario(enemy, value);
    }

    public void selectEnemy(EnemyType enemy){
        activity.startEnemyFlow(enemy);
    }

    public void resetActivity(){
        activity.startFlow();
    }

    /**
     * This plays the preview enemy at the same 1.0F value that handleYaw uses, and the current
     * screen is left unchanged.
     */
    public void openEnemyPreview(){
        activity.startScenario(EnemyType.ENEMY_PREVIEW, 1.0F);
    }

    /**
     * Opens the import screen for a boss file at jsonUrl; with autoStart it starts the battle once
     * the download is in place.
     */
    public void loadBossFromUrl(String jsonUrl, boolean autoStart){
        replaceFragment(EntityImportFragment.newInstance(jsonUrl, autoStart));
    }

    /**
     * The soul store is the customize screen, the same one that onLoaded opens.
     */
    public void openSoulStore(){
        onLoad();
    }

    // Listener callbacks, each forwarded to the navigator method that does its job.

    @Override
    public void onYawChanged() { handleYaw(); }

    @Override
    public void onFocused() { openKeyList(); }

    @Override
    public void onCueStarted(EnemyType type, float num) { playEnemy(type, num); }

    @Override
    public void onKeyPressed() { opentargetList(); }

    @Override
    public void onJammed() { openPowerList(); }

    @Override
    public void onGrabbed() { openSelectNewKey(); }

    @Override
    public void onHandleSet(EnemyType type) { selectEnemy(type); }

    @Override
    public void onIdle() { resetActivity(); }

    @Override
    public void onBufferReady() { openBirthSkillList(); }

    @Override
    public void onHeld() { openOptions(); }

    @Override
    public void onTimeScaled(int id, float value) { onKillTimeScale(id, value); }

    @Override
    public void onLoaded() { onLoad(); }

    @Override
    public void onHidden() { openTimeList(); }

    @Override
    public void onUnloaded() { onUnload(); }

    @Override
    public void onEnded() { openSystemAudioWarning(); }

    @Override
    public void onVisible() { openMainMenu(); }

    @Override
    public void onStarted() { openBirth(); }

    @Override
    public void onStopped() { onStart(); }

    @Override
    public void onPaused() { openSubscriptionDetails(); }

    @Override
    public void onResumed(String tag, UUID uuid) { openWaveDetail(tag, uuid); }

    @Override
    public void onXferComplete(String s1, String s2, UUID trackId) { openAboutList(s1, s2, trackId); }

    @Override
    public void onEntryExchanged(String feedUrl, UUID entryId, UUID channelId) { openWaveList(feedUrl, entryId, channelId); }

    @Override
    public void onWaiting(String assetName, UUID instanceId) { openBheList(assetName, instanceId); }

    @Override
    public void onOnlineChanged(boolean isOnline) { openChangeWirelessStatus(isOnline); }

    @Override
    public void onTimeout(String message) { openStartBattle(message); }

    @Override
    public void onVoted(String entryId, UUID groupId, UUID channelId) { openKeyList(entryId, groupId, channelId); }

    @Override
    public void onEventEmitted(String tag, String key) { onHint(tag, key); }

    @Override
    public void onDataDeleted(String assetName) { onDeleteKeyRequested(assetName); }

    @Override
    public void onQuit(String s1, UUID itemId) { openNewBirth(s1, itemId); }

    @Override
    public void onAssetLoaded(String packageName) { openRenameKey(packageName); }

    @Override
    public void onYielded() { openWhitelistEdit(); }

    @Override
    public void onBindSession(String s, UUID itemId) { openAttackPart(s, itemId); }

    @Override
    public void onZoned(String msg) { onSearch(msg); }

    @Override
    public void onFailed(String err) { openError(err); }

    @Override
    public void onJoined(String msg) { onConnect(msg); }

    @Override
    public void onDisconnected(String url) { openDisconnect(url); }

    @Override
    public void onRefreshed(String s1, UUID id, UUID id2) { openQualitySettings(s1, id, id2); }

    @Override
    public void onQueryResult(String msg) { openLoginSelection(msg); }

    @Override
    public void onHandleCheck(String s) { openKeySettings(s); }

    @Override
    public void onInfoReceived(String c) { openAttackSettings(c); }

    @Override
    public void onCancelled(String err) { openLeave(err); }

    @Override
    public void onLeft() { onEmit(); }

    @Override
    public void onUpdated(String msg) { openPrefs(msg); }

    @Override
    public void onKeysCleared() { onClearAllKeysRequested(); }

    @Override
    public void onGroupChanged(String settings) { openNetworkSettings(settings); }

    @Override
    public void onAddedToGroup(String prefix, UUID agentId) { openBheAdd(prefix, agentId); }

    @Override
    public void onLabelChanged(String assetId) { onAppraise(assetId); }

    @Override
    public void onDeleteDone(String msg) { openTrashList(msg); }

    @Override
    public void onInvited(String s1, UUID accountId, UUID orderId) { openInviteList(s1, accountId, orderId); }

    @Override
    public void onNotified(String path, UUID messageId, UUID profileId, UUID ownerId) { openStartAction(path, messageId, profileId, ownerId); }

    @Override
    public void onPairRequested(String s) { onBeginInstall(s); }

    @Override
    public void onAborted() { onAbort(); }

    @Override
    public void onOpened(String s, UUID trackId) { openBheDetail(s, trackId); }

    @Override
    public void onGone() { openInstallComplete(); }

    @Override
    public void onNotReady() { openEnemyPreview(); }

    @Override
    public void onBound(String ip) { onXfer(ip); }

    @Override
    public void onNamed(String oldKey, String newKey) { onCueing(oldKey, newKey); }

    @Override
    public void onExit(String chatId) { openActionSet(chatId); }

    @Override
    public void onMetaChanged(String triggerKey, String targetId) { onHintRequested(triggerKey, targetId); }

    @Override
    public void onCreated(String nodeId) { onGuide(nodeId); }

    @Override
    public void onZoom(String reason, String chatId) { onZooming(reason, chatId); }

    @Override
    public void onKilled(String nodeId) { openInstallAborted(nodeId); }

    @Override
    public void onCleared() { openBlacklistEdit(); }

    @Override
    public void onFlush(String feedUrl) { openExportDialog(feedUrl); }

    // Callbacks of the boss lists.

    @Override
    public void onAttackChosen(int entityId, float mode) { onKillTimeScale(entityId, mode); }

    @Override
    public void onTypeChosen(EnemyType type) { selectEnemy(type); }

    @Override
    public void onEntityPathChosen(String path) { replaceFragment(CustomEntityEditorFragment.newInstance(path)); }

    @Override
    public void onBackClicked() { openMainMenu(); }

    @Override
    public void openShop() { openSystemAudioWarning(); }

    @Override
    public void onFlagClicked() { onStart(); }

    @Override
    public void onPopupFirstAction() { loadBossFromUrl("", false); }

}
