/*
 * Runs one projectile-spawning attack as a Unit. Each update either ticks an interval spawner that
 * emits the configured projectile once per interval until its spawn count runs out, or drives a
 * Timeline built in setState whose events spawn projectiles, nested spawners or behaviour
 * carriers. Spawned objects are kept in three lists by kind: ShooterBoss instances from custom and
 * template projectiles, Sprite2 instances from the legacy factory, and child SpawnerAttack
 * instances. updateChildren advances and prunes these lists and draw renders them every frame. The
 * setters configure the spawner before setState runs while it is still invisible, and startDelay
 * and finishLocked control when it starts and whether it may report finished.
 */
package game.attack;

import app.audio.BattleState;

import app.drawing.CustomAttackConverter;
import app.drawing.ProjectileFactory;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.battle.ClearAttackStage;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.effect.Renderable;

import app.boss.CustomEntity;

import app.entity2.Anchor;
import app.entity2.AnchorBinding;
import app.entity2.AnchorResolver;
import app.entity2.Directions;
import app.entity2.Layer;
import app.entity2.Unit;
import app.entity2.VariableStore;

import app.timeline.Timeline;

import android.graphics.Canvas;
import android.graphics.Paint;

import collision.Collidable;

import movement.LinearMovement;

import app.projectile.behaviour.OnSpawnVariableBehaviour;

import app.util.MathUtil;

import com.evsatec.soundtest.engine.BattleContext;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelBehaviour;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelProjectile;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawner;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawnerTimeLineObject;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVelSpawnerTimeline;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplate;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplateParameter;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplateParameterOverride;
import com.google.gson.Gson;

import app.projectile.types.AimMode;
import app.projectile.types.BehaviourType;
import app.projectile.types.BehaviourType2;
import app.projectile.types.CustomAttackSource;
import app.projectile.types.ProjectileSource;
import app.projectile.types.SpawnerType;
import app.model.TimelineObjectType;

import java.util.ArrayList;
import java.util.UUID;

public class SpawnerAttack extends Unit {
    /**
     * Sentinel for remainingSpawns and initialSpawns meaning no limit: tickSpawning keeps spawning
     * while the count is UNSET and never decrements it.
     */
    private final int UNSET = -999;
    private boolean paused;
    private SpawnerType mode;
    private ShooterBoss owner;
    private CustomDraneVelProjectile projectile;
    private AnchorBinding targeting;
    private Anchor spawnX;
    private Anchor spawnY;
    private boolean timelineRunning;
    /**
     * Stays true unless startDelay clears it; while false, updateSelf only advances startTimer.
     */
    private boolean started = true;
    /**
     * Spawn clock, advanced by the world's scaled base size on each spawning tick rather than by
     * the frame delta.
     */
    private float elapsed4;
    private float interval;
    private float loopPause;
    /**
     * When true, neither tickSpawning nor the timeline end callback may set finished, so the
     * spawner keeps running with nothing left to spawn.
     */
    private boolean finishLocked;
    private Anchor originOffset = new Anchor(); // resolves the spawner's x position
    private Anchor targetOffset = new Anchor(); // resolves the spawner's y position
    private CustomDraneVelSpawnerTimeline timeline;
    private Timeline startTimer;
    private Timeline timelineRunner;
    /**
     * ShooterBoss projectiles from the Custom and Template sources; projectiles2 holds the Sprite2
     * objects made by ProjectileFactory.
     */
    private ArrayList<ShooterBoss> spawned;
    /**
     * Scratch list filled during updateChildren and cleared at its end, so destroyed entries are
     * removed after iteration rather than during it.
     */
    private ArrayList<ShooterBoss> expired;
    private ArrayList<Sprite2> projectiles2;
    /**
     * Nested spawners created by Spawner timeline events; updated and drawn through this spawner.
     */
    private ArrayList<SpawnerAttack> subAttacks;
    private ArrayList<Sprite2> expiredProjectiles;
    private int remainingSpawns;
    private int initialSpawns;
    private boolean active;
    private boolean finished;
    private boolean childless;
    /**
     * On-spawn behaviour layers added through setOnSpawnBehaviours and run by applyEffects against
     * every newly spawned object.
     */
    private ArrayList<Layer> layers = new ArrayList<>();


    /**
     * Starts with both spawn counts at UNSET, so the spawner emits without limit until
     * resetSpawnCount or setRemainingSpawns gives it a count.
     */
    public SpawnerAttack(float x, float y, BattleState state, int numberOfProjectiles, Combatant target, boolean active) {
        super(x, y, state, numberOfProjectiles, target);
        this.active = active;
        this.childless = children.isEmpty();
        timelineRunner = new Timeline();
        spawned = new ArrayList<>();
        expired = new ArrayList<>();
        projectiles2 = new ArrayList<>();
        subAttacks = new ArrayList<>();
        expiredProjectiles = new ArrayList<>();
        remainingSpawns = UNSET;
        initialSpawns = UNSET;
        drawOnDeath = true;
        updateOnDeath = true;
    }

    /**
     * Dispatches on the editor's projectile source: Custom and Template build ShooterBoss
     * instances, and any other source goes to the legacy sprite factory.
     */
    private void spawnProjectile(CustomDraneVelProjectile eproj, Anchor px, Anchor py) {
        if (eproj.projectileType == ProjectileSource.Custom) {
            spawnCustomProjectile(eproj, px, py);
        } else if (eproj.projectileType == ProjectileSource.Template) {
            spawnFromTemplate(eproj, px, py);
        } else {
            spawnLegacyProjectile(eproj, px, py);
        }
    }

    /**
     * Wraps the single editor spawner in a list because the converter works on lists, then keeps
     * only the first result as a sub-attack.
     */
    private void spawnSpawner(CustomDraneVelSpawner spawner) {
        ArrayList<CustomDraneVelSpawner> editorSpawners = new ArrayList<>();
        editorSpawners.add(spawner);
        // for some reason it returns an array list but really it should just return one
        // it may come back empty, in which case nothing is added
        ArrayList<SpawnerAttack> spawnerAttacks = CustomAttackConverter.convertSpawners(x, y, world, editorSpawners, listener);
        if (spawnerAttacks.isEmpty()) {
            return;
        }
        subAttacks.add(spawnerAttacks.get(0));
    }

    /**
     * Advances the timeline by the frame delta; stepTimeline, in contrast, jumps to an absolute
     * time.
     */
    private void updateTimeline(float dt) {
        if (timelineRunning && timelineRunner != null) {
            timelineRunner.update(dt);
        }
    }

    /**
     * Rotate random.
     *
     * @param boss the boss
     */
    private static void rotateRandom(ShooterBoss boss, BattleState s) {
        // Gives every linear movement layer still marked NO_TARGET_NEAR a direction picked from
        // the battle's random source, in the range 0 to 360 degrees.
        for (Layer layer : boss.getAttackList()) {
            if (layer instanceof LinearMovement) {
                LinearMovement movement = (LinearMovement) layer;
                if (movement.getDirection() == Directions.NO_TARGET_NEAR) {
                    movement.setDirection((float) Math.toDegrees((float) Math.toRadians(s.getRandom().nextFloat() * 360)));
                }
            }
        }
    }

    /**
     * Rotate spinning.
     *
     * @param boss the boss
     */
    private void rotateSpinning(ShooterBoss boss, BattleState s) {
        // Each linear layer marked NO_TARGET_FAR is pointed 90 degrees past this spawner's current
        // facing, so a facing of 30 yields 120.
        for (Layer layer : boss.getAttackList()) {
            if (layer instanceof LinearMovement) {
                LinearMovement movement = (LinearMovement) layer;
                if (movement.getDirection() == Directions.NO_TARGET_FAR) {
                    float degrees = getFacing() + 90;
                    movement.setDirection(degrees);
                }
            }
        }
    }

    /**
     * Aim at player.
     *
     * @param boss the boss
     */
    private static void aimAtPlayer(ShooterBoss boss, BattleState s) {
        // Each linear layer marked NO_TARGET_MAX is aimed from the projectile toward the battle's
        // centre point (half width, half height).
        for (Layer layer : boss.getAttackList()) {
            if (layer instanceof LinearMovement) {
                LinearMovement movement = (LinearMovement) layer;

                if (movement.getDirection() == Directions.NO_TARGET_MAX) {
                    double radians = MathUtil.angleBetween(boss.getX(), boss.getY(), s.getHalfWidth(), s.getHalfHeight());
                    float degrees = (float) Math.toDegrees(radians);
                    movement.setDirection(degrees);
                }
            }
        }
    }

    /**
     * Each linear layer marked NO_TARGET_MIN is aimed from the projectile toward this spawner's
     * total position, so projectiles fly back at their spawner.
     */
    private void aimAtTarget(ShooterBoss boss, BattleState s) {
        for (Layer layer : boss.getAttackList()) {
            if (layer instanceof LinearMovement) {
                LinearMovement movement = (LinearMovement) layer;

                if (movement.getDirection() == Directions.NO_TARGET_MIN) {
                    double radians = MathUtil.angleBetween(boss.getX(), boss.getY(), getTotalX(), getTotalY());
                    float degrees = (float) Math.toDegrees(radians);
                    movement.setDirection(degrees);
                }
            }
        }
    }
    /**
     * Runs only while active. Inactive spawners freeze their existing projectiles in place but
     * still draw them if visible.
     */
    private void updateChildren(float dt) {
        if (!active) {
            return;
        }
        for (ShooterBoss boss : spawned) {
            boss.update(dt);
            if (boss.isDestroyed())
                expired.add(boss);
        }

        for (ShooterBoss removable : expired) {
            spawned.remove(removable);
        }

        for (Sprite2 projectile : projectiles2) {
            projectile.update(dt);
            if (projectile.isFinished()) {
                expiredProjectiles.add(projectile);
            }
        }

        for (Sprite2 expiredProjectile : expiredProjectiles) {
            projectiles2.remove(expiredProjectile);
        }

        // Sub-attacks receive setState each frame; setState returns early once they are visible,
        // so this only repositions and prepares them until they show.
        for (SpawnerAttack spawnerAttack : subAttacks) {
            spawnerAttack.setState(world);
            spawnerAttack.update(dt);
        }

        // cleanup
        expiredProjectiles.clear();
        expired.clear();

    }

    /**
     * Convert the editor position data to a custom projectile,
     * then build the projectile, apply aiming, behaviours, and
     * finally spawn it
     */
    private void spawnCustomProjectile(CustomDraneVelProjectile eproj, Anchor px, Anchor py) {

        // Both anchors are resolved against this spawner's current x and y, so relative anchors
        // follow the spawner as it moves.
        float spawnX = AnchorResolver.resolvePosition(px, this.world, x, y);
        float spawnY = AnchorResolver.resolvePosition(py, this.world, x, y);
        ShooterBoss boss = CustomAttackConverter.convertProjectile(spawnX, spawnY, this.world, eproj, this.listener);
        boss.setState(this.world);
        // Links the projectile back to this spawner before aiming, so anything that reads the
        // parent during the behaviour setup already sees it.
        boss.setParentUnit(this);
        aimAtPlayerIfTargeting(boss);
        applyBehaviours(boss, this.world);
        spawned.add(boss);

        // Runs on-spawn behaviours after the boss is registered, writing into that boss's own
        // variable store.
        applyEffects(boss.getVariables());
    }

    /**
     * Creates one of the predefined projectile types.
     */
    private void spawnLegacyProjectile(CustomDraneVelProjectile eproj, Anchor px, Anchor py) {
        float posX = AnchorResolver.resolvePosition(px, this.world, x, y);
        float pos2X = AnchorResolver.resolvePosition(py, this.world, x, y);
        // The factory may return null, and a null result is skipped without being tracked.
        Sprite2 created = ProjectileFactory.create(posX, pos2X, this.world, eproj, this);
        // A ClearAttackStage projectile also closes the editor through the listener, which must be
        // a CustomEntity at this point.
        if (created instanceof ClearAttackStage) {
            ((CustomEntity) this.listener).closeEditor();
        }
        if (created != null) {
            projectiles2.add(created);
            applyEffects(created.getVariables());
        }
    }

    private void spawnFromTemplate(CustomDraneVelProjectile eproj, Anchor px, Anchor py) {
        // A reference without a template id is skipped silently, while an id that matches no
        // template is reported as an error.
        if (eproj.templateReference == null || eproj.templateReference.templateId == null) {
            return;
        }
        ProjectileTemplate template = findTemplate(eproj.templateReference.templateId);
        if (template == null) {
            // tell the user that there's an error here
            BattleContext.getErrorReporter().accept("Unable to find projectile template");
            return;
        }
        // clone the template
        Gson gson = new Gson();
        // The JSON round trip produces a separate copy, so the converted projectile and its
        // variables do not share objects with the stored template.
        CustomDraneVelProjectile baseProjectile = gson.fromJson(gson.toJson(template.projectile), CustomDraneVelProjectile.class);

        float posX = AnchorResolver.resolvePosition(px, this.world, x, y);
        float pos2X = AnchorResolver.resolvePosition(py, this.world, x, y);
        ShooterBoss boss = CustomAttackConverter.convertProjectile(posX, pos2X, this.world, baseProjectile, this.listener);
        // Each template parameter starts at its default, and the first override with the same
        // variable name replaces it. For example, a default of 5 with an override of 12 sets the
        // variable to 12.
        for (ProjectileTemplateParameter parameter : template.parameters) {
            float result = parameter.defaultValue;

            // unless there is an override
            if (eproj.templateReference.parameterOverrides != null) {
                for (ProjectileTemplateParameterOverride override : eproj.templateReference.parameterOverrides) {
                    if (override.variableName.equals(parameter.variableName)) {
                        result = override.value;
                        break;
                    }
                }
            }
            // Parameters are written with SET after conversion, so they take the place of whatever
            // the converter put in those local variables.
            boss.getVariables().modifyLocal(parameter.variableName, result, BehaviourType.SET);
        }
        boss.setState(this.world);
        boss.setParentUnit(this);
        aimAtPlayerIfTargeting(boss);
        applyBehaviours(boss, this.world);
        spawned.add(boss);

        applyEffects(boss.getVariables());
    }

    /**
     * Linear search by id through the CustomEntity config's template list; returns null if the
     * list is absent or has no match.
     */
    private ProjectileTemplate findTemplate(UUID templateId) {
        ArrayList<ProjectileTemplate> templates = ((CustomEntity) this.listener).getConfig().projectileTemplates;
        if (templates == null) {
            return null;
        }
        for (ProjectileTemplate template : templates) {
            if (template.id.equals(templateId)) {
                return template;
            }
        }
        return null;
    }

    /**
     * Gathers the legacy sprites together with each sprite's toList contents, and adds this
     * spawner itself if it has collision children.
     */
    private ArrayList<Renderable> collectProjectiles() {
        ArrayList<Renderable> result = new ArrayList<>();
        result.addAll(projectiles2);

        for (Sprite2 sprite : projectiles2) {
            result.addAll(sprite.toList());
        }

        if (!children.isEmpty()) {
            result.add(this);
        }
        return result;
    }

    /**
     * Worked example: with interval 100, elapsed4 starts at 70 (see setInterval). With a base size
     * of 10 per tick, it passes 100 on the fourth tick, one projectile spawns, and elapsed4
     * carries 10 over instead of dropping to zero.
     */
    private void tickSpawning(CustomDraneVelProjectile eproj) {
        if (eproj == null) {
            return;
        }
        float dt = this.world.getScaledBaseSize();
        elapsed4 += dt;

        if (elapsed4 > this.interval && (remainingSpawns > 0 || remainingSpawns == UNSET)) {
            // since we are ready to spawn a new bullet, lets see if we're delayed
            elapsed4 = elapsed4 - this.interval;
            // With a positive loop pause, the carried-over time is passed through
            // MathUtil.approach with the pause and the world's random source before the next
            // interval starts.
            if (this.loopPause > 0) {
                // there's a pause between the loops that we should implement
                elapsed4 = MathUtil.approach(elapsed4, this.loopPause, this.world.getRandom());
            }
            spawnProjectile(eproj, spawnX, spawnY);
            if (remainingSpawns != UNSET) {
                remainingSpawns--;
            }
        }

        // Finishing needs a counted run that has reached zero and no live spawned or legacy
        // projectiles. An UNSET count never finishes this way.
        if (remainingSpawns == 0 && spawned.isEmpty() && projectiles2.isEmpty()) {
            if (!finishLocked) {
                finished = true;
            }
        }
    }

    /**
     * A paused spawner neither spawns nor advances its timeline, though updateChildren still moves
     * what it has already spawned.
     */
    private void updateRunning(float dt) {
        if (paused) {
            return;
        }
        if (timelineRunning) {
            updateTimeline(dt);
        } else {
            tickSpawning(projectile);
        }
    }

    /**
     * Resolves y before x, the same order setState uses.
     */
    private void updatePositions() {
        setYReset(AnchorResolver.resolvePosition(targetOffset, world, x, y));
        setXReset(AnchorResolver.resolvePosition(originOffset, world, x, y));
    }

    /**
     * Sets an absolute time rather than adding a delta: the runner is reset and resumed, then
     * placed at time dt.
     */
    public void stepTimeline(float dt) {
        if (!timelineRunning) {
            return;
        }
        if (timelineRunner != null) {
            timelineRunner.reset();
            timelineRunner.resume();
            timelineRunner.setTime(dt);
        }
    }

    /**
     * The timeline's maps are made consistent before the emptiness check. A null or empty timeline
     * leaves the previously set timeline in place.
     */
    public void setTimeline(CustomDraneVelSpawnerTimeline timeline) {
        if (timeline != null) {
            timeline.ensureMapsConsistency();
        }
        if (timeline == null || timeline.getAllSorted().isEmpty()) {
            return;
        }
        this.timeline = timeline;
    }

    /**
     * A clock already past the interval is zeroed so the new count does not spawn at once, and a
     * non-zero count revives a finished spawner.
     */
    public void setRemainingSpawns(int remainingSpawns) {
        this.remainingSpawns = remainingSpawns;
        if (elapsed4 > interval) {
            elapsed4 = 0;
        }

        if (this.remainingSpawns != 0 && finished) {
            finished = false;
        }
    }

    /**
     * Also stores the count as initialSpawns, which reset restores later.
     */
    public void resetSpawnCount(int i) {
        remainingSpawns = i;
        initialSpawns = i;
    }

    public void setOriginOffset(Anchor originOffset) {
        this.originOffset = originOffset;
    }

    public void setTargetOffset(Anchor targetOffset) {
        this.targetOffset = targetOffset;
    }

    /**
     * This is used to collect all the subprojectiles from all of
     * the 'spawned' shooter bosses. This is a linear list, and does not
     * account for heirarchies.
     *
     * @return the list of all projectiles
     */
    public ArrayList<Renderable> getAllProjectiles() {
        // Order: spawned bosses first, then legacy sprites and their contents, then each
        // sub-attack's own list, gathered recursively.
        ArrayList<Renderable> projectiles = new ArrayList<>();

        // first every spawned boss
        projectiles.addAll(spawned);

        // also every one of their projectiles
        projectiles.addAll(collectProjectiles());

        for (SpawnerAttack spawnerAttack : subAttacks) {
            projectiles.addAll(spawnerAttack.getAllProjectiles());
        }

        // collectProjectiles may already have added this spawner, so the contains check keeps it
        // from appearing twice.
        if (!children.isEmpty() && !projectiles.contains(this)) {
            projectiles.add(this);
        }

        return projectiles;
    }

    /**
     * Apply behaviours.
     *
     * @param boss  the boss
     * @param state the state
     */
    public void applyBehaviours(ShooterBoss boss, BattleState state) {
        // Each helper only changes layers whose direction is one specific Directions marker, so a
        // layer is aimed by at most the one helper that matches its marker.
        aimAtPlayer(boss, state);
        rotateRandom(boss, state);
        rotateSpinning(boss, state);
        aimAtTarget(boss, state);
    }

    @Override
    public void draw(DrawQueue queue, final Canvas canvas, final Paint paint) {
        if (!active || !visible) {
            return;
        }
        // Once finished, the spawner stops drawing its own sprite, but the projectiles it spawned
        // keep drawing below.
        if (!finished) {
            super.renderSelf(queue, canvas, paint);
        }

        // draw all the bosses you spawned
        final ArrayList<ShooterBoss> currentSpawned = spawned;
        for (ShooterBoss s : currentSpawned) {
            s.draw(queue, canvas, paint);
        }

        // sub spawned projectiles
        for (Sprite2 projectile : projectiles2) {
            projectile.draw(queue, canvas, paint);
        }
        // allow child spawners to render their projectiles as well
        for (SpawnerAttack sub : subAttacks) {
            sub.draw(queue, canvas, paint);
        }
        // The timeline's own drawing is queued on the cut-scene UI layer at a fixed point (50,
        // 400) rather than drawn immediately.
        if (timelineRunning && timelineRunner != null) {
            // in case there are things to draw with the timeline
            queue.addCommandOnLayer(DrawLayer.UI_CUT_SCENE, () -> {
                int y = 400;
                int x = 50;
                timelineRunner.draw(canvas, paint, x, y);
            });
        }
        // then the children on the projectile layer
        final ArrayList<Collidable> currentChildren = children;
        // Each collision child is drawn through a deferred command on the projectile layer, and
        // each lambda captures its own child.
        for (final Collidable collidable : currentChildren) {
            queue.addCommandOnLayer(DrawLayer.PROJECTILES, () -> {
                collidable.draw(canvas, paint);
            });
        }
    }

    @Override
    public void setState(BattleState battleState) {
        // only position and prepare the spawner while it is not yet visible
        if (visible) {
            return;
        }
        // set the y position and the x position in the right order
        this.y = AnchorResolver.resolvePosition(targetOffset, battleState, x, y);
        // x is resolved after y has already been assigned, so an x anchor that depends on y sees
        // the new value.
        this.x = AnchorResolver.resolvePosition(originOffset, battleState, x, y);
        super.setState(battleState);

        // preprocess the timelines
        if (this.mode == SpawnerType.Timeline && timeline != null && !timeline.getAllSorted().isEmpty()) {
            // A new runner replaces any earlier one each time this runs in Timeline mode, and
            // every sorted event becomes a named callback at its time.
            timelineRunner = new Timeline(timeline.loopCount, timeline.debug, timeline.autostart);
            for (final CustomDraneVelSpawnerTimeLineObject event : timeline.getAllSorted()) {
                timelineRunner.addEventAt(event.getTime(), event.getName(), () -> {
                    // fire the event
                    if (event.type == TimelineObjectType.Projectile) {
                        // Projectile events resolve their position from the event, given this
                        // spawner's spawn anchors converted to the editor format and then back.
                        spawnProjectile(
                                event.getProjectile(),
                                CustomAttackConverter.convertPositionHolder(event.getSpawnX(CustomAttackConverter.toEditorPositionHolder(spawnX))),
                                CustomAttackConverter.convertPositionHolder(event.getSpawnY(CustomAttackConverter.toEditorPositionHolder(spawnY)))
                        );
                    }
                    if (event.type == TimelineObjectType.Spawner) {
                        spawnSpawner(event.getSpawner());
                    }
                    if (event.type == TimelineObjectType.Behavior) {
                        // Behaviour events spawn an otherwise empty custom projectile carrying
                        // that behaviour followed by a Finish behaviour.
                        CustomDraneVelProjectile internal = new CustomDraneVelProjectile();
                        internal.behaviours.add(event.getBehaviour());
                        CustomDraneVelBehaviour bh = new CustomDraneVelBehaviour();
                        bh.type = BehaviourType2.Finish;
                        internal.behaviours.add(bh);
                        spawnCustomProjectile(
                                internal,
                                CustomAttackConverter.convertPositionHolder(event.getSpawnX(CustomAttackConverter.toEditorPositionHolder(spawnX))),
                                CustomAttackConverter.convertPositionHolder(event.getSpawnY(CustomAttackConverter.toEditorPositionHolder(spawnY)))
                        );
                    }
                });
                // Set inside the loop; the guard above ensures at least one event, so Timeline
                // mode always switches to the timeline path here.
                timelineRunning = true;
            }
            // optional pause between the loops

            if (timeline.autoPauseBetweenLoops > 0) {
                timelineRunner.addPause(timeline.autoPauseBetweenLoops);
            }
            // allow us to configure the finish state of this
            if (timelineRunner != null && timeline != null && timeline.finishSpawnerOnTimelineEnd) {
                // The spawner finishes at the timeline's end only when the timeline asks for it
                // and finishLocked is off.
                timelineRunner.onEnd(() -> {
                    if (!this.finishLocked) {
                        finished = true;
                    }
                });
            }
        }
    }

    /**
     * Unlike reset, which only empties the lists, this first marks each boss destroyed and removes
     * each sprite.
     */
    public void clearAll() {
        // remove all the active projectiles being spawned
        for (ShooterBoss boss : this.spawned) {
            boss.markDestroyed();
        }
        spawned.clear();

        // same with the sprite projectiles
        for (Sprite2 sprite : this.projectiles2) {
            sprite.remove();
        }
        projectiles2.clear();
    }

    /**
     * Acts only when the targeting is set to AimMode.Target with a Player position. It then aims
     * every linear layer at the battle's centre point, whatever its direction marker.
     */
    public void aimAtPlayerIfTargeting(ShooterBoss boss) {
        if (this.targeting == null) {
            return;
        }
        if (this.targeting.direction != AimMode.Target || this.targeting.position.type != CustomAttackSource.Player) {
            return;
        }

        for (Layer layer : boss.getAttackList()) {
            if (layer instanceof LinearMovement) {
                float degrees = (float) Math.toDegrees(MathUtil.angleBetween(boss.getX(), boss.getY(), this.world.getHalfWidth(), this.world.getHalfHeight()));
                ((LinearMovement) layer).setDirection(degrees);
            }
        }
    }

    public ArrayList<ShooterBoss> getSpawned() {
        return spawned;
    }

    /**
     * Returns false if any spawned boss is still alive; otherwise the result is this spawner's own
     * destroyed state, which also covers an empty list.
     */
    public boolean isAllFinished() {
        boolean result = true;
        for (ShooterBoss spawn : spawned) {
            if (!spawn.isDestroyed()) {
                result = false;
            }
        }
        if (!result) {
            return false;
        }
        return isDestroyed();
    }

    public void applyEffects(VariableStore store) {
        // Every layer is applied and reset once for each spawned object, so OnSpawnVariableBehaviour
        // layers write into each new store in turn.
        for (final Layer child : layers) {
            if (child instanceof OnSpawnVariableBehaviour) {
                ((OnSpawnVariableBehaviour) child).applyVariable(store, this);
            }
            // After any variable write, each layer receives a delta based on the world scale and
            // is then reset, so the next spawned object starts from a fresh layer.
            child.applyDelta(world.getScale(), this);
            child.reset();
        }
    }

    /**
     * Empties the spawn lists without destroying their contents. started is forced true only when
     * reactivating, so an inactive reset keeps any pending start delay.
     */
    public void reset(boolean active) {
        this.active = active;
        if (active) {
            started = true;
        }
        finished = false;
        spawned.clear();
        projectiles2.clear();
        subAttacks.clear();

        if (startTimer != null) {
            startTimer.reset();
        }
        if (timelineRunner != null) {
            timelineRunner.reset();
        }

        elapsed4 = 0;
        // Restores the count from resetSpawnCount, or UNSET if that was never called.
        remainingSpawns = initialSpawns;
        updatePositions();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setNoColliders(boolean noColliders) {
        this.childless = noColliders;
    }

    public void setOnSpawnBehaviours(ArrayList behaviours) {
        this.layers.addAll(behaviours);
    }

    public void setFinishLocked(boolean value) {
        this.finishLocked = value;
    }

    public void setOwner(ShooterBoss owner) {
        this.owner = owner;
    }

    public void setProjectile(CustomDraneVelProjectile activeSpawner) {
        this.projectile = activeSpawner;
    }

    public void setTargeting(AnchorBinding targeting) {
        this.targeting = targeting;
    }

    public void setInterval(float interval) {
        this.interval = interval;
        // Starts the clock 30 below the interval, so the first spawn comes after a little over 30
        // units of accumulated time instead of a full interval.
        this.elapsed4 = interval - 30f;
    }

    public void setLoopPause(float loopPause) {
        this.loopPause = loopPause;
    }

    public void setSpawnX(Anchor spawnX) {
        this.spawnX = spawnX;
    }

    public void setSpawnY(Anchor spawnY) {
        this.spawnY = spawnY;
    }

    /**
     * Order matters: nothing runs while invisible, only the start timer runs before starting, and
     * children update even after finishing so live projectiles keep moving.
     */
    @Override
    public void updateSelf(float dt) {
        if (!visible) {
            return;
        }

        // handle intro pause if applicable
        if (!started) {
            if (startTimer != null) {
                startTimer.update(dt);
            }
            return;
        }
        updateChildren(dt);
        if (finished) {
            return;
        }
        super.updateSelf(dt);

        // Checked again after the base update, before any spawning is allowed.
        if (finished) {
            return;
        }
        if (!active) {
            return;
        }
        updateRunning(dt);
    }

    public void setMode(SpawnerType type) {
        this.mode = type;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Non-positive delays are ignored and only the first call creates the timer. The timer's
     * arguments follow the loop count, debug and autostart order used in setState.
     */
    public void startDelay(float v) {
        if (v <= 0) {
            return;
        }
        // only create the start timer once
        if (startTimer != null) {
            return;
        }

        startTimer = new Timeline(0, false, true);
        // When the delay expires the spawner starts and re-resolves its position, so anchors are
        // read at start time rather than at setup.
        startTimer.addEventAt(v, "start", () -> {
            started = true;
            updatePositions();
        });
        started = false;
    }
}
