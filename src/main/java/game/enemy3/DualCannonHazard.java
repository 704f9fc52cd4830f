/*
 * A text-led attack that, once its message ends, mounts two cannon arms on the level's body and
 * fires them in a random sequence while a blade overlay flashes one side per shot. The constructor
 * builds a queue of timed entries. updateAttack moves them from queue to pending, flashing the
 * blade for each, and later pops pending to initialize the matching cannon. queue, pending, timer
 * and interval are shared by both stages. The attack ends when both lists are empty and both
 * cannons report ready, and the body is then reset.
 */
package game.enemy3;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.actor.Combatant;
import app.audio.BattleState;
import app.draw.AnimationListener;
import app.effect.TextActor;
import app.geom.SoulRenderer;
import app.layer.DrawLayer;
import app.layer.DrawQueue;
import game.battle2.TorneliaSprite;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DualCannonHazard extends TextActor implements AnimationListener {

    private SwordArmLeft leftCannon;
    private SwordArmRight rightCannon;
    private float cannonX = 24;
    private float cannonY = 10;
    /**
     * cannonCount is passed to both arms. cannonSpan is the first argument of most
     * TypedSprite.create calls and becomes 65, 70 or 85 on the 0.5, 1.0 and 2.5 speed settings.
     */
    private int cannonCount = 25;
    private int cannonSpan = 55;

    private LinkedList pending;
    private LinkedList queue;
    private float interval = 30;
    private float timer;
    private boolean finished;
    private TypedSprite currentCannon;

    private RotatingBladeHazard bladeHazard;
    private boolean showBeam;

    public DualCannonHazard(float x, float y, float scale, Combatant level, BattleState game) {
        super(x, y, scale, level, game);
        game.playAnimation(1);
        pending = new LinkedList();
        queue = new LinkedList();
        int spriteCount = 10;
        if (game.getSpeed() == 2.5f) {
            cannonSpan = 85;
            spriteCount = 8;
        }
        if (game.getSpeed() == 1.0f) {
            cannonSpan = 70;
        }
        if (game.getSpeed() == 0.5f) {
            cannonSpan = 65;
            spriteCount = 12;
        }
        buildQueue(spriteCount);
        textBox.setListener(this);
        textBox.reset();
        // With no text to wait for, no visible box, or input disabled, the end-of-text callback
        // runs now, and finished lets updateAttack start without waiting for the text box.
        if (!hasText || !textBox.isVisible() || !game.isInputEnabled()) {
            onAnimationEnd();
            finished = true;
        }
        // The blade follows level, has no listener, and begins with frame cycling stopped.
        bladeHazard = new RotatingBladeHazard(x, y, game, scale, level, null);
bladeHazard.disableLeft();
    }

    private void buildQueue(int size) {
        int previous = battle.getRandom().nextInt(3);
        int side = battle.getRandom().nextInt(3);
        for (int q = 0; q < size; q++) {
            // With previous 0 and a nonzero side, two entries are queued, the first getting 0
            // instead of cannonSpan. Otherwise one entry is queued whose type is previous, or a
            // coin flip between 1 and 2 when previous is 0. A size of 10 therefore yields 10 to 20
            // entries.
            if (previous == 0 && side != 0) {
                queue.add(TypedSprite.create(0, 1, side));
                queue.add(TypedSprite.create(cannonSpan, 2, side));
            } else {
                int type = 2;
                if (previous == 0) {
                    if (battle.getRandom().nextBoolean()) {
                        type = 1;
                    }
                } else {
                    type = previous;
                }
                queue.add(TypedSprite.create(cannonSpan, type, side));
            }
            // pick the next pair; the type must change and a third of the picks are redrawn
            int nextPrevious;
            int nextSide;
            do {
                nextPrevious = battle.getRandom().nextInt(3);
                nextSide = battle.getRandom().nextInt(3);
                // A repeated side is redrawn only once, so it can still come back equal.
                if (nextSide == side) {
                    nextSide = battle.getRandom().nextInt(3);
                }
            } while (previous == nextPrevious || battle.getRandom().nextInt(3) == 0);
            previous = nextPrevious;
            side = nextSide;
        }
    }

    private void spawnLeft(float x, float y) {
        leftCannon = new SwordArmLeft(x, y, battle,
                scale, cannonCount, level);
    }

    private void spawnRight(float x, float y) {
        rightCannon = new SwordArmRight(x, y, battle,
            scale, cannonCount, level);
    }

    @Override
    protected void updateAttack(float delta) {
        if (!textBox.isFinished() && !finished) {
            return;
        }
        timer += getDelta();
        // Both cannons are built on the first update after the text ends. The arms on the body are
        // hidden first, and a Tornelia body lowers the cannons to a Y offset of 15.
        if (rightCannon == null) {
            level.getBody().disableCollision();
            if (level.getBody() instanceof TorneliaSprite) {
                cannonY = 15;
            }
            spawnRight(getX() + cannonX * scale, getY() + cannonY * scale);
        }
        if (leftCannon == null) {
            level.getBody().disableUpdate();
            if (level.getBody() instanceof TorneliaSprite) {
                cannonY = 15;
            }
            spawnLeft(getX() - cannonX * scale, getY() + cannonY * scale);
        }
        // Both stages test the same timer against the same interval, and this one runs first and
        // zeroes timer. While queue still has entries and delays are not negative, the open stage
        // below never passes its check.
        startPending:
        if (timer > interval && !queue.isEmpty()) {
            timer = 0;
if (bladeHazard != null) {
    bladeHazard.disableLeft();
}
            do {
                // Entries are moved, not copied, into pending. A zero half-delay keeps the loop
                // popping, so such entries are announced in the same update; an empty queue leaves
                // through the label.
                currentCannon = (TypedSprite) queue.pop();
                pending.add(currentCannon);
                if (!currentCannon.isBlank()) {
                    if (currentCannon.isTypeTwo()) {
int tint = currentCannon.getSpriteType(battle.getViewport());
SoulRenderer.ColorPalette tileType = battle.getViewport().colors;
// The neutral palette colour becomes -1, which the blade treats as no tint.
if (tint == tileType.NEUTRAL) {
    tint = -1;
}
if (bladeHazard != null) {
    bladeHazard.flashLeft(tint);
}
}
                    if (currentCannon.isTypeThree()) {
int tint = currentCannon.getSpriteType(battle.getViewport());
SoulRenderer.ColorPalette tileType = battle.getViewport().colors;
if (tint == tileType.NEUTRAL) {
    tint = -1;
}
if (bladeHazard != null) {
    bladeHazard.flashRight(tint);
}
}
                    battle.getEffectsEngine().playSound678();
                }
                // Announcing waits half an entry's delay and opening waits the full delay; a delay
                // of 55 gives 27.5 here and 55 below.
                interval = currentCannon.getDelay() / 2.0f;
                if (queue.isEmpty()) {
                    break startPending;
                }
            } while (interval == 0.0f);
        }
        openCannons:
        if (timer > interval && !pending.isEmpty()) {
            timer = 0;
if (bladeHazard != null) {
    bladeHazard.enableLeft();
}
            do {
                currentCannon = (TypedSprite) pending.pop();
                // The cannons exist here because the first update past the text check created them
                // above. Type two drives the left arm and type three the right, each given the
                // entry's sprite type as its layer.
                if (!currentCannon.isBlank()) {
                    if (currentCannon.isTypeTwo()) {
                        leftCannon.initialize(true);
                        leftCannon.setLayer(currentCannon.getSpriteType(battle.getViewport()));
                    }
                    if (currentCannon.isTypeThree()) {
                        rightCannon.initialize(true);
                        rightCannon.setLayer(currentCannon.getSpriteType(battle.getViewport()));
                    }
                }
                interval = currentCannon.getDelay();
                if (pending.isEmpty()) {
                    break openCannons;
                }
            } while (interval == 0.0f);
        }
        // Both cannons are non-null here for the same reason. A FinalBoss level is switched with
        // setAngel(true) before the body is reset.
        if (queue.isEmpty() && pending.isEmpty() && leftCannon.isReady() && rightCannon.isReady()) {
            super.attackDone = true;
            if (level instanceof FinalBoss) {
                ((FinalBoss)level).setAngel(true);
            }
            end();
        }
    }

    /**
     * Undoes what the first update turned off on the body (its collision and update, which on a
     * Tornelia body hide its arms): resetState turns both on again.
     */
    private void end() {
        level.getBody().resetState();
    }

    @Override
    protected void postUpdate(float delta) {
        if (bladeHazard != null) {
            bladeHazard.update(delta);
        }
        if (rightCannon != null) {
            rightCannon.update(delta);
        }
        if (leftCannon != null) {
            leftCannon.update(delta);
        }
    }

    @Override
    public List getProjectiles() {
        List result = new ArrayList();
        if (rightCannon != null) {
            result.add(rightCannon);
            result.addAll(rightCannon.toList());
        }
        if (leftCannon != null) {
            result.add(leftCannon);
            result.addAll(leftCannon.toList());
        }
        return result;
    }

    @Override
    public void draw(final DrawQueue renderer, final Canvas canvas, final Paint paint) {
        super.draw(renderer, canvas, paint);
        if (rightCannon != null) {
            rightCannon.draw(renderer, canvas, paint);
        }
        if (leftCannon != null) {
            leftCannon.draw(renderer, canvas, paint);
        }
        // The blade is drawn only after onAnimationEnd sets showBeam, and its draw is deferred to
        // the BEHIND_BOX layer with the captured canvas and paint.
        if (showBeam && bladeHazard != null) {
            renderer.addCommandOnLayer(DrawLayer.BEHIND_BOX, () -> {
                bladeHazard.draw(canvas, paint);
            });
        }
    }

    @Override
    public void onAnimationEnd() {
        // Runs either as the text box's listener or straight from the constructor when there is no
        // text.
        if (level.getBody() instanceof BoostCharacter) {
            ((BoostCharacter) level.getBody()).hideSide();
        }
        showBeam = true;
    }
}
