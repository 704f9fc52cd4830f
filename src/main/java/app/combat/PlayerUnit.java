/*
 * Represents the player's soul in battle. It wraps a swappable movement form (a GameSprite picked
 * by a type id) and tracks health, stress, invulnerability and a list of cosmetic effects. Each
 * frame, update runs the timers, drives the form and copies the form's position, rotation and
 * bitmap onto every cosmetic. draw renders the cosmetics behind and in front of the form. Incoming
 * projectiles go through handleAction, which sends each one to applyAction, restoreHealth or
 * tryTakeDamage/applyDamage depending on the bullet's index. Most stat setters act only when mode
 * is 1, and form and image are set only when the constructor gets a non-null BattleState.
 */
package app.combat;

import app.audio.BattleState;

import app.actor.Sprite2;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.geom.BaseSprite;
import app.geom.SoulRenderer;
import app.geom.SoulColors;
import app.geom.SoulColor;
import app.geom.Drawable2;
import app.geom.RenderListener;

import app.effect.Renderable;
import app.effect.Updatable;

import app.entity2.Sprite;
import app.entity2.VariableStore;

import app.platform.AnalyticsLogger;
import app.platform.FeatureUtils;

import app.prefs.SaveIntegrity;
import app.prefs.SoulArmorPrefs;

import cosmetic.Cosmetic;
import cosmetic.Category;
import cosmetic.CosmeticRegistry;
import cosmetic.CosmeticItem;
import cosmetic.CosmeticFactory;

import game.platform.PlatformListener;

import app.projectile.types.BehaviourType;

import com.evsatec.soundtest.components.ColorParser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * The fields battle, scale, x and y used throughout are not declared here and come from
 * BaseSprite's hierarchy.
 */
public class PlayerUnit extends BaseSprite implements Updatable, Drawable2, RenderListener {
  /**
   * flashOn flips each time flashTime, counted in getDelta() units, passes this interval while
   * invulnerability or blinking runs.
   */
  private float flashInterval = 3F;
  private float flashTime;
  private boolean hidden = false;
  /**
   * Pending health drain: each time stressTimer reaches regenInterval, one stress point is spent
   * and one health point is lost while health is above 1.
   */
  private int stress;
  private float stressTimer;
  /**
   * Set to invulnerableDuration by a full hit, and to 2 by a reduced hit.
   */
  private float invulnerableTime = 0F;
  private float invulnerableDuration = 30F;
  private boolean active = true;
  private float regenInterval = 20F;
  public static int maxCapacity = 50;
  private int canvasHeight = 1000;
  private int canvasWidth = 1000;
  private int turnCount = 0;
  /**
   * Holds the last type id other than 1 given to changeType.
   */
  private int kind;
  private float animSpeed = Sprite2.defaultSpeedFactor;
  private boolean flashOn = true;
  private int soulAlpha = 255;
  /**
   * Value 1 enables the stat setters and the ScrollPicker form for type 6.
   */
  private int mode = 0;
  private boolean customNames = false;
  private HashMap nameOverrides;
  /**
   * Pushed into form.setMoveSpeed on every update, and half of it is the step length in aimAt.
   */
  private int attackRange = 85;
  private int attackDelay = -3;
  private float formScale = 1F;
  private int maxHealth;
  private int health;
  protected Bitmap image;
  /**
   * Thresholds are tested in ascending order, so the last match wins: stress 25 gives 5, stress 45
   * gives 1. Stress 0 leaves the previous interval in place.
   */
  private void updateRegenInterval() {
    if (stress > 0) regenInterval = 30F;
    if (stress > 10) regenInterval = 10F;
    if (stress > 20) regenInterval = 5F;
    if (stress > 30) regenInterval = 2F;
    if (stress > 40) regenInterval = 1F;
  }
  /**
   * The value is stored only in mode 1, but the 99999 cap runs on the current health in any mode.
   * Health is not limited to maxHealth here.
   */
  public void setHealth(int health) {
    if (mode == 1) this.health = health;
    if (this.health > 99999) this.health = 99999;
    this.health = identity(this.health);
  }
  /**
   * Gives a translucent tint (alpha 190) per type for the enlarged SRC_IN halo drawn while
   * invulnerable. Type 1 and unknown ids use the default case.
   */
  private int getTintColor() {
    switch (typeId) {
      case 2:
        return Color.argb(190, 200, 255, 200);
      case 3:
        return Color.argb(190, 180, 220, 255);
      default:
        return Color.argb(190, 255, 220, 220);
      case 4:
      case 5:
        return Color.argb(190, 255, 255, 180);
      case 6:
        return Color.argb(190, 230, 180, 255);
      case 7:
        return Color.argb(190, 255, 200, 150);
      case 8:
        return Color.argb(190, 22, 220, 250);
    }
  }
  /**
   * A hex override is looked up by the SoulColor for typeId only when customNames is on and a map
   * was given. Otherwise the palette color is used.
   */
  private int getTypeColor() {
    SoulColor pick = SoulColors.fromId(typeId);
    if (customNames && nameOverrides != null) {
      String hex = (String) nameOverrides.get(pick);
      if (hex != null) return ColorParser.parseColor(hex);
    }
    return SoulRenderer.ColorPalette.colorOf(pick);
  }
  /**
   * Only type 6 has two possible forms. Example: mode 1, not in editor, current form a LaneEnemy
   * gives wantPicker true and instanceof false, so it returns true and the form is rebuilt.
   */
  private boolean shouldSwapForm(int newType, boolean inEditor) {
    if (newType != 6) return false;
    boolean wantPicker = mode == 1 && !inEditor;
    return wantPicker != (form instanceof ScrollPicker);
  }
  private static int identity(int x) {
    return x;
  }
  public void resetCounter(int amount) {
  }
  public void setInvulnerableDuration(int ignored) {
    if (mode == 1) invulnerableDuration = ignored;
  }
  public void setMaxHealth(int maxHealth) {
    if (mode == 1) {
      this.maxHealth = maxHealth;
      if (maxHealth > 99999) this.maxHealth = 99999;
      if (this.maxHealth < 1) this.maxHealth = 1;
      // Health is lowered to the clamped limit, so a health of 150 with a new maximum of 100
      // becomes 100.
      if (health > this.maxHealth) health = this.maxHealth;
      health = identity(health);
      this.maxHealth = identity(maxHealth);
    }
  }
  public void setAttackRange(int delay) {
    if (mode == 1) attackRange = delay;
  }
  public void setHitBoxModifier(int modifier) {
    if (mode == 1) attackDelay = modifier;
  }
  public int getType() {
    return typeId;
  }
  /**
   * The form's position is the one read back by getX and getY, so it must move together with x and
   * y.
   */
  public void setPosition(float px, float py) {
    x = px;
    y = py;
    form.setPosition(px, py);
  }
  @Override
  public void setCropX(float mx) {
    x = mx;
    form.setCropX(mx);
  }
  @Override
  public void setCropY(float my) {
    y = my;
    form.setCropY(my);
  }
  public void setAlpha(int alpha) {
    if (alpha < 0) alpha = 0;
    if (alpha > 255) alpha = 255;
    soulAlpha = alpha;
  }
  /**
   * With the same type and no form swap needed, the current form is only restarted and keeps its
   * state. Otherwise a new form is built at the old form's position with the same battle and
   * scale. An id outside 1 to 8 changes typeId but keeps the old form.
   */
  public void changeType(int newType, boolean inEditor) {
    if (typeId == newType && !shouldSwapForm(newType, inEditor)) {
      form.onStart();
      return;
    }
    battle.setScore(JumpingSprite.highScore);
    animSpeed = Sprite2.defaultSpeedFactor;
    typeId = newType;
    if (newType == 2) form = new SlashArc(form.getX2(), form.getY2(), battle, scale);
    if (newType == 1) form = new DirectionalEnemy(form.getX2(), form.getY2(), battle, scale);
    if (newType == 3) form = new JumpingSprite(form.getX2(), form.getY2(), battle, scale);
    if (newType == 4) form = new ShootSkill(form.getX2(), form.getY2(), battle, scale);
    if (newType == 6) {
      if (mode == 1 && !inEditor) form = new ScrollPicker(form.getX2(), form.getY2(), battle, scale);
      else form = new LaneEnemy(form.getX2(), form.getY2(), battle, scale);
    }
    if (newType == 5) form = new ShooterEnemy(form.getX2(), form.getY2(), battle, scale);
    if (newType == 7) form = new DashEnemy(form.getX2(), form.getY2(), battle, scale);
    if (newType == 8) form = new BlockShield(form.getX2(), form.getY2(), battle, scale);
    if (newType != 1) kind = newType;
  }
  public void setFormScale(float scale) {
    formScale = scale;
  }
  public void setActive(boolean active) {
    this.active = active;
  }
  private boolean frozen, shielded;
  public void setFrozen(boolean b) {
    frozen = b;
  }
  public void setShielded(boolean b) {
    shielded = b;
  }
  /**
   * Centers the soul in the combat box.
   */
  public void resetPosition() {
    setPosition(battle.getCombatBox().getCenterX(), battle.getCombatBox().getCenterY());
  }
  /**
   * The sound, the heal record and the turn flag fire only when health is below max and amount is
   * positive. The addition itself happens for any amount in mode 1 and is then capped at
   * maxHealth.
   */
  public void heal(int amount) {
    if (mode == 1) {
      if (health < maxHealth && amount > 0) {
        battle.recordHeal(amount);
        battle.getEffectsEngine().playHealSound();
        VariableStore.modifyGlobal("sys_player_healed_this_turn", 1.0f, BehaviourType.SET);
      }
      health += amount;
      if (health > maxHealth) health = maxHealth;
      if (health > 99999) health = 99999;
    }
  }
  /**
   * The 99999 cap runs in every mode, while the increase and the health cut need mode 1. Health is
   * not raised along with the maximum.
   */
  public void addMaxHealth(int amount) {
    if (mode == 1) {
      maxHealth += amount;
      if (maxHealth < 1) maxHealth = 1;
      if (health > maxHealth) health = maxHealth;
    }
    if (maxHealth > 99999) maxHealth = 99999;
  }
  /**
   * Treats the rect's left/top as a target point and the sign of right as a direction. atan2(dx,
   * dy) measures the angle from the y axis, so sin feeds x and cos feeds y. Example: a target
   * straight below gives angle 0, so x stays the same and y grows by half the unscaled move speed.
   * The results are truncated to int.
   */
  public void aimAt(Rect r) {
    float targetX = r.left;
    float targetY = r.top;
    int direction = r.right < 0 ? -1 : 1;
    double angle = Math.atan2(targetX - form.getX2(), targetY - form.getY2());
    x = (int) (form.getX2() + unscaleValue(form.getMoveSpeed() / 2.0F) * (float) direction * Math.sin(angle));
    y = (int) (form.getY2() + unscaleValue(form.getMoveSpeed() / 2.0F) * (float) direction * Math.cos(angle));
    form.setPosition(x, y);
  }
  public void clearEffects() {
    effects.clear();
  }
  public void resetState() {
    form.onTick();
  }

  /**
   * Depends on update clamping invulnerableTime to exactly 0. Damage is refused while inactive or
   * shielded.
   */
  public boolean tryTakeDamage(int amount, boolean bounce) {
    return invulnerableTime == 0 && isActive() && !shielded
        ?
            applyDamage(amount, bounce)
        :
            false;
  }
  /**
   * Mirrors the reduced-hit rule: count 20 gives 6 for a bounce or a hidden battle, and 20
   * otherwise.
   */
  public int calculateCost(int count, boolean bounce) {
    return !(bounce || battle.isHidden()) ? count : count / 4 + 1;
  }
  /**
   * Always returns true. A full hit subtracts the whole deduction and grants invulnerableDuration
   * of invulnerability. A reduced hit overrides that with 2.
   */
  public boolean applyDamage(int deduction, boolean bounce) {
    invulnerableTime = invulnerableDuration;
    if (bounce || battle.isHidden()) {
      // Reduced hits cost one health point and build up stress that drains health over time.
      invulnerableTime = 2;
      health -= 1;
      // Example: deduction 20 with stress 0 adds 4. With maxHealth 20 the cap is 10, and with
      // health 19 that is below health - 1, so stress ends at 4. A deduction under 4 lowers
      // stress.
      stress += deduction / 4 - 1;
      if (stress > maxHealth / 2) stress = maxHealth / 2;
      if (stress > health) {
        stress = health - 1;
      }
      // If health is already 0 or less, the line above makes stress negative, and this resets it
      // to 0.
      if (stress < 0) stress = 0;
      return true;
    }
    health -= deduction;
    return true;
  }
  /**
   * Queued on the UI layer by the DrawQueue overload, so the hint appears above the soul.
   */
  public void drawOverlay(Canvas canvas, Paint paint) {
    if (active && battle.isTouchMode()) {
      form.drawHint(canvas, paint);
    }
  }
  public void resetView() {
    form.showHint();
  }
  public ArrayList getPendingList() {
    return form.getSubItems();
  }
  public GameSprite getForm() {
    return form;
  }
  private GameSprite form;
  public int getCapacity() {
    return health;
  }
  /**
   * Without a form, returns a zero-size rect at -5,-5. getActiveBounds returns the same rect while
   * inactive.
   */
  public Rect getBounds() {
    return form != null
        ?
            form.getInnerRect()
        :
            new Rect(-5, -5, -5, -5);
  }
  public Rect getActiveBounds() {
    return !isActive() ?
        new Rect(-5, -5, -5, -5)
        :
        getBounds();
  }
  private Rect rect;
  private Rect cachedBounds;
  /**
   * Holds the Cosmetic instances built by loadEffects. It is a raw list, so each use casts.
   */
  private final ArrayList effects = new ArrayList<>();
  /**
   * Acts as the per-frame update. Invulnerability counts down by getDelta() and is
   * clamped to exactly 0, which lets tryTakeDamage compare with == 0.
   */
  @Override
  public void update(float delta) {
    // Timers advance by getDelta(), while the form and the cosmetics receive the delta argument.
    invulnerableTime -= getDelta();
    if (this.invulnerableTime < 0) this.invulnerableTime = 0f;
    if (this.blinkTime > 0) this.blinkTime -= getDelta();
    // With flashInterval 3, visibility flips about every 3 units. When neither timer runs, the
    // soul is forced visible.
    if (this.invulnerableTime > 0 || this.blinkTime > 0) {
      this.flashTime += getDelta();
      if (this.flashTime > this.flashInterval) {
        this.flashTime = 0;
        this.flashOn = !this.flashOn;
      }
    } else this.flashOn = true;
    // Frozen stops only the form's own update. Timers, cosmetics and stress drain keep running.
    if (active && !frozen) form.update(battle.getPanel(), delta);
    if (active) {
      // Each cosmetic is re-synced every frame, and the type color is passed through setOrder.
      int typeColor = getTypeColor();
      int i = 0;
      while (i < effects.size()) {
        Cosmetic effect = (Cosmetic) effects.get(i);
        effect.setPosition(getX(), getY());
        effect.setRotation(form.getRotation());
        effect.setOrder(typeColor);
        effect.setImage(form.getBitmap());
        effect.setScale(getScaledSize());
        effect.setAlpha(soulAlpha);
        effect.update(delta);
        i++;
      }
    }
    // Uses the interval from the previous frame, because updateRegenInterval runs after this.
    // Example: stress 25 with interval 5 loses one health and one stress every 5 units.
    if (stress > 0) {
      stressTimer += getDelta();
      if (stressTimer >= regenInterval) {
        stressTimer = 0;
        if (health > 1) health--;
        stress--;
      }
    }
    form.setSpeedFactor(animSpeed);
    updateRegenInterval();

    // Form settings are pushed here every frame, so the matching setters take effect on the next
    // update.
    form.setMargin(invulnerableTime);
    if (customNames && nameOverrides != null) {
      String hex = (String) nameOverrides.get(SoulColors.fromId(typeId));
      if (hex != null) form.setTint(ColorParser.parseColor(hex));
    }
    form.setMoveSpeed(attackRange);
    form.setSizeInset(attackDelay);
    form.setScale(formScale);
  }
  public int getStress() {
    return stress;
  }
  public int getKind() {
    return kind;
  }
  @Override
  public void draw(Canvas canvas, Paint paint) {
    // Records the canvas size on every draw.
    canvasWidth = canvas.getWidth();
    canvasHeight = canvas.getHeight();
    if (this.isActive() && this.flashOn && soulAlpha > 0) {
      int alphaBefore = paint.getAlpha();
      // While invulnerable, an extra pass draws the form scaled 1.2 around its center with a flat
      // tint, under the normal draw, forming a halo.
      if (this.invulnerableTime > 0) {
        canvas.save();
        canvas.scale(1.2f, 1.2f, form.getX2(), form.getY2());
        paint.setColorFilter(new PorterDuffColorFilter(getTintColor(), PorterDuff.Mode.SRC_IN));
        paint.setAlpha(soulAlpha);
        form.draw(canvas, paint);
        paint.setColorFilter(null);
        canvas.restore();
      }
      paint.setAlpha(soulAlpha);
      // Cosmetic extras draw in list order before the form, and foregrounds draw in reverse order
      // after it, so the first cosmetic is the innermost layer.
      for (int i = 0; i < effects.size(); i++) {
        ((Cosmetic) effects.get(i)).drawExtra(canvas, paint);
      }
      form.draw(canvas, paint);
      for (int i = effects.size() - 1; i >= 0; i--) {
        ((Cosmetic) effects.get(i)).drawForeground(canvas, paint);
      }
      paint.setAlpha(alphaBefore);
    }
    // Locked forms get a white box at alpha 100, and the paint's alpha is then set to 255 rather
    // than to its previous value.
    if (form.isLocked()) {
      paint.setColor(-1);
      paint.setAlpha(100);
      canvas.drawRect(getBounds(), paint);
      paint.setAlpha(255);
    }
  }
  public int getMaxHealth() {
    return maxHealth;
  }
  private int typeId;
  /**
   * drainRate becomes both max and current health, and scale is the size minus 0.5. Without env,
   * form stays null and typeId stays 0.
   */
  public PlayerUnit(float startX, float startY, BattleState env, float size, int drainRate, int mode) {
    super(startX, startY, env, size, 0, 0);
    this.mode = mode;
    this.scale = size - .5f;
    this.maxHealth = identity(drainRate);
    this.health = this.maxHealth;
    if (env != null) {
      image = env.getViewport().getBattleSprites().getSoulBitmap();
      rect = new Rect(0, 0, 0, 0);
      form = new DirectionalEnemy(startX, startY, env, scale);
      typeId = 1;
    }
  }
  @Override
  public void draw(final DrawQueue queue, final Canvas canvas, final Paint paint) {
    final PlayerUnit self = this;
    queue.addCommandOnLayer(
        DrawLayer.SOUL,
        () -> self.draw(canvas, paint));
    if (active) {
      form.drawOverlay(queue, canvas, paint);
      for (int i = 0; i < effects.size(); i++) {
        ((Cosmetic) effects.get(i)).drawWith(queue, canvas, paint);
      }
    }
    queue.addCommandOnLayer(
        DrawLayer.UI,
        () -> self.drawOverlay(canvas, paint));
  }
  public int getTurnCount() {
    return turnCount;
  }
  public ArrayList getPendingEffects() {
    return form.getSpawned();
  }
  @Override
  public float getX() {
    return form.getX2();
  }
  public Bitmap getImage() {
    return image;
  }
  public int getAlpha() {
    return soulAlpha;
  }
  /**
   * Shrinks by 3 pixels of bitmap width: a width of 16 gives 13/16, or 0.8125 of scale. Without a
   * bitmap, 16 is assumed.
   */
  public float getScaledSize() {
    if (form == null) return scale;
    float base = form.getBitmap() != null ? form.getBitmap().getWidth() : 16;
    return (base - 3) / base * scale;
  }
  /**
   * Checks are made in order: a platform bounce (the bullet is destroyed, no damage), then the
   * action index, then the heal index, then damage as a bounce when the index is ZERO_DAMAGE. It
   * returns true only when damage was applied.
   */
  public boolean handleAction(Renderable bullet) {
    if (!isActive()) return false;
    if (form instanceof PlatformListener) {
      if (((PlatformListener) form).isBelow(bullet)) {
        ((PlatformListener) form).bounceOff(bullet);
        bullet.setIndex(0);
        if (bullet instanceof Sprite) {
           ((Sprite) bullet).markDestroyed();
        }
        return false;
      }
    }
    int cost = bullet.getType();
    if (bullet.getIndex() == SoulRenderer.ColorPalette.ACTION) {
      applyAction(bullet);
      bullet.setIndex(0);
      return false;
    }
    if (bullet.getIndex() == SoulRenderer.ColorPalette.HEAL) {
      int missing = getMaxHealth() - getCapacity();
      if (missing > 0) {
        // Example: 5 missing health with a cost of 8 heals 5.
        int healAmt = Math.min(missing, cost);
        restoreHealth(healAmt);
        battle.recordHeal(healAmt);
      }
      bullet.setIndex(0);
      return false;
    }
    boolean bounce = bullet.getIndex() == SoulRenderer.ColorPalette.ZERO_DAMAGE;
    boolean consumed = tryTakeDamage(cost, bounce);
    if (consumed) {
      // The battle view counts the hit's damage and then zeroes it (BattleView.applyHit).
      battle.getEffectsEngine().playHitSound();
      if (form instanceof PlatformListener) ((PlatformListener) form).reset();
    }
    return consumed;
  }
  /**
   * Only action bullets are handled here, and it always returns false.
   */
  public boolean handleDrop(Renderable bullet) {
    if (bullet.getIndex() == SoulRenderer.ColorPalette.ACTION) {
      applyAction(bullet);
      bullet.setIndex(0);
    }
    return false;
  }
  public boolean isFinished() {
    return form.isInteractive();
  }
  /**
   * Returns whether health was below max before the addition, and the result is capped at max.
   */
  public boolean restoreHealth(int amount) {
    boolean recovered = getCapacity() < getMaxHealth();
    if (recovered) {
      health += amount;
      if (health > getMaxHealth()) health = getMaxHealth();
    }
    return recovered;
  }
  /**
   * Proceeds only for an editor override or an unlocked feature. Outside the editor, a passing
   * integrity check reports to analytics, and the integrity record is cleared either way.
   */
  public void loadEffects(Context c) {
    effects.clear();
    boolean editorOverride = CosmeticRegistry.isHidden();
    if (editorOverride || FeatureUtils.isUnlocked(c)) {
      if (!editorOverride) {
        if (SaveIntegrity.verify(c)) {
          AnalyticsLogger logger = new AnalyticsLogger(
              FirebaseAnalytics.getInstance(c));
          logger.report();
        }
        SaveIntegrity.clear(c);
      }
      Set<Category> excluded = form.getCollisionTags();
      // The hidden flag is reset to false, so the registry is read in editor mode once per set
      // flag.
      if (editorOverride) CosmeticRegistry.setHidden(false);
      Category[] categories = Category.values();
      // Categories in the form's collision tags are skipped. Category.values() order sets the
      // cosmetic layer order, and None items or null factory results add nothing.
      for (Category cat : categories) {
        if (!excluded.contains(cat)) {
          CosmeticItem item = editorOverride
              ? CosmeticRegistry.getEquipped(cat)
              : CosmeticItem.fromName(
                  SoulArmorPrefs.selectedSoulArmor(c, cat));
          if (editorOverride && item == null) {
            item = CosmeticItem.fromName(
                SoulArmorPrefs.selectedSoulArmor(c, cat));
          }
          if (item != CosmeticItem.None) {
            Cosmetic cosmetic = CosmeticFactory.create(item, battle);
            if (cosmetic != null) {
              cosmetic.setPosition(getX(), getY());
              effects.add(cosmetic);
            }
          }
        }
      }
    }
  }
  public boolean isDead() {
    return getCapacity() <= 0;
  }
  public boolean isReady() {
    return form.isMoving();
  }
  /**
   * Prefers the form's own bounds and stores them in cachedBounds even when they are null. The
   * fallback is a square 6 × scale wide around the form's center.
   */
  public Rect computeBounds() {
    if (form != null) {
      Rect r = form.getBounds();
      cachedBounds = r;
      if (r != null) return r;
    }
    if (form == null) return new Rect(-5, -5, -5, -5);
    return new Rect(
        (int) (form.getX2() - 3 * scale),
        (int) (form.getY2() - 3 * scale),
        (int) (form.getX2() + 3 * scale),
        (int) (form.getY2() + 3 * scale));
  }
  @Override
  public float getY() {
    return form.getY2();
  }
  public boolean isActive() {
    return active;
  }
  public void applyAction(Renderable bullet) {
    form.onCollision(bullet);
  }
  public void reset() {
    form.onTouchUp();
  }
  /**
   * Turns are counted only while active.
   */
  public void pressAction() {
    if (active) {
      turnCount++;
      form.onTouchHeld();
    }
  }
  public void setCustomNames(boolean ignored) {
    if (mode == 1) customNames = ignored;
  }
  public void setNameOverrides(HashMap ignored) {
    if (mode == 1) nameOverrides = ignored;
  }
  public void applyModifier(int path) {
    form.onSwipe(path);
  }
  public void setAnimSpeed(float speed) {
    animSpeed = speed;
  }
  public boolean isOnPlatform(Renderable bullet) {
    if (!(form instanceof PlatformListener)) return false;
    return ((PlatformListener) form).canHit(bullet);
  }
  /**
   * Blinks the soul for one invulnerable duration, as after a hit, without making it invulnerable.
   */
  private float blinkTime;
  /**
   * Sets only blinkTime, which drives flashing in update, and leaves tryTakeDamage unaffected.
   */
  public void blink() {
    blinkTime = invulnerableDuration;
  }
}
