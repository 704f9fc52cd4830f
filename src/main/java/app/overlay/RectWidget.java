/*
 * Base for rectangular touch widgets. update refreshes enabled and visible from the computeEnabled
 * and computeVisible hooks, which return true unless overridden. containsPoint hit-tests the
 * bounds grown by margin, and getAnchorX gives the x where the next item can start. Subclasses
 * supply createItem.
 */
package app.overlay;

import app.effect.EmitterConfig;
import app.effect.Updatable;

import android.graphics.RectF;

public abstract class RectWidget implements Updatable
{
	protected final RectF bounds;
	
	protected boolean enabled;
	protected boolean visible;
	protected boolean pressed;
	protected float margin;
	protected float gap;
	
	public RectWidget(float margin, float gap)
	{
		bounds = new RectF();
		enabled = true;
		visible = true;
		pressed = false;
		this.margin = margin;
		this.gap = gap;
	}
	
	public abstract EmitterConfig createItem(float x, float y);
	
	public RectF getBounds()
	{
		return bounds;
	}
	
	@Override
	public void update(float delta)
	{
		enabled = computeEnabled();
		visible = computeVisible();
	}
	
	public float getAnchorX()
	{
		// A visible or pressed widget reserves its width plus gap; otherwise the anchor is its own
		// left edge, so it takes no space.
		if(visible)
		    return bounds.right + gap;
		else if(pressed)
		    return bounds.right + gap;
		else
		    return bounds.left;
	}
	
	public boolean containsPoint(float x, float y)
	{
		// A disabled or hidden widget never registers a hit.
		if(enabled && visible)
		    return x >= bounds.left - margin && x <= bounds.right + margin
			&& y >= bounds.top - margin && y <= bounds.bottom + margin;
		return false;
	}
	
	public boolean isVisible()
	{
		return visible;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	protected boolean computeVisible()
	{
		return true;
	}
	
	protected boolean computeEnabled()
	{
		return true;
	}
	
	public void setBounds(float x, float y, float left, float right)
	{
		// The last two arguments act as width and height: the bounds run from (x, y) to (x + left,
		// y + right). Example: setBounds(10, 20, 100, 40) gives 10, 20, 110, 60.
		this.bounds.set(x, y, left + x, right + y);
	}
}
