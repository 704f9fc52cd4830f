/*
 * Base class for a battle enemy. It keeps the hit count (health and maxHealth), a shield, timers
 * for dodge, block and shake, an optional NaviSpirit weapon and an optional projectile Actor. Each
 * frame, update advances timers and the weapon, then drainShield counts the shown damage down.
 * Next come the subclass's tickSpecial (only until placeInSlot runs), the projectile, dodge,
 * shake, block timer and body. receiveDamage starts a count and plays its sound. refresh reacts to
 * an incoming attack and beginTurn undoes that reaction. draw queues the overlay, projectile and
 * HUD on DrawQueue layers.
 */
package app.actor;

import app.audio.BattleState;

import app.layer.DrawQueue;

import app.effect.Actor;
import app.effect.TextActor;
import app.effect.Updatable;

import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.RenderListener;

import app.layer.DrawLayer;

import app.animation.Background;

import app.entity2.VariableStore;

import app.enemy.EnemyType;

import app.animation.Animator2;
import app.animation.TimedAnimation;
import app.timeline.Timeline;

import app.game.kimiko.NaviSpirit;

import game.option.AttackEffect;

import game.battle.ActionType;

import game.ui.DialogText;

import com.evsatec.soundtest.objects.Souls.FightAnimations.AnimationHost;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public abstract class Combatant extends BaseSprite implements Updatable, AnimationHost, RenderListener {
    public EnemyType settings;
    public Animator2 dodgeTimerFront;
    public Animator2 dodgeTimerBack;
    protected boolean attacking;
    protected int animationId;
    protected int currentAttack;
    protected Entity body;
    protected NaviSpirit weapon;
    protected ActorFactory attackFactory;
    protected float timer = 0.0f;
    protected Actor projectile;
    protected Queue pendingAttacks;
    protected boolean missed;
    protected boolean noDamage;
    protected boolean dodging;
    protected boolean dodgeUsed;
    protected boolean blockUsed;
    public AttackEffect moveType;
    public boolean placed;
    public int slot;
    public float offsetX;
    public float offsetY;
    public float shakeInterval;
    public int shakeAmplitude;
    public boolean active;
    public boolean bottomAligned;
    public AttackEffect hitEffect;
    public boolean visible;
    protected int comboCount;
    protected float attackTimer;
    protected boolean hitResolved;
    protected boolean enabled;
    protected boolean frozen;
    protected boolean guarding;
    protected boolean usesDefaultText;
    protected int defaultTurnCount;
    protected boolean behindBox;
    protected boolean persistent;
    protected float messageTimer;
    protected float baseFallY;
    protected Timeline tween;
    protected boolean drawEnabled;
    protected boolean hidden;
    protected String customText;
    protected LinkedList textQueue;
    protected LocalizedStrings info;
    protected VariableStore stats;
    protected int maxHealth;
    protected boolean ready;
    protected boolean dodgeLocked;
    protected int hitMultiplier;
    protected int attackMultiplier;
    protected float shakeTimer;
    private int maxShield;
    private float textX;
    private float barWidth;
    private float textHeight;
    private float barY;
    private int textJitter;
    private int damageOffset;
    private String message = "";
    private int maxTextSize = 150;
    private float difficultyMode = 1.0f;
    private Rect hitbox = new Rect();
    private boolean flashing;
    private float blockTimer = -1.0f;
    private int comboHits;
    private int comboColor = -65536;
    private int shield;
    private int health = 0;
    private boolean freshTurn = true;
    private String name;

    /**
     * Passes no localized strings, so usesDefaultText stays false and nextMessage only reads
     * textQueue.
     */
    public Combatant(String titleText, float mode, EnemyType enemyType) {
        this(titleText, mode, enemyType, null);
    }

    public Combatant(String titleText, float mode, EnemyType enemyType, LocalizedStrings strings) {
        super(0.0f, 0.0f, null, 0.0f);
        this.moveType = AttackEffect.NONE;
        this.placed = false;
        this.slot = 0;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.shakeInterval = 3.0f;
        this.shakeAmplitude = 4;
        this.active = true;
        this.bottomAligned = false;
        this.hitEffect = null;
        this.visible = true;
        this.comboCount = 0;
        this.dodgeLocked = false;
        this.animationId = DrawLayer.BOSS.getId();
        this.attackTimer = 0.0f;
        this.hitResolved = false;
        this.hitMultiplier = 1;
        this.attackMultiplier = 1;
        this.enabled = true;
        this.frozen = false;
        this.guarding = false;
        this.usesDefaultText = false;
        // nextAttack returns this once the shield is spent and default text is in use.
        this.defaultTurnCount = 9001;
        this.behindBox = false;
        this.persistent = true;
        this.messageTimer = 0.0f;
        this.baseFallY = -40.0f;
        this.tween = new Timeline();
        this.drawEnabled = true;
        this.hidden = false;
        this.customText = "";
        this.textQueue = new LinkedList();
        this.info = strings;
        this.stats = new VariableStore();
        // Sets both maxShield and shield to 1, so isReady stays false until the shield reaches 0.
        setMaxShield(1);
        this.difficultyMode = mode;
        this.name = titleText;
        // These are exact float comparisons. Only a mode of exactly 2.5 or 0.5 changes the
        // name.
        if (mode == 2.5f) {
            // For example, a title "Boss" with mode 2.5 becomes "Boss_easy".
            this.name += "_easy";
        }
        if (mode == 0.5f) {
            this.name += "_hard";
        }
        this.settings = enemyType;
        // Localized text switches the enemy to default text: isReady then stays false, and
        // nextMessage returns info.text on every call once the shield is spent.
        if (this.info != null && this.info.text != null) {
            this.usesDefaultText = true;
        }
    }

    /**
     * Grows the HUD number with the hit total and caps it at maxTextSize. Example: size 55 with
     * maxHealth 100 uses max(100,150)=150, so 55*3*0.375 = 61.875. With maxHealth 2000 the result
     * is 825, which is capped to 150.
     */
    private float scaleTextSize(float size) {
        return Math.min(maxTextSize, size * 3.0f * (Math.max(maxHealth, 150) / 400.0f));
    }

    private void drawWeapon(DrawQueue queue, Canvas canvas, Paint paint) {
        NaviSpirit weapon = this.weapon;
        if (weapon != null) {
            weapon.draw(queue, canvas, paint);
        }
    }

    /**
     * Distance used by both dodge animations, multiplied by scale: the body's getOffsetX value, or
     * baseFallY (-40) when there is no body.
     */
    private float getBodyY() {
        if (this.body != null) {
            return this.body.getOffsetX();
        }
        return baseFallY;
    }

    private void updateBody(float value) {
        Entity dash = this.body;
        if (dash != null) {
            dash.update(value);
        }
    }

    public Rect getHitbox() {
        return hitbox;
    }

    public boolean isDodgeLocked() {
        return dodgeLocked;
    }

    public boolean isFlashing() {
        return flashing;
    }

    public Entity getBody() {
        return body;
    }

    public float getHealthMax() {
        return getPosX();
    }

    public float getDisplayHealth() {
        return getPosY();
    }

    public int getTurnCount() {
        return battle.getEffectsEngine().getDefaultVoice();
    }

    public abstract void spawnWeapon(int x, int y, float scale, BattleState battle);

    public abstract void resetState(boolean available);

    protected abstract void tickSpecial(float deltaTime);

    /**
     * Runs only for DODGE with a body; the argument is the frame delta from update. Both timers
     * advance. The back timer writes its offset after the front one, so it wins while both run.
     * The offset returns to 0 only once both timers exist and are done.
     */
    public void applyDodge(float scale) {
        if (body != null && moveType == AttackEffect.DODGE) {
            Animator2 a2 = dodgeTimerFront;
            if (a2 != null) {
                a2.update(scale);
                if (!dodgeTimerFront.isDone()) {
                    body.setDodgeOffset(dodgeTimerFront.getValue());
                }
            }
            Animator2 back = dodgeTimerBack;
            if (back != null) {
                back.update(scale);
                if (!dodgeTimerBack.isDone()) {
                    body.setDodgeOffset(dodgeTimerBack.getValue());
                }
            }
            if (dodgeTimerFront != null && dodgeTimerFront.isDone() && dodgeTimerBack != null && dodgeTimerBack.isDone()) {
                body.setDodgeOffset(0.0f);
            }

        }
    }

    /**
     * Called at the start of every update, so the overlay layer follows behindBox.
     * updateProjectile clears behindBox when a persistent enemy has no projectile.
     */
    protected void resetAnimationId() {
        if (behindBox) {
            animationId = DrawLayer.BEHIND_BOX.getId();
        } else {
            animationId = DrawLayer.BOSS.getId();
        }
    }

    /**
     * Moves the body sideways at random while health is above 0 and moveType is SHAKE.
     */
    public void updateShake() {
        if (body != null && moveType == AttackEffect.SHAKE) {
            shakeTimer += getDelta();
            if (getHealth() > 0) {
                if (shakeTimer > shakeInterval) {
                    // Subtracting the interval keeps the leftover time. Example: shakeTimer 3.5
                    // with interval 3 leaves 0.5.
                    shakeTimer -= shakeInterval;
                    int amp = Math.abs(shakeAmplitude);
                    // nextInt needs a bound of at least 1, so an amplitude of 0 still shakes by 1.
                    if (amp < 1) {
                        amp = 1;
                    }
                    if (battle.getRandom().nextBoolean()) {
                        // Example: amplitude 4 at scale 2 gives 0, 2, 4 or 6, with a random sign.
                        cropX = (int) (battle.getRandom().nextInt(amp) * scale);
                    } else {
                        cropX = ((int) (battle.getRandom().nextInt(amp) * scale)) * -1;
                    }
                }
                // Checked on every call, not only on a new step, so a living shaking enemy never
                // rests at 0.
                if (cropX == 0.0f) {
                    cropX += 1.0f;
                }
            } else {
                cropX = 0.0f;
            }
            body.setShakeOffset((int) cropX);
        }
    }

    public boolean isGuarding() {
        return guarding;
    }

    public boolean isFrozen() {
        return frozen;
    }

    /**
     * The offset accumulates and is subtracted from every later hit in receiveDamage.
     */
    public void addDamageOffset(int amount) {
        damageOffset += amount;
    }

    public void pause() {
        enabled = false;
        if (this.body != null) {
            this.body.disableUpdate();
        }
    }

    public void onAction(DialogText t) {
    }

    public void resetFight() {
        resetState(false);
    }

    /**
     * True only when the shield is spent, the enemy is not guarding (or is guarding and ready) and
     * no default text is in use.
     */
    public boolean isReady() {
        return getShield() <= 0 && (!guarding || ready) && !usesDefaultText;
    }

    public String getCustomMusicPath() {
        return "";
    }

    public boolean canAttack() {
        return true;
    }

    /**
     * Returns the damage after the offset, never below 0.
     */
    public int receiveDamage(int damage) {


        // Example: 20 damage with an offset of 5 gives 15; with an offset of 25 it gives 0, which
        // sets noDamage and lengthens the message time to 50.
        damage = Math.max(0, damage - damageOffset);

        noDamage = false;

        int delay = 30;

        if (damage == 0) {
            noDamage = true;
            battle.getEffectsEngine().playSound743();
            delay = 50;
        }

        // A new hit clears any combo bonus shown by drawHud.
        comboHits = 0;

        // Health 0 means no count is running. The hit seeds both health and maxHealth, and
        // drainShield then counts this value down on screen.
        if (getHealth() == 0) {
            setHealth(damage);
            maxHealth = damage;
        }

        // Only the first call after hitResolved is cleared sets messageTimer and plays a sound.
        // Later calls just return the reduced damage.
        if (!hitResolved) {
            hitResolved = true;
            messageTimer = delay;

            // A miss, IMMUNE or BLOCK keeps the message up for 50 instead of the delay, and only
            // the non-miss cases play the sound.
            if (missed || moveType == AttackEffect.IMMUNE || moveType == AttackEffect.BLOCK) {
                if (moveType == AttackEffect.IMMUNE) {
                    battle.getEffectsEngine().playSound743();
                }
                if (moveType == AttackEffect.BLOCK) {
                    battle.getEffectsEngine().playSound743();
                }
                messageTimer = 50;
            } else {
                battle.getEffectsEngine().playHitSound();
            }
        }

        return damage;
    }

    public boolean isTargetable() {
        return true;
    }

    public boolean hasWeaponReady() {
        return weapon != null && weapon.isTouchingBounds();
    }

    public void launchProjectile(float x, float y, float targetX, float targetY, boolean value, float range, boolean target) {
        if (weapon != null) {
            weapon.configure(x, y, targetX, targetY, value, range, target);
        }
    }

    public void onHitDelay(float delay) {
    }

    public int getHealth() {
        return health;
    }

    public void onDamaged(int damage) {
    }

    /**
     * Undoes refresh at the start of a turn. The back animation carries the dodge offset from
     * getBodyY*scale to 0 over 0.25, the reverse of refresh's front animation.
     */
    public void beginTurn() {
        attacking = false;
        if (this.body != null) {
            this.body.setFlipped(false);
        }
        if (moveType == AttackEffect.DODGE) {
            dodgeUsed = false;
            dodgeTimerBack = new TimedAnimation(0.25f, getBodyY() * scale, 0.0f, false, false);
        }
        if (moveType == AttackEffect.BLOCK) {
            // blockTimer counts from beginTurn, not from refresh, so startBlock in refresh ends 25
            // units after the turn began.
            blockUsed = false;
            // The block lasts until update has counted 25 units of getDelta.
            blockTimer = 25.0f;
        }
    }

    /**
     * Once battle is null, update stops right after the weapon step. Methods that read battle
     * (drainShield, updateShake, placeInSlot, flee, getTurnCount) need it set.
     */
    public void dispose() {
        attackFactory = null;
        battle = null;
        releaseResources();
    }

    public boolean isAttackable() {
        return true;
    }

    public void markAttackActive() {
        attacking = true;
    }

    // Counts the shown damage down in steps, draining shield and health together.
    protected void drainShield() {
        // One step each time attackTimer (summed getDelta) passes 3, while a count is running.
        if (getHealth() > 0 && attackTimer > 3.0f) {
            attackTimer = 0.0f;
            // A random offset from -3 to 2 makes the HUD number jump on each step.
            textJitter = battle.getRandom().nextInt(6) - 3;
            // Example: maxHealth 150 drains 10 per step, so health 25 goes 15, 5, then 0 (the last
            // step is capped at 5). With maxHealth under 15 the step is 0 and the whole remainder
            // drains at once.
            int drain = maxHealth / 15;
            if (drain > getHealth()) {
                drain = getHealth();
            }
            if (drain == 0) {
                drain = getHealth();
            }
            // The shield falls by the same amount without a floor, so it can go negative; isReady
            // and nextMessage test <= 0.
            setShield(getShield() - drain);
            setHealth(getHealth() - drain);
            if (getHealth() < 0) {
                setHealth(0);
            }
        }
    }

    /**
     * The weapon must exist before spawnWeapon, which lets the subclass place it. It starts off
     * screen at -500,-500 and takes the sprite's own scale after setup.
     */
    public void createWeapon(int x, int y, float scale, BattleState battle) {
        weapon = new NaviSpirit(-500.0f, -500.0f, battle, scale, 10);
        weapon.resetState();
        spawnWeapon(x, y, scale, battle);
        weapon.setScale(this.scale);
    }

    /**
     * Reacts to an incoming attack. A dodge happens once per turn (beginTurn clears dodgeUsed) and
     * sets missed, so the HUD shows MISS and receiveDamage skips the hit sound.
     */
    @Override
    public void refresh() {
        attacking = true;
        if (this.body != null) {
            this.body.setFlipped(true);
        }
        if (moveType == AttackEffect.DODGE) {
            if (dodgeUsed) {
                // A second dodge in the same turn is ignored.
                return;
            }
            dodgeTimerFront = new TimedAnimation(0.25f, 0.0f, getBodyY() * scale, false, false);
            dodging = true;
            dodgeUsed = true;
            missed = true;
        }
        // The block starts once per turn. The body ends it when blockTimer runs out in update.
        if (moveType == AttackEffect.BLOCK && !blockUsed) {
            blockUsed = true;
            if (this.body != null) {
                this.body.startBlock();
            }
        }
    }

    /**
     * Sets start and current coordinates together, so the sprite is placed without motion from an
     * old position.
     */
    public void setPosition(float scale, float value) {
        startX = scale;
        startY = value;
        x = scale;
        y = value;
    }

    /**
     * Draws exactly one HUD item, chosen in order: MISS, the message for a zero-damage hit,
     * IMMUNE, BLOCKED, the damage bar for any non-CUSTOM type, or customText.
     */
    protected void drawHud(Canvas canvas, Paint paint) {
        if (!hidden) {
            paint.setColor(-7829368);
            // The bar is centred on the canvas: its left edge is 100*scale left of centre and it
            // is 150*scale wide.
            textX = (((float) (canvas.getWidth() / 2)) - (100.0f * scale));
            barWidth = (150.0f * scale);
            barY = (((float) (canvas.getHeight() / 2)) - (scale * 10.0f));
            textHeight = (15.0f * scale);
            if (missed) {
                paint.setTextSize(55.0f);
                paint.setColor(-1);
                canvas.drawText("MISS", textX + (8.0f * scale) + (float) textJitter, barY - (scale * 11.0f), paint);
            } else if (noDamage && !message.isEmpty()) {
                paint.setTextSize(55.0f);
                paint.setColor(-1);
                canvas.drawText(message, textX + (8.0f * scale) + (float) textJitter, barY - (scale * 11.0f), paint);
            } else if (moveType == AttackEffect.IMMUNE) {
                paint.setTextSize(55.0f);
                paint.setColor(-1);
                canvas.drawText("IMMUNE", textX + (8.0f * scale) + (float) textJitter, barY - (scale * 11.0f), paint);
            } else if (moveType == AttackEffect.BLOCK) {
                paint.setTextSize(55.0f);
                paint.setColor(-1);
                canvas.drawText("BLOCKED", textX + (8.0f * scale) + (float) textJitter, barY - (scale * 11.0f), paint);
            } else if (moveType != AttackEffect.CUSTOM) {
                canvas.drawRect(textX, barY, textX + barWidth, barY + textHeight, paint);
                if (getShield() > 0) {
                    paint.setColor(-16711936);
                    // The shield fill is a share of the bar. Example: shield 5 of 10 fills
                    // 75*scale of 150*scale.
                    canvas.drawRect(textX, barY, textX + (barWidth * ((float) getShield()) / ((float) getMaxShield())), barY + textHeight, paint);
                }
                paint.setTextSize(55.0f);
                paint.setFakeBoldText(true);
                // oldSize is always 55 here, so the size resets to 55 after the scaled number is
                // drawn.
                float oldSize = paint.getTextSize();
                float newSize = scaleTextSize(oldSize);
                paint.setTextSize(newSize);
                paint.setColor(-1);
                // The number is drawn twice, 2*scale apart in different colours, as a shadowed
                // label showing maxHealth minus the combo bonus.
                canvas.drawText(maxHealth - comboHits + "", textX + (8.0f * scale) + (float) textJitter, barY - (11.0f * scale), paint);
                paint.setColor(-65536);
                canvas.drawText(maxHealth - comboHits + "", textX + (10.0f * scale) + (float) textJitter, barY - (10.0f * scale), paint);
                if (comboHits > 0) {
                    paint.setColor(-1);
                    canvas.drawText("+" + comboHits, textX + (8.0f * scale) + (float) textJitter, barY - (51.0f * scale), paint);
                    paint.setColor(comboColor);
                    canvas.drawText("+" + comboHits, textX + (10.0f * scale) + (float) textJitter, barY - (50.0f * scale), paint);
                }
                paint.setTextSize(oldSize);
            } else if (customText != null && !customText.isEmpty()) {
                paint.setTextSize(55.0f);
                paint.setColor(-1);
                canvas.drawText(customText, textX + (8.0f * scale) + (float) textJitter, barY - (11.0f * scale), paint);
            }

        }
    }

    public void resetWeapon() {
        if (weapon != null) {
            weapon.teleportTo(-500.0f, -500.0f);
            weapon.resetState();
        }
    }

    public void setDamageOffset(int value) {
        damageOffset = value;
    }

    protected void drawBody(DrawQueue queue, Canvas canvas, Paint paint) {
        if (drawEnabled) {
            if (body != null) {
                // The alpha change applies to the shared paint, so it goes back to 255 for the
                // draws that follow.
                paint.setAlpha((int) alpha);
                body.draw(queue, canvas, paint);
                paint.setAlpha(255);
            }
        }
    }

    public void setMessage(String text) {
        message = text;
    }

    protected void drawOverlay(Canvas canvas, Paint paint) {
        if (drawEnabled && body != null) {
            paint.setAlpha((int) alpha);
            body.draw(canvas, paint);
            paint.setAlpha(255);
        }
    }

    /**
     * Requires attackFactory to be set; dispose clears it.
     */
    public void createProjectile(int cuts) {
        projectile = attackFactory.create(cuts, getPosX(), getPosY(), width, depth);
    }

    @Override
    public void update(float deltaTime) {
        // Resets the effect to NONE at the start of every frame.
        AttackEffect effect = AttackEffect.NONE;

        resetAnimationId();

        // timer adds the raw deltaTime, while attackTimer and messageTimer add getDelta.
        timer += deltaTime;

        attackTimer += getDelta();

        // A positive messageTimer keeps the HUD drawn after health reaches 0 (see draw).
        if (messageTimer > 0) {
            messageTimer -= getDelta();
        }

        if (weapon != null) {
            // The weapon runs before the battle null check, so it still updates after dispose.
            // Each frame it receives the projectile's children as targets.
            weapon.update(deltaTime);
            if (projectile != null && projectile.children != null) {
                weapon.setTargets(projectile.children);
            }
        }

        BattleState state = battle;

        if (state == null) {
            return;
        }

        // Shares this enemy's position with the battle before the steps that follow.
        state.setOffset(x, y);


        drainShield();
        // freshTurn starts true and placeInSlot sets it false, so tickSpecial runs only before the
        // enemy is placed.
        if (freshTurn) {
            tickSpecial(deltaTime);
        }

        updateProjectile(deltaTime);
        applyDodge(deltaTime);
        updateShake();

        // A value of -1 means no block is running, so endBlock fires once when the countdown
        // crosses 0.
        if (blockTimer > 0) {
            blockTimer -= getDelta();
            if (blockTimer <= 0) {
                blockTimer = -1;
                if (body != null) {
                    body.endBlock();
                }
            }
        }
        updateBody(deltaTime);

    }

    public void setBehindBox() {
        behindBox = true;
    }

    public List getSpecials() {
        return new ArrayList();
    }

    /**
     * Example: screen width 800, slot 2, scale 1 gives offsetX +30 and x = 430. y sits 30*scale
     * above the combat box. Unless bottomAligned, it rises by half the body depth so the body is
     * centred there.
     */
    public void placeInSlot(int value) {
        placed = true;
        slot = value;
        applySlotOffset();
        freshTurn = false;
        x = (((float) battle.getScreenWidth()) / 2.0f) + offsetX;
        y = battle.getCombatBox().getTop() - (scale * 30.0f);
        BaseSprite b = body;
        if (b != null) {
            b.setCropX(x);
            if (!bottomAligned) {
                y -= body.depth / 2.0f;
                body.setCropY(y);
            }
        }
    }

    /**
     * Odd slots move left and even slots move right, by 30, 80, 130 and 180 times scale. Slot 0
     * resets offsetX, but slots 1 to 8 add to the current value, so repeated calls keep moving.
     * Slots outside 0 to 8 leave it unchanged.
     */
    public void applySlotOffset() {
        int val = slot;

        if (val == 0) {
            offsetX = 0;
        } else if (val == 1) {
            offsetX -= 30 * scale;
        } else if (val == 2) {
            offsetX += 30 * scale;
        } else if (val == 3) {
            offsetX -= 80 * scale;
        } else if (val == 4) {
            offsetX += 80 * scale;
        } else if (val == 5) {
            offsetX -= 130 * scale;
        } else if (val == 6) {
            offsetX += 130 * scale;
        } else if (val == 7) {
            offsetX -= 180 * scale;
        } else if (val == 8) {
            offsetX += 180 * scale;
        }
    }

    @Override
    public void draw(DrawQueue queue, final Canvas canvas, final Paint paint) {
        // The overlay goes on the layer chosen by resetAnimationId (BOSS or BEHIND_BOX); the body
        // and weapon draw straight through the queue.
        queue.addCommand(animationId, () -> {
            Combatant.this.drawOverlay(canvas, paint);
        });

        drawBody(queue, canvas, paint);

        drawWeapon(queue, canvas, paint);

        if (projectile != null) {

            queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                // The queued command runs later and reads the field again, since the projectile
                // may be cleared by then.
                Drawable2 current = projectile;
                if (current != null) {
                    current.draw(canvas, paint);
                }
            });

            projectile.draw(queue, canvas, paint);
        }

        // The HUD is queued only while a count is running or a message is still timed.
        if (getHealth() > 0 || messageTimer > 0) {
            queue.addCommandOnLayer(DrawLayer.UI, () -> {
                Combatant.this.drawHud(canvas, paint);
            });
        }

    }

    public LocalizedStrings getInfo() {
        return info;
    }

    public void setShield(int shield) {
        this.shield = shield;
    }

    public Background getAnimationSet() {
        return null;
    }

    /**
     * Also refills the shield to the new maximum.
     */
    public void setMaxShield(int shield) {
        maxShield = shield;
        setShield(shield);
    }

    public int getMusicTrack() {
        return battle.getEffectsEngine().getDefaultTrack();
    }

    public void setHitbox(Rect rect) {
        hitbox = rect;
    }

    public String getName() {
        return name;
    }

    public void setDodgeLocked(boolean lock) {
        dodgeLocked = lock;
    }

    public String getMusicUrl() {
        return "";
    }

    public void setFlashing(boolean flash) {
        flashing = flash;
    }

    public int getBonus() {
        return 0;
    }

    protected void setBodyVisible(boolean visible) {
        if (this.body != null) {
            this.body.visible = visible;
        }
    }

    public Actor getProjectile() {
        return projectile;
    }

    public void setCombo(int hits, int color) {
        comboHits = hits;
        comboColor = color;
    }

    /**
     * Default text is returned on every call and never used up. Otherwise it pops the oldest
     * queued line, or returns an empty string.
     */
    public String nextMessage() {
        if (getShield() <= 0) {
            if (usesDefaultText) {
                return info.text;
            }
        }
        return textQueue != null && !textQueue.isEmpty() ? (String) textQueue.pop() : "";
    }

    /**
     * Whether a queued line is waiting for nextMessage.
     */
    public boolean hasMessage() {
        return textQueue != null && !textQueue.isEmpty();
    }

    public void resume() {
        enabled = true;
        if (this.body != null) {
            this.body.enableUpdate();
        }
    }

    public RectF getProjectileBounds() {
        Actor action = projectile;
        // An empty RectF unless the projectile is a TextActor.
        return action != null && action instanceof TextActor ? ((TextActor) action).getBounds() : new RectF();
    }

    public void clearWeapon() {
        if (weapon != null) {
            weapon.advanceBehavior();
        }
    }

    public void onLoaded() {
    }

    public int getComboLimit() {
        return 0;
    }

    public void setWeaponPosition(float scale, float value) {
        if (weapon != null) {
            weapon.teleportTo(scale, value);
        }
    }

    public void setHealth(int val) {
        health = val;
    }

    public int getDefense() {
        return 0;
    }

    public Descriptor getAbility(UUID id) {
        return new Descriptor(null, true);
    }

    public String getStatusText() {
        return "";
    }

    public abstract List getAttackPattern();

    public abstract void releaseResources();

    public void onItemUsed(ActionType action) {
    }

    public int getShield() {
        return shield;
    }

    public Descriptor getCounterAbility(UUID id) {
        return new Descriptor(null, true);
    }

    public List getEffects() {
        return new ArrayList();
    }

    public Descriptor getDodgeAbility(UUID id) {
        return new Descriptor(null, true);
    }

    public Collection getQueuedAttacks() {
        return new ArrayList();
    }

    public void onDeath() {
    }

    public int getMaxShield() {
        return maxShield;
    }

    public void onFinish() {
    }

    public List getAttackSequence(UUID id) {
        return new ArrayList();
    }

    public List getActions() {
        return new ArrayList();
    }

    /**
     * Returns 9000 when inactive, and defaultTurnCount while default text applies. Otherwise it
     * polls the next id, refilling first when the queue is empty or null.
     */
    protected int nextAttack() {
        if (!active) {
            return 9000;
        } else if (getShield() <= 0 && usesDefaultText) {
            return defaultTurnCount;
        } else {
            if (pendingAttacks == null || pendingAttacks.isEmpty()) {
                refillAttacks();
            }
            try {
                // If the queue is still empty after the refill, poll gives null and unboxing
                // throws. The catch refills again and returns 2; a non-Integer entry ends the same
                // way.
                return (Integer) pendingAttacks.poll();
            } catch (Exception e) {
                refillAttacks();
                return 2;
            }
        }
    }

    protected abstract void refillAttacks();

    /**
     * The argument is the frame delta from update, not a scale.
     */
    public void updateProjectile(float scale) {
        Actor action = projectile;
        if (action != null) {
            action.update(scale);
            // The body's active and finished flags make each switch between the active and idle
            // body happen once per change.
            if (body != null && !body.active) {
                body.markActive();
            }
        }
        if (projectile == null) {
            if (body != null && !body.finished) {
                body.markFinished();
            }
            if (persistent) {
                behindBox = false;
            }
        }
    }

    /**
     * This is the mode value from the constructor, not the sprite's scale field.
     */
    public float getDifficultyMode() {
        return difficultyMode;
    }

    @Override
    public AttackEffect getModel() {
        return moveType;
    }

    public Collection getTurnQueue() {
        return new ArrayList();
    }

    /**
     * The top of the damage count that getHealth counts down (set on the first hit of a count).
     */
    public int getMaxHealth() {
        return maxHealth;
    }

    /**
     * Damage the enemy counts on its own, beside what the battle view counts from receiveDamage:
     * its getBonus (a run's score, Al's hit total, a custom boss's score).
     */
    public int getTotalDamage() {
        return getBonus();
    }

    /**
     * The player's turn is over: leaves the menu attack for the next one, as a resolved hit does.
     */
    public void endTurn() {
        resetFight();
    }

    /**
     * The enemy's turn lasts while its attack runs; 0 once no attack is running.
     */
    public int getTurnTime() {
        return projectile != null ? 1 : 0;
    }

    /**
     * A soul type (PlayerUnit.changeType) the enemy asks the battle view to switch to; null for
     * none.
     */
    protected Integer pendingSoulMode;

    public Integer getPendingSoulMode() {
        return pendingSoulMode;
    }

    public void setPendingSoulMode(Integer mode) {
        pendingSoulMode = mode;
    }

    /**
     * TARGET: the flee fails and the turn goes on to the enemy, as a resolved hit ends it.
     */
    public void flee() {
        battle.setPaused(false);
        endTurn();
    }

    public boolean showsHpBar() {
        return true;
    }

    public boolean isCollisionDisabled() {
        return false;
    }
}
