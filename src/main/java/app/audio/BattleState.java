/*
 * Holds the mutable state of one battle, which the scene, the overlays and the battle view share:
 * screen and unit sizes, many on/off flags, counters, a marker list, an effect list and two pairs
 * of pending and active sets. Most members only store and return a value. The others pass work on
 * to the PlayerUnit held in scene (type changes, damage, cropping, form scale, blink) or to static
 * services from BattleContext (sound, combat box, renderer, error reporter). Global triggers and
 * tags are queued into "next" sets and become visible through isGlobalActive and getActiveTags
 * only after commitPendingStates runs. Methods that call scene, panel or hud without a null check
 * need setScene, setPanel and setHud to have run first.
 */
package app.audio;

import app.overlay.BattleMenu;
import app.overlay.CombatBox;
import app.overlay.Joystick;

import app.geom.Animatable2;
import app.music.PlayerControl;

import app.effect.Camera;
import app.effect.IntSize;
import app.effect.FadeConfig;

import app.actor.StringPredicate;

import particles.ParticleSystem;

import app.combat.PlayerUnit;
import app.combat.ShootSkill;

import app.geom.SoulRenderer;

import game.platform.Collidable;

import com.evsatec.soundtest.engine.BattleContext;

import com.evsatec.soundtest.objects.Souls.FightAnimations.FightAnimation;
import com.evsatec.soundtest.objects.Souls.FightAnimations.FightAnimationFactory;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;

import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.projectile.types.EventTrigger;
import app.battle.attacks.YellowRunEvents;

public class BattleState {
    /**
     * The base size before scaling. It is public and not final, so any caller can change it.
     * getScaledBaseSize multiplies it by scale, so the default 60 with scale 1.5 gives 90.
     */
    public static float DEFAULT_SIZE = 60f;
    private PlayerUnit scene;
    private StringPredicate view;
    private Joystick panel;
    /**
     * Created with the object and never replaced by any method here, so getCursor always returns
     * this same Camera.
     */
    private Camera cursor = new Camera();

    private float positionX;
    private float positionY;
    private float offsetX;
    private float offsetY;
    private int screenWidth;
    private int screenHeight;
    private float unitSize;
    private float spawnX = -50f;
    private float spawnY = -50f;
    /**
     * Stays 0 until setScale is called, because the constructor does not set it; until then
     * scaleBy, scaleByUnit and getScaledBaseSize all return 0.
     */
    public float scale;

    private boolean blocked;
    private boolean ready;
    private boolean confirmed = false;
    private boolean done;
    private boolean animating;
    private boolean targetLocked;
    private boolean hasOverlay;
    private boolean showHud;
    private boolean skipped;
    private boolean skippable;
    private boolean dirty;
    private boolean tutorial;
    private boolean selected;
    private boolean menuOpen;
    private boolean locked;
    private boolean inCombat;
    private boolean inputEnabled = true;
    private boolean interactive = true;
    private boolean hidden;
    private boolean disabled;
    private boolean selectionLocked;
    private boolean targeting;
    private boolean autoPlay = true;
    private boolean useAltAnimation;

    private boolean visible = true;
    private boolean critical = false;
    private boolean aiming = false;
    private boolean active = true;
    private int mode = 2;
    private float speed;
    private int enemyCount = 100;
    private int score = 0;
    private int energy = 0;
    private boolean fastForward = false;
    int combo;
    private int attackCount = 2;
    /**
     * Triggers queued for the next commit. Only addGlobal writes here, and it accepts only
     * EventTrigger values whose scope is GLOBAL.
     */
    private final Set nextGlobals = EnumSet.noneOf(EventTrigger.class);
    /**
     * The triggers isGlobalActive checks. commitPendingStates replaces the whole set, so a trigger
     * stays active only until the next commit unless it is queued again.
     */
    private final Set activeGlobals = EnumSet.noneOf(EventTrigger.class);
    /**
     * Tags queued by queueTag. A HashSet, so queueing the same string twice in one frame stores it
     * once.
     */
    private final Set nextTags = new HashSet<>();
    private final Set activeTags = new HashSet<>();
    private float zoom = 2f;
    private int tier;
    private int timeLimit = 60;
    private int turnIndex;
    /**
     * Created lazily and package-private, so it can be null when read directly. addEffect,
     * clearEffects and getEffects each create it first when needed.
     */
    ArrayList effects ;
    /**
     * -1 until setSelectedIndex stores a value.
     */
    private int selectedIndex = -1;
    /**
     * addListener keeps this free of duplicates by checking contains first, which compares with
     * equals.
     */
    private List listeners = new ArrayList<>();
    private FadeConfig overlay = null;
    private boolean canRetreat = true;
    private int markerLimit = 200;
    private String caption;
    private String title = "";
    private float timeScale = 1f;
    private boolean playing = true;
    private int zoomLevel = 0;
    private String statusText = "";
    private boolean ended;
    private int pendingTarget = 0;
    /**
     * One cached animation for every soul kind. getOrCreateAnimation reuses it whatever kind is
     * asked for, unless told to force a new one.
     */
    private FightAnimation cachedAnimation;
    public ParticleSystem drawer;
    public void setCaption(String string) {
        this.caption = string;
    }

   private float designWidth = 720;
   private float designHeight = 1198;

    /**
     * The constructor does not set scale, so scaled sizes read 0 until setScale runs. Random is
     * seeded by the platform default, so colour picks differ from run to run.
     */
    public BattleState(int width, int height, float size,float speed) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.unitSize = size;
        this.random = new Random();
        // The array length must match the five assignments below. randomColor draws an index from
        // 0 to palette.length - 1, so each colour has the same chance.
        this.palette = new int[5];
        this.speed = speed;
        palette[0] = Color.RED;
        palette[1] = Color.GREEN;
        palette[2] = Color.BLUE;
        palette[3] = Color.rgb(255, 0, 255);
        palette[4] = Color.rgb(255, 153, 51);

    }

   private final ArrayList markers = new ArrayList<>();

    public void refreshScene(){
        // Does nothing until a scene has been set.
        if(scene!=null)scene.resetView();
    }

    public float getPositionX() {
        return positionX;
    }
    /**
     * Returns null until setScene has run.
     */
    public PlayerUnit getPlayer(){
        return scene;
    }
    public void setTimeLimit(int s) {
        timeLimit = s;
    }
    public float getPositionY() {
        return positionY;
    }
    public void setHidden(boolean b){
        hidden = b;
    }
    public boolean isHidden() {
        return hidden;
    }
    /**
     * A fixed multiple of the unscaled unit size; unitSize 10 gives a tile size of 54.
     */
    public float getTileSize() {
        return unitSize * 5.4f;
    }
    public int getEnemyCount(){
        return enemyCount;
    }
   public void setEnemyCount(int c){
       enemyCount = c;
   }
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getTimeLimit() {
        return timeLimit;
    }
    public ArrayList getMarkers() {
        return markers;
    }
    public void resetScene(){
     // Any exception from resetState is caught and dropped, as is a missing scene, so a failed
     // reset never reaches the caller.
     try{if(scene!=null)scene.resetState();}catch (Exception e){

     }
    }
   public void setTitle(String s) {
        this.title = s;
   }
    public String getTitle() {
        return title;
    }
    /**
     * Applies both the global scale and the unit size; o = 2, scale = 1.5 and unitSize = 10 give
     * 30.
     */
    public float scaleByUnit(float o) {
        return o * getScale() *  this.unitSize;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getUnitSize() {
        return unitSize;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public boolean isDone() {
        return done;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    public void setInvincible(boolean invincible) {
        this.invincible = invincible;
    }

    public boolean isInvincible() {
        return invincible;
    }

    private boolean invincible;

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public float getScaledBaseSize() {
        return scaleBy(DEFAULT_SIZE);
    }


    public float scaleBy(float size) {
        return size * getScale();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
    public PlayerControl getAssetLoader() {
           // Looked up from BattleContext on every call; this object keeps no reference of its
           // own.
           return BattleContext.getPlayerControl();
    }


    public StringPredicate getCamera() {
        return view;
    }

private Random random;

   public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    /**
     * When an animation is cached and force is false, the type argument is ignored, so asking for
     * a different kind returns the earlier one. A new animation is built at (-500, -500), and
     * currentAnimation is updated only on that path.
     */
    public FightAnimation getOrCreateAnimation(SoulKind type, boolean force) {
         if( cachedAnimation != null && !force)return  cachedAnimation;
         cachedAnimation = FightAnimationFactory.create(type, -500f, -500f, this);
         currentAnimation = type;
         return cachedAnimation;
    }
  private   SoulKind currentAnimation;
    private int[] palette;
    /**
     * Never forces, so the first kind created stays cached until some caller passes force = true
     * to getOrCreateAnimation.
     */
    public FightAnimation getFightAnimation(SoulKind soul) {

         return getOrCreateAnimation(soul,false);
    }

    public SoulKind getCurrentAnimation() {
        return currentAnimation;
    }

    public int getScore() {
        return score;
    }
   public int randomColor() {
        return palette[random.nextInt(palette.length)];
   }

    /**
     * Each call draws a new random palette entry, so two calls in a row can return different
     * colours.
     */
    public int getAimColor() {
        return randomColor();
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setView(StringPredicate view) {
        this.view = view;
    }

    public void setScene(PlayerUnit beachBushes) {
        this.scene = beachBushes;
    }

    public void clearMarkers() {
        markers.clear();
    }

    public void setOverlay(FadeConfig overlay) {
        this.overlay = overlay;
    }
    public FadeConfig getOverlay() {
        return overlay;
    }

    public Camera getCursor() {
        return cursor;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isInputEnabled() {
      return inputEnabled;
    }

    public void setLocked(boolean b) {
        locked = b;
    }
/**
 * Needs scene to be set; there is no null check here.
 */
public Rect getSceneBounds() {
        return scene.getBounds();
}
    public boolean isLocked() {
        return locked;
    }

    public boolean isInCombat() {
        return inCombat;
    }

    public void setInCombat(boolean inCombat) {
        this.inCombat = inCombat;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void setMenuOpen(boolean open) {
        menuOpen = open;
    }

    public void setHud(BattleMenu hud) {
       this.hud = hud;
    }
    private BattleMenu hud;

    public BattleMenu getHud() {
        return hud;
    }

    /**
     * Hits the player took this battle.
     */
    private int hits;

    public void recordHit() {
        hits++;
    }

    /**
     * Called the frame after an attack resized the box; nothing needs to follow the new size.
     */
    public void onBoxChanged() {
    }

    /**
     * Appends the point wrapped in an IntSize; duplicates are kept and the list grows until
     * clearMarkers.
     */
    public void addMarker(int selectedX, int selectedY) {
      markers.add(new IntSize(selectedX,selectedY));
    }

    public void setZoom(float factor) {
        zoom = factor;
    }

    public float getZoom() {
        return zoom;
    }

    public void setTurnIndex(int i) {
        turnIndex = i;
    }

    /**
     * Sends the id straight to changeType with fast = false. Unlike playSceneAnimation, it skips
     * the swap of type 1 for 7.
     */
    public void setAnimationColor(int fire) {
        if(this.scene == null)return;
        // The soul's colour follows its type (SoulColors.fromId), so the colour id picks the type.
        scene.changeType(fire, false);

    }

    public void addEffect(Collidable pooledParticle) {
        if(effects == null)effects = new ArrayList<>();
        effects.add(pooledParticle);
    }
    public void addListener(Animatable2 spacePortal) {
        // A listener already in the list, judged by equals, is not added again.
        if(listeners.contains(spacePortal))
        return;

        listeners.add(spacePortal);
    }
/**
 * With a scene, returns the scene's X coordinate. Without one, returns half the screen width using
 * integer division, so a width of 1081 gives 540.
 */
public float getHalfWidth() {
        if(scene!=null)
        return scene.getX();
        return getScreenWidth()/2;
}
/**
 * Same rule on the vertical axis: the scene's Y, or screenHeight / 2 rounded down when there is no
 * scene.
 */
public float getHalfHeight() {
        if(scene!=null)
        return scene.getY();
    return getScreenHeight()/2;
}
    public void clearEffects() {
       // Creates the list before clearing it, so a later getEffects returns an empty list rather
       // than having to build one.
       if(effects == null)effects = new ArrayList<>();

        effects.clear();
    }
    public ArrayList getEffects() {
        if(effects == null)effects = new ArrayList<>();
        return effects;
    }
    public boolean isSkippable() {
        return skippable;
    }

    /**
     * Without a scene this returns a new empty list each time, so anything added to it never
     * reaches a scene.
     */
    public ArrayList getSceneEffects(){
        if(scene!=null)
        return scene.getPendingEffects();
        return new ArrayList<>();
    }
    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Passes the text to the error reporter held by BattleContext; nothing is stored here.
     */
    public void showMessage(String conversation) {

        BattleContext.getErrorReporter().accept(conversation);
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setHasOverlay(boolean b) {
        hasOverlay = b;
    }

    public boolean hasOverlay() {
        return hasOverlay;
    }


    public void setFrozen(boolean b) {
      frozen = b;
    }
    public boolean isFrozen() {
        return frozen;
    }
   private boolean frozen;
    public void setDone(boolean b) {
        done = b;
    }

    public void setTutorial(boolean b) {
        tutorial = b;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {

        this.combo = combo;


    }

    public float getSpeed() {
        return speed;
    }
public void setHudShown(boolean b){
        showHud = b;
}
    public boolean isTutorial() {
        return tutorial;
    }

    public String getCaption() {
        // A caption never set, or set to null, is returned as "".
        return caption==null?"":caption;
    }
    public boolean isHudShown() {
        return showHud;
    }

    private boolean quickTurn = true;
    public boolean isQuickTurn() {
        return quickTurn;
    }
    /**
     * Goes through playSceneAnimation with fast = false, so the swap of 1 for 7 still applies when
     * useAltAnimation is on.
     */
    public void playAnimation(int i) {
      playSceneAnimation(i,false);
    }
    public void setQuickTurn(boolean b) {
        quickTurn = b;
    }

    public void setPosition(float x, float y) {
        this.positionX = x;
        this.positionY = y;
    }

    public SoundPlayer getEffectsEngine() {
       return BattleContext.getSoundPlayer();
    }

    public int getSceneSteps() {
       if(scene == null)return 0;
        return scene.getTurnCount();
    }

    public void setReady(boolean b) {
        ready = b;
    }

    public boolean isReady() {
        return ready;
    }

    public int getAttackCount() {
        return attackCount;
    }

    public int getTurnIndex() {
        return turnIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int i) {
        selectedIndex = i;
    }

    /**
     * Moves queued entries into the active sets. The order matters: each active set is cleared,
     * then filled from its next set, and only then is the next set cleared; clearing next first
     * would drop what was queued. For example, queueTag("a") followed by a commit gives active
     * tags {a}, and a second commit with nothing queued leaves them empty.
     */
    public void commitPendingStates() {
        BattleState mode = this;
        mode.activeGlobals.clear();
        mode.activeGlobals.addAll(mode.nextGlobals);
        mode.nextGlobals.clear();
        mode.activeTags.clear();
        mode.activeTags.addAll(mode.nextTags);
        mode.nextTags.clear();
    }

    /**
     * Cancels any charge in progress when the scene's form is a ShootSkill, whether pausing or
     * resuming. Both branches then call scene, panel and hud directly, so all three must be set.
     * Pausing also initializes the BattleContext combat box, deactivates the scene, hides the
     * joystick panel and gives the hud focus; resuming reverses the last three.
     */
    public void setPaused(boolean paused) {
        BattleState mode = this;
        if (mode.scene != null && mode.scene.getForm() instanceof ShootSkill) {
            ShootSkill playerHook = (ShootSkill)mode.scene.getForm();
            playerHook.cancelCharge();
        }
        if (paused) {
            BattleContext.getCombatBox().initialize();
            mode.playing = true;
            mode.scene.setActive(false);
            mode.panel.setVisible(false);
            mode.hud.setFocused(true);
        } else {
            mode.playing = false;
            mode.scene.setActive(true);
            mode.panel.setVisible(true);
            mode.hud.setFocused(false);
        }
    }

    public boolean isPlaying() {
        return playing;
    }
    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int value) {
        // Negative values are stored as 0; setEnergy(-5) leaves energy at 0.
        energy = value < 0 ? 0 : value;

    }
   public boolean isCritical() {
        return critical;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }

    public void setDirty(boolean b) {
        dirty = b;
    }

    public boolean isFastForward() {
        return fastForward;
    }
    public void setAttackCount(int i) {
        // Keeps the count at 1 or more; setAttackCount(0) stores 1.
        attackCount = Math.max(1, i);

    }
   public void setAiming(boolean aiming) {
        this.aiming = aiming;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isAiming() {
        return aiming;
    }

    public boolean isAiEnabled() {
        return aiEnabled;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    private boolean animationsOn ;

    public Joystick getPanel() {
        return panel;
    }

   public void setPanel(Joystick joystick) {
        panel = joystick;
   }

   public void setCanRetreat(boolean b) {
        this.canRetreat = b;
   }

    public boolean isFastSpeed() {
        // Exact float comparison: only a speed set to exactly 2.5f counts, so 2.49f does not.
        // isSlowSpeed below works the same way with 0.5f.
        return getSpeed() == 2.5f;
    }

    public boolean isSlowSpeed() {
        return getSpeed() == 0.5f;
    }

    public void setPendingTarget(int target) {
      // Also sets selectionLocked to false, because it passes false as the flag.
      setPendingTargetAndFlag(target,false);
    }

    public void setPendingTargetAndFlag(int target, boolean locked) {
        pendingTarget = target;
        selectionLocked = locked;
    }

    public void setTier(int i) {
        tier = i;
    }

    public void setMarkerLimit(int i) {
        markerLimit = i;
    }

    public int getPendingTarget() {
        return pendingTarget;
    }

    public void setAiEnabled(boolean aiEnabled) {
       this.aiEnabled = aiEnabled;
    }
   private boolean aiEnabled;
    public void markEnded() {
        ended = true;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isSelectionLocked() {
        return selectionLocked;
    }

    public void triggerSceneEvent(int type){
       // Plays the hit sound only when the scene's applyDamage returns true. scene must be set.
       if(scene.applyDamage(type, false))BattleContext.getSoundPlayer().playHitSound();
    }
    public void setAnimationsOn(boolean b) {
           this.animationsOn = b;
    }

    public boolean isAnimationsOn() {
        return animationsOn;
    }

    public int getTier() {
        return tier;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public float getTimeScale() {
        return timeScale;
    }

    public void setTimeScaleAndPriority(float timeScale, int i) {
       // The int goes into applyTimeScale's zoom parameter, so it is clamped into zoomLevel, and
       // fastForward is reset to false.
       applyTimeScale(timeScale,i,false);
    }

    public void setStatusText(String text) {
        this.statusText = text;
    }

    public String getStatusText() {
        return statusText;
    }

    /**
     * Clamps scale to the range 0.1 to 10 and zoom to 0 to 300 before storing them; scale 12 with
     * zoom -4 stores 10 and 0. The result goes into zoomLevel, which is separate from the float
     * zoom that setZoom writes.
     */
    public void applyTimeScale(float scale, int zoom, boolean fastForward) {
        if (scale < 0.1f) {
            scale = 0.1f;
        }
        if (scale > 10f) {
            scale = 10f;
        }
        if (zoom < 0) {
            zoom = 0;
        }
        zoom = zoom > 300 ? 300 : zoom;
        zoomLevel = zoom;
        timeScale = scale;
        this.fastForward = fastForward;
    }

    public void setUseAltAnimation(boolean useAltAnimation) {
        this.useAltAnimation = useAltAnimation;
    }

   /**
    * scene must be set; this path has no null check.
    */
   public void playSceneAnimation(int type, boolean fast) {
       // type 1 is swapped for its alternative (7) when enabled
       if(type==1&&useAltAnimation)type=7;
        scene.changeType(type, fast);
    }

    public boolean isTargetLocked() {
        return targetLocked;
    }

    public void setTargetLocked(boolean targetLocked) {
        this.targetLocked = targetLocked;
        // Any call closes the menu, whether it locks or unlocks the target.
        menuOpen = false;
    }
    public void setCropY(float cropping) {
        scene.setCropY(cropping);
    }
    public void setCropX(float x) {
        scene.setCropX(x);
    }
    public SoulRenderer getViewport() {
        return BattleContext.getSoulRenderer();
    }
    public CombatBox getCombatBox() {
        return BattleContext.getCombatBox();
    }
    public void setScaleX(float scaleX) {
          scene.setFormScale(scaleX);
    }

    public void setScaleY(float scaleY) {
        scene.setFormScale(scaleY);
    }
    public ArrayList getSceneItems() {
       // Any exception, including one from a missing scene, is caught, and a new empty list is
       // returned instead.
       try{return scene.getPendingList();}
       catch (Exception e){}
       return new ArrayList<>();
    }

   public void addGlobal(EventTrigger arg) {
        // Null values and triggers whose scope is not GLOBAL are ignored. An accepted trigger
        // becomes active only after the next commitPendingStates.
        if(arg!=null&&arg.getScope() == EventTrigger.EventScope.GLOBAL) {
            nextGlobals.add(arg);
        }
    }

    public  int getMode() {
        return mode;
    }

    public boolean isAnimating() {
        return animating;
    }
    public boolean isGlobalActive(EventTrigger global) {
        // Reads only the active set, so a trigger added this frame reads false until it is
        // committed.
        return global != null && activeGlobals.contains(global);
    }

    public void setAnimating(boolean state) {
        animating = state;
    }

    public int getMarkerLimit() {
        return markerLimit;
    }


   /**
    * Returns the live set itself. A commit clears and refills it, so a caller holding the
    * reference sees the change.
    */
   public Set getActiveTags() {
        return activeTags;
    }

   public  void clearListeners() {
       listeners.clear();
   }

   public boolean canRetreat() {
        return canRetreat;
    }
   public void queueTag(String tag) {
        // Null and empty tags are dropped before they reach the pending set.
        if(tag == null || tag.isEmpty())return;
       nextTags.add(tag);
    }

    public int getSceneTurn() {
     if(scene == null)return 0;
     // Returns the scene's capacity, or 0 when there is no scene. getSceneSteps returns the turn
     // count in the same way.
     return scene.getCapacity();
    }

    public boolean isTargeting() {
        return targeting;
    }

    public void setTargeting(boolean b) {
        this.targeting = b;
    }
    public int getSceneMaxHealth() {
        return scene.getMaxHealth();
    }
    public Random getRandom() {
        return random;
    }

    /**
     * A request that the battle view acts on at its next frame; the view clears it once it has
     * acted on it. Game over, victory, exit and soul reload are requested through ready, dirty,
     * skipped and autoPlay, which the scene objects, finales and the customize screen set.
     */
    private boolean itemRefillRequested;

    public boolean isItemRefillRequested() {
        return itemRefillRequested;
    }

    public void setItemRefillRequested(boolean b) {
        itemRefillRequested = b;
    }


    /**
     * Frames the battle view skips entirely (a hit stop); it takes the count and sets it back to 0.
     */
    private int freezeFrames;

    public int getFreezeFrames() {
        return freezeFrames;
    }

    public void setFreezeFrames(int frames) {
        freezeFrames = frames;
    }

    /**
     * Health the player regained this frame; the battle view shows it on the HP bar and clears it.
     */
    private int pendingHeal;

    public int getPendingHeal() {
        return pendingHeal;
    }

    /**
     * Replaces the pending amount, while recordHeal adds to it. recordHeal(3) called twice leaves
     * 6, and setPendingHeal(0) resets it.
     */
    public void setPendingHeal(int amount) {
        pendingHeal = amount;
    }

    public void recordHeal(int amount) {
        pendingHeal += amount;
    }

    /**
     * A dialogue skip: the tap that the open text box reads as confirm.
     */
    public void setConfirmPressed(boolean b) {
        // Writes the confirmed flag that isConfirmed reads.
        confirmed = b;
    }

    /**
     * False while a game controller drives the battle.
     */
    private boolean touchMode = true;

    public void setTouchMode(boolean b) {
        touchMode = b;
    }

    /**
     * The soul shows its touch button area only in touch mode.
     */
    public boolean isTouchMode() {
        return touchMode;
    }

    private boolean interruptible;
    private boolean introEnabled;
    private boolean introActive;
    private boolean lowGraphics;
    private boolean tilted;
    private boolean damageThresholdReached;
    private int targetFps = 60;
    /**
     * 1 asks the battle view to wait for the enemy's intro before the music, another positive
     * value ends that wait; -1 once the view has taken it.
     */
    private int introState;

    public void setInterruptible(boolean b) {
        interruptible = b;
    }

    public void setIntroEnabled(boolean b) {
        introEnabled = b;
    }

    public void setIntroActive(boolean b) {
        introActive = b;
    }

    public void setLowGraphics(boolean b) {
        lowGraphics = b;
    }

    /**
     * Low-graphics mode: effects draw at full alpha.
     */
    public boolean isOpaqueMode() {
        return lowGraphics;
    }

    public boolean isTilted() {
        return tilted;
    }

    public void onDamageThresholdReached() {
        damageThresholdReached = true;
    }

    public void setTargetFps(int fps) {
        targetFps = fps;
    }

    public int getFrameRate() {
        return targetFps;
    }

    public int getIntroState() {
        return introState;
    }

    public void setIntroState(int state) {
        introState = state;
    }

    /**
     * The direction the yellow soul shoots in, in radians (SET_YELLOW_DIRECTION); 0 until an
     * attack or command sets it.
     */
    private float sceneDepth;

    public float getSceneDepth() {
        return sceneDepth;
    }

    public void setSceneDepth(float radians) {
        sceneDepth = radians;
    }

    /**
     * The soul blinks as after a hit (a soul change with blink on).
     */
    public void blinkSoul() {
        // scene must be set; blink is called without a null check.
        scene.blink();
    }

    /**
     * The yellow run's event tallies.
     */
    private final YellowRunEvents events = new YellowRunEvents();

    public YellowRunEvents getEvents() {
        return events;
    }

    /**
     * The tint boosted characters take; white (no tint) by default.
     */
    private int tintColor = 0xFFFFFFFF;

    public int getTintColor() {
        return tintColor;
    }

    /**
     * The alpha (0-255) that sprites following the battle's fade take.
     */
    private int alpha = 255;

    public int getAlpha() {
        return alpha;
    }
}
