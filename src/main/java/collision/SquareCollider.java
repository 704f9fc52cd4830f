/*
 * Rectangular hit area that tests an Android Rect either against its rotated outline (SAT) or
 * against an unrotated box centered on its position. hitTest picks the path from polygonCollision.
 * getCorners builds four ordered corners from rotation plus baseRotation, and checkEdgeAxes
 * projects both shapes through projectOnto onto each edge normal. overlapsAxisAligned compares
 * centered bounds directly. axisAligned decides whether the corners hang below a top-center anchor
 * or surround the position, and the debug drawing follows the same flags. The parameter
 * constructor reads size and flags from keyed DynamicParameters whose keys match createParameters
 * and defaultParameters.
 */
package collision;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.entity2.Trigger;
import app.projectile.parameters.ParameterType;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

/**
 * Square Collider
 *
 * Rotated shapes are tested with separating axis projection (SAT),
 * unrotated shapes with a plain bounds check.
 * */
public class SquareCollider extends BaseCollider implements Collidable
{
    /**
     * Width in world units, multiplied by scale in the parameter constructor; corner and bounds
     * math halves it where needed.
     */
    private float width;
    private float height;
    /**
     * Added to rotation, in degrees, wherever the shape is rotated; it stays zero unless
     * base_rotation sets it.
     */
    private float baseRotation;

    /**
     * Chooses the path in hitTest: true runs the SAT test on rotated corners, false the unrotated
     * bounds check.
     */
    private boolean polygonCollision;
    /**
     * True makes corners and debug drawing hang the rectangle below a top-center anchor; false
     * centers it on the position.
     */
    private boolean axisAligned;

    public SquareCollider(float posX, float posY, float width, float height, float rotation)
    {
        super(posX, posY);

        this.width = width;
        this.height = height;
        this.rotation = rotation;

        polygonCollision = true;
        axisAligned = true;
    }

    public SquareCollider(float scale, float x, float y, DynamicParameters parameters, Trigger start, Trigger end)
    {
        super(0f, 0f, start, end);

        polygonCollision = false;
        // axisAligned stays false here, so parameter-built colliders use centered corners; the
        // CollisionRotation read below replaces polygonCollision.
        axisAligned = false;

        // A missing or empty parameter set falls back to the 5 by 5 defaults, so every key read
        // below exists.
        if(parameters == null || !parameters.haveParameters())
            parameters = defaultParameters();

        offsetX = x * scale;
        offsetY = y * scale;

        // Example: WIDTH 5 at scale 2 gives a width of 10.
        width = parameters.getParameterDecimal("WIDTH") * scale;
        height = parameters.getParameterDecimal("HEIGHT") * scale;

        polygonCollision = parameters.getParameterBoolean("CollisionRotation");

        rotation = 0f;
        baseRotation = parameters.getParameterInteger("base_rotation");
    }

    /**
     * Keys must match those the parameter constructor reads; each value is stored as its
     * String.valueOf text.
     */
    public static DynamicParameters createParameters(float width, float height, float baseRotation, boolean polygonCollision)
    {
        DynamicParameters parameters = new DynamicParameters();

        parameters.addParameter(new ParameterMetadata("WIDTH", ParameterType.Decimal, true, String.valueOf(width)));
        parameters.addParameter(new ParameterMetadata("HEIGHT", ParameterType.Decimal, true, String.valueOf(height)));
        parameters.addParameter(new ParameterMetadata("base_rotation", ParameterType.Integer, false, String.valueOf(baseRotation)));
        parameters.addParameter(new ParameterMetadata("CollisionRotation", ParameterType.Boolean, false, String.valueOf(polygonCollision)));

        return parameters;
    }

    public static DynamicParameters defaultParameters()
    {
        DynamicParameters parameters = new DynamicParameters();

        parameters.setTitle("Set Square Parameters");
        parameters.setDescription("Handles collisions inside a square");

        parameters.addParameter(new ParameterMetadata("WIDTH", ParameterType.Decimal, true, "5"));
        parameters.addParameter(new ParameterMetadata("HEIGHT", ParameterType.Decimal, true, "5"));
        parameters.addParameter(new ParameterMetadata("base_rotation", ParameterType.Integer, false, "0"));
        parameters.addParameter(new ParameterMetadata("CollisionRotation", ParameterType.Boolean, false, "false"));

        return parameters;
    }

    // Returns the 4 corners of the rectangle
    private float[] getCorners()
    {

        // Returns eight floats, x then y for four corners in edge order, so consecutive pairs form
        // the sides that checkEdgeAxes walks.
        float cosA = (float) Math.cos(Math.toRadians(rotation + baseRotation));
        float sinA = (float) Math.sin(Math.toRadians(rotation + baseRotation));

        // Rectangle anchored at its top center, rotated around the position
        if(axisAligned)
        {
            float cx = getX();
            float cy = getY();

            // hw and hh hold the full width and height; x spans -hw/2 to hw/2 and y runs from 0 to
            // hh below the anchor.
            float hw = width;
            float hh = height;

            float[] local = {
                    -hw / 2, 0,
                    hw / 2, 0,
                    hw / 2, hh,
                    -hw / 2, hh
            };

            float[] corners = new float[8];

            for(int i = 0; i < 4; i++)
            {
                float x = local[i * 2];
                float y = local[i * 2 + 1];

                // Rotates, then translates. Example: width 4, height 2, angle 0, anchor (10, 10)
                // gives (8,10), (12,10), (12,12), (8,12); at 90 degrees the first corner moves to
                // about (10, 8).
                corners[i * 2] = x * cosA - y * sinA + cx;
                corners[i * 2 + 1] = x * sinA + y * cosA + cy;
            }

            return corners;
        }

        // Rectangle centered on the position
        float posX = getX();
        float posY = getY();
        float halfW = width / 2;
        float halfH = height / 2;

        // Example: angle 0, width 4, height 2 at the origin gives (2,1), (-2,1), (-2,-1), (2,-1),
        // an order that walks around the outline.
        return new float[]{
                posX + (halfW*cosA) - (halfH*sinA), posY + (halfW*sinA) + (halfH*cosA),
                posX - (halfW*cosA) - (halfH*sinA), posY - (halfW*sinA) + (halfH*cosA),
                posX - (halfW*cosA) + (halfH*sinA), posY - (halfW*sinA) - (halfH*cosA),
                posX + (halfW*cosA) + (halfH*sinA), posY + (halfW*sinA) - (halfH*cosA)
        };
    }

    private float getX()
    {
        return posX;
    }

    private float getY()
    {
        return posY;
    }

    private boolean overlapsAxisAligned(Rect other)
    {
        // The box is always centered and ignores rotation. Example: position (10,10), width 4,
        // height 2 gives 8..12 by 9..11, so a Rect whose left edge is 12 does not hit, because the
        // tests are strict.
        float left   = getX() - width / 2;
        float right  = getX() + width / 2;
        float top    = getY() - height / 2;
        float bottom = getY() + height / 2;

        return left < other.right &&
                right > other.left &&
                top < other.bottom &&
                bottom > other.top;
    }

    private boolean projectionsOverlap(float[] projA, float[] projB)
    {
        // The intervals are [min, max] and only a gap separates them, so [0,2] and [2,5] count as
        // overlapping.
        return !(projA[1] < projB[0] || projB[1] < projA[0]);
    }

    // Projects points onto an axis and returns min/max
    private float[] projectOnto(float axisX, float axisY, float[] corners)
    {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;

        for(int i = 0; i < corners.length; i += 2)
        {
            float dot = corners[i] * axisX + corners[i+1] * axisY;
            // Dividing by the axis length gives the distance along the axis. Example: axis (0,2)
            // and point (3,4) give 8 / 2 = 4.
            float dotScaled = dot / (float) Math.sqrt((axisX * axisX + axisY * axisY));
            if(dotScaled < min) min = dotScaled;
            if(dotScaled > max) max = dotScaled;
        }

        return new float[] { min, max };
    }

    // Checks all edge axes of polyA against polyB
    private boolean checkEdgeAxes(float[] polyA, float[] polyB)
    {
        for(int i = 0; i < polyA.length; i += 2)
        {
            // Edge from this corner to the next one
            float x1 = polyA[i];
            float y1 = polyA[i + 1];
            // Modulo wraps the last corner back to the first, which closes the outline.
            float x2 = polyA[(i + 2) % polyA.length];
            float y2 = polyA[(i + 3) % polyA.length];

            // Perpendicular axis to this edge
            float axisX = -(y2 - y1);
            // The edge (dx, dy) turned 90 degrees to (-dy, dx) is its normal; it need not be unit
            // length because projectOnto divides by the length.
            float axisY =  (x2 - x1);

            float[] projA = projectOnto(axisX, axisY, polyA);
            float[] projB = projectOnto(axisX, axisY, polyB);

            if(!projectionsOverlap(projA, projB))
                return false; // Found separating axis — no collision
        }

        // No axis among this polygon's edges separates the shapes; a hit still needs the other
        // polygon's edges to agree.
        return true;
    }

    private boolean overlapsPolygonRect(float[] polygon, Rect rect)
    {
        // The Rect's integer edges become four corners in consecutive order, so the modulo wrap in
        // checkEdgeAxes joins them correctly.
        float[] rectPoly = {
                rect.left, rect.top,
                rect.right, rect.top,
                rect.right, rect.bottom,
                rect.left, rect.bottom
        };

        // The edge normals of both shapes are tested; && skips the second set once a separating
        // axis is found.
        return checkEdgeAxes(polygon, rectPoly) &&
                checkEdgeAxes(rectPoly, polygon);
    }

    @Override
    public boolean hitTest(Rect collider)
    {
        // A finished collider never reports a hit.
        if(isFinished()) return false;

        // Only rotated polygons need SAT
        if(polygonCollision)
        {
            // Touching edges count as a hit here, unlike the strict bounds check below.
            return overlapsPolygonRect(getCorners(), collider);
        }

        // Plain bounds check otherwise
        return overlapsAxisAligned(collider);
    }

    public void drawShape(Canvas g, Paint p)
    {
        if(!debugDraw) return;

        float[] corners = getCorners();

        if(axisAligned)
        {
            // draw rotated rect using canvas transform
            g.save();
            // Canvas rotate takes degrees around the position, the same anchor getCorners uses;
            // save and restore keep the rotation off later drawing.
            g.rotate(rotation + baseRotation, posX, posY);

            p.setColor(Color.GREEN);
            g.drawRect(
                    posX - width / 2,
                    posY,
                    posX + width / 2,
                    posY + height,
                    p
            );

            g.restore();
        }
        else
        {
            // fallback SAT visualization
            p.setColor(Color.GREEN);

            g.drawLine(corners[0], corners[1], corners[2], corners[3], p);
            g.drawLine(corners[2], corners[3], corners[4], corners[5], p);
            g.drawLine(corners[4], corners[5], corners[6], corners[7], p);
            g.drawLine(corners[6], corners[7], corners[0], corners[1], p);
        }

        // collision rect
        p.setColor(Color.RED);
        // setAlpha must follow setColor, because setColor replaces the alpha as well; 100 of 255
        // makes the box translucent.
        p.setAlpha(100);

        if(axisAligned)
        {
            g.drawRect(
                    posX - width / 2,
                    posY,
                    posX + width / 2,
                    posY + height,
                    p
            );
        }
        else
        {
            g.drawRect(
                    posX - width / 2,
                    posY - height / 2,
                    posX + width / 2,
                    posY + height / 2,
                    p
            );
        }

        p.setAlpha(255);
        p.setColor(Color.WHITE);
    }

    public Rect getBounds()
    {
        // The int casts truncate toward zero: x 10.7 with width 3 gives left 9 and right 12.
        // Rotation is not applied.
        return new Rect((int)(getX() - width / 2), (int)(getY() - height / 2), (int)(getX() + width / 2), (int)(getY() + height / 2));
    }

    @Override
    public void draw(Canvas g, Paint p)
    {
        if(debugDraw && active)
        {
            if(polygonCollision)
            {
                drawShape(g, p);
            }
            else
            {
                // draw render rect
                p.setColor(Color.GREEN);
                // Every edge is offset by -5, so this green box has the collision size but is
                // shifted 5 up and 5 left.
                g.drawRect(
                        getX() - width / 2 - 5,
                        getY() - height / 2 - 5,
                        getX() + width / 2 - 5,
                        getY() + height / 2 - 5,
                        p
                );

                // draw collision rect
                p.setColor(Color.RED);
                p.setAlpha(100);

                g.drawRect(
                        getX() - width / 2,
                        getY() - height / 2,
                        getX() + width / 2,
                        getY() + height / 2,
                        p
                );

                p.setAlpha(255);
                p.setColor(Color.WHITE);
            }
        }
    }
}
