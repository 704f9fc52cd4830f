/*
 * Runs a four-sword attack around the combat box. The first update spawns one SwordMoveInCross on
 * each side of the box, and after a short countdown all four are started moving. Once every sword
 * reports its second finished state, they are all sent to exit. The attack counts as done when
 * every sword is finished or when lifeTime runs out, whichever comes first. getProjectiles reports
 * the swords together with whatever each sword returns from toList, and centerStage makes the box
 * a centered square.
 */
package app.sword;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.List;

public class BorderLevel extends TextActor {

    /**
     * Passed to each sword as its pushback argument.
     */
    private int spacing2 = 10;
    /**
     * Distance, before scaling, that each sword sits outside its edge of the combat box.
     */
    private int offset = 90;
    /**
     * Countdown in getDelta units before the swords are told to move; it is set to -1000 once that
     * has happened.
     */
    private float shieldTime = 60;
    /**
     * Hard limit in getDelta units; when it reaches zero the attack is done whatever state the
     * swords are in.
     */
    private float lifeTime = 1800;
    boolean allDone;

    public BorderLevel(float x, float y, float scale, Combatant owner, BattleState gameView) {
        super(x, y, scale, owner, gameView);
        // setFading(false, true) makes the background ease its rotating sign out rather than
        // hiding it at once.
        if(owner.getBody() instanceof ScrollingBackground){
            ((ScrollingBackground) owner.getBody()).setFading(false, true);
        }
        owner.setBehindBox();
        centerStage();
        textBox.reset();
    }

    @Override
    protected void updateAttack(float delta) {

        // Children is empty only on the first update, so the sound and the four swords are
        // produced once.
        if (children.isEmpty()) {
            battle.getEffectsEngine().playSound741();
            // The left and right swords sit at the screen's vertical center, raised by 14 scaled
            // units; the top and bottom swords sit at the horizontal center.
            children.add(new SwordMoveInCross(battle.getCombatBox().getLeft() - offset * scale,
                                              battle.getScreenHeight() / 2 - 14 * scale,
                                              battle, scale * 1.3f, spacing2));
            children.add(new SwordMoveInCross(battle.getCombatBox().getRight() + offset * scale,
                                              battle.getScreenHeight() / 2 - 14 * scale,
                                              battle, scale * 1.3f, spacing2));
            children.add(new SwordMoveInCross(battle.getScreenWidth() / 2, battle.getCombatBox().getTop() - offset * scale,
                                             battle, scale * 1.3f, spacing2));
            children.add(new SwordMoveInCross(battle.getScreenWidth() / 2, battle.getCombatBox().getBottom() + offset * scale,
                                              battle, scale * 1.3f, spacing2));
        }

        if(shieldTime > 0){
            shieldTime -= getDelta();
        }

        // Both flags start true and any unfinished sword clears them, so each is true only when
        // every sword agrees.
        attackDone = true;
        allDone = true;
        for(Sprite2 next : (ArrayList<Sprite2>)children){
            SwordMoveInCross move = (SwordMoveInCross) next;
            // The range check excludes -1000, so startMove is issued on a single update only.
            if(shieldTime <= 0 && shieldTime > -999){
                move.startMove();
            }
            if (!move.isFinished()){
                attackDone = false;
            }

            if (!move.isFinished2()){
                allDone = false;
            }
        }
        // -1000 marks that the swords have already been told to move
        if(shieldTime <= 0 && shieldTime > -999){
            shieldTime = -1000;
        }

        if(allDone){
            for(Sprite2 next : (ArrayList<Sprite2>)children){
                SwordMoveInCross move = (SwordMoveInCross) next;
                move.startExit();
                allDone = false;
            }
        }

        // Checked after the sword loop, so an expired lifeTime overrides an unfinished sword.
        lifeTime -= getDelta();
        if(lifeTime <= 0){
            attackDone = true;
        }
    }

    @Override
    public List getProjectiles() {
        ArrayList toReturn = new ArrayList();
        toReturn.addAll(children);
        for(Sprite2 next : (ArrayList<Sprite2>)children){
            toReturn.addAll(next.toList());
        }
        return toReturn;
    }

    @Override
    protected void centerStage() {
        battle.getCombatBox().setCentered(true);
        battle.getCombatBox().setDraggable(true);
        // Width and height are both spacing times scale, centered on the screen.
        battle.getCombatBox().setSizeAndCenter(
                (int)(spacing * scale),
                (int)(spacing * scale),
                battle.getScreenWidth() / 2,
                battle.getScreenHeight() / 2);
    }
}
