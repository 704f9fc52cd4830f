/*
 * Turns navigation requests, whether direct calls or CombinedListener callbacks, into one of two
 * actions: a fragment swap in the activity's custom_content_fragment container, or a call on
 * MainActivity that starts a scenario or battle or creates or opens a file. Every fragment swap
 * goes through replaceFragment, which pushes the change onto the back stack so that openMainMenu
 * can undo it one step at a time. showHelp and openUrl use neither path: one shows a dialog over
 * the current screen, the other hands a link to another app. Both fields are set once in the
 * constructor and shared by all methods.
 */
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

public class MainNavigator implements CombinedListener {

    /**
     * Serves as the Context for preferences, dialogs and intents, and as the target of every
     * non-fragment action.
     */
    MainActivity activity;
    /**
     * Taken from the activity once; openMainMenu reads the back stack of this same manager that
     * replaceFragment writes to.
     */
    FragmentManager fragmentManager;

    public MainNavigator(MainActivity context){
        this.activity = context;
        fragmentManager = context.getSupportFragmentManager();
    }

    /**
     * replace removes whatever fragment is in the container, and addToBackStack(null) records an
     * unnamed entry so that popping it restores the previous screen. commitAllowingStateLoss lets
     * the swap go ahead even after the activity has saved its state, but the change can then be
     * lost if the activity is restored from that saved state.
     */
    private void replaceFragment(Fragment fragment){
        fragmentManager.beginTransaction()
                .replace(R.id.custom_content_fragment, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Each preference is written before its scenario starts, so a second call moves on to the next
     * check instead of replaying the same encounter.
     */
    public void openBossSelect() {
        // Special encounters are played once each before the regular screen is shown
        if (!GamePrefs.EventPrefs.isTutorialEventState(activity)) {
            GamePrefs.EventPrefs.setTutorialEventState(activity, true);
            activity.startScenario(EnemyType.ENEMY_GEMUARD, 1.0F);
            return;
        }
        // Only state 1 triggers the encounter; setting it to 2 means later calls fall through.
        // Example: first call with the tutorial unset plays Gemuard, next call with state 1 plays
        // Gaster, third call shows BossSelectFragment.
        if (GamePrefs.EventPrefs.getGasterEventState(activity) == 1) {
            GamePrefs.EventPrefs.setGasterEventState(activity, 2);
            activity.startScenario(EnemyType.ENEMY_GASTER, 1.0F);
            return;
        }
        replaceFragment(new BossSelectFragment());
    }

    @Override
    public void onWidthChanged(String fileName, int type){
        // No screen change here; both arguments go unchanged to the activity's openResourceFile.
        activity.openResourceFile(fileName, type);
    }

    @Override
    public void onMuted(String fileLocation) {
        // Opens BackgroundEditorFragment for the given file location.
        replaceFragment(BackgroundEditorFragment.newInstance(fileLocation));
    }

    public void openMovementEditor(){
        replaceFragment(MovementEditorFragment.newInstance());
    }

    public void openAttackList(){
        replaceFragment(AttackListFragment.newInstance());
    }

    public void openCustomize(){
        replaceFragment(CustomizeFragment.newInstance());
    }

    public void openAbout(){
        replaceFragment(new AboutFragment());
    }

    public void launchBattle(int enemyType, float scale){
        // No fragment is pushed; the activity starts the battle with the given enemy type and
        // scale.
        activity.launchBattle(enemyType, scale);
    }

    public void openCustomEntityList(){
        replaceFragment(CustomEntityListFragment.newInstance());
    }

    public void openNormalBossSelect(){
        replaceFragment(new NormalBossSelectFragment());
    }

    public void openSoulRunBossSelect(){
        replaceFragment(new SoulRunBossSelectFragment());
    }

    public void openExtendedBossSelect(){
        replaceFragment(new ExtendedBossSelectFragment());
    }

    public void openAuBossSelect(){
        replaceFragment(new AuBossSelectFragment());
    }

    public void openEntityBossSelect(){
        replaceFragment(new EntityBossSelectFragment());
    }

    public void openBehaviourCondition(){
        replaceFragment(BehaviourConditionFragment.newInstance());
    }

    public void openPremium(){
        replaceFragment(new PremiumFragment());
    }

    public void openStats(){
        replaceFragment(new StatsPagerFragment());
    }

    public void openEntityInfo(String fileLocation){
        replaceFragment(EntityInfoFragment.newInstance(fileLocation));
    }

    public void openKeySettings(String fileLocation) {
        replaceFragment(SettingsFragment.newInstance(fileLocation));
    }

    public void openItemEditor(String name){
        replaceFragment(ItemEditorFragment.newInstance(name));
    }

    public void openCustomEntityEditor(String filePath){
        replaceFragment(CustomEntityEditorFragment.newInstance(filePath));
    }

    public void openFileList(String fileNameSafe){
        replaceFragment(FileListFragment.newInstance(fileNameSafe));
    }

    public void openProjectileTemplateList(String fileLocation) {
        replaceFragment(ProjectileTemplateListFragment.newInstance(fileLocation));
    }


    /**
     * This reuses the background editor, and is the same as calling openBackgroundEdit with an
     * empty name.
     */
    public void openBlacklistEdit(){
        replaceFragment(BackgroundEditFragment.newInstance(""));
    }

    public void openPointConfig(){
        replaceFragment(PointConfigFragment.newInstance());
    }

    /**
     * The text is shown over the current screen, which stays in place.
     */
    public void showHelp(String text){
        // The null click listener means tapping okay only dismisses the dialog, and nothing is
        // added to the back stack.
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

    public void openDrawingEditor(){
        replaceFragment(DrawingEditorFragment.newInstance());
    }

    public void openDraneVel(String backgroundNameSafe){
        replaceFragment(DraneVelFragment.newInstance(backgroundNameSafe));
    }

    /**
     * Uri.parse does no validation, so any string reaches the intent.
     */
    public void openUrl(String url) {

        Intent urlIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url));

        try {
            activity.startActivity(urlIntent);
        }catch (ActivityNotFoundException ignored){

        }
    }

    public void openDrawingBehaviourEditor(){
        replaceFragment(DrawingBehaviourEditorFragment.newInstance());
    }

    public void openCustomEntitySettings(String fileLocation){
        replaceFragment(CustomEntitySettingsFragment.newInstance(fileLocation));
    }

    public void openConditionEditor(String fileLocation, UUID menuItemId, UUID actionId){
        replaceFragment(ConditionEditorFragment.newInstance(fileLocation, menuItemId, actionId));
    }

    public void openMenuItemList(String fileName){
        replaceFragment(MenuItemListFragment.newInstance(fileName));
    }

    public void openSpritePart(String location, String target, UUID partGroupId){
        // SpritePartFragment.newInstance receives target first and location second, the reverse of
        // this method's parameter order.
        replaceFragment(SpritePartFragment.newInstance(target, location, partGroupId));
    }

    public void openProjectileEditor(String fileLocation, UUID editorId, UUID spawnerId){
        replaceFragment(ProjectileEditorFragment.newInstance(fileLocation, editorId, spawnerId));
    }

    public void openPositionEditor(boolean isXAxis){
        replaceFragment(PositionEditorFragment.newInstance(isXAxis));
    }

    public void openProjectileColliderEditor(){
        replaceFragment(ProjectileColliderEditorFragment.newInstance());
    }

    public void openCustomAttackSettings(String fileLocation, String uuid){
        replaceFragment(CustomAttackSettingsFragment.newInstance(fileLocation, uuid));
    }

    public void openError(String fileName){
        // openError and openLoginSelection open the same BehaviourEditorFragment and differ only
        // in the leading flag: false here, true there.
        replaceFragment(BehaviourEditorFragment.newInstance(false, fileName));
    }

    public void openLoginSelection(String fileName){
        replaceFragment(BehaviourEditorFragment.newInstance(true, fileName));
    }

    /**
     * This only acts when fragmentManager.getBackStackEntryCount() is positive, and otherwise the
     * call is ignored.
     */
    public void openMainMenu(){
        if(fragmentManager.getBackStackEntryCount() > 0){
            // Pops only the newest entry, so from two screens deep it returns to the first screen,
            // not the bottom one. The pop is queued and runs asynchronously rather than before
            // this call returns.
            fragmentManager.popBackStack();
        }
    }

    public void createAttackFile(String fileName, String folderName){
        // File creation and opening are delegated to the activity, so these methods never touch
        // the fragment container.
        activity.createAttackFile(fileName, folderName);
    }

    public void createBossFile(String fileName, String folderName){
        activity.createBossFile(fileName, folderName);
    }

    public void openBossFile(String fileName){
        activity.openBossFile(fileName);
    }

    public void createResourcePackFile(String fileName, String folderName){
        activity.createResourcePackFile(fileName, folderName);
    }

    public void openResourcePackFile(String fileName){
        activity.openResourcePackFile(fileName);
    }

    public void openAttackFile(String fileName){
        activity.openAttackFile(fileName);
    }

    /**
     * Opens AttackBehaviourListFragment, a different screen from the boss list that
     * openNormalBossSelect opens.
     */
    public void openAttackBehaviourList(String fileName, UUID menuId, UUID actionId){
        replaceFragment(AttackBehaviourListFragment.newInstance(fileName, menuId, actionId));
    }

    public void openSpawnerEditor(String fileLocation, UUID attackId, UUID spawnerId){
        replaceFragment(SpawnerEditorFragment.newInstance(fileLocation, attackId, spawnerId));
    }

    /**
     * openSpawnerList and openBheList build the same fragment, and only customEditorMode tells them
     * apart.
     */
    public void openSpawnerList(String fileLocation, UUID attackId){
        replaceFragment(SpawnerListFragment.newInstance(fileLocation, attackId));
    }

    public void openBheList(String fileLocation, UUID attackId){
        SpawnerListFragment listFragment = SpawnerListFragment.newInstance(fileLocation, attackId);
        // Set on the instance after newInstance and before replaceFragment commits, so the flag is
        // already in place when the fragment is added.
        listFragment.customEditorMode = true;
        replaceFragment(listFragment);
    }

    public void openActionList(String fileName, UUID menuId){
        // Fully qualified names select app.attack.editor classes. For BehaviourEditorFragment and
        // DraneVelFragment this avoids the app.dranevel classes imported under the same simple
        // names.
        replaceFragment(app.attack.editor.ActionListFragment.newInstance(fileName, menuId));
    }

    public void openBheDetail(String fileName, UUID menuId){
        replaceFragment(app.attack.editor.BehaviourEditorFragment.newInstance(fileName, menuId));
    }

    public void openCustomAttackAdvanced(String fileLocation, UUID formHandlerId){
        replaceFragment(app.backgrounds.editor.CustomAttackAdvancedFragment.newInstance(fileLocation, formHandlerId));
    }

    public void openStartAction(String fileLocation, UUID menuItemId, UUID actionId, UUID behaviourSetId){
        replaceFragment(app.attack.editor.DraneVelFragment.newInstance(fileLocation, menuItemId, actionId, behaviourSetId));
    }

    public void onConnect(String fileLocation){
        // onConnect and openLeave build the same PendingFileState screen for fileLocation.
        replaceFragment(PendingFileState.newInstance(fileLocation));
    }

    public void openCustomEntity(String location){
        replaceFragment(CustomEntityFragment.newInstance(location));
    }

    public void openSpawnerTimeline(String fileLocation){
        replaceFragment(SpawnerTimelineFragment.newInstance(fileLocation));
    }

    public void openLeave(String fileLocation){
        replaceFragment(PendingFileState.newInstance(fileLocation));
    }

    public void openProjectileTemplate(String fileLocation, UUID templateId){
        replaceFragment(ProjectileTemplateFragment.newInstance(fileLocation, templateId));
    }

    public void openAttackSettings(String fileLocation){
        replaceFragment(AttackSettingsFragment.newInstance(fileLocation));
    }

    public void openOptions(){
        replaceFragment(new OptionsFragment());
    }

    public void playEnemy(EnemyType enemy, float value){
        // playEnemy, selectEnemy and resetActivity change no fragment themselves; each hands its
        // arguments to one activity method.
        activity.startScenario(enemy, value);
    }

    public void selectEnemy(EnemyType enemy){
        activity.startEnemyFlow(enemy);
    }

    public void resetActivity(){
        activity.startFlow();
    }

    /**
     * This plays the preview enemy at the same 1.0F value that openBossSelect uses, and the current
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
     * The soul store is the customize screen, the same one that onCustomizeRequested opens.
     */
    public void openSoulStore(){
        openCustomize();
    }

    // Listener callbacks, each forwarded to the navigator method that does its job.

    @Override
    public void onBossSelectRequested() { openBossSelect(); }

    @Override
    public void onNormalBossSelectRequested() { openNormalBossSelect(); }

    /**
     * Uses the caller's value, while openBossSelect and openEnemyPreview always pass 1.0F.
     */
    @Override
    public void onCueStarted(EnemyType type, float value) { playEnemy(type, value); }

    @Override
    public void onSoulRunBossSelectRequested() { openSoulRunBossSelect(); }

    @Override
    public void onExtendedBossSelectRequested() { openExtendedBossSelect(); }

    @Override
    public void onStatsRequested() { openStats(); }

    @Override
    public void onHandleSet(EnemyType type) { selectEnemy(type); }

    /**
     * Routes to activity.startFlow through resetActivity.
     */
    @Override
    public void onIdle() { resetActivity(); }

    @Override
    public void onAuBossSelectRequested() { openAuBossSelect(); }

    @Override
    public void onOptionsRequested() { openOptions(); }

    /**
     * onTimeScaled and onAttackChosen both reach launchBattle with unchanged arguments.
     */
    @Override
    public void onTimeScaled(int enemyType, float scale) { launchBattle(enemyType, scale); }

    @Override
    public void onCustomizeRequested() { openCustomize(); }

    @Override
    public void onEntityBossSelectRequested() { openEntityBossSelect(); }

    @Override
    public void onAboutRequested() { openAbout(); }

    /**
     * onEnded and openShop both open PremiumFragment.
     */
    @Override
    public void onEnded() { openPremium(); }

    /**
     * onVisible and onBackClicked both pop a single back stack entry, and do nothing when the
     * stack is empty.
     */
    @Override
    public void onVisible() { openMainMenu(); }

    @Override
    public void onDrawingBehaviourEditorRequested() { openDrawingBehaviourEditor(); }

    @Override
    public void onCustomEntityListRequested() { openCustomEntityList(); }

    @Override
    public void onProjectileColliderEditorRequested() { openProjectileColliderEditor(); }

    @Override
    public void onActionListRequested(String fileName, UUID menuId) { openActionList(fileName, menuId); }

    @Override
    public void onSpritePartRequested(String location, String target, UUID partGroupId) { openSpritePart(location, target, partGroupId); }

    @Override
    public void onSpawnerEditorRequested(String fileLocation, UUID attackId, UUID spawnerId) { openSpawnerEditor(fileLocation, attackId, spawnerId); }

    /**
     * Goes through openBheList, so the list opens with customEditorMode set, unlike
     * onSpawnerListRequested.
     */
    @Override
    public void onWaiting(String fileLocation, UUID attackId) { openBheList(fileLocation, attackId); }

    @Override
    public void onPositionEditorRequested(boolean isXAxis) { openPositionEditor(isXAxis); }

    @Override
    public void onCustomEntityEditorRequested(String filePath) { openCustomEntityEditor(filePath); }

    @Override
    public void onAttackBehaviourListRequested(String fileName, UUID menuId, UUID actionId) { openAttackBehaviourList(fileName, menuId, actionId); }

    @Override
    public void onCustomAttackSettingsRequested(String fileLocation, String uuid) { openCustomAttackSettings(fileLocation, uuid); }

    @Override
    public void onItemEditorRequested(String name) { openItemEditor(name); }

    @Override
    public void onSpawnerListRequested(String fileLocation, UUID attackId) { openSpawnerList(fileLocation, attackId); }

    @Override
    public void onEntityInfoRequested(String fileLocation) { openEntityInfo(fileLocation); }

    @Override
    public void onPointConfigRequested() { openPointConfig(); }

    @Override
    public void onProjectileTemplateRequested(String fileLocation, UUID templateId) { openProjectileTemplate(fileLocation, templateId); }

    @Override
    public void onCustomEntityRequested(String location) { openCustomEntity(location); }

    /**
     * onFailed and onQueryResult reach the two BehaviourEditorFragment variants, with the flag
     * false and true respectively.
     */
    @Override
    public void onFailed(String fileName) { openError(fileName); }

    /**
     * onJoined and onCancelled end in the same PendingFileState screen.
     */
    @Override
    public void onJoined(String fileLocation) { onConnect(fileLocation); }

    @Override
    public void onSpawnerTimelineRequested(String fileLocation) { openSpawnerTimeline(fileLocation); }

    @Override
    public void onConditionEditorRequested(String fileLocation, UUID menuItemId, UUID actionId) { openConditionEditor(fileLocation, menuItemId, actionId); }

    @Override
    public void onQueryResult(String fileName) { openLoginSelection(fileName); }

    @Override
    public void onHandleCheck(String fileLocation) { openKeySettings(fileLocation); }

    @Override
    public void onAttackSettingsRequested(String fileLocation) { openAttackSettings(fileLocation); }

    @Override
    public void onCancelled(String fileLocation) { openLeave(fileLocation); }

    @Override
    public void onMovementEditorRequested() { openMovementEditor(); }

    @Override
    public void onCustomEntitySettingsRequested(String fileLocation) { openCustomEntitySettings(fileLocation); }

    @Override
    public void onBehaviourConditionRequested() { openBehaviourCondition(); }

    @Override
    public void onMenuItemListRequested(String fileName) { openMenuItemList(fileName); }

    @Override
    public void onCustomAttackAdvancedRequested(String fileLocation, UUID formHandlerId) { openCustomAttackAdvanced(fileLocation, formHandlerId); }

    @Override
    public void onAttackFileOpenRequested(String fileName) { openAttackFile(fileName); }

    @Override
    public void onProjectileTemplateListRequested(String fileLocation) { openProjectileTemplateList(fileLocation); }

    @Override
    public void onProjectileEditorRequested(String fileLocation, UUID editorId, UUID spawnerId) { openProjectileEditor(fileLocation, editorId, spawnerId); }

    @Override
    public void onNotified(String fileLocation, UUID menuItemId, UUID actionId, UUID behaviourSetId) { openStartAction(fileLocation, menuItemId, actionId, behaviourSetId); }

    @Override
    public void onFileListRequested(String fileNameSafe) { openFileList(fileNameSafe); }

    @Override
    public void onAttackListRequested() { openAttackList(); }

    @Override
    public void onOpened(String fileName, UUID menuId) { openBheDetail(fileName, menuId); }

    @Override
    public void onDrawingEditorRequested() { openDrawingEditor(); }

    @Override
    public void onEnemyPreviewRequested() { openEnemyPreview(); }

    @Override
    public void onResourcePackFileOpenRequested(String fileName) { openResourcePackFile(fileName); }

    /**
     * onNamed, onMetaChanged and onZoom create boss, resource pack and attack files respectively
     * through the activity.
     */
    @Override
    public void onNamed(String fileName, String folderName) { createBossFile(fileName, folderName); }

    @Override
    public void onExit(String attackNameSafe) { openActionSet(attackNameSafe); }

    @Override
    public void onMetaChanged(String fileName, String folderName) { createResourcePackFile(fileName, folderName); }

    @Override
    public void onBossFileOpenRequested(String fileName) { openBossFile(fileName); }

    @Override
    public void onZoom(String fileName, String folderName) { createAttackFile(fileName, folderName); }

    @Override
    public void onDraneVelRequested(String backgroundNameSafe) { openDraneVel(backgroundNameSafe); }

    /**
     * Opens BackgroundEditFragment with an empty name, via openBlacklistEdit.
     */
    @Override
    public void onCleared() { openBlacklistEdit(); }

    /**
     * Leaves the app through an ACTION_VIEW intent instead of pushing a fragment.
     */
    @Override
    public void onFlush(String url) { openUrl(url); }

    // Callbacks of the boss lists.

    @Override
    public void onAttackChosen(int enemyType, float scale) { launchBattle(enemyType, scale); }

    /**
     * onTypeChosen and onHandleSet both reach the activity's startEnemyFlow.
     */
    @Override
    public void onTypeChosen(EnemyType type) { selectEnemy(type); }

    /**
     * Builds the fragment directly, the same screen that openCustomEntityEditor(path) opens.
     */
    @Override
    public void onEntityPathChosen(String path) { replaceFragment(CustomEntityEditorFragment.newInstance(path)); }

    @Override
    public void onBackClicked() { openMainMenu(); }

    @Override
    public void openShop() { openPremium(); }

    /**
     * Opens the custom entity list, the same screen as onCustomEntityListRequested.
     */
    @Override
    public void onFlagClicked() { openCustomEntityList(); }

    /**
     * Opens the import screen with an empty URL argument and autoStart false.
     */
    @Override
    public void onPopupFirstAction() { loadBossFromUrl("", false); }

}
