/*
 * A rectangular combat box that eases its current size (width, depth) toward a target size and,
 * when centred, eases its position toward a target centre. It draws itself as a white frame with
 * an optional black fill and reports its edges clamped to the screen. Callers set the targets
 * through applySize and its wrappers, setFullScreen and setBoxSize. Each update calls animateSize
 * until isAtTarget holds. AnimatedIcon reads this box's edges and height to place its meter.
 */
package app.overlay;

import app.audio.BattleState;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.RenderListener;

import app.effect.Updatable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class CombatBox extends BaseSprite implements Drawable2, Updatable, RenderListener
{
	/**
	 * Size change per update before unscaleValue; it is 40 larger when the target width exceeds
	 * 1000. The constructor's moveStep argument goes only to the superclass, so this field keeps
	 * 70.
	 */
	float moveStep = 70;
	/**
	 * Position change per update before unscaleValue, used only while the box is centred.
	 */
	float snapRange = 140;
	
	private float strokeWidth;
	private boolean filled;
	private boolean fullScreen;
	private boolean draggable;
	/**
	 * Distance in pixels that the white frame extends beyond the box on each side.
	 */
	private int outlineWidth;
	
	private boolean centered;
	
	private float centerX;
	private float centerY;
	private float defaultHeight;
	/**
	 * Target size that width and depth ease toward. The edge methods multiply these sizes by
	 * scale.
	 */
	private float defaultWidth;
	private float initialHeight;
	private float offsetY;
	/**
	 * Base size used by initialize(), and compared, times scale, in isAtBaseSize().
	 */
	private float baseWidth2;
	private float baseHeight;
	
	public CombatBox(int x, int y, BattleState engine, float moveStep, float widthDefault, float heightDefault)
	{
		super(x, y, engine,  moveStep, widthDefault, heightDefault);
		strokeWidth = 19f;
		outlineWidth = 7;
		filled = true;
		fullScreen = false;
		draggable = false;
		offsetY = 0;
		centered = false;
		baseHeight = 19f;
		baseWidth2 = 60f;
		
		// Width and depth start at the constructor sizes. initialize() then changes only the
		// targets, so the box eases from these sizes to the base size.
		width = widthDefault;
		depth = heightDefault;
		defaultWidth = widthDefault;
		defaultHeight = heightDefault;
		
		centerX = x;
		centerY = y;
		
		initialHeight = heightDefault;
		// Sets the target to the base size (60 by 19, times scale). Because centered is false at
		// this point, it also moves x and y to startX and startY.
		initialize();
	}
	
	//set up box to stretch in position and size to defaults.
	private void animateSize()
	{
		// Both axes use the same step, chosen from the target width.
		float step = unscaleValue(defaultWidth > 1000? (moveStep + 40) : moveStep);
		if (width > (defaultWidth))
			width -= step;
		
		if (width < defaultWidth)
			width += step;
		
		if (depth > (defaultHeight))
			depth -= step;
		
		if (depth < (defaultHeight))
			depth += step;
		
		// The snap window is 2 * step on each side, so a step that does not divide the gap cannot
		// overshoot back and forth. Example: target 300, step 70, width 270 lies in (160, 440), so it
		// snaps to 300. Depth snaps together with width even if it is still far off.
		if (width + step + step > defaultWidth && width - step - step < defaultWidth)
		{
			width = defaultWidth;
			depth = defaultHeight;
		}
		
		// Resets a runaway or NaN size back to its target, so the snap test above can settle it.
		if (width > defaultWidth * 100 || Double.isNaN(width))
		{
			width = defaultWidth;
		}
		
		if (depth > defaultHeight * 100 || Double.isNaN(depth))
		{
			depth = defaultHeight;
		}
		
		// The box moves toward its target centre only while centered is set.
		if (centered)
			stepTowardCenter(unscaleValue(snapRange));
	}
	
	private void stepTowardCenter(float step)
	{
		// Same easing and 2 * step snap as the size, applied to each axis on its own.
		if (x > centerX)
			x -= step;
		if (x < centerX)
			x += step;
		
		if (y > centerY)
			y -= step;
		if (y < centerY)
			y += step;
		
		if (x + step + step > centerX && x - step - step < centerX)
			x = centerX;
		
		if (y + step + step > centerY && y - step - step < centerY)
			y = centerY;
	}
	
	private float bottomEdge()
	{
		// Half the depth times scale below the centre, capped at the screen height.
		return Math.min(battle.getScreenHeight(), y + depth / 2 * scale);
	}
	
	private boolean isInsideScreen()
	{
		// True only when the box reaches or passes all four screen edges, that is, when it covers
		// the whole screen.
		return (x - width / 2 * scale <= 0) && (x + width / 2 * scale >= battle.getScreenWidth()) && (y - depth / 2
			* scale <= 0) && (y + depth / 2 * scale >= battle.getScreenHeight());
	}
	
	private float leftEdge()
	{
		return Math.max(0, x - width / 2 * scale);
	}
	
	private float rightEdge()
	{
		return Math.min(battle.getScreenWidth(), x + width / 2 * scale);
	}
	
	private float topEdge()
	{
		// The top is also raised by offsetY * scale and is never less than 0.
		return Math.max(0, y - depth / 2 * scale - offsetY * scale);
	}
	
	@Override
	public int getLeft()
	{
		return fullScreen? 0 : (int)leftEdge();
	}
	
	@Override
	public int getRight()
	{
		return fullScreen? battle.getScreenWidth() : (int)rightEdge();
	}
	
	public int getBottom()
	{
		return fullScreen? battle.getScreenHeight() : (int)bottomEdge();
	}
	
	public float getCenterX()
	{
		return getX();
	}
	
	public float getCenterY()
	{
		return getY();
	}
	
	public float getInitialHeight()
	{
		return initialHeight;
	}
	
	public float getStrokeWidth()
	{
		return strokeWidth;
	}
	
	public float getBoxHeight()
	{
		return depth;
	}
	
	/**
	 * The height the box eases toward; the step queues keep it when they change only the width.
	 */
	public float getSpawnRadius()
	{
		return defaultHeight;
	}
	
	public float randomX()
	{
		// Picks a whole unit across the current width and scales it. nextInt needs the width to be
		// at least 1.
		return getLeft() + battle.getRandom().nextInt((int)getBoxWidth()) * scale;
	}
	
	public float randomY()
	{
		return getTop() + battle.getRandom().nextInt((int)getBoxHeight()) * scale;
	}
	
	public int getLeftBound()
	{
		// Uses the target width, not the current one, so this bound does not change while the box
		// animates.
		return (int)(getX() - defaultWidth / 2 * scale);
	}
	
	public int getRightBound()
	{
		return (int)(getX() + defaultWidth / 2 * scale);
	}
	
	public int getTop()
	{
		return fullScreen? 0 : (int)topEdge();
	}
	
	public void setBoxSize(float height)
	{
		// The target moves too, so the box holds this height instead of easing back.
		defaultHeight = height;
		depth = height;
	}
	
	public float getBoxWidth()
	{
		return width;
	}
	
	public boolean isAtBaseSize()
	{
		// An exact float comparison. It holds only after the snap in animateSize has set the size
		// to exactly base * scale.
		return width == baseWidth2 * scale && depth == baseHeight * scale;
	}
	
	@Override
	public void update(float delta)
	{
		// Once the size, and the position if centred, match the target exactly, updates leave the
		// box alone.
		if (!isAtTarget())
			animateSize();
	}
	
	public boolean isAtTarget()
	{
		// Exact equality works because animateSize and stepTowardCenter assign the target values
		// directly when they snap.
		boolean atTarget = width == defaultWidth && depth == defaultHeight;
		if (centered)
			atTarget = atTarget && x == centerX && y == centerY;
		
		return atTarget;
	}
	
	@Override
	public void draw(Canvas canvas, Paint paint)
	{
		// In full-screen mode, once the box covers the screen, only the black fill is drawn, with
		// no frame.
		if (fullScreen && isInsideScreen())
		{
			if (filled)
			{
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(leftEdge(), topEdge(), rightEdge(), bottomEdge(), paint);
				paint.setColor(Color.argb(255, 255, 255, 255));
				paint.setAlpha(255);
				paint.setStyle(Paint.Style.FILL);
			}
		}
		else
		{
			paint.setColor(Color.argb(255, 255, 255, 255));
			if (filled)
				paint.setStyle(Paint.Style.FILL);
			else
				paint.setStyle(Paint.Style.STROKE);
			
			paint.setColor(Color.WHITE);
			float left = leftEdge() - outlineWidth;
			float top = topEdge() - outlineWidth;
			// The white rectangle is drawn outlineWidth larger on each side. The black fill drawn
			// over it leaves a white frame 7 pixels thick. When the box is not filled, the stroke
			// style draws only the outer outline.
			canvas.drawRect(left, top , rightEdge() +  outlineWidth, (bottomEdge() + outlineWidth), paint);
			
			if (filled)
			{
				paint.setColor(Color.BLACK);
				canvas.drawRect(leftEdge(), topEdge(), rightEdge(), bottomEdge(), paint);
			}
			
			// Leaves the paint white, fully opaque and in fill style for whoever draws next.
			paint.setColor(Color.argb(255, 255, 255, 255));
			paint.setAlpha(255);
			paint.setStyle(Paint.Style.FILL);
		}
	}
	
	public boolean isOutside(float x, float y)
	{
		// x is checked against the left/right edges, y against the top/bottom edges.
		return x < getLeft() || x > getRight() || y > getBottom() || y < getTop();
	}

	@Override
	public void draw(DrawQueue queue, Canvas canvas, Paint paint) 
	{
		// Defers the actual drawing to the COMBAT_BOX layer of the queue.
		queue.addCommandOnLayer(DrawLayer.COMBAT_BOX, () -> draw(canvas, paint));
	}
	
	public void restoreCenter()
	{
		// Jumps straight back to the start point without easing.
		x = startX;
		y = startY;
		centerX = startX;
		centerY = startY;
	}

	public void setCenter(float x, float y) 
	{
		this.x = x;
		this.y = y;
		this.centerX = x;
		this.centerY = y;
		// Also moves the start point, so a later applySizeDefault or restoreCenter uses this
		// centre.
		this.startX = x;
		this.startY = y;
	}
	
	@Override
	public float getX()
	{
		return x;
	}

	public void resetLayout() 
	{
        this.setFullScreen(false);
        // Sets a 25 * scale target, truncated to int, at the screen centre.
        int boxWidth = (int)(25 * this.scale);
        int boxHeight = (int)(25 * this.scale);
        this.setSizeAndCenter(boxWidth, boxHeight, battle.getScreenWidth() / 2, battle.getScreenHeight() / 2);
	}

	public void setFilled(boolean b) 
	{
		this.filled = b;

	}

	public void setFullScreen(boolean fullScreen) 
	{
		this.fullScreen = fullScreen;
        if(fullScreen)
        {
            this.centered = true;
            // Targets are divided by scale so that width * scale equals the screen size once the
            // box settles.
            this.defaultWidth = battle.getScreenWidth() / this.scale;
            this.defaultHeight = battle.getScreenHeight() / this.scale;
            this.centerX = battle.getScreenWidth() / 2f;
            this.centerY = battle.getScreenHeight() / 2f;
        }
	}

	public void setDraggable(boolean altUi)
	{
		this.draggable = altUi;
	}

	public void setCenterPosition(float x, float y) 
	{
		this.x = x;
		centerX = x;
		this.y = y;
		centerY = y;
	}

	public void setCentered(boolean b) 
	{
		this.centered = b;
	}

	public void initialize()
	{
        setFullScreen(false);
        setCentered(false);
        setDraggable(false);
        setFilled(true);
        float baseW = this.baseWidth2 * this.scale;
        float baseH = this.baseHeight * this.scale;
        this.setBaseSize(baseW, baseH);
	}

	public void setCenterTarget(float x, float y) 
	{
		this.centerX = x;
		this.centerY = y;

	}

	/**
	 * The centre the box is moving to (where it stands once settled).
	 */
	public float getTargetX()
	{
		return centerX;
	}

	public float getTargetY()
	{
		return centerY;
	}

	public void setBaseSize(float width, float height)
	{
        applySizeDefault(width, height, false);
	}
	
	@Override
	public float getY()
	{
		return y;
	}

	public void setSizeAndCenter(float width, float height, float cx, float cy)
	{
        applySize(width, height, cx, cy, false);
		
	}

	/**
	 * Clears full-screen mode. If the box is centred and setActual is false, only the target
	 * centre changes and the box glides there; otherwise it jumps to the new centre. setActual
	 * also applies the size at once instead of easing to it.
	 */
	public void applySize(float width, float height, float cx, float cy, boolean setActual)
	{
        fullScreen = false;
		defaultWidth = width;
		defaultHeight = height;
		
        if(centered && !setActual)
        {
            this.centerX = cx;
            this.centerY = cy;
        }
        else
        {

            this.x = cx;
            this.y = cy;
            this.centerX = cx;
            this.centerY = cy;
        }
        if(setActual)
        {
            this.width = width;
            this.depth = height;
        }
	}

	public void applySizeDefault(float width, float height, boolean setActual) 
	{
        applySize(width, height, this.startX, this.startY, setActual);
	}

	public void setAnchorX(int x)
	{
		this.startX = x;
	}

	public boolean isDisplaced()
	{
		// Reported only for a draggable box whose position differs from its target centre.
		return draggable && (x != centerX || y != centerY);
	}

	/**
	 * What the box shows: the box, the soul and the text (all shown by default).
	 */
	private boolean boxVisible = true;
	private boolean soulVisible = true;
	private boolean textVisible = true;

	public void setBoxVisible(boolean b)
	{
		this.boxVisible = b;
	}

	public void setSoulVisible(boolean b)
	{
		this.soulVisible = b;
	}

	public void setTextVisible(boolean b)
	{
		this.textVisible = b;
	}

	private boolean enabled = true;

	public void setEnabled(boolean b)
	{
		this.enabled = b;
	}
}
