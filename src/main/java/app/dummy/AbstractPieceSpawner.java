/*
 * Turns a spawn request into a row of moving pieces placed along the edges of the battle's combat
 * box. spawnRow picks the lane count and a two-lane gap, then calls spawnPiece for each open lane
 * and for each direction the request expands to. spawnPiece turns the lane index into a start
 * point on the matching edge and delegates to createPiece. The gap lives in fields, so a row that
 * rolls no gap reuses the last one.
 */
package app.dummy;

import app.actor.Combatant;
import app.audio.BattleState;
import app.effect.TextActor;

public abstract class AbstractPieceSpawner extends TextActor {

    protected int columnCount = 0;
    protected int ballSpeed = 10;
    protected boolean randomLanes = true;
    protected boolean randomStart = false;
    /**
     * Lanes per row; -1 lets spawnRow derive the count from the box height.
     */
    protected int interval = -1;
    protected float scaleFactor = 1;

    /**
     * Lane indices left empty; at -1 no lane is skipped until a gap is first rolled.
     */
    int gapStart = -1;
    int gapEnd = -1;
    protected float pieceSize;
    protected float pieceWidth;
    protected float halfWidth;

    public AbstractPieceSpawner(float x, float y, float scale, float width, float depth, Combatant level, BattleState game) {
        super(x, y, scale, width, depth, level, game);
        pieceSize = scale * 0.75f;
        pieceWidth = pieceSize * game.getViewport().getHudSprites().getBitmap().getWidth();
        halfWidth = pieceWidth / 2;
    }

    protected DummyActor spawnPiece(float level, int[] direction, int k) {
        halfWidth = pieceWidth / 2;
        // Lanes sit one piece width apart, so lane 2 with a 40-wide piece starts 80 in from the
        // edge.
        float offset = level * pieceWidth;
        // falling pieces keep their lane, the others start at a random offset
        if (randomStart && k != SpawnEntry.FALLING) {
            offset = battle.getRandom().nextInt(battle.getCombatBox().getBottom() - battle.getCombatBox().getTop() - (int) halfWidth);
        }
        // Directions are compared by array identity, so the DummyActor constants themselves must
        // be passed. RIGHT starts at the left edge, LEFT at the right, UP at the bottom and DOWN
        // at the top, each half a piece inside.
        if (direction == DummyActor.RIGHT) {
            return createPiece(battle.getCombatBox().getLeft() + halfWidth,
                    battle.getCombatBox().getTop() + halfWidth + offset,
                    this.battle, pieceSize, width, depth, direction, k);
        } else if (direction == DummyActor.LEFT) {
            return createPiece(battle.getCombatBox().getRight() - halfWidth,
                    battle.getCombatBox().getTop() + halfWidth + offset,
                    this.battle, pieceSize, width, depth, direction, k);
        } else if (direction == DummyActor.UP) {
            return createPiece(battle.getCombatBox().getLeft() + halfWidth + offset,
                    battle.getCombatBox().getBottom() - halfWidth, this.battle, pieceSize,
                    width, depth, direction, k);
        } else if (direction == DummyActor.DOWN) {
            return createPiece(battle.getCombatBox().getLeft() + halfWidth + offset,
                    battle.getCombatBox().getTop() + halfWidth,
                    this.battle, pieceSize, width, depth, direction, k);
        } else {
            // Unknown directions fall back to a right-moving piece.
            return createPiece(battle.getCombatBox().getLeft() + halfWidth,
                    battle.getCombatBox().getTop() + halfWidth + offset, this.battle,
                    pieceSize, width, depth, DummyActor.RIGHT, k);
        }
    }

    protected void spawnRow(int[] direction, int k) {
        columnCount = interval;
        if (columnCount == -1 || k == SpawnEntry.FALLING) {

            // Falling rows always fill the box: height 300, scale 1 and piece width 50 give
            // round(6) + 2 = 8 lanes.
            columnCount = Math.round(battle.getCombatBox().getBoxHeight() * scale / pieceWidth) + 2;
        }

        // leave a gap of two neighbouring lanes free
        if (randomLanes || k == SpawnEntry.FALLING) {
            // gapStart falls in 0 to columnCount-3 and pairs with a randomly chosen neighbour,
            // except lane 0, which always pairs with 1. With gapStart 3, either lanes 2 and 3 or
            // lanes 3 and 4 stay empty.
            gapStart = battle.getRandom().nextInt(columnCount - 2);
            gapEnd = gapStart;
            if (gapStart == 0) {
                gapEnd = 1;
            } else if (gapStart == columnCount) {
                gapEnd = columnCount - 1;
            } else {
                if (battle.getRandom().nextBoolean()) {
                    gapEnd = gapStart - 1;
                } else {
                    gapEnd = gapStart + 1;

                }
            }
        }

        // VECTOR_3_1 expands to left and right movers, NONE adds an upward one, and VECTOR_2_1
        // uses all four, so 4 lanes of VECTOR_2_1 give 16 pieces.
        for (float i = 0; i < columnCount; i++) {
            if (i != gapStart && i != gapEnd) {
                if (direction == DummyActor.VECTOR_3_1) {
                    children.add(spawnPiece(i, DummyActor.LEFT, k));
                    children.add(spawnPiece(i, DummyActor.RIGHT, k));
                } else if (direction == DummyActor.NONE) {
                    children.add(spawnPiece(i, DummyActor.LEFT, k));
                    children.add(spawnPiece(i, DummyActor.RIGHT, k));
                    children.add(spawnPiece(i, DummyActor.UP, k));
                } else if (direction == DummyActor.VECTOR_2_1) {
                    children.add(spawnPiece(i, DummyActor.LEFT, k));
                    children.add(spawnPiece(i, DummyActor.RIGHT, k));
                    children.add(spawnPiece(i, DummyActor.UP, k));
                    children.add(spawnPiece(i, DummyActor.DOWN, k));
                } else {
                    children.add(spawnPiece(i, direction, k));
                }
            }
        }
    }

    /**
     * The first two arguments receive the start x and y computed in spawnPiece; k is the
     * SpawnEntry type.
     */
    protected abstract DummyActor createPiece(float playfieldWidth,
                                              float lx, BattleState game,
                                              float pieceScale, float frameTime, float scaleStart,
                                              int[] direction, int k);

    protected int[] randomDirection() {
        int k = battle.getRandom().nextInt(4);
        if (k == 0) {
            return DummyActor.RIGHT;
        } else if (k == 1) {
            return DummyActor.DOWN;
        } else if (k == 2) {
            return DummyActor.LEFT;
        } else if (k == 3) {
            return DummyActor.UP;
        }
        return DummyActor.RIGHT;
    }
}
