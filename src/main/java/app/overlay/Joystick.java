/*
 * A virtual joystick. updateTouch moves the knob to the touch point and records its distance and
 * angle from the centre. getDirectionIndex maps the angle to one of eight 45-degree sectors; while
 * a button is pressed or held, it maps the stored direction vector instead. getDirectionVector
 * turns the code into a unit step kept in direction. Until setActive(true) is called, touches only
 * re-anchor the centre. With followTouch, drags beyond 120 pixels pull the centre along.
 */
package app.overlay;

import app.util.MathUtil;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.geom.Drawable2;
import app.geom.RenderListener;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Joystick implements Drawable2, RenderListener
{
	private int radius;
	private int deadZone;
	/**
	 * The same array is returned on every call, so each call overwrites what earlier callers
	 * received.
	 */
	private int[] direction;
	private float distance;
	private float angle;
	private boolean showVisible; 
	private int ringRadius;
	private int limitRadius;
	private int knobRadius;
	private boolean active;
	
	private boolean showRing;
    private boolean followTouch;
	boolean moving;
	
	public Joystick(int centerX, int centerY, boolean showRing, boolean followTouch)
	{
        this.moving = false;
        this.radius = 200;
        this.deadZone = 200;
        this.direction = new int[2];
        this.distance = 0.0f;
        this.angle = 0.0f;
        this.showVisible = true;
        this.ringRadius = 70;
        // Gives a limitRadius of 60 and a knobRadius of 30. The direction threshold ringRadius -
        // limitRadius is therefore 10 pixels.
        this.limitRadius = this.ringRadius - 10;
        this.knobRadius = this.ringRadius - 40;
        this.active = false;
		knobX = this.centerX = centerX;
        knobY = this.centerY = centerY;
		minDistance = 1;
        this.showRing = showRing;
        this.followTouch = followTouch;
	}

    private float computeAngle()
    {
        // The sectors below read 0 as left, 90 as down, 180 as right and 270 as up on screen.
        return 180f - (float) Math.toDegrees(MathUtil.radiansBetween(this.centerX, this.centerY, this.knobX, this.knobY));
    }

    @Override
    public void draw(Canvas canvas, Paint paint)
    {
        // Nothing is drawn while a button is pressed or held.
        if(held || buttonPressed)
            return;
		
		int knobAlignX = centerX;
		int knobAlignY = centerY;
		
		// The knob follows the touch only beyond 10 pixels, clamped to a square 2 pixels inside
		// the ring. Example: centre 500, ring 70 and knobX 600 give 568.
		if(distance > ringRadius - limitRadius && isActive())
        {
			knobAlignX = knobX;
			knobAlignY = knobY;
			
			if(knobAlignX < centerX - ringRadius + 2)
               knobAlignX = centerX - ringRadius + 2;
			
            if(knobAlignX > centerX + ringRadius - 2)
                knobAlignX = centerX + ringRadius - 2;
			
            if(knobAlignY < centerY - ringRadius + 2)
                knobAlignY = centerY - ringRadius + 2;
			
            if(knobAlignY > centerY + ringRadius - 2)
                knobAlignY = centerY + ringRadius - 2;
        }
		
		if(isVisible() && showRing)
        {
            paint.setColor(Color.argb(100, 255, 255, 255));
			canvas.drawCircle(centerX, centerY, ringRadius + 10, paint);
            paint.setColor(Color.argb(100, 211, 211, 211));
			canvas.drawCircle(centerX, centerY, ringRadius, paint);
            paint.setColor(Color.argb(255, 249, 129, 0));
			canvas.drawCircle(knobAlignX, knobAlignY, knobRadius, paint);
        }
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint)
    {
    	queue.addCommandOnLayer(DrawLayer.UI, () -> draw(canvas, paint));
    }

    public void updateTouch(float x, float y, int tx, int ty)
    {
        if(!active)
        {
            // An inactive stick treats the touch as its new centre and clears the distance and
            // angle.
            this.centerX = (int) x;
            this.centerY = (int) y;
            this.distance = 0.0f;
            this.angle = 0.0f;
            return;
        }

        this.knobX = (int) x;
        this.knobY = (int) y;
        float dx = x - this.centerX;
        float dy = y - this.centerY;
        distance = (float) Math.sqrt(Math.pow(dx, 2.0) + Math.pow(dy, 2.0));
        this.angle = this.computeAngle();
        // A drag farther than 120 pixels sets moving only when followTouch is on.
        if(distance > 120.0f && followTouch)
        {
            this.moving = true;
        }
        else
        {
            this.moving = false;
        }
        if(moving)
        {
            // The centre moves 10 pixels toward the drag. y is subtracted because a positive
            // direction y means up, while screen y grows downward.
            centerX += this.getDirectionVector()[0] * 10;
            centerY -= this.getDirectionVector()[1] * 10;
        }
	}
	
	// Direction codes run clockwise from 1 (up) to 8 (up-left); 0 means no direction.
	public int getDirectionIndex()
	{
		// Reads the direction array, where y 1 is up, instead of the angle. Example: (1, -1) gives
		// 4, down-right.
		if (buttonPressed || held)
		{
			
			int absY = direction[1];
			int absX = direction[0];
			
			if(absY == 1)
			{
				if(absX == -1)
					return 8;
				else if(absX == 1)
					return 2;
				else
					return 1;
			}
			else if(absY == -1)
			{
				if(absX == -1)
					return 6;
				else if(absX == 1)
					return 4;
				else
					return 5;
			}
			else
			{
				if(absX == -1)
					return 7;
				else if(absX == 1)
					return 3;
				else
					return 0;
			}
		}
        else if(distance > minDistance && active)
        {
        	// Each sector is 45 degrees wide and centred on its direction. Example: an angle of
        	// 100 falls in 67.5 to 112.5, which gives 5, down.
        	if (angle >= 337.5 || angle < 22.5)
            {
                return 7;
            }
            if (angle >= 22.5 && angle < 67.5)
            {
                return 6;
            }
            if (angle >= 67.5 && angle < 112.5)
            {
                return 5;
            }
            if (angle >= 112.5 && angle < 157.5)
            {
                return 4;
            }
            if (angle >= 157.5 && angle < 202.5)
            {
                return 3;
            }
            if (angle >= 202.5 && angle < 247.5)
            {
                return 2;
            }
            if (angle >= 247.5 && angle < 292.5)
            {
                return 1;
            }
            if (angle >= 292.5 && angle < 337.5)
            {
                return 8;
            }
        }
        return 0;
    }

    public int[] getDirectionVector()
    {
        // Beyond 10 pixels on an active stick, the code is rewritten as a unit vector. Otherwise
        // the vector is cleared, except while a button is pressed or held, so a value set through
        // setDirection survives.
        if(distance > ringRadius - limitRadius && isActive())
        {
            int dirCode = getDirectionIndex();

            if(dirCode == 1)
                setDirection(0,  1);
            else if(dirCode == 2)
                setDirection(1,  1);
            else if(dirCode == 3)
                setDirection(1,  0);
            else if(dirCode == 4)
                setDirection(1, -1);
            else if(dirCode == 5)
                setDirection(0, -1);
            else if(dirCode == 6)
                setDirection(-1, -1);
            else if(dirCode == 7)
                setDirection(-1, 0);
            else if(dirCode == 8)
                setDirection(-1, 1);
            else if (dirCode == 0)
                setDirection(0, 0);
        }
        else if(!held && !buttonPressed)
        {
            setDirection(0, 0);
        }
        return direction;
    }

    public int getDirectionCode()
    {
        return getDirectionIndex();
    }

    public boolean isActive()
    {
        return active;
    }

    public int getKnobX()
    {
        // Reads 0 while the knob is within minDistance (1) of the centre or the stick is inactive.
        if(distance > minDistance && active)
            return knobX;
        else
            return 0;
    }
    public int getKnobY()
    {
        if(distance > minDistance && active)
            return knobY;
        else
            return 0;
    }

    public int getX()
    {
        return centerX;
    }

    public int getY()
    {
        return centerY;
    }

    public boolean isVisible()
    {
        return showVisible;
    }

    public void setPressed(boolean altUi)
    {
        buttonPressed = altUi;
    }

    public void setDirection(int dirX, int dirY)
    {
        direction[0] = dirX;
        direction[1] = dirY;
    }
	
	private boolean buttonPressed;
	private boolean held;
	private int centerX;
	private int centerY;
	private int knobX;
	private int knobY;
	private int minDistance;

	public void setHeld(boolean altUi)
	{
		held = altUi;
	}

	public void setActive(boolean altUi)
	{
		active = altUi;
		if(!active)
		{
			// Deactivating snaps the knob back onto the centre.
			knobX = centerX;
			knobY = centerY;
		}
	}

	public void setVisible(boolean visible) 
	{
		showVisible = visible;
		
	}

}
