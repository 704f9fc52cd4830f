/*
 * A patterned boss attack that reads its shared settings from DraneVelState. Its constructor
 * applies the custom editor's settings when an editor is set, and each message step shows the
 * shared attack text in black.
 */
package custom.attack;

import android.graphics.Color;
import app.actor.Combatant;
import app.audio.BattleState;
import app.drawing.CustomAttackConverter;

import game.attack.PatternedBoss;

public class AttackTextBox extends PatternedBoss {
  public AttackTextBox(float x, float y, float scale, Combatant combatant, BattleState battle) {
    super(x, y, scale, combatant, battle);
    if (DraneVelState.editor != null)
      CustomAttackConverter.applyAttackSettings(this, DraneVelState.editor, x, y, scale, battle, combatant);
  }
  
  @Override
  protected void showNextMessage() {
    // Null or empty attackText leaves both the text box and hasText unchanged.
    if (DraneVelState.attackText != null && !DraneVelState.attackText.isEmpty()) {
      String text = DraneVelState.attackText;
      if (!text.isEmpty()) {
        // The [WINGDING] marker is stripped from the text and selects showTextFull instead of
        // plain colored text.
        if (text.contains("[WINGDING]")) {
          text = text.replace("[WINGDING]", "");
          textBox.showTextFull(text, Color.BLACK, null, -3);
        } else {
          textBox.showTextColored(text, Color.BLACK);
        } 
      } else {
        hasText = false;
      } 
    } 
  }
}
