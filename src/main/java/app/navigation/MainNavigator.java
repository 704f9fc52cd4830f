package app.navigation;

import app.enemy.EnemyType;
import app.prefs.GamePrefs;

import app.backgrounds.editor.AttackSettingsFragment;
import app.dranevel.BirthFragment;
import app.dranevel.HintFragment;
import app.dranevel.AbortFragment;
import app.dranevel.ClearKeysFragment;
import app.dranevel.WhitelistEditFragment;
import app.dranevel.LoginSelectionFragment;
import app.dranevel.SubscriptionDetailsFragment;
import app.dranevel.InstallCompleteFragment;
import app.dranevel.EmitFragment;
import app.dranevel.WirelessStatusFragment;
import app.dranevel.WaveListFragment;
import app.dranevel.InviteListFragment;
import app.dranevel.AttackPartFragment;
import app.dranevel.TrashListFragment;
import app.dranevel.InstallAbortedFragment;
import app.dranevel.SpawnerListFragment;

import app.backgrounds.editor.DeleteKeyFragment;
import app.backgrounds.editor.StartBattleFragment;
import app.backgrounds.editor.ConnectFragment;
import app.backgrounds.editor.SearchFragment;
import app.backgrounds.editor.RenameKeyFragment;
import app.backgrounds.editor.LeaveFragment;
import app.backgrounds.editor.MutedFragment;
import app.backgrounds.editor.PrefsFragment;
import app.backgrounds.editor.AboutListFragment;
import app.backgrounds.editor.ActionSetFragment;
import app.backgrounds.editor.BeginInstallFragment;
import app.backgrounds.editor.KeySettingsFragment;
import app.backgrounds.editor.DisconnectFragment;
import app.backgrounds.editor.BackgroundEditFragment;
import app.backgrounds.editor.StartFragment;

import app.attack.editor.KeyEntryListFragment;
import app.attack.editor.NetworkSettingsFragment;
import app.attack.editor.QualitySettingsFragment;

import app.ui.menu.OptionsFragment;
import app.ui.menu.LoadFragment;
import app.ui.menu.TargetListFragment;
import app.ui.menu.YawFragment;
import app.ui.menu.KeyListFragment;
import app.ui.menu.BirthSkillListFragment;
import app.ui.menu.PowerListFragment;
import app.ui.menu.SystemAudioWarningFragment;
import app.ui.menu.TimeListFragment;
import app.ui.menu.UnloadFragment;
import app.ui.menu.SelectNewKeyFragment;

import events.CombinedListener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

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
                .replace(R.id.fragment_container_main, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Each call does at most one thing: it plays one encounter or shows the regular screen. A
     * first-time visit therefore never reaches the stage check in the same call.
     */
    @Override
    public void handleYaw() {
        // Special encounters are played once each before the regular screen is shown
        if (!GamePrefs.EventPrefs.isTutorialEventState(activity)) {
            // The flag is stored before playing, so a later call never replays this encounter.
            GamePrefs.EventPrefs.setTutorialEventState(activity, true);
            activity.playEnemy(EnemyType.ENEMY_GEMUARD, 1.0F);
            return;
        }
        // Only stage 1 triggers this encounter, and any other value falls through to the screen.
        // This class moves stage 1 to 2 but never sets stage 1 itself.
        if (GamePrefs.EventPrefs.getGasterEventState(activity) == 1) {
            GamePrefs.EventPrefs.setGasterEventState(activity, 2);
            activity.playEnemy(EnemyType.ENEMY_GASTER, 1.0F);
            return;
        }
        replaceFragment(new YawFragment());
    }

    /**
     * Unlike the open methods, this and the other activity forwards leave the current screen in
     * place.
     */
    @Override
    public void onWidthChanged(String userToken, int width){
        activity.changeWidth(userToken, width);
    }

    @Override
    public void onMuted(String userToken) {
        replaceFragment(MutedFragment.newInstance(userToken));
    }

    @Override
    public void onEmit(){
        replaceFragment(EmitFragment.newInstance());
    }

    @Override
    public void onAbort(){
        replaceFragment(AbortFragment.newInstance());
    }

    @Override
    public void onLoad(){
        replaceFragment(LoadFragment.newInstance());
    }

    @Override
    public void onUnload(){
        replaceFragment(new UnloadFragment());
    }

    @Override
    public void onKillTimeScale(int creator, float scale){
        activity.setKillTimeScale(creator, scale);
    }

    @Override
    public void onStart(){
        replaceFragment(StartFragment.newInstance());
    }

    @Override
    public void openKeyList(){
        replaceFragment(new KeyListFragment());
    }

    @Override
    public void opentargetList(){
        replaceFragment(new TargetListFragment());
    }

    @Override
    public void openPowerList(){
        replaceFragment(new PowerListFragment());
    }

    @Override
    public void openBirthSkillList(){
        replaceFragment(new BirthSkillListFragment());
    }

    @Override
    public void openTimeList(){
        replaceFragment(new TimeListFragment());
    }

    @Override
    public void onClearAllKeysRequested(){
        replaceFragment(ClearKeysFragment.newInstance());
    }

    @Override
    public void openSystemAudioWarning(){
        replaceFragment(new SystemAudioWarningFragment());
    }

    @Override
    public void openSelectNewKey(){
        replaceFragment(new SelectNewKeyFragment());
    }

    @Override
    public void openRenameKey(String newName){
        replaceFragment(RenameKeyFragment.newInstance(newName));
    }

    @Override
    public void openKeySettings(String oldName) {
        replaceFragment(KeySettingsFragment.newInstance(oldName));
    }

    @Override
    public void onDeleteKeyRequested(String name){
        replaceFragment(DeleteKeyFragment.newInstance(name));
    }

    @Override
    public void openStartBattle(String belonging){
        replaceFragment(StartBattleFragment.newInstance(belonging));
    }

    @Override
    public void onBeginInstall(String fileNameSafe){
        replaceFragment(BeginInstallFragment.newInstance(fileNameSafe));
    }

    @Override
    public void openTrashList(String target) {
        replaceFragment(TrashListFragment.newInstance(target));
    }


    /**
     * This reuses the background editor, and is the same as calling openBackgroundEdit with an
     * empty name and editing turned off.
     */
    @Override
    public void openBlacklistEdit(){
        replaceFragment(BackgroundEditFragment.newInstance("", false));
    }

    @Override
    public void openWhitelistEdit(){
        replaceFragment(WhitelistEditFragment.newInstance());
    }

    public void openBackgroundEdit(String attackNameSafe, boolean editable){
        replaceFragment(BackgroundEditFragment.newInstance(attackNameSafe, editable));
    }

    @Override
    public void openActionSet(String attackNameSafe){
        replaceFragment(ActionSetFragment.newInstance(attackNameSafe));
    }

    @Override
    public void openInstallComplete(){
        replaceFragment(InstallCompleteFragment.newInstance());
    }

    @Override
    public void openInstallAborted(String backgroundNameSafe){
        replaceFragment(InstallAbortedFragment.newInstance(backgroundNameSafe));
    }

    /**
     * No dialog is built here. The url goes to whatever app handles ACTION_VIEW.
     */
    @Override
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

    @Override
    public void openBirth(){
        replaceFragment(BirthFragment.newInstance());
    }

    @Override
    public void openPrefs(String senderName){
        replaceFragment(PrefsFragment.newInstance(senderName));
    }

    @Override
    public void openQualitySettings(String senderName, UUID firstId, UUID secondId){
        replaceFragment(QualitySettingsFragment.newInstance(senderName, firstId, secondId));
    }

    @Override
    public void openNetworkSettings(String senderName){
        replaceFragment(NetworkSettingsFragment.newInstance(senderName));
    }

    @Override
    public void openAboutList(String name, String label, UUID id){
        replaceFragment(AboutListFragment.newInstance(label, name, id));
    }

    @Override
    public void openInviteList(String senderName, UUID firstId, UUID secondId){
        replaceFragment(InviteListFragment.newInstance(senderName, firstId, secondId));
    }

    @Override
    public void openChangeWirelessStatus(boolean simulationToken){
        replaceFragment(WirelessStatusFragment.newInstance(simulationToken));
    }

    @Override
    public void openSubscriptionDetails(){
        replaceFragment(SubscriptionDetailsFragment.newInstance());
    }

    @Override
    public void onHint(String title, String credentials){
        replaceFragment(HintFragment.newInstance(title, credentials));
    }

    /**
     * openError and openLoginSelection share one screen, and only the boolean tells them apart:
     * false here, true for login selection.
     */
    @Override
    public void openError(String message){
        replaceFragment(LoginSelectionFragment.newInstance(false, message));
    }

    @Override
    public void openLoginSelection(String message){
        replaceFragment(LoginSelectionFragment.newInstance(true, message));
    }

    /**
     * This only acts when fragmentManager.getBackStackEntryCount() is positive, and otherwise the
     * call is ignored.
     */
    @Override
    public void openMainMenu(){
        if(fragmentManager.getBackStackEntryCount() > 0){
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onZooming(String creator, String belonging){
        activity.zoom(creator, belonging);
    }

    @Override
    public void onCueing(String battlePath, String avatarPath){
        activity.cue(battlePath, avatarPath);
    }

    @Override
    public void onGuide(String receiverName){
        activity.guide(receiverName);
    }

    @Override
    public void onHintRequested(String senderName, String receiverName){
        activity.showHint(senderName, receiverName);
    }

    @Override
    public void onXfer(String belonging){
        activity.transfer(belonging);
    }

    @Override
    public void onAppraise(String assetInfo){
        activity.appraise(assetInfo);
    }

    /**
     * This overload opens KeyEntryListFragment, a different screen from the no-argument
     * openKeyList, which opens KeyListFragment.
     */
    @Override
    public void openKeyList(String sessionToken, UUID firstId, UUID secondId){
        replaceFragment(KeyEntryListFragment.newInstance(sessionToken, firstId, secondId));
    }

    @Override
    public void openWaveList(String sessionToken, UUID firstId, UUID secondId){
        replaceFragment(WaveListFragment.newInstance(sessionToken, firstId, secondId));
    }

    /**
     * openNewBirth and openBheList build the same fragment, and only customEditorMode tells them
     * apart.
     */
    @Override
    public void openNewBirth(String sessionToken, UUID id){
        replaceFragment(SpawnerListFragment.newInstance(sessionToken, id));
    }

    @Override
    public void openBheList(String sessionToken, UUID id){
        SpawnerListFragment listFragment = SpawnerListFragment.newInstance(sessionToken, id);
        // The flag is set before the fragment is handed to replaceFragment, so it is already in
        // place when the screen is added.
        listFragment.customEditorMode = true;
        replaceFragment(listFragment);
    }

    @Override
    public void openWaveDetail(String sessionToken, UUID id){
        replaceFragment(app.attack.editor.ActionListFragment.newInstance(sessionToken, id));
    }

    @Override
    public void openBheDetail(String sessionToken, UUID id){
        replaceFragment(app.attack.editor.BehaviourEditorFragment.newInstance(sessionToken, id));
    }

    @Override
    public void openBheAdd(String sessionToken, UUID id){
        replaceFragment(app.backgrounds.editor.CustomAttackAdvancedFragment.newInstance(sessionToken, id));
    }

    @Override
    public void openStartAction(String attacker, UUID firstId, UUID secondId, UUID thirdId){
        replaceFragment(app.attack.editor.DraneVelFragment.newInstance(attacker, firstId, secondId, thirdId));
    }

    @Override
    public void onConnect(String receiverName){
        replaceFragment(ConnectFragment.newInstance(receiverName));
    }

    @Override
    public void onSearch(String receiverName){
        replaceFragment(SearchFragment.newInstance(receiverName));
    }

    @Override
    public void openDisconnect(String receiverName){
        replaceFragment(DisconnectFragment.newInstance(receiverName));
    }

    @Override
    public void openLeave(String information){
        replaceFragment(LeaveFragment.newInstance(information));
    }

    @Override
    public void openAttackPart(String name, UUID id){
        replaceFragment(AttackPartFragment.newInstance(name, id));
    }

    @Override
    public void openAttackSettings(String name){
        replaceFragment(AttackSettingsFragment.newInstance(name));
    }

    @Override
    public void openOptions(){
        replaceFragment(new OptionsFragment());
    }

    @Override
    public void playEnemy(EnemyType enemy, float value){
        activity.playEnemy(enemy, value);
    }

    @Override
    public void selectEnemy(EnemyType enemy){
        activity.selectEnemy(enemy);
    }

    @Override
    public void resetActivity(){
        activity.resetState();
    }

    /**
     * This plays the preview enemy at the same 1.0F value that handleYaw uses, and the current
     * screen is left unchanged.
     */
    @Override
    public void openEnemyPreview(){
        activity.playEnemy(EnemyType.ENEMY_PREVIEW, 1.0F);
    }

}
