/*
 * A bomb enemy that explodes after a delay. The delay can start from a hit, from a random roll
 * while the bomb is in the lower part of the screen, or from armBomb's scripted timeline. The
 * trigger Timeline is advanced only from onUpdate, so its pauses run only while this object keeps
 * being updated; once removed is set, updates stop at the first check.
 */
package game.enemy3;

import app.actor.YellowBullet;
import app.audio.BattleState;
import app.tornelia.BombAttack;
import app.timeline.Timeline;

public class BombEnemy extends BombAttack {

    private Timeline trigger;
    private float triggerDelay = 0.5f;
    /**
     * Denominator of the per-update self-trigger roll: 1 in 200 by default, or 1 in 40 on the 0.5
     * speed setting.
     */
    private int chance = 200;

    public BombEnemy(float x, float y, BattleState game
            , float scale, int seed) {
        super(x, y, game, scale, seed);
        killOffscreen = true;
        image = game.getViewport().getTorneliaNeoSprites().getBomb();
        sprite = game.getViewport().getTorneliaNeoSprites().getBomb();
        altSprite = game.getViewport().getTorneliaNeoSprites().getBombAlt();
        if (game.getSpeed() == 0.5f) {
            chance = 40;
        }
    }

    @Override
    protected void onHit(YellowBullet b) {
        if (!isDetonating()) {
            super.onHit(b);
            // The timeline first marks the bomb as exploding and keeps it visible, then waits
            // triggerDelay, then detonates.
            if (canAttack && !exploding) {
                trigger = new Timeline(0
                        , false, true);
                trigger.appendEvent("trigger", () -> {
                    exploding = true;
                    hideWhenEmpty = false;
                });
                trigger.addPause(triggerDelay);
                trigger.appendEvent("explode", () -> {
                    detonate();
                });
            }
        }
    }

    @Override
    public void onUpdate(float delta) {
        if (removed) {
            return;
        }
        super.onUpdate(delta);
        // The roll is the last operand, so a random number is drawn only when every other
        // condition holds. keepAlive, which armBomb sets, shuts this path off entirely even though
        // armBomb also sets chance to 1.
        if ( !keepAlive && health > 0 && !detonating
        && y > battle.getScreenHeight() / 2.0f && y < battle.getCombatBox().getBottom()
        && !exploding && battle.getRandom().nextInt(chance) == 0) {
            exploding = true;
            remainingHits = 10;
            hideWhenEmpty = false;
        }
        if (isOffscreen()) {
            removed = true;
        }
        if (trigger != null) {
            trigger.update(delta);
        }
    }

    public void armBomb(boolean contact, float gotoY
            , float awaitTime) {
        triggerDelay = awaitTime;
        detonating = false;
        chance = 1;
        keepAlive = true;
        if (contact) {
                trigger = new Timeline(0
                        , false, true);
                // gotoY is used as the length of the first pause, before the bomb is marked
                // exploding; awaitTime then separates that mark from detonation.
                trigger.addPause(gotoY);
                trigger.appendEvent("trigger", () -> {
                    exploding = true;
                    hideWhenEmpty = false;
                });
                trigger.addPause(awaitTime);
                trigger.appendEvent("explode", () -> {
                        detonate();
                    });
        }
    }

    @Override
    public String getName() {
        return "NeoBomb";
    }
}
