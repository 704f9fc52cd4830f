/*
 * A rotating line of thirty DiscoBullets around a fixed center. Each update advances the orbit
 * angle, moves the line's tip with setPolarPosition, then updates every bead and hands it the new
 * angle and the line's type. draw paints the line from the center to the tip in the type's color,
 * and re-rolls the type instead while the tip is above the combat box. toList returns a copy of
 * the bead list.
 */
package app.tornelia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.actor.Sprite2;
import app.audio.BattleState;

import java.util.ArrayList;

public class DiscoLine extends Sprite2
{
	private ArrayList discs;
	private float orbitAngle;
	private float centerX, centerY;
	/**
	 * Used as the second polar argument for the tip; the per-update turn comes from moveSpeed.
	 */
	private int rotationSpeed;
	private int lineType;
	private Paint linePaint;

	public DiscoLine(float centerX, float centerY, BattleState battle, float scale, int color, int spawnAngle, int toRotate) {

		super(centerX, centerY, battle, scale, color);

		image = battle.getViewport().getTorneliaSpriteLoader().getDiscoBulletImage();
		drawAlpha = 0;
		lineType = pickType();
		linePaint = new Paint();
		linePaint.setColor(Color.BLUE);
		linePaint.setStrokeWidth(15);
		this.centerX = centerX;
		this.centerY = centerY;
		moveSpeed = 18;
		float initialAngle = spawnAngle;
		orbitAngle = initialAngle;
		rotationSpeed = toRotate;
		discs = new ArrayList();
		hideWhenEmpty = false;
		hideWhenRemoved = false;
		for (int i = 0; i < 30; i++) {
			// The beads share the spawn angle and differ only in the second value, 10*scale*i,
			// running from 0 to 290 times scale.
			discs.add(new DiscoBullet(getX(), getY(), battle, scale, color, initialAngle, 10 * scale * i, getX(), this.centerY));
		}
		setPolarPosition(spawnAngle, toRotate, this.centerX, this.centerY);
	}

	private int pickType()
	{
		// At speed exactly 0.5 there are two separate rolls: special comes up 1/3 of the time,
		// alternate 2/9 and standard 4/9. At any other speed it is alternate 1/3 and standard 2/3.
		if (battle.getSpeed() == 0.5f && battle.getRandom().nextInt(3) == 0) {
			return battle.getViewport().colors.special;
		} else if (battle.getRandom().nextInt(3) == 0) {
			return battle.getViewport().colors.alternate;
		} else {
			return battle.getViewport().colors.standard;
		}
	}

	public void setType(int type)
	{
		lineType = type;
	}

	/**
	 * The angle the line turns through per update, before scaling (18 unless set).
	 */
	public void setRotationSpeed(int speed)
	{
		moveSpeed = speed;
	}

	public int getType3()
	{
		// Standard maps to -1, which as an Android color int is opaque white when draw hands it to
		// the line paint.
		if (lineType == battle.getViewport().colors.alternate || lineType == battle.getViewport().colors.special) {
			return lineType;
		}
		return -1;
	}

	public void toggleType()
	{
		// From special the result is always alternate. From alternate it is standard unless the
		// special roll hits, and from standard it is alternate unless the special roll hits.
		if (getType3() != battle.getViewport().colors.special && battle.getSpeed() == 0.5f && battle.getRandom().nextInt(3) == 0) {
			setType(battle.getViewport().colors.special);
		} else if (getType3() == battle.getViewport().colors.alternate) {
			setType(battle.getViewport().colors.standard);
		} else {
			setType(battle.getViewport().colors.alternate);
		}
	}

	@Override
	public ArrayList toList()
	{
		// A new list each call, so callers adding or removing items do not change the line's own
		// beads.
		ArrayList connected = new ArrayList();
		connected.addAll(discs);
		return connected;
	}

	@Override
	public void onUpdate(float dt)
	{
		// The angle advances by the scaled moveSpeed (18) per update and wraps back once it passes
		// 360.
		orbitAngle += unscaleValue(moveSpeed);
		// For example, 350 plus a step of 18 gives 368, which becomes 8.
		if (orbitAngle > 360) {
			orbitAngle -= 360;
		}
		setPolarPosition(orbitAngle, rotationSpeed, centerX, centerY);
		for (DiscoBullet disk : (ArrayList<DiscoBullet>)discs) {
			// Each bead updates before receiving the new angle and type, so its position follows
			// the previous update's values.
			disk.onUpdate(dt);
			disk.setX(orbitAngle);
			disk.setStage(lineType);
		}
	}

	@Override
	public void draw(Canvas toDraw, Paint withTransparency)
	{
		super.draw(toDraw, withTransparency);

		// While the tip is more than 30*scale above the combat box, no line is drawn and a fresh
		// type is picked each frame, so the color can change while hidden.
		if (getY() < battle.getCombatBox().getTop() - 30 * scale) {
			setType(pickType());
		} else {
			linePaint.setColor(getType3());
			toDraw.drawLine(centerX, centerY, getX(), getY(), linePaint);
		}
		for (DiscoBullet disk : (ArrayList<DiscoBullet>)discs) {
			disk.draw(toDraw, withTransparency);
		}
	}

	@Override
	public String getName()
	{
		return "TorneliaDiscoLine";
	}
}
