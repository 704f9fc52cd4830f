/*
 * Adds reflection off the owner's bounds to straight-line movement. Each step predicts the owner's
 * next position from the current velocity. If that prediction leaves the bounds on an enabled
 * axis, the matching velocity component is flipped and the new direction may be randomised. The
 * bounce budget is then counted down, and LinearMovement applies the velocity. With mustEnterBox
 * set, bouncing waits until the owner has been inside its bounds once, so a projectile spawned
 * outside can fly in. A bounce count of -1 means unlimited, and a runtime effect can replace it.
 */
package movement;

import app.entity2.Trigger;
import app.entity2.Unit;

import app.projectile.parameters.ParameterType;
import app.projectile.parameters.ProjectileParameters;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import java.util.Random;

public class BounceMovement extends LinearMovement {

    /**
     * As a static field, this one random sequence is shared by every BounceMovement for its
     * jitter.
     */
    protected static Random bounceRandom = new Random();
    /**
     * -1 means unlimited bounces. A positive value loses one per frame that bounces, and 0 stops
     * bouncing.
     */
    private int bouncesLeft = -1;
    private boolean mustEnterBox = true;
    private boolean hasEnteredBox;
    private boolean bouncedThisFrame;
    private boolean bounceHorizontal = true;
    private boolean bounceVertical = true;
    private float bounceRandomness = 0;

    public BounceMovement(DynamicParameters parameters, Trigger startCondition, Trigger endCondition) {
        super(parameters, startCondition, endCondition);
        // LinearMovement makes the same substitution with its own defaults. Here a null or empty
        // set is replaced by the bounce defaults, so every lookup below finds a key.
        if(parameters == null || !parameters.haveParameters()) {
            parameters = createDefaultParameters();
        }

        bouncesLeft = parameters.getParameterInteger("Bounces");
        mustEnterBox = parameters.getParameterBoolean("MustEnterBox");
        bounceHorizontal = parameters.getParameterBoolean("BounceHorizontal");
        bounceVertical = parameters.getParameterBoolean("BounceVertical");
        bounceRandomness = parameters.getParameterDecimal("BounceRandomness");

        //Listening for effects that override the bounce behavior during runtime
        BounceMovement self = this;
        // The effect sets the bounce count at runtime, then calls updateVelocity. That rebuilds
        // velocity from the stored direction and speed, which replaces any velocity already
        // reflected by bounces.
        addEffect(parameters.getVariableName("Bounces"), (update) -> {
            self.bouncesLeft = (int) update;
            self.updateVelocity();
        }, parameters.getParameterDecimal("Bounces"));
    }

    /**
     * These defaults give unlimited bounces (-1), bouncing on both axes, no randomness and a
     * required entry into the box.
     */
    public static DynamicParameters createDefaultParameters(){
        DynamicParameters result = new DynamicParameters();
        result.setTitle("Set Bounce Parameters");
        result.setDescription("Movement in a direction with bouncing against walls");
        result.addParameter(ProjectileParameters.directionMetadataWithFlag(true));
        result.addParameter(new ParameterMetadata("Speed", ParameterType.Decimal, false ,"60", true));
        result.addParameter(new ParameterMetadata("Bounces", ParameterType.Integer,false,String.valueOf(-1), true));
        result.addParameter(new ParameterMetadata("MustEnterBox", ParameterType.Boolean, false, String.valueOf(true)));
        result.addParameter(new ParameterMetadata("BounceHorizontal", ParameterType.Boolean, false, String.valueOf(true)));
        result.addParameter(new ParameterMetadata("BounceVertical", ParameterType.Boolean, false, String.valueOf(true)));
        result.addParameter(new ParameterMetadata("BounceRandomness", ParameterType.Decimal, false, String.valueOf(0)));
        result.addParameter(new ParameterMetadata("Direction_Random", ParameterType.Decimal,false,"0"));
        result.addParameter(new ParameterMetadata("VALUE_KEY_SPEED_RANDOM", ParameterType.Decimal,false,"0"));
        return result;
    }

    private void jitterDirection(Random r, float distanceMultiplier, Unit owner) {
        // The current speed is kept, so the jitter only rotates the direction.
        float currentSpeed = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        float baseAngle = (float) Math.atan2(velocityY, velocityX);
        int retries = 4;
        //Find a random direction that would not send this projectile outside the gamefield
        for (int i = 0; i < retries; i++) {
            // distanceMultiplier is the bounceRandomness percentage: 100 allows up to ±180 degrees
            // and 50 up to ±90. Example: randomness 20 gives an offset of 36 degrees, so the test
            // angle falls within ±36 degrees of the reflected heading.
            float angleOffset = (float) Math.toRadians(distanceMultiplier / 100 * 180);
            float testAngle = baseAngle + angleOffset * 2 * (r.nextFloat() - 0.5f);
            float testX = (float) (currentSpeed * Math.cos(testAngle));
            float testY = (float) (currentSpeed * Math.sin(testAngle));
            // A candidate is accepted only if owner.containsPoint accepts the point one velocity
            // step ahead, scaled by the speed scale. Each rejection halves the spread. After four
            // rejections, the plain reflected velocity stays.
            if (owner.containsPoint(owner.getX() + owner.getSpeedScale() * testX, owner.getY() + owner.getSpeedScale() * testY)) {
                velocityX = testX;
                velocityY = testY;
                break;
            } else {
                distanceMultiplier *= 0.5f;
            }
        }
    }

    /**
     * True for a positive count or the unlimited marker -1. A count of 0, or any other negative
     * value, disables bouncing.
     */
    private boolean hasBouncesLeft() {
        return bouncesLeft > 0 || isUnlimitedBounces();
    }

    private void updateEnteredBox(Unit owner) {
        if (!hasEnteredBox && owner.isInsideBounds()) {
            hasEnteredBox = true;
        }
    }

    private boolean isUnlimitedBounces() {
        return bouncesLeft == -1;
    }

    public static DynamicParameters createParameters(float direction, float speed, int bounces, boolean mustEnterBox, boolean bounceHorizontal, boolean bounceVertical, float bounceRandomness){
        DynamicParameters result = new DynamicParameters();
        result.addParameter(ProjectileParameters.directionMetadataWithValue(direction));
        result.addParameter(new ParameterMetadata("Speed",ParameterType.Decimal, true , "60",String.valueOf(speed),""));
        result.addParameter(new ParameterMetadata("Bounces",ParameterType.Integer,false,String.valueOf(-1),String.valueOf(bounces),""));
        result.addParameter(new ParameterMetadata("MustEnterBox", ParameterType.Boolean, false, String.valueOf(false),String.valueOf(mustEnterBox),""));
        result.addParameter(new ParameterMetadata("BounceHorizontal", ParameterType.Boolean, false, String.valueOf(false),String.valueOf(bounceHorizontal),""));
        result.addParameter(new ParameterMetadata("BounceVertical", ParameterType.Boolean, false, String.valueOf(false),String.valueOf(bounceVertical),""));
        result.addParameter(new ParameterMetadata("BounceRandomness", ParameterType.Decimal, false, String.valueOf(0),String.valueOf(bounceRandomness),""));
        return result;
    }


    /**
     * The horizontal-wall test uses the predicted y and the vertical-wall test the predicted x, so
     * a horizontal wall flips velocityY and a vertical one flips velocityX.
     */
    private boolean hitsHorizontalWall(Unit owner, float nextY) {
        return owner.isOutsideX(nextY);
    }

    private boolean hitsVerticalWall(Unit owner, float nextX) {
        return owner.isOutsideHorizontal(nextX);
    }

    @Override
    protected void onRunning(float dt, Unit owner) {
        // This predicts where this frame's velocity would take the owner, so the flip happens
        // before the move instead of after crossing the edge.
        float predictedX = owner.getX() + velocityX * dt * owner.getSpeedScale();
        float predictedY = owner.getY() + velocityY * dt * owner.getSpeedScale();
        bouncedThisFrame = false;
        if (hasEnteredBox || !mustEnterBox) {
            // Each axis checks hasBouncesLeft on its own. With one bounce left, both axes can
            // still flip in a corner frame while only one bounce is counted.
            if (hasBouncesLeft() && hitsHorizontalWall(owner, predictedY) && bounceHorizontal) {
                velocityY = -velocityY;
                bouncedThisFrame = true;
            }
            if (hasBouncesLeft() && hitsVerticalWall(owner, predictedX) && bounceVertical) {
                velocityX = -velocityX;
                bouncedThisFrame = true;
            }
            if (bouncedThisFrame) {
                jitterDirection(bounceRandom, bounceRandomness, owner);
            }
            // The unlimited value -1 is never decremented. A limited count drops by one per
            // bouncing frame, and at 0 the owner passes through walls.
            if (bouncedThisFrame && !isUnlimitedBounces()) {
                bouncesLeft--;
            }
        }
        // The base class runs after the flip, so this frame already moves with the reflected
        // velocity.
        super.onRunning(dt, owner);
        // Entry into the box is checked after moving, so bouncing can start from the frame after
        // the owner is first inside.
        updateEnteredBox(owner);
    }

}
