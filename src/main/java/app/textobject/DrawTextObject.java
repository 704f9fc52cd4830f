/*
 * Draws one line of colored text at a position that can follow anchors, replacing {var-name}
 * tokens with live integer values from VariableStore. The constructor takes the given parameters
 * or falls back to defaultParameters when they are null or empty, scales the text size, and
 * rewrites the tokens into numbered placeholders. update moves the object and refills the
 * placeholders from templateText each time. draw paints displayText with the object's color and
 * the incoming paint's alpha.
 */
package app.textobject;

import app.audio.BattleState;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.entity2.Anchor;
import app.entity2.VariableStore;

import app.effect.Locatable;

import app.projectile.parameters.ParameterType;

import app.sprite.AnimatedSprite;

import com.evsatec.soundtest.components.ColorParser;
import com.evsatec.soundtest.objects.Projectile.Behaviour.DynamicParameters;
import com.evsatec.soundtest.objects.Projectile.VariableHandling.ParameterMetadata;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.projectile.types.CustomAttackSource;

public class DrawTextObject extends AnimatedSprite {

    /**
     * Default set used when the caller passes none; its text size of 20 is later multiplied by
     * size.
     */
    public static DynamicParameters defaultParameters() {
        DynamicParameters request = new DynamicParameters();
        request.setTitle("Draw Text");
        request.setDescription("A text that will be drawn on the screen, commands DO NOT work here, but you can output the value of variables by using the variable name in curly brackets, like this: {var-variableName}. Make sure that the variable is marked as shared");

        request.addParameter(new ParameterMetadata("text", ParameterType.String, true, "Message"));
        request.addParameter(new ParameterMetadata("text_size", ParameterType.Decimal, true, "20"));
        request.addParameter(new ParameterMetadata("ColorRgb", ParameterType.String, true, "#FF0000"));

        request.addParameter(new ParameterMetadata("NeedPositionX", ParameterType.String, true, "0"));
        request.addParameter(new ParameterMetadata("NeedPositionY", ParameterType.String, true, "0"));


        return request;
    }

    private Anchor sourceX;
    private Anchor sourceY;

    private String displayText;
    private String templateText;
    /**
     * Maps each placeholder such as {0} to the variable name it stands for.
     */
    private Map variableMap = new HashMap();
    private float textSize;
    private int color;
    /**
     * Holds the paint's text size across a draw call so it can be restored afterwards.
     */
    private float savedTextSize = 20f;

    public DrawTextObject(float x, float y, BattleState battleState, float size, Locatable attacker, DynamicParameters parameters, Anchor sourceX, Anchor sourceY) {
        super(x, y, battleState, size, attacker);

        DynamicParameters parametersToUse = parameters;

        if (parameters == null || !parameters.haveParameters()) {
            parametersToUse = defaultParameters();
        }

        this.sourceX = sourceX;
        this.sourceY = sourceY;

        color = ColorParser.parseColor(parametersToUse.getParameterString("ColorRgb"));

        displayText = parametersToUse.getParameterString("text");
        // Scaled once here: text_size 20 with size 1.5 gives 30.
        textSize = parametersToUse.getParameterDecimal("text_size") * size;

        // Swap each {var-name} for an indexed placeholder
        Pattern pattern = Pattern.compile("\\{var-(.*?)\\}");
        Matcher matcher = pattern.matcher(displayText);
        templateText = displayText;
        int varCount = 0;
        // Example: "HP {var-hp}/{var-max}" becomes "HP {0}/{1}" with {0} mapped to hp and {1} to
        // max. The matcher walks the original string while replace works on templateText, so a
        // repeated token is rewritten everywhere by its first match, and later matches of it only
        // add unused map entries.
        while (matcher.find()) {
            String matchedName = matcher.group(1);
            String placeHolder = "{" + varCount + "}";
            variableMap.put(placeHolder, matchedName);
            templateText = templateText.replace(matcher.group(0), placeHolder);

            varCount++;
        }

        displayText = templateText;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        // Anchors are evaluated on every update. A Spawner anchor is computed but leaves the
        // constructor position in place.
        if (sourceX != null) {
            float xPos = Anchor.computeValue(sourceX, battle);
            if (sourceX.type != CustomAttackSource.Spawner) {
                x = xPos;
            }
        }
        if (sourceY != null) {
            float yPos = Anchor.computeValue(sourceY, battle);
            if (sourceY.type != CustomAttackSource.Spawner) {
                y = yPos;
            }
        }

        // Fill the placeholders with the current variable values
        displayText = templateText;
        for (Object entry : variableMap.entrySet()) {
            String originalString = (String) ((Map.Entry)entry).getKey();
            String variableName = (String) ((Map.Entry)entry).getValue();
            // The float is truncated toward zero, so 3.7 prints 3 and -2.5 prints -2; the text is
            // rebuilt from the template each update, so old values never linger.
            int value = (int) VariableStore.getFloat(variableName);
            String stringValue = "" + value;
            displayText = displayText.replace(originalString, stringValue);
        }
    }

    @Override
    public float getFrameCount() {
        return 1f;
    }

    @Override
    public void draw(Canvas drawCanvas, Paint mainPaint) {
        savedTextSize = mainPaint.getTextSize();
        // Read before setColor, which also overwrites alpha, and reapplied so the incoming paint's
        // alpha still applies to the text.
        float alpha = mainPaint.getAlpha();

        mainPaint.setColor(color);
        mainPaint.setAlpha((int) alpha);
        mainPaint.setTextSize(textSize);


        drawCanvas.drawText(displayText, getX(), getY(), mainPaint);

        // The paint is shared with other draws, so its text size is put back and its color left
        // white.
        mainPaint.setTextSize(savedTextSize);
        mainPaint.setColor(Color.WHITE);

    }

}
