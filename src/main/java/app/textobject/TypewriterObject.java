/*
 * Shows a typed-out text bubble whose position can follow anchors and whose {var-name} tokens show
 * live integer values from VariableStore. The constructor reads the parameters or the defaults,
 * resolves a voice id, rewrites the tokens into numbered placeholders and sets up the DialogText
 * once. update then moves the bubble to this object's x and y, refills the placeholders, resends
 * the text only when it has changed, and advances the bubble's own timing. draw hands all painting
 * to the bubble.
 */
package app.textobject;

import app.audio.BattleState;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.effect.Locatable;

import app.entity2.Anchor;
import app.entity2.VariableStore;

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

import game.option.VoiceType;

import game.ui.DialogText;

/**
 * Wraps a DialogText bubble. The constructor fixes text, color, size, width and typing speed;
 * update moves and scales it.
 */
public class TypewriterObject extends AnimatedSprite {

    /**
     * Voice id handed to the bubble; it starts as the VOICE_NONE enum id and is replaced in the
     * constructor by the effects engine's id.
     */
    public int voiceId = VoiceType.VOICE_NONE.getId();

    /**
     * Defaults used when parameters are null or empty; the text size and width here are multiplied
     * by size in the constructor, and the speed becomes the bubble's character delay.
     */
    public static DynamicParameters defaultParameters() {
        DynamicParameters request = new DynamicParameters();
        request.setTitle("Typewriter");
        request.setDescription("");

        request.addParameter(new ParameterMetadata("text", ParameterType.String, false, "Message"));
        request.addParameter(new ParameterMetadata("ColorRgb", ParameterType.String, false, "#00000"));
        request.addParameter(new ParameterMetadata("text_size", ParameterType.Decimal, false, "10"));
        request.addParameter(new ParameterMetadata("VALUE_KEY_TYPEWRITER_WIDTH", ParameterType.Decimal, false, "100"));
        request.addParameter(new ParameterMetadata("VALUE_KEY_SHOW_BUBBLE_BACKGROUND", ParameterType.Boolean, false, "false"));

        request.addParameter(new ParameterMetadata("VALUE_KEY_BACKGROUND_COLOR", ParameterType.String, false, "ffffff"));

        request.addParameter(new ParameterMetadata("VALUE_KEY_HIDE_WHEN_FINISHED", ParameterType.Boolean, false, "false"));

        request.addParameter(new ParameterMetadata("VALUE_KEY_FAST_FORWARD_ENABLED", ParameterType.Boolean, false, "true"));

        request.addParameter(new ParameterMetadata("VALUE_KEY_VOICE", ParameterType.String, false, String.valueOf(VoiceType.VOICE_NONE)));

        request.addParameter(new ParameterMetadata("VALUE_KEY_TYPEWRITER_SPEED", ParameterType.Integer, false, "30"));

        request.addParameter(new ParameterMetadata("NeedPositionX", ParameterType.String, true, "0"));
        request.addParameter(new ParameterMetadata("NeedPositionY", ParameterType.String, true, "0"));

        return request;
    }

    private Anchor sourceX;
    private Anchor sourceY;
    private String displayText;
    private int color;
    private int backgroundColor;
    private float textSize;
    private float typeWidth;
    private boolean showBubble = true;
    private boolean hideWhenFinished = true;
    private String templateText;
    private boolean fastForwardEnabled = false;
    private int typeSpeed = 30;
    /**
     * Maps placeholders like {0} to variable names; filled in the constructor and read on each
     * update.
     */
    private Map variableMap = new HashMap();



    /**
     * Created once in the constructor; it handles the typing, drawing and timing, and this class
     * only feeds it position and text.
     */
    private final DialogText bubble;
    public TypewriterObject(float x, float y, BattleState battleState, float size, Locatable attacker, DynamicParameters parameters, Anchor sourceX, Anchor sourceY) {
        super(x, y, battleState, size, attacker);

        DynamicParameters parametersToUse = parameters;

        if (parameters == null || !parameters.haveParameters()) {
            parametersToUse = defaultParameters();
        }

        this.sourceX = sourceX;
        this.sourceY = sourceY;
        displayText = parametersToUse.getParameterString("text");

        color = ColorParser.parseColor(parametersToUse.getParameterString("ColorRgb"));

        textSize = parametersToUse.getParameterDecimal("text_size") * size;
        // Like the text size, the width scales with size: 100 at size 2 gives 200.
        typeWidth = parametersToUse.getParameterDecimal("VALUE_KEY_TYPEWRITER_WIDTH") * size;
        showBubble = parametersToUse.getParameterBoolean("VALUE_KEY_SHOW_BUBBLE_BACKGROUND");
        hideWhenFinished = parametersToUse.getParameterBoolean("VALUE_KEY_HIDE_WHEN_FINISHED");
        backgroundColor = ColorParser.parseColor(parametersToUse.getParameterString("VALUE_KEY_BACKGROUND_COLOR"));
        fastForwardEnabled = parametersToUse.getParameterBoolean("VALUE_KEY_FAST_FORWARD_ENABLED");
        typeSpeed = parametersToUse.getParameterInteger("VALUE_KEY_TYPEWRITER_SPEED");

        String voice = parametersToUse.getParameterString("VALUE_KEY_VOICE");

        // Starts from the engine's id for no voice, so an empty or unknown name still leaves a
        // usable value.
        voiceId = battleState.getEffectsEngine().getVoiceId(VoiceType.VOICE_NONE);
        if (!voice.isEmpty()) {
           try {
               // valueOf needs the exact enum constant name and throws IllegalArgumentException
               // otherwise; the catch swallows it and keeps the no-voice id.
               VoiceType enumValue = VoiceType.valueOf(voice);
               voiceId = battleState.getEffectsEngine().getVoiceId(enumValue);
           } catch (Exception e) {
               //Ignore, the voice does not exist
           }
        }

        templateText = displayText;

        // Swap each {var-name} for an indexed placeholder
        Pattern pattern = Pattern.compile("\\{var-(.*?)\\}");
        Matcher matcher = pattern.matcher(displayText);
        int varCount = 0;
        while (matcher.find()) {
            String matchedName = matcher.group(1);
            String placeHolder = "{" + varCount + "}";
            variableMap.put(placeHolder, matchedName);
            // replace rewrites every copy of a token, so "{var-a} and {var-a}" becomes "{0} and
            // {0}", and the second match only adds an unused entry mapping {1} to a.
            templateText = templateText.replace(matcher.group(0), placeHolder);

            varCount++;
        }

        displayText = templateText;

        // Built at the constructor's x and y with the battle unit size, not size. update later
        // moves it to the anchors.
        bubble = new DialogText(x, y, battleState, battleState.getUnitSize(), typeWidth, voiceId, showBubble);

        bubble.showText(displayText);
        bubble.setColor(color);
        bubble.setTextSize(textSize);
        bubble.setVisible(hideWhenFinished);
        bubble.setBackgroundColor(backgroundColor);

        bubble.setHoldSkip(fastForwardEnabled);
        // The speed value is passed straight through as the bubble's character delay.
        bubble.setCharDelay(typeSpeed);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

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

        // Pushed on every update because the bubble keeps its own position, which otherwise stays
        // where it was built.
        bubble.setX(x);
        bubble.setY(y);

        // Fill the placeholders with the current variable values
        String newText = templateText;
        for (Object entry : variableMap.entrySet()) {
            String originalString = (String) ((Map.Entry)entry).getKey();
            String variableName = (String) ((Map.Entry)entry).getValue();
            // Truncated to an int, so 7.9 shows as 7.
            int value = (int) VariableStore.getFloat(variableName);
            String stringValue = "" + value;
            newText = newText.replace(originalString, stringValue);
        }
        // Only changed text is resent. For example, template "Score {0}" with score 12 differs
        // from the stored "Score {0}" on the first update and is sent as "Score 12"; later frames
        // with the score still 12 skip the call.
        if (!newText.equals(displayText)) {
            displayText = newText;
            bubble.showTextColored(displayText, color);
        }

        // Advanced after the position and text are set, so this frame's typing uses them.
        bubble.update(delta);
    }

    @Override
    public float getFrameCount() {
        // Reports a single frame, since everything drawn comes from the bubble.
        return 1f;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        bubble.draw(canvas, paint);
    }


}
