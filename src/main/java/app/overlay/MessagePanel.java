/*
 * Wraps a DialogText that is placed at the combat box's top-left when the panel is built. The text
 * is white on a grey box, starts hidden, reveals one character every 20 units, and has
 * fast-forward and commands turned off. showMessage, update, draw and isDone all forward to it.
 * The box position is read only once, in the constructor.
 */
package app.overlay;

import app.audio.BattleState;

import app.effect.Updatable;

import app.geom.Drawable2;

import game.ui.Alignment;
import game.ui.DialogText;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class MessagePanel implements Updatable, Drawable2
{
	private DialogText panel;

    private BattleState owner;
	
	public MessagePanel(BattleState owner)
	{
        this.owner = owner;
		panel = new DialogText(owner.getCombatBox().getLeft(),
				owner.getCombatBox().getTop(), owner,
				owner.getUnitSize(), 500, 0,
				false);
		panel.setBackgroundColor(Color.GRAY);
		panel.setAlignment(Alignment.BOX);
		panel.setColor(Color.WHITE);
		
		panel.setVisible(false);
		panel.setFastForward(false);
		panel.setCommandsEnabled(false);
		panel.setCharDelay(20);
	}
	
	public boolean isDone()
	{
		return panel.isFinished();
	}
	
	@Override
	public void update(float delta)
	{
		panel.update(delta);
	}
	
	public void showMessage(String message)
	{
		panel.showTextColored(message, Color.WHITE);
	}

	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		panel.draw(canvas, paint);
		
	}
}
