/*
 * A plain mutable record of one bone's settings, read through public fields; the six-argument
 * constructor delegates to the seven-argument one with wide set to false.
 */
package bone;

public class BoneSegment{

    public boolean upper;
    public boolean solid;
    public boolean moving;
    public float scale;
    public int offset;
    public int length;
    public boolean wide;

    public BoneSegment(boolean upper,boolean solid,boolean moving, float scale, int offset, int length,boolean wide)
    {
        this.upper = upper;
        this.solid = solid;
        this.moving = moving;
        this.scale = scale;
        this.offset = offset;
        this.length = length;
        this.wide = wide ;

    }

    public BoneSegment(boolean upper,boolean solid,boolean moving, float scale, int offset, int length)
    {

      this(upper,solid,moving,scale,offset,length,false);

    }

}
