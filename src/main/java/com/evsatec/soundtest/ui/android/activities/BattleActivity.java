/*
 * Runs one battle screen. onCreate reads the enemy, mode and autoplay flag from the launching
 * intent and counts the attempt. startBattle then builds the matching Combatant, starts its sound
 * cue and wraps it, with the renderer, sound, music, analytics and render options, in a BattleView
 * that becomes the content view. Custom entities are loaded from stored files, either for a
 * preview or when no built-in case produced a battle. A local broadcast receiver, registered in
 * onResume and removed in onPause, takes game-over and victory results, adds their numbers to
 * persistent per-enemy stats and hands off to GameOverActivity or VictoryActivity. The finishing
 * flag, set by exitBattle and before each result-screen launch, tells onPause to record play time
 * and release the view, renderer and music.
 */
package com.evsatec.soundtest.ui.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.res.ResourcesCompat;

import app.actor.Combatant;
import app.actor.LocalizedStrings;
import app.audio.EnemyStrings;
import app.audio.SoundPlayer;
import app.boss.CustomEntity;
import app.boss.CustomEntityData;
import app.boss.MediaResource;
import app.boss.attacks.JokeDialog;
import app.boss.attacks.SansBossAttack;
import app.boss2.AsgoreDialog;
import app.boss2.BossScene;
import app.boss3.GasterBoss;
import app.boss3.ResourceStrings;
import app.battle.AttackLists;
import app.battle.SansBattleScreen;
import app.caltebex.DudeScreen;
import app.dummy.DummyLevel;
import app.dummy.DummyMenu;
import app.effect.EnemyStats;
import app.effect.SoundParamSync;
import app.effect.UniqueStringSink;
import app.enemy.EnemyType;
import app.enemy2.NapstablookBoss;
import app.enemy2.NapstablookDialog;
import app.entity.EntityConstants;
import app.entity2.DebugOverlay;
import app.entity2.VariableStore;
import app.game.greenrun.GreenRunStage;
import app.game.ice.Icecap;
import app.game.kimiko.KimikoBoss;
import app.game.kimiko.KimikoDialogue;
import app.game.enemies.AlBoss;
import app.game.enemies.AlBossSetup;
import app.game.level.NightmareRunLevel;
import app.geom.SoulRenderer;
import app.layer.RenderOptions;
import app.layer.SceneContext;
import app.listener.ValueCallback;
import app.tornelia.TorneliaBattle;
import app.tornelia.TorneliaText;
import app.music.MusicPlayer;
import app.music.PlayerControl;
import app.pet.MuffetBoss;
import app.pet.MuffetData;
import app.platform.AnalyticsLogger;
import app.prefs.BossVarStore;
import app.prefs.CustomEntityPrefs;
import app.prefs.FightAnimationPrefs;
import app.prefs.GamePrefs;
import app.prefs.KimikoPrefs;
import app.rallavex.RallavexLayer;
import app.sprite.CachedSprite;
import app.stage.AsrielBoss;
import app.stage.AsrielDialogue;
import app.sword.LevelConfig;
import app.sword.RoyalGuardLevel;
import app.util.BackgroundExecutor;
import app.util.ToastPresenter;
import bone.PapyrusDialog;
import bone.PapyrusLevel;
import boss.GemuardBoss;
import boss.GemuardResources;
import boss.toriel.attack.TorielBoss;
import boss.toriel.attack.TorielDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import collision.AutoCollider;
import com.evsatec.soundtest.R;
import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.engine.BattleContext;
import com.evsatec.soundtest.engine.BattleView;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;
import com.google.firebase.analytics.FirebaseAnalytics;
import doodle.entities.BossStage;
import doodle.entities.DialogScript;
import entities.DodgeEntity;
import entities.RandomEntity;
import entities.SantaEntity;
import meldelix.CustomizeScreen;
import game.battle2.TorneliaNeo;
import game.enemies.Migsop;
import game.enemy.Vegetoid;
import game.enemy2.WhimsunBoss;
import game.enemy3.DialogueLoader;
import game.enemy3.FinalBoss;
import game.jevil.JevilEnemy;
import game.levels.PurpleRunLevel;
import game.monster.Froggit;
import game.option.MediaType;
import game.redrun.RedRunScreen;
import game.score.YellowRunLevel;
import custom.attack.DraneVelState;
import custom.attack.PreviewEntity;
import enemies.LooxEnemy;
import multiple.MultipleEnemy;
import pellet.MoldsmalEnemy;
import soldazo.Soldazo;
import soldazo.SoldazoStrings;

import java.util.Hashtable;
import java.util.Random;

/**
 * Stats are keyed by the raw enemyValue when it is a dynamic entity id and by enemyType otherwise.
 * Every stat read and write below repeats that split, so a given fight always reads and writes the
 * same key.
 */
public class BattleActivity extends GameBaseActivity {
    /**
     * Copied from the launching intent and passed to RenderOptions. The victory path reads its own
     * autoplay extra from the result broadcast rather than this field.
     */
    private boolean autoplay = false;
    /**
     * Null until startBattle succeeds and again after onPause releases it, so every use checks for
     * null first.
     */
    private BattleView battleView;
    private SoulRenderer soulRenderer;
    private SoundPlayer soundPlayer;
    /**
     * Default used only when the activity is started without an intent. The preview case in
     * startBattle replaces it with the preview's host type.
     */
    private EnemyType enemyType = EnemyType.ENEMY_ASRIEL;
    /**
     * Keeps the raw int from the intent. It is the key for dynamic entity stats and for the custom
     * entity file path, and it is passed back to the game-over and victory screens.
     */
    private int enemyValue = enemyType.getValue();
    /**
     * Starts at 1.0 and is overwritten by the intent, and later by a custom entity's
     * hpAndHealsMode. Every stat written after that uses the entity's mode.
     */
    private float battleMode = 1.0F;
    /**
     * Set right before the activity finishes on purpose. onPause only adds play time and releases
     * the view, renderer and music when this is true.
     */
    private boolean finishing = false;
    private BattleResultReceiver resultReceiver;
    /**
     * Captured once in onCreate and added into the render scale in startBattle.
     */
    private float displayDensity;
    private ValueCallback messageDisplay;
    /**
     * The MusicPlayer built in startBattle. It stays null if no battle was built, which is why the
     * pause, resume and stop calls check for null.
     */
    private PlayerControl playerControl;
    /**
     * Always this activity. startGameOver and startVictory cast it back to BattleActivity before
     * calling finish.
     */
    private Context hostActivity;
    /**
     * Set only on the stored-entity fallback path, so it is null for built-in enemies and previews
     * when sent to the victory screen.
     */
    private String customEntityName;
    private FirebaseAnalytics analytics;

    /**
     * Filled by the preview case or the stored-entity fallback. A non-null value goes into
     * RenderOptions and, for a known entity value, switches the analytics name and type to the
     * custom entity.
     */
    CustomEntityData customEntity = null;

    /**
     * Order matters here. The sound player must exist before startBattle plays cues, and analytics
     * must be assigned before startBattle wraps it in an AnalyticsLogger.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Routes the back button through exitBattle, so finishing is set and onPause records play
        // time and releases the battle.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitBattle();
            }
        });
        // Screen density, for example 2.75 on a typical phone, later added into the render scale.
        final float scale = getResources().getDisplayMetrics().density;
        this.displayDensity = scale;

        messageDisplay = new ToastPresenter(this);
        hostActivity = this;
        verifyRuntime();

        Intent intent = getIntent();
        boolean easyEffects = GamePrefs.OptionPrefs.isSoundEffects(this);
        boolean easyBg = GamePrefs.OptionPrefs.isMusic(this);
        float sfxVolume = GamePrefs.OptionPrefs.getSoundEffectVolume(this);

        // Built from the stored sound-effect, music and volume options so that cues honour the
        // player's settings.
        soundPlayer = SoundPlayer.getInstance(this, easyEffects, easyBg, sfxVolume);
        soundPlayer.preloadCues();
        if (intent != null) {
            // Missing extras fall back to mode 1 and enemy value 1. fromValue maps that raw value
            // to the enum used by the switch in startBattle.
            battleMode = intent.getFloatExtra("intent_mode", 1f);
            enemyValue = intent.getIntExtra("intent_enemy", 1);
            enemyType = EnemyType.fromValue(enemyValue);

            autoplay = intent.getBooleanExtra("intent_autoplay", false);
        }

        // The attempt counter is bumped before the battle is built, so a fight that fails to start
        // still counts. For example, a stored 4 becomes 5. The Gaster stats below therefore
        // already include the current attempt.
        if (EntityConstants.isDynamicEntityId(enemyValue)) {
            int variant = GamePrefs.ProgressStats.getFightAttempts(this, enemyValue, battleMode);
            GamePrefs.ProgressStats.setFightAttempts(this, enemyValue, battleMode, variant + 1);
        } else {
            int variant = GamePrefs.ProgressStats.getFightAttempts(this, enemyType, battleMode);
            GamePrefs.ProgressStats.setFightAttempts(this, enemyType, battleMode, variant + 1);
        }

        analytics = FirebaseAnalytics.getInstance(this);

        startBattle(enemyType, battleMode);
    }

    /**
     * Adds the given milliseconds to the stored total for this enemy and mode. For example, 60000
     * stored plus 15000 gives 75000. It is called from onPause with the view's elapsed time and
     * from applyBattleResult with the broadcast's total time.
     */
    private void addPlayTime(long millis) {
        if (EntityConstants.isDynamicEntityId(enemyValue)) {
            long prev = GamePrefs.ProgressStats.getTotalTime(this, enemyValue, battleMode);
            GamePrefs.ProgressStats.setTotalTime(this, enemyValue, battleMode, prev + millis);
        } else {
            long prev = GamePrefs.ProgressStats.getTotalTime(this, enemyType, battleMode);
            GamePrefs.ProgressStats.setTotalTime(this, enemyType, battleMode, prev + millis);
        }
    }

    /**
     * Used only by the Gaster case. It collects, for the current mode, how many times six enemies
     * were beaten plus the Gaster attempt count. That count already includes this fight, because
     * onCreate increments it before startBattle runs.
     */
    private EnemyStats createEnemyStats(float battleMode) {
        int torielLevel = GamePrefs.ProgressStats.getFightsBeaten(this, EnemyType.ENEMY_TORIEL, battleMode);
        int soldazoLevel = GamePrefs.ProgressStats.getFightsBeaten(this, EnemyType.ENEMY_SOLDAZO, battleMode);
        int asgoreLevel = GamePrefs.ProgressStats.getFightsBeaten(this, EnemyType.ENEMY_ASGORE, battleMode);
        int asrielLevel = GamePrefs.ProgressStats.getFightsBeaten(this, EnemyType.ENEMY_ASRIEL, battleMode);
        int papyrusLevel = GamePrefs.ProgressStats.getFightsBeaten(this, EnemyType.ENEMY_PAPYRUS, battleMode);
        int gaster = GamePrefs.ProgressStats.getFightsBeaten(this, EnemyType.ENEMY_GASTER, battleMode);

        int gasterVariant = GamePrefs.ProgressStats.getFightAttempts(this, EnemyType.ENEMY_GASTER, battleMode);

        return new EnemyStats(torielLevel, soldazoLevel, asgoreLevel, asrielLevel, papyrusLevel, gaster, gasterVariant);
    }

    /**
     * Colour option off gives NORMAL. Colour option on gives ALIEN when isRareEncounter succeeds,
     * otherwise COLORED. Custom entities later override this with their own spriteMode.
     */
    private SoulRenderer.Alignment getRenderStyle() {
        return GamePrefs.OptionPrefs.isColor(this) ? (isRareEncounter() ? SoulRenderer.Alignment.ALIEN : SoulRenderer.Alignment.COLORED) : SoulRenderer.Alignment.NORMAL;
    }
    /**
     * Only resources whose type is SOUND are handled; others are skipped. Each one is passed to
     * playNamedCue under its title, so the entity's scripts can refer to it by that name.
     */
    private void loadCustomSounds(CustomEntityData customEntity, SoundPlayer soundPlayer)
    {
        for (MediaResource mediaResource : customEntity.resources)
        {
            if (mediaResource.mediaType == MediaType.SOUND)
            {
                // Absolute path made of the app files directory, "/entity", the downloader's
                // directory and the resource source. No separator is inserted between downloadDir
                // and the source.
                String path = hostActivity.getFilesDir().getAbsolutePath() + "/entity" + BossDownloader.downloadDir + mediaResource.getSource();
                soundPlayer.playNamedCue(mediaResource.title, path);
            }
        }
    }
    /**
     * Builds one battle. It prepares the renderer, clears static caches, picks a Combatant by
     * enemy type or from a stored custom entity file, then assembles options and the scene into a
     * BattleView. If no battle results, it only shows a failure toast and sets no content view.
     */
    public void startBattle(EnemyType enemyType, float battleMode) {
        setupWindow();

        // The joystick option sets the renderer flag, and the follow option enables it. The
        // alignment chosen here may later be replaced by a custom entity's spriteMode.
        boolean flag = GamePrefs.OptionPrefs.isJoystick(this);
        soulRenderer = new SoulRenderer(getResources(), this);
        soulRenderer.setFlag(flag);
        soulRenderer.setEnabled(GamePrefs.OptionPrefs.isJoystickFollow(this));
        SoulRenderer.Alignment renderStyle = getRenderStyle();
        soulRenderer.setAlignment(renderStyle);

        // Static sprite cache, shared custom-entity music and state, global variables and debug
        // overlay are cleared before the new battle is created, so nothing from a previous battle
        // in the same process carries over.
        CachedSprite.bitmapCache = new Hashtable<>();
        CustomEntity.sharedMusicName = "";
        CustomEntity.sharedState = null;
        VariableStore.clearGlobals();
        DebugOverlay.clearAll();

        // Each case builds its Combatant and usually starts the enemy's cue. Cases with no sound
        // call leave the player as it is, and some cases call stopAll or preloadCues instead.
        // Cases not listed leave battle null for the fallback below.
        Combatant battle = null;
        switch (enemyType) {
            case ENEMY_ASRIEL:
                battle = new AsrielBoss(battleMode, enemyType, new AsrielDialogue(this));
                soundPlayer.playAsrielCue();
                break;

            case ENEMY_TORIEL:
                battle = new TorielBoss(battleMode, enemyType, new TorielDialog(this));
                soundPlayer.playTorielCue();
                break;

            case ENEMY_GASTER:
                // Gaster receives the progress snapshot from createEnemyStats along with its
                // background option.
                EnemyStats gasterStats = createEnemyStats(battleMode);
                battle = new GasterBoss(battleMode, gasterStats,
                        GamePrefs.OptionPrefs.isGasterBackground(this), enemyType, new ResourceStrings(this));
                soundPlayer.playGasterCue();
                break;

            case ENEMY_ASGORE:
                battle = new BossScene(battleMode, GamePrefs.OptionPrefs.isAsgoreBackground(this), enemyType, new AsgoreDialog(this));
                soundPlayer.playAsgoreCue();
                break;
            case ENEMY_JEVIL:
                battle = new JevilEnemy(battleMode, GamePrefs.OptionPrefs.isJevilBackgroundSelect(this), enemyType);
                soundPlayer.playJevilCue();
                break;
            case ENEMY_SOLDAZO:
                battle = new Soldazo(battleMode, enemyType, new SoldazoStrings(this));
                soundPlayer.playSoldazoCue();
                break;

            case ENEMY_DUMMY:
                battle = new DummyLevel(battleMode, enemyType, new DummyMenu(this));
                soundPlayer.playDummyCue();
                break;
            case ENEMY_PAPYRUS:
                battle = new PapyrusLevel(battleMode, enemyType, new PapyrusDialog(this));
                soundPlayer.playPapyrusCue();
                break;

            case ENEMY_MUFFET:
                battle = new MuffetBoss(battleMode, enemyType, new MuffetData(this));
                soundPlayer.playMuffetCue();
                break;
            case ENEMY_NAP:
                battle = new NapstablookBoss(battleMode, enemyType, new NapstablookDialog(this));
                soundPlayer.playNapstablookCue();
                break;

            case ENEMY_ROYAL_GUARD:
                battle = new RoyalGuardLevel(battleMode, enemyType, new LevelConfig(this));
                soundPlayer.playRoyalGuardCue();
                break;

            case ENEMY_AL:
                battle = new AlBoss(battleMode, enemyType, new AlBossSetup(this));
                soundPlayer.playTorneliaNeoCue();
                break;

            case ENEMY_TORNELIA_EX:
                battle = new TorneliaBattle(battleMode, GamePrefs.OptionPrefs.isTorneliaBackground(this), enemyType, new TorneliaText(this));
                soundPlayer.playTorneliaCue();
                break;
            case ENEMY_TORNELIA_NEO:
                battle = new FinalBoss(battleMode, enemyType, new DialogueLoader(this));
                soundPlayer.playTorneliaNeoCue();
                break;
            case ENEMY_TORNELIA_NEO_JOKE:
                battle = new TorneliaNeo(battleMode, enemyType);
                soundPlayer.playTorneliaCue();
                break;

            case ENEMY_SANS:
                battle = new SansBattleScreen(battleMode, enemyType, new AttackLists(this));
                soundPlayer.playSansCue();
                break;
            case ENEMY_SANS_JOKE:
                battle = new SansBossAttack(battleMode, enemyType, new JokeDialog(this));
                soundPlayer.playSansCue();
                break;
            case ENEMY_SO_SORRY:
                battle = new BossStage(battleMode, enemyType, new DialogScript(this));
                soundPlayer.playSoSorryCue();
                break;
            case ENEMY_SANS_NIGHTMARE_RUN:
                // Run modes receive their stored high score, so the level can show the best so
                // far.
                battle = new NightmareRunLevel(battleMode, GamePrefs.ProgressStats.getHighScore(this, enemyType), enemyType);
                soundPlayer.playSansCue();
                soundPlayer.playNightmareCue();
                break;

            case ENEMY_GEMUARD:
                int challenge = GamePrefs.ProgressStats.getFightsBeaten(this, EnemyType.ENEMY_GEMUARD, battleMode);
                battle = new GemuardBoss(battleMode, enemyType, new GemuardResources(this), challenge);
                soundPlayer.playGemuardCue();
                break;

            case ENEMY_BLUE_RUN:
                int blueHp = GamePrefs.ProgressStats.getHighScore(this, enemyType);
                battle = new DudeScreen(battleMode, blueHp, enemyType);
                soundPlayer.playBlueRunCue();
                break;
            case ENEMY_PURPLE_RUN:
                int purpleHp = GamePrefs.ProgressStats.getHighScore(this, enemyType);
                battle = new PurpleRunLevel(battleMode, purpleHp, enemyType);
                soundPlayer.playPurpleRunCue();
                break;
            case ENEMY_YELLOW_RUN:
                int yellowHp = GamePrefs.ProgressStats.getHighScore(this, enemyType);
                battle = new YellowRunLevel(battleMode, yellowHp, enemyType);
                soundPlayer.playYellowRunCue();
                break;
            case ENEMY_GREEN_RUN:
                int greenHp = GamePrefs.ProgressStats.getHighScore(this, enemyType);
                battle = new GreenRunStage(battleMode, greenHp, enemyType);
                soundPlayer.playGreenRunCue();
                break;
            case ENEMY_RED_RUN:
                int hp = GamePrefs.ProgressStats.getHighScore(this, enemyType);
                // The red run and the seasonal random entities also receive the current week of
                // the year from EntityConstants.
                int max = EntityConstants.getCurrentWeekOfYear();
                battle = new RedRunScreen(battleMode, hp, enemyType, max);
                soundPlayer.stopAll();
                break;
            case ENEMY_CUSTOMIZE:
                // The customize screen gets this activity and only preloads cues instead of
                // starting one.
                battle = new CustomizeScreen(battleMode, enemyType, this);

                soundPlayer.preloadCues();
                break;

            case ENEMY_MULTIPLE:
                battle = new MultipleEnemy(battleMode, enemyType);
                soundPlayer.preloadCues();
                break;
            case ENEMY_RANDOM_ENTITY:
                battle = new RandomEntity(battleMode, EntityConstants.getCurrentWeekOfYear(), enemyType);
                soundPlayer.stopAll();
                break;
            case ENEMY_WHIMSUN:
                battle = new WhimsunBoss(battleMode, enemyType);
                break;
            case ENEMY_LOOX:
                battle = new LooxEnemy(battleMode, enemyType);
                break;
            case ENEMY_MOLDSMAL:
                battle = new MoldsmalEnemy(battleMode, enemyType);
                break;
            case ENEMY_FROGGIT:
                battle = new Froggit(battleMode, enemyType);
                break;
            case ENEMY_MIGOSP:
                battle = new Migsop(battleMode, enemyType);
                break;
            case ENEMY_VEGETOID:
                battle = new Vegetoid(battleMode, enemyType);
                break;
            case ENEMY_RANDOM_ENTITY_HALLOWEEN:
                battle = new DodgeEntity(battleMode, EntityConstants.getCurrentWeekOfYear(), enemyType);
                soundPlayer.stopAll();
                break;
            case ENEMY_RANDOM_ENTITY_CHRISTMAS:
                battle = new SantaEntity(battleMode, EntityConstants.getCurrentWeekOfYear(), enemyType);
                soundPlayer.playChristmasCue();
                break;
            case ENEMY_RALLAVEX:
                battle = new RallavexLayer(battleMode, enemyType);
                break;
            case ENEMY_ICECAP:
                battle = new Icecap(battleMode, enemyType);
                break;
            case ENEMY_KIMIKO:
                soundPlayer.playKimikoCue();
                // The Kimiko cue starts before the boss is built, and the boss also receives the
                // stored orange soul count.
                battle = new KimikoBoss(battleMode, enemyType, new KimikoDialogue(this), KimikoPrefs.orangeSoulsCollected(this));
                break;
            case ENEMY_PREVIEW:
                // A preview replaces enemyType with the host type held in DraneVelState.
                // Analytics, the error reporter check and the stats written later all use that
                // host type.
                enemyType = DraneVelState.host;
                String path = DraneVelState.text;

                // Without a preview path, the toast is shown and the activity finishes before any
                // view is built.
                if (path == null) {
                    messageDisplay.onIntAdded(R.string.error_cannot_start_preview);
                    finish();
                    return;
                }
                customEntity = FileStorage.readBossData(hostActivity, path);
                // A renderer held in DraneVelState replaces the loaded entity's skin handler.
                if (DraneVelState.renderer != null) {
                    customEntity.skinHandler = DraneVelState.renderer;
                }
                customEntity.showDebugInfo = CustomEntityPrefs.showDebugInfo(this);
                // An entity that failed to load, has no hpAndHealsMode, or whose author equals the
                // storage's error name is rejected with a toast. The method then returns without a
                // content view.
                if (customEntity == null || customEntity.hpAndHealsMode == null || customEntity.author.equals(FileStorage.defaultErrorName)) {
                    messageDisplay.onIntAdded(R.string.error_cannot_start_preview);
                    return;
                }
                loadCustomSounds(customEntity, soundPlayer);
                // The preview runs in the mode stored with the entity, not the one from the
                // intent. PreviewEntity is built with a max HP of 0.
                battleMode = customEntity.hpAndHealsMode.getValue();
                soulRenderer.setAlignment(customEntity.spriteMode);
                battle = new PreviewEntity(enemyType, customEntity, this, 0, new LocalizedStrings(hostActivity, 0));
                soundPlayer.stopAll();
                break;

            default:
                break;
        }

        // Fallback for values the switch did not turn into a battle. If EntityConstants recognises
        // the value, the entity file at its path is loaded and run as a CustomEntity.
        if (battle == null && EntityConstants.isKnownEntityValue(enemyValue)) {

            String path = EntityConstants.getEntityPath(enemyValue);
            customEntity = FileStorage.readBossData(hostActivity, path);
            // Same validation as the preview. A rejected entity shows the preview error toast and
            // no battle view.
            if (customEntity == null || customEntity.hpAndHealsMode == null || customEntity.author.equals(FileStorage.defaultErrorName)) {
                messageDisplay.onIntAdded(R.string.error_cannot_start_preview);
                return;
            }
            customEntityName = customEntity.entityName;
            customEntity.showDebugInfo = CustomEntityPrefs.showDebugInfo(this);
            battleMode = customEntity.hpAndHealsMode.getValue();
            loadCustomSounds(customEntity, soundPlayer);
            renderStyle = customEntity.spriteMode;
            soulRenderer.setAlignment(renderStyle);
            int maxHp;
            // The entity's best score is keyed by its entity id, under the raw value for dynamic
            // ids or under the enum otherwise. It is passed to CustomEntity as maxHp.
            if (EntityConstants.isDynamicEntityId(enemyValue)) {
                maxHp = GamePrefs.ProgressStats.getHighScore(this, enemyValue, customEntity.getEntityId());
            } else {
                maxHp = GamePrefs.ProgressStats.getHighScore(this, enemyType, customEntity.getEntityId());
            }
            battle = new CustomEntity(enemyType, customEntity, this, maxHp, new LocalizedStrings(hostActivity, 0));
            soundPlayer.stopAll();
        }


        // Assembles the rest of the battle. enemyType can only be null here if the intent's value
        // did not map to an enum.
        if (battle != null && enemyType != null) {
            float enemyScale = GamePrefs.OptionPrefs.getScaleAdjustment(this);
            String enemyName = EnemyStrings.getEnemyName(enemyType, this);
            AnalyticsLogger.EnemyType battleType = AnalyticsLogger.EnemyType.ORIGINAL;
            // For stored custom entities, the analytics record the entity's own name and the
            // CUSTOM type. The built-in enemy name is still logged alongside it.
            if (customEntity != null && EntityConstants.isKnownEntityValue(enemyValue)) {
                enemyName = customEntity.entityName;
                battleType = AnalyticsLogger.EnemyType.CUSTOM;
            }
            AnalyticsLogger analyticsLogger = new AnalyticsLogger(analytics);
            String modeLabel = EnemyStrings.getSpeedLabel(battleMode, this);
            String enemy = EnemyStrings.getEnemyName(enemyType, this);
            analyticsLogger.logBattleStart(enemy, modeLabel, enemyName, battleType);
            // Dialogs show when the option is on, or regardless of it when the Gaster event state
            // is 2.
            boolean showDialogs = GamePrefs.OptionPrefs.isShowDialogs(this) || GamePrefs.EventPrefs.getGasterEventState(this) == 2;
            soulRenderer.setPrimaryTypeface(ResourcesCompat.getFont(this, R.font.papyrus_regular));
            soulRenderer.setSecondaryTypeface(ResourcesCompat.getFont(this, R.font.jokerreg));
            SoundParamSync paramSync = new SoundParamSync(new BossVarStore(new GamePrefs(getApplicationContext())));

            // Scale is 2 plus screen density plus the user's adjustment. For example, density 2.75
            // with adjustment 0.5 gives 5.25.
            float scale = 2f + displayDensity + enemyScale;

            RenderOptions options = new RenderOptions.RenderOptionsBuilder()
                    .scale(scale)
                    .battleMode(battleMode)
                    .autoplay(autoplay)
                    .showDialogs(showDialogs)
                    .secondaryArea(GamePrefs.OptionPrefs.getSecondaryArea(this))
                    .rewardExtraHealing(GamePrefs.EventPrefs.getRewardExtraHealing(this))
                    .seasonEvents(GamePrefs.OptionPrefs.isSeasonEvents(this))
                    .showFps(GamePrefs.OptionPrefs.isShowFps(this))
                    .fightAnimation(SoulKind.fromString(FightAnimationPrefs.selectedFightAnimation(this)))
                    .customEntity(customEntity)
                    .showActionArea(GamePrefs.OptionPrefs.isShowActionArea(this))
                    .build();

            // The collider cache is cleared before the scene and view are created, so the new
            // battle starts with an empty cache.
            AutoCollider.clearCache();
            // The music player doubles as playerControl, which the lifecycle methods pause, resume
            // and stop.
            MusicPlayer musicPlayer = new MusicPlayer(this, soundPlayer, messageDisplay);
            playerControl = musicPlayer;
            SceneContext scene = new SceneContext(soulRenderer, soundPlayer, battle, analyticsLogger, paramSync, musicPlayer);

            // Only previews get a debug-mode error reporter. The sink passes messages to a toast
            // presenter.
            boolean debugMode = enemyType == EnemyType.ENEMY_PREVIEW;
            UniqueStringSink errorReporter = new UniqueStringSink(debugMode, new ToastPresenter(this));
            scene.setErrorReporter(errorReporter);

            battleView = new BattleView(this, scene, options);
            GamePrefs.EventPrefs.setRewardExtraHealing(this, 0);

            setContentView(battleView);
        } else {
            // Shown when no battle was built. The activity stays open with no battle view.
            messageDisplay.onIntAdded(R.string.display_battle_failed);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every pause, not only on exit. It unregisters the result receiver and pauses music
     * and game. The finishing blocks then run only when the activity is leaving through exitBattle
     * or a result screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
        if (playerControl != null && playerControl.isPlaying()) {
            playerControl.pause();
        }
        if (battleView != null) {
            battleView.pauseGame();
        }
        // Elapsed time is added here only when the view does not report game over. Result
        // broadcasts add their own total through applyBattleResult.
        if (finishing && battleView != null && !battleView.isGameOver()) {
            // add play time
            addPlayTime(battleView.getElapsedTimeMs());
            refreshBanner();
        }
        // The view is released and the renderer, music and shared BattleContext are reset only on
        // the way out. Nulling battleView also keeps a later onResume from resuming it.
        if (finishing && battleView != null) {
            battleView.release();
            battleView = null;
            soulRenderer = null;
            stopMusic();
            BattleContext.reset();
        }
    }

    /**
     * A new receiver is created and registered on each resume, matching the unregister in onPause,
     * so results are only handled while the activity is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resultReceiver = new BattleResultReceiver();

        if (playerControl != null) {
            playerControl.resume();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, BackgroundExecutor.createIntentFilter());
        if (battleView != null) {
            battleView.resumeGame();
        }
    }

    /**
     * Stops and resets the music player, if one exists. It is used by both result handlers and by
     * onPause when finishing.
     */
    private void stopMusic() {
        if (playerControl != null) {
            playerControl.stop();
            playerControl.reset();
        }
    }

    /**
     * Adds one battle's result to the stored stats. It adds time, damage given, damage taken and
     * items used, blends the hit modifier, counts game overs, and updates high scores for run
     * enemies and stored custom entities. Missing extras count as 0.
     */
    private void applyBattleResult(Intent intent, boolean isGameOver, Context context) {
        long totalTime = intent.getLongExtra("intent_total_time", 0);
        addPlayTime(totalTime); // extend timer

        float damageGiven = intent.getFloatExtra("intent_damage_given", 0f);
        float damageTaken = intent.getFloatExtra("intent_damage_taken", 0f);
        int items = intent.getIntExtra("intent_items_used", 0);
        float avgHitModifier = intent.getFloatExtra("intent_average_hit_modifier", 0f);

        if (EntityConstants.isDynamicEntityId(enemyValue)) {
            // add to sum of harm dealt, harm taken and items used
            float prevHarmDealt = GamePrefs.ProgressStats.getDamageGiven(context, enemyValue, battleMode);
            GamePrefs.ProgressStats.setDamageGiven(context, enemyValue, battleMode, prevHarmDealt + damageGiven);

            float prevHarmTaken = GamePrefs.ProgressStats.getDamageTaken(context, enemyValue, battleMode);
            GamePrefs.ProgressStats.setDamageTaken(context, enemyValue, battleMode, prevHarmTaken + damageTaken);

            int timesAbilitiesUsed = GamePrefs.ProgressStats.getItemsUsed(context, enemyValue, battleMode);
            GamePrefs.ProgressStats.setItemsUsed(context, enemyValue, battleMode, timesAbilitiesUsed + items);

            // average hit modifier
            float avgHit = GamePrefs.ProgressStats.getAverageHitModifier(context, enemyValue, battleMode);
            // The stored hit modifier is replaced by the mean of the stored value and this
            // battle's value. For example, 0.8 stored and 1.2 now gives 1.0, so recent battles
            // weigh more than older ones.
            GamePrefs.ProgressStats.setAverageHitModifier(context, enemyValue, battleMode, (avgHit + avgHitModifier) / 2);

        } else {
            // add to sum of harm dealt, harm taken and items used
            float prevHarmDealt = GamePrefs.ProgressStats.getDamageGiven(context, enemyType, battleMode);
            GamePrefs.ProgressStats.setDamageGiven(context, enemyType, battleMode, prevHarmDealt + damageGiven);

            float prevHarmTaken = GamePrefs.ProgressStats.getDamageTaken(context, enemyType, battleMode);
            GamePrefs.ProgressStats.setDamageTaken(context, enemyType, battleMode, prevHarmTaken + damageTaken);

            int timesAbilitiesUsed = GamePrefs.ProgressStats.getItemsUsed(context, enemyType, battleMode);
            GamePrefs.ProgressStats.setItemsUsed(context, enemyType, battleMode, timesAbilitiesUsed + items);

            // average hit modifier
            float avgHit = GamePrefs.ProgressStats.getAverageHitModifier(context, enemyType, battleMode);
            GamePrefs.ProgressStats.setAverageHitModifier(context, enemyType, battleMode, (avgHit + avgHitModifier) / 2);

        }

        // Only the game-over path passes true, so victories never raise this count.
        if (isGameOver) {
            if (EntityConstants.isDynamicEntityId(enemyValue)) {
                int gameOver = GamePrefs.ProgressStats.getGameOvers(context, enemyValue, battleMode);
                GamePrefs.ProgressStats.setGameOvers(context, enemyValue, battleMode, gameOver + 1);
            } else {
                int gameOver = GamePrefs.ProgressStats.getGameOvers(context, enemyType, battleMode);
                GamePrefs.ProgressStats.setGameOvers(context, enemyType, battleMode, gameOver + 1);
            }
        }
        // When disabled is set, the game-over count is written as -1, replacing whatever the
        // increment above stored.
        if (disabled) {
            if (EntityConstants.isDynamicEntityId(enemyValue)) {
                GamePrefs.ProgressStats.setGameOvers(context, enemyValue, battleMode, -1);
            } else {
                GamePrefs.ProgressStats.setGameOvers(context, enemyType, battleMode, -1);
            }
        }

        // Run enemies use damage given as their score. It is saved only when it beats the stored
        // best, plus one point when damage taken exceeds the run's point threshold. For example,
        // best 40, damage 45.0 and damage taken over the threshold stores 46.
        if (EntityConstants.isRunEnemy(enemyType)) {
            int current = GamePrefs.ProgressStats.getHighScore(context, enemyType);
            if (damageGiven > current) {
                if (damageTaken > EntityConstants.getRunEnemyPoints(enemyType)) {
                    damageGiven++;
                }
                GamePrefs.ProgressStats.setHighScore(context, enemyType, (int) damageGiven);
            }
        }

        // For stored custom entities, the file is read again to get its entity id, and the
        // per-entity best is raised when damage given is higher. The value is truncated to int.
        if (EntityConstants.isKnownEntityValue(enemyValue)) {
            String path = EntityConstants.getEntityPath(enemyValue);
            CustomEntityData entityData = FileStorage.readBossData(context, path);
            if (EntityConstants.isDynamicEntityId(enemyValue)) {
                int highScore = GamePrefs.ProgressStats.getHighScore(context, enemyValue, entityData.getEntityId());
                if (damageGiven > highScore) {
                    GamePrefs.ProgressStats.setHighScore(context, enemyValue, (int) damageGiven, entityData.getEntityId());
                }
            } else {
                int highScore = GamePrefs.ProgressStats.getHighScore(context, enemyType, entityData.getEntityId());
                if (damageGiven > highScore) {
                    GamePrefs.ProgressStats.setHighScore(context, enemyType, (int) damageGiven, entityData.getEntityId());
                }
            }
        }
    }

    /**
     * Handles the result broadcasts sent while the battle runs. The outer class's enemy keys, mode
     * and stat methods are used directly.
     */
    private class BattleResultReceiver extends BroadcastReceiver {
        /**
         * The high score is read before applyBattleResult updates it, so the game-over screen
         * receives the best from before this battle. For example, a previous best of 30 is sent
         * even when this run stores 45.
         */
        private void handleGameOver(Context context, Intent intent) {
            stopMusic();
            int score = 0;
            if (EntityConstants.isDynamicEntityId(enemyValue)) {
                score = GamePrefs.ProgressStats.getHighScore(context, enemyValue);
            } else {
                score = GamePrefs.ProgressStats.getHighScore(context, enemyType);
            }
            applyBattleResult(intent, true, context);

            boolean hasUsedItem = intent.getBooleanExtra("intent_has_used_item", false);
            boolean hasTakenDamage = intent.getBooleanExtra("intent_has_taken_damage", false);
            float damageGiven = intent.getFloatExtra("intent_damage_given", 0f);
            int highScore = score;
            // Soul colour defaults to 1 and the extra value to 0 when the broadcast omits them.
            int soul = intent.getIntExtra("intent_soul_color", 1);
            int count = intent.getIntExtra("intent_game_over_extra_value", 0);
            String string = intent.getStringExtra("intent_game_over_dialog");
            startGameOver(hasUsedItem, hasTakenDamage, damageGiven, highScore, soul, count, string);
        }

        private void handleVictory(Context context, Intent intent) {
            stopMusic();
            applyBattleResult(intent, false, context);

            boolean hasUsedItem = intent.getBooleanExtra("intent_has_used_item", false);
            boolean hasTakenDamage = intent.getBooleanExtra("intent_has_taken_damage", false);
            float damageTaken = intent.getFloatExtra("intent_damage_taken", 0f);
            float averageHitModifier = intent.getFloatExtra("intent_average_hit_modifier", 1f);
            float damageGiven = intent.getFloatExtra("intent_damage_given", 0f);
            int itemsUsed = intent.getIntExtra("intent_items_used", 0);
            // This local autoplay shadows the field and comes from the broadcast. When true,
            // startVictory finishes without opening the victory screen.
            boolean autoplay = intent.getBooleanExtra("intent_autoplay", false);
            int usedCheatEscape = intent.getIntExtra("intent_used_cheat_healing", 0);
            int extraBoolean = intent.getIntExtra("intent_battle_extra_boolean", 0);
            int extraExtraBoolean = intent.getIntExtra("intent_battle_extra_extra_boolean", 0);
            int soulType = intent.getIntExtra("intent_soul_color", 1);
            startVictory(hasUsedItem, hasTakenDamage, damageTaken, averageHitModifier, damageGiven, itemsUsed,
                    autoplay, usedCheatEscape, extraBoolean, extraExtraBoolean, soulType);
        }

        /**
         * Matches actions by substring. The two checks are independent, so an action containing
         * both markers would run both handlers.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().contains("battle_result_gameover")) {
                handleGameOver(context, intent);
            }
            if (intent.getAction().contains("battle_result_victory")) {
                handleVictory(context, intent);
            }
        }
    }

    /**
     * Used by the back button. Setting finishing before finish lets onPause record play time and
     * release the battle.
     */
    public void exitBattle() {
        finishing = true;
        finish();
    }

    /**
     * Opens the game-over screen with the battle's mode, raw enemy value and result details, then
     * fades and finishes this activity.
     */
    public void startGameOver(boolean hasUsedItem, boolean hasTakenDamage, float damageGiven, int highScore,
                              int soul, int count, String string) {
        Intent intent = new Intent(this, GameOverActivity.class);
        intent.putExtra("intent_mode", battleMode);
        intent.putExtra("intent_enemy", enemyValue);
        intent.putExtra("intent_has_taken_damage", hasTakenDamage);
        intent.putExtra("intent_has_used_item", hasUsedItem);
        // Damage given is sent as an int here, so 45.9 becomes 45, while the victory screen
        // receives the float.
        intent.putExtra("intent_damage_given", (int) damageGiven);
        intent.putExtra("intent_high_score", highScore);
        intent.putExtra("intent_soul_color", soul);
        intent.putExtra("intent_game_over_extra_value", count);
        intent.putExtra("intent_game_over_dialog", string);

        // done
        finishing = true;
        // finishing is set before the new screen starts and this one finishes, so the onPause that
        // follows releases the view and music.
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        BattleActivity activity = (BattleActivity) hostActivity;
        activity.finish();
    }

    /**
     * Opens the victory screen with the battle's results and finishes this activity behind a fade.
     * Autoplay results skip the screen and only finish.
     */
    public void startVictory(boolean hasUsedItem, boolean hasTakenDamage, float damageTaken, float averageHitModifier,
                             float damageGiven, int itemsUsed, boolean autoplay, int usedCheat, int extraBoolean, int extraExtraBoolean,
                             int soul) {
        // don't launch when autoplaying
        if (autoplay) {
            BattleActivity activity = (BattleActivity) hostActivity;
            activity.finish();
            return;
        }
        Intent intent = new Intent(this, VictoryActivity.class);
        intent.putExtra("intent_mode", battleMode);
        intent.putExtra("intent_enemy", enemyValue);
        intent.putExtra("intent_has_taken_damage", hasTakenDamage);
        intent.putExtra("intent_has_used_item", hasUsedItem);
        intent.putExtra("intent_damage_taken", damageTaken);
        intent.putExtra("intent_average_hit_modifier", averageHitModifier);
        intent.putExtra("intent_damage_given", damageGiven);
        intent.putExtra("intent_items_used", itemsUsed);
        intent.putExtra("intent_used_cheat_healing", usedCheat);
        intent.putExtra("intent_battle_extra_boolean", extraBoolean);
        intent.putExtra("intent_battle_extra_extra_boolean", extraExtraBoolean);

        // Null unless the battle came from a stored custom entity.
        intent.putExtra("intent_battle_custom_entity_name", customEntityName);
        intent.putExtra("intent_soul_color", soul);

        // done
        finishing = true;
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        BattleActivity activity = (BattleActivity) hostActivity;
        activity.finish();
    }

    /**
     * No rare encounter happens until the qualifying count reaches 6; for example, 5 always
     * returns false. From 6 on, each call has a 1 in 100 chance, since only a draw of 0 from
     * nextInt(100) succeeds.
     */
    private boolean isRareEncounter() {
        if (GamePrefs.ProgressStats.getQualifyingCount(this) < 6) {
            return false;
        } else {
            return (new Random()).nextInt(100) == 0;
        }
    }
}
