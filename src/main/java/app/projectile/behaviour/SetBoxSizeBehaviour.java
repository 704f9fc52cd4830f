/*
 * Resizes the world's combat box when the behaviour starts. It either switches the box to full
 * screen or sets a width and height taken as percentages of the screen, measured in the owner's
 * scale. Every setting is read once in the constructor, and the optional flags keep their field
 * defaults when the parameter set lacks their keys. onStart first applies the centering and
 * draggable flags. It then either goes full screen and returns, or computes the new size and
 * applies it around the default centre or the current one.
 */
package app.projectile.behaviour;

import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import app.entity2.Behavior;
import app.entity2.Trigger;
import app.entity2.Unit;
import app.overlay.CombatBox;
import app.projectile.parameters.ParameterType;

public class SetBoxSizeBehaviour extends Behavior {
    /**
     * Percent of the scaled screen width, default 19; height below works the same way with default
     * 34.
     */
    private float boxWidthPercentage;
    private float boxHeightPercentage;
    /**
     * Passed as the last argument to applySizeDefault or applySize; false by default.
     */
    private boolean instantChange = false;
    /**
     * Given to setListenerVisible on the owner in both the full-screen and the sized branch.
     */
    private boolean waitForResize = false;
    private boolean fullScreen = false;
    private boolean smoothMove = false;
    private boolean lockSoulToCenter = false;
    /**
     * Starts true, so the box returns to its default position unless a parameter set turns this
     * off.
     */
    private boolean resetPosition = true;


    public SetBoxSizeBehaviour(DynamicParameters dynamicParameters, Trigger startCondition, Trigger endCondition) {
        super(startCondition, endCondition);
        this.setFinished(true);
        if (dynamicParameters == null || !dynamicParameters.haveParameters()) {
            dynamicParameters = createParameters();
        }

        boxWidthPercentage = dynamicParameters.getParameterDecimal("box_width_percentage");
        boxHeightPercentage = dynamicParameters.getParameterDecimal("box_height_percentage");

        // Read without a hasParameter check, unlike the flags below it.
        instantChange = dynamicParameters.getParameterBoolean("VALUE_BOX_INSTANT_CHANGE");
        // When the key is missing the field becomes true, matching the createParameters default
        // rather than the field's false initializer.
        if(dynamicParameters.hasParameter("VALUE_WAIT_FOR_BOX_RESIZE")) {
            waitForResize = dynamicParameters.getParameterBoolean("VALUE_WAIT_FOR_BOX_RESIZE");
        } else {
            waitForResize = true;
        }

        // When absent, these four flags keep their initial values: false, false, false and true.
        if(dynamicParameters.hasParameter("VALUE_BOX_FULL_SCREEN")) {
            fullScreen = dynamicParameters.getParameterBoolean("VALUE_BOX_FULL_SCREEN");
        }
        if(dynamicParameters.hasParameter("VALUE_BOX_SMOOTH_MOVE")) {
            smoothMove = dynamicParameters.getParameterBoolean("VALUE_BOX_SMOOTH_MOVE");
        }
        if(dynamicParameters.hasParameter("VALUE_BOX_LOCK_SOUL_TO_CENTER")) {
            lockSoulToCenter = dynamicParameters.getParameterBoolean("VALUE_BOX_LOCK_SOUL_TO_CENTER");
        }
        if(dynamicParameters.hasParameter("VALUE_BOX_RESET_POSITION")) {
            resetPosition = dynamicParameters.getParameterBoolean("VALUE_BOX_RESET_POSITION");
        }
    }

    public static DynamicParameters createParameters() {
        DynamicParameters dynamicParameters = new DynamicParameters();
        dynamicParameters.setTitle("Set Box size");
        dynamicParameters.setDescription("This one is a bit difficult since it might look different on different screen sizes and it might be hard to know good numbers, so it is based on a percentage of the screen size.\n" +
                "\n" +
                "The size will be determined by the current position of the box x and y position, where the position is always in the center.\n" +
                "So Height will be half the height in either direction from the position of the box\n" +
                "The provided values for Default are approximations and might not be 100% the same as the Default you set in the attack\n" +
                "\n" +
                "Full Screen will ignore width/height and expand the box to cover the entire screen.\n" +
                "Smooth Move will animate the box position smoothly instead of snapping.\n" +
                "Lock Soul To Center will keep the soul at the box center while the box is moving.\n" +
                "Reset Position will move the box back to its original position when resizing. Disable to keep the box at its current position.");

        dynamicParameters.addParameter(new ParameterMetadata("box_width_percentage", ParameterType.Integer, true, String.valueOf(19)));
        dynamicParameters.addParameter(new ParameterMetadata("box_height_percentage", ParameterType.Integer, true, String.valueOf(34)));

        dynamicParameters.addParameter(new ParameterMetadata("VALUE_BOX_INSTANT_CHANGE", ParameterType.Boolean, false, String.valueOf(false)));
        dynamicParameters.addParameter(new ParameterMetadata("VALUE_WAIT_FOR_BOX_RESIZE", ParameterType.Boolean, false, String.valueOf(true)));

        dynamicParameters.addParameter(new ParameterMetadata("VALUE_BOX_FULL_SCREEN", ParameterType.Boolean, false, String.valueOf(false)));
        dynamicParameters.addParameter(new ParameterMetadata("VALUE_BOX_SMOOTH_MOVE", ParameterType.Boolean, false, String.valueOf(false)));
        dynamicParameters.addParameter(new ParameterMetadata("VALUE_BOX_LOCK_SOUL_TO_CENTER", ParameterType.Boolean, false, String.valueOf(false)));
        dynamicParameters.addParameter(new ParameterMetadata("VALUE_BOX_RESET_POSITION", ParameterType.Boolean, false, String.valueOf(true)));
        return dynamicParameters;
    }


    @Override
    public void onStart(Unit owner) {
        CombatBox combatBox = owner.getWorld().getCombatBox();
        // When false, the box's current centered setting is left unchanged.
        if(smoothMove) {
            combatBox.setCentered(true);
        }

        // Likewise sets the box draggable only when the flag is true and leaves it alone
        // otherwise.
        if(lockSoulToCenter) {
            combatBox.setDraggable(true);
        }

        // Full screen skips the size math and resetPosition, but still sets the listener
        // visibility first.
        if(fullScreen) {
            owner.setListenerVisible(waitForResize);
            combatBox.setFullScreen(true);
            return;
        }

        // Screen size is divided by the owner's scale, so a width of 1920 at scale 2 gives 960.
        float size = owner.getWorld().getScreenWidth() / owner.getScale();
        float sizeHeigt = owner.getWorld().getScreenHeight() / owner.getScale();

        // The (int) cast truncates before the value widens back to float: 960 * 0.19 = 182.4
        // becomes 182, and a 1080 height at scale 2 with 34% gives 540 * 0.34 = 183.6, which
        // becomes 183.
        float newWidth = (int) (size * (boxWidthPercentage/100.0));
        float newHeight =(int) (sizeHeigt * (boxHeightPercentage/100.0));

        owner.setListenerVisible(waitForResize);

        if(resetPosition) {
            combatBox.applySizeDefault(newWidth, newHeight, instantChange);
        } else {
            // Keeps the box's current centre, read from the box itself, while only its size
            // changes.
            combatBox.applySize(newWidth, newHeight, combatBox.getCenterX(), combatBox.getCenterY(), instantChange);
        }
    }
}
