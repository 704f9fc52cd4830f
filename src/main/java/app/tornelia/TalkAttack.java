/*
 * Runs a quiz turn in which updateAttack spawns a QuizAnswerBox with the next shuffled AnswerEntry
 * every 60 delta units. Spawning stops when the player touches a box or 20 boxes have appeared.
 * The chosen answer's value is then added as damage and mapped to a reply in the text box, and a
 * low value creates a QuizDamageZone that getProjectiles returns. While the quiz runs,
 * drawProjectiles shows the instructions and the boxes left. The attack ends after the reply
 * finishes and lifetime runs out.
 */
package app.tornelia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.actor.Combatant;
import app.actor.Sprite2;
import app.audio.BattleState;
import app.effect.TextActor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TalkAttack extends TextActor {
    private QuizDamageZone bubble;
    /**
     * Passed to both the answer boxes and the damage zone.
     */
    private int spawnCount = 25;
    /**
     * Decremented once per update after the reply finishes; the post-decrement test fails for 40
     * down to 0, so attackDone is set on the 42nd such update.
     */
    private float lifetime = 40;
    /**
     * Refilled by loadLines whenever empty, so answers repeat in a new shuffled order.
     */
    private LinkedList answerQueue = new LinkedList();
    private int spawnDelay = 60;
    private int lineIndex;
    private int lineHeight = 15;
    private float elapsed;
    private ArrayList extraLines;
    /**
     * Boxes still to spawn; reaching 0 ends the quiz, with currentLine still null unless a box was
     * touched.
     */
    private int linesLeft = 20;
    /**
     * Draw calls left for the laser line; set to 20 by a bad answer and decremented per draw, not
     * per delta.
     */
    private float lineTimer;
    private boolean started;
    private boolean finished;
    private AnswerEntry currentLine;
    private Paint linePaint;
    private Paint textPaint;

    public TalkAttack(float posX, float posY, float scaleFactor, Combatant combatant, BattleState battleState) {
        super(posX, posY, scaleFactor, combatant, battleState);
        battleState.playAnimation(4);
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(lineHeight * scaleFactor);
        linePaint = new Paint();
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(3 * scaleFactor);
        extraLines = new ArrayList<String>();
        if (combatant instanceof TorneliaBattle) {
            extraLines.addAll(((TorneliaBattle) combatant).text.instructions);
        }

    }

    private void queueLine(String answer, int value) {
        answerQueue.add(new AnswerEntry(answer, value));
    }

    // Each line is "answer,value"; a missing or bad value counts as 100.
    private void loadLines() {
        // level must be a TorneliaBattle; the cast is unchecked.
        for (String line : (List<String>) ((TorneliaBattle) level).text.answers) {
            String answer = "";
            int value = 100;
            try {
                // Text after a second comma is ignored; with no comma parts[1] throws and the
                // value stays 100, but answer keeps the first part since it was assigned first. An
                // empty line gives an empty answer and is skipped.
                String[] parts = line.split(",");
                answer = parts[0];
                value = Integer.parseInt(line.split(",")[1]);
            } catch (Exception e) {
                value = 100;
            }
            if (!answer.equals("")) {
                queueLine(answer, value);
            }
        }
        Collections.shuffle(answerQueue);
    }

    private String randomLine() {
        return (String) ((TorneliaBattle) level).text.responses.get(battle.getRandom().nextInt(((TorneliaBattle) level).text.responses.size()));
    }

    /**
     * Every non-null answer adds its value as damage before the reply is picked. Tests run top
     * down, so exact values win before ranges: 500, 400, 301 and 300 come before the >= 250 range,
     * which catches 350 or 600. 204 gives reply200, 150 a random response, -50 the neutral reply,
     * -150 the laser and -300 replyBad.
     */
    private String currentText() {
        Combatant current = this.level;
        TorneliaText text = ((TorneliaBattle) current).text;
        if (currentLine == null) {
            return text.noAnswerText;
        }
        ((TorneliaBattle) current).addDamage(currentLine.value, text.scoreLabel);
        int value = currentLine.value;
        if (value == 500) {
            return text.reply500;
        }
        if (value == 400) {
            return text.reply400Start + currentLine.text + text.reply400End;
        }
        if (value == 301) {
            return text.reply301;
        }
        if (value == 300) {
            return text.reply300;
        }
        if (value >= 250) {
            return text.reply250;
        }
        if (value == 203) {
            return text.reply203;
        }
        if (value == 202) {
            return text.reply202;
        }
        if (value == 201) {
            return text.reply201;
        }
        if (value >= 200) {
            return text.reply200;
        }
        if (value >= 100) {
            return randomLine();
        }
        if (value >= -100) {
            return text.replyNeutral;
        }
        // Only values from -200 to -101 set bubble, which getProjectiles then returns.
        if (value >= -200) {
            // A bad answer is punished with a laser shot.
            bubble = new QuizDamageZone(this.getX(), this.getY(), battle, scale, spawnCount);
            lineTimer = 20;
            battle.getEffectsEngine().playSound713();
            if (this.level instanceof TorneliaBattle) {
                ((TorneliaBattle) this.level).playSpecialAttack();
            }
            return ((TorneliaBattle) this.level).text.laserText;
        }
        return text.replyBad;
    }

    @Override
    protected void updateAttack(float delta) {
        // The reply is built once; started keeps currentText, with its damage and laser side
        // effects, from running again.
        if (finished) {
            if (!started) {
                started = true;
                textBox.showTextColored(currentText(), Color.BLACK);
            }
            if (textBox.isFinished()) {
                if (lifetime-- < 0) {
                    attackDone = true;
                }
            }
            return;
        }
        elapsed += getDelta();
        // linesLeft is counted down before the spawn, so the 20th box appears and the quiz
        // finishes in the same update.
        if (elapsed > spawnDelay) {
            elapsed -= spawnDelay;
            linesLeft--;
            if (answerQueue.isEmpty()) {
                loadLines();
            }
            // Boxes start at x 0, 25 scaled pixels above the attack.
            children.add(new QuizAnswerBox(0, this.getY() - 25 * scale, battle, scale, spawnCount, (AnswerEntry) answerQueue.pop()));
        }
        // If several boxes are touched in one update, the last one in list order supplies the
        // answer.
        for (Sprite2 s : (ArrayList<Sprite2>) children) {
            if (s.isTouched()) {
                finished = true;
                if (s instanceof QuizAnswerBox) {
                    currentLine = ((QuizAnswerBox) s).getAnswer();
                }
            }
        }
        if (linesLeft <= 0) {
            finished = true;
        }
    }

    @Override
    public List getProjectiles() {
        // Only the damage zone is returned; the answer boxes are not handed out here.
        pending.clear();
        if (bubble != null) {
            pending.add(bubble);
        }
        return pending;
    }

    @Override
    protected void drawProjectiles(Canvas canvas, Paint paint) {
        if (lineTimer > 0) {
            lineTimer--;
            canvas.drawLine(this.getX() + scale * 5, this.getY() - 31 * scale, battle.getHalfWidth(), battle.getHalfHeight(), linePaint);
        }
        // The instructions, the count and the base drawProjectiles all run only while the quiz is
        // unfinished and the text box is idle.
        if (!finished && textBox.isFinished()) {
            lineIndex = 0;
            for (Object item : extraLines) {
                // Lines stack lineHeight * scale apart from y + 10, starting 50 scaled pixels
                // right of level.getHealthMax().
                canvas.drawText((String) item, level.getHealthMax() + 50 * scale, y + 10 + lineHeight * scale * lineIndex, textPaint);
                lineIndex++;
            }
            String countText = ((TorneliaBattle) level).text.remainingLabel + linesLeft;
            canvas.drawText(countText, level.getHealthMax() - 100 * scale, y + 10 * scale, textPaint);
            super.drawProjectiles(canvas, paint);
        }
    }
}
