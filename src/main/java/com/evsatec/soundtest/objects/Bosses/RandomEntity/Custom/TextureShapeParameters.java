/*
 * Plain mutable settings for a textured shape: width, height, radius, shape kind, movement speed
 * and direction, and tiling and scale-to-fit per axis, each with a default.
 */
package com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom;

import app.layer.ShapeType;
import app.layer.TileMode;

public class TextureShapeParameters {
    public float width = 10, height = 10, radius = 10;
    public ShapeType type = ShapeType.RECTANGLE;
    public float movementSpeed = 5;
    public float directionDegrees = 5;
    public TileMode tileModeX = TileMode.REPEAT;
    public TileMode tileModeY = TileMode.REPEAT;
    public boolean scaleToFitShapeX = false, scaleToFitShapeY = false;
}
