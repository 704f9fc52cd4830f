/*
 * Types a message out one character at a time in an on-screen dialog box, with inline markup that
 * changes color, font, voice, wave motion, speed, layout and line breaks. showTextFull loads a
 * message into remaining and six empty line slots. Each update counts down charTimer, consumes any
 * markup tokens at the front of remaining, then appends the next character to the current line,
 * wrapping by measured width and playing a voice cue. draw paints the lines plainly or as sine
 * waves, optionally over a rounded background, and per styled run when the message uses segcolor
 * or segwave commands. processText walks a string without typing it, running its commands, and
 * flushText uses it to jump to the end; a registered RectWidget whose createItem turns
 * fast-forward on lets the message be sped up.
 */
package game.ui;

import app.overlay.RectWidget;

import app.audio.BattleState;

import app.effect.Updatable;

import app.actor.StringPredicate;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import game.option.VoiceType;

import app.geom.BaseSprite;
import app.geom.Drawable2;

import app.effect.EmitterConfig;

import app.draw.AnimationListener;

import app.animation.LoopAnimator;

import com.evsatec.soundtest.engine.BattleContext;

import com.evsatec.soundtest.components.ColorParser;

/**
 * Holds the whole typing state in fields shared by update, draw and the token handlers; a message
 * starts through one of the showText methods and advances only through update, called once per
 * frame, or through processText.
 */
public class DialogText extends BaseSprite implements Drawable2, Updatable {
    private boolean showBackground;
    private boolean readyToAdvance;
    private boolean skippable;
    /**
     * Multiplier used under fast-forward, both on the timer step in update and on the
     * end-of-message hold countdown.
     */
    private float speedFactor;
    /**
     * Starts true, and with lineDone also true an idle instance counts as finished at once.
     */
    private boolean finished;
    /**
     * Text shown on screen, one entry per line; showTextFull fills it with six empty slots and
     * update writes with set, so lineIndex must stay below its size.
     */
    private List<String> lines;
    /**
     * Text of the line being typed, used for width measurement and to gate the voice cue; cleared
     * on every line break.
     */
    private String lineBuffer;
    private char currentChar;
    /**
     * Set true at the start of each typing step and false once a printable character is reached;
     * isFinished uses it to skip the hold when the message ends during token handling.
     */
    private boolean lineDone;
    /**
     * Base delay: update derives a per-character wait of charDelay / 10, and showTextFull sets the
     * end hold to five times it.
     */
    private int charDelay;
    /**
     * Frames to keep a finished message on screen; update counts it down only after finished is
     * set.
     */
    private int holdFrames;
    private int lineIndex;
    /**
     * Countdown until the next typing step; speed tokens and update both load it, and update
     * subtracts getDelta each frame.
     */
    private float charTimer;
    private int color;
    private float textSize;
    private int voice;
    /**
     * Unconsumed tail of the message, markup included; update and processToken trim it from the
     * front.
     */
    private String remaining;
    private float defaultWave;
    private float minShake;
    private float maxShake;
    /**
     * Phase added to every wave sine, driven by shaker while wave mode or a waving segment is
     * active, otherwise 0.
     */
    private float shakeOffset;
    /**
     * True when the current message contains a segcolor or segwave command; segments then holds
     * the styled runs for each line.
     */
    private boolean segmented;
    private boolean visible;
    private RectWidget sprite;
    private boolean commandsEnabled;
    private Paint paint;
    private int alignment;
    private Typeface defaultTypeface;
    private RectF bounds;
    private int backgroundColor;
    private int fontMode;
    private ProgressListener callback;
    private boolean fastForward;
    private boolean autoSpace;
    /**
     * Last resort for commands runCommand does not recognise; a true result from test counts as
     * handled.
     */
    private StringPredicate parser;
    private boolean wingdingOn;
    private LoopAnimator shaker;
    private AnimationListener listener;
    private static final char OP = '{';
    private static final char CL = '}';
    private static final char SEPARATOR = '#';
    private static final char CLEAR = '[';
    private static final char RESET = '@';
    private static final char SPEED = ']';
    private boolean autoAdvance;
    private boolean resetTriggered;
    /**
     * Whole-message wave mode, toggled by the wave command; while set, draw waves every line and
     * update drives shakeOffset.
     */
    private boolean paused;
    /**
     * One TextLine per line index in segmented mode, padded on every line break so
     * segments.get(lineIndex) is valid.
     */
    private List<TextLine> segments;
    /**
     * Style given to characters typed next in segmented mode; segcolor and segwave change it and
     * their -end forms restore it.
     */
    private int segmentColor;
    private boolean segmentWave;
    private float segmentAmp;
    private int defaultVoice;

    /**
     * Several fields get a default and are then reassigned below from the arguments or the battle
     * state, so the later assignment holds. The autoAdvance argument sets showBackground, not the
     * autoAdvance field, which stays false until setHoldSkip.
     */
    public DialogText(float x, float y, BattleState state, float scaleFactor, float width, int voiceType, boolean autoAdvance) {
        super(x, y, state, scaleFactor, width, 0.0f);
        this.showBackground = true;
        this.readyToAdvance = true;
        this.skippable = true;
        this.speedFactor = 20.0f;
        this.finished = true;
        this.lineDone = true;
        this.charDelay = 30;
        this.holdFrames = this.charDelay * 3;
        this.lineIndex = 0;
        this.charTimer = 0.0f;
        this.textSize = 1.0f;
        this.voice = 0;
        this.defaultWave = 8.0f;
        this.minShake = -2.0f;
        this.maxShake = 2.0f;
        this.shakeOffset = 0.0f;
        this.segmented = false;
        this.visible = true;
        this.commandsEnabled = true;
        this.autoAdvance = false;
        this.skippable = state.isInputEnabled();
        this.lines = new ArrayList<>();
        this.color = Color.RED;
        this.voice = voiceType;
        this.defaultVoice = voiceType;
        this.paint = new Paint();
        // Text size, and with it line spacing, scales with scaleFactor: 2 gives 20.
        this.textSize = 10.0f * scaleFactor;
        this.paint.setTextSize(this.textSize);
        this.showBackground = autoAdvance;
        this.defaultTypeface = this.paint.getTypeface();
        this.bounds = new RectF();
        // -1 is opaque white in Android's packed ARGB color.
        this.backgroundColor = -1;
        // Word wrap at spaces is on only if the battle state reports combat at construction, or
        // after enableAutoSpace.
        this.autoSpace = state.isInCombat();
        this.parser = state.getCamera();
        this.shaker = new LoopAnimator(this.defaultWave, this.minShake, this.maxShake, true, true);
        // Places the box from the width and startY that the BaseSprite constructor set.
        setAlignment(Alignment.RIGHT);
        this.segments = new ArrayList<>();
        this.segmentColor = this.color;
        this.segmentWave = false;
        this.segmentAmp = this.defaultWave;
        initAnimation();
    }

    /**
     * Fits the box inside the combat box: 10 scaled units in from the left, 12 down from the top,
     * and 40 scaled units narrower than the box; a 300-wide box at scale 2 gives width 220.
     */
    public void reset() {
        this.x = this.battle.getCombatBox().getLeft() + this.scale * 10.0f;
        this.y = this.battle.getCombatBox().getTop() + this.scale * 12.0f;
        this.width = (this.battle.getCombatBox().getRight() - this.battle.getCombatBox().getLeft()) - (this.scale * 40.0f);
    }

    /**
     * Static accessors let the anonymous RectWidget in initAnimation read private state.
     */
    static boolean isVisible(DialogText dialog) {
        return dialog.visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Converts a speed digit to a charTimer wait of delayFactor * 1000 / 30, with 0 raised to 0.9
     * and anything above 3 capped: digit 2 gives about 66.7, digit 0 gives 30, and digits 3 to 9
     * all give 100.
     */
    private void setSpeed(float delayFactor) {
        if (delayFactor == 0.0f) {
            delayFactor = 0.9f;
        }
        if (delayFactor > 3.0f) {
            delayFactor = 3.0f;
        }
        this.charTimer = (1000.0f * delayFactor) / 30.0f;
    }

    static boolean isAutoAdvance(DialogText dialog) {
        return dialog.autoAdvance;
    }

    static boolean hasText(DialogText dialog) {
        return dialog.hasVisibleText();
    }

    /**
     * Each trimmed line is drawn at a left inset of 10, one textSize apart vertically; segmented
     * messages are drawn per styled run instead.
     */
    private void drawLines(Canvas canvas) {
        if (this.segmented) {
            drawSegmentedLines(canvas);
            return;
        }
        for (int i = 0; i < getLines().size(); i++) {
            canvas.drawText(getLines().get(i).trim(), this.x + 10.0f, this.y + 10.0f + (i * this.textSize), this.paint);
        }
    }

    /**
     * Draws text one character at a time, shifting each by a sine of its x position plus
     * shakeOffset. The swing is always 5 up or down; amp only sets the frequency 0.05 / max(0.1,
     * amp), so amp 8 gives 0.00625, a slow wave, and amp 0.2 gives 0.25.
     */
    private void drawWaveText(Canvas canvas, String text, float x, float y, float amp) {
        float drawX = x;
        float freq = 0.05f / Math.max(0.1f, amp);
        for (int j = 0; j < text.length(); j++) {
            char c = text.charAt(j);
            float charWidth = this.paint.measureText(String.valueOf(c));
            float waveY = (5.0f * ((float) Math.sin(((j + drawX) * freq) + (this.shakeOffset * this.scale)))) + y;
            canvas.drawText(String.valueOf(c), drawX, waveY, this.paint);
            drawX += charWidth;
        }
    }

    /**
     * True if any line holds non-whitespace text; draw and the RectWidget use it to ignore a box
     * with only blank slots.
     */
    private boolean hasVisibleText() {
        for (int i = 0; i < getLines().size(); i++) {
            if (!getLines().get(i).trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws each styled run in its own color, left to right, advancing x by the run's measured
     * width. Only line indexes present in both segments and lines are drawn, and the paint color
     * is restored after each run.
     */
    private void drawSegmentedLines(Canvas canvas) {
        int lineCount = Math.min(this.segments.size(), getLines().size());
        for (int i = 0; i < lineCount && i < this.segments.size(); i++) {
            TextLine line = this.segments.get(i);
            if (!line.segments.isEmpty()) {
                float drawX = this.x + 10.0f;
                float drawY = this.y + 10.0f + (i * this.textSize);
                for (TextSegment seg : line.segments) {
                    if (!seg.text.isEmpty()) {
                        int savedColor = this.paint.getColor();
                        this.paint.setColor(seg.color);
                        try {
                            if (seg.wave) {
                                drawWaveText(canvas, seg.text, drawX, drawY, seg.amp);
                            } else {
                                canvas.drawText(seg.text, drawX, drawY, this.paint);
                            }
                        } catch (Exception e) {
                            canvas.drawText(seg.text, drawX, drawY, this.paint);
                        }
                        this.paint.setColor(savedColor);
                        drawX += this.paint.measureText(seg.text);
                    }
                }
            }
        }
    }

    /**
     * Used while whole-message wave mode is on: every run waves, and runs without their own wave
     * use defaultWave as amp.
     */
    private void drawSegmentedPlain(Canvas canvas) {
        int lineCount = Math.min(this.segments.size(), getLines().size());
        for (int i = 0; i < lineCount; i++) {
            TextLine line = this.segments.get(i);
            if (!line.segments.isEmpty()) {
                float drawX = this.x + 10.0f;
                float drawY = this.y + 10.0f + (i * this.textSize);
                for (TextSegment seg : line.segments) {
                    if (!seg.text.isEmpty()) {
                        int savedColor = this.paint.getColor();
                        this.paint.setColor(seg.color);
                        if (seg.wave || this.paused) {
                            drawWaveText(canvas, seg.text, drawX, drawY, seg.wave ? seg.amp : this.defaultWave);
                        } else {
                            canvas.drawText(seg.text, drawX, drawY, this.paint);
                        }
                        this.paint.setColor(savedColor);
                        drawX += this.paint.measureText(seg.text);
                    }
                }
            }
        }
    }

    /**
     * Each line gets an extra phase, the sine of its baseline y times 0.05 plus textSize times the
     * line index, scaled by 5, so consecutive lines do not move in step; each character then
     * swings 5 up or down.
     */
    private void drawWaveLines(Canvas canvas) {
        if (this.segmented) {
            drawSegmentedPlain(canvas);
            return;
        }
        for (int i = 0; i < getLines().size(); i++) {
            String line = getLines().get(i).trim();
            float drawX = this.x + 10.0f;
            float baseY = this.y + 10.0f + (i * this.textSize);
            float phase = this.textSize * i;
            float offset = ((float) Math.sin((baseY * 0.05f) + phase)) * 5.0f;
            for (int j = 0; j < line.length(); j++) {
                char c = line.charAt(j);
                float charWidth = this.paint.measureText(String.valueOf(c));
                float waveY = baseY + (((float) Math.sin(((j + drawX) * 0.05f) + offset + (this.shakeOffset * this.scale))) * 5.0f);
                canvas.drawText(String.valueOf(c), drawX, waveY, this.paint);
                drawX += charWidth;
            }
        }
    }

    private float getSpeed() {
        return this.charTimer;
    }

    /**
     * Takes the text after the first '=' up to any next one. With 'text-bgcolor=' and nothing
     * after it, split returns one element, the index throws, and the color is left as it was;
     * parse failures are ignored the same way.
     */
    private void applyTextBgColor(String raw) {
        if (raw.contains("=")) {
            try {
                this.backgroundColor = ColorParser.parseColor(raw.split("=")[1]);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same parsing as the background color, with Color.BLACK passed as the parser's fallback.
     */
    private void applyTextColor(String raw) {
        if (raw.contains("=")) {
            try {
                this.color = ColorParser.parseColorWithFallback(raw.split("=")[1], Color.BLACK);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Needs an '=' but ignores what follows it, switching to the effects engine's id for the
     * custom voice type.
     */
    private void applyCustomVoice(String raw) {
        if (raw.contains("=")) {
            try {
                setVoice(this.battle.getEffectsEngine().getVoiceId(VoiceType.VOICE_CUSTOM));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Dispatches a command by prefix. Order matters where one prefix contains another:
     * segcolor-end and segwave-end are tested before segcolor and segwave. The three voice
     * commands do not return, so they also reach the alignment and parser checks at the end. A
     * command nothing accepts appends an error message to remaining, so it is typed out as part of
     * the message.
     */
    private void runCommand(String raw) {
        // Every "music..." command goes to the battle state's title, the music command channel,
        // except "music-play-custom=", which falls through the remaining checks.
        if (raw.startsWith("music") && !raw.startsWith("music-play-custom=")) {
            this.battle.setTitle(raw);
            return;
        }
        if (raw.startsWith("color=") || raw.startsWith("text-color=")) {
            applyTextColor(raw);
            return;
        }
        if (raw.startsWith("text-bgcolor=")) {
            applyTextBgColor(raw);
            return;
        }
        if (raw.startsWith("voice-custom-set=")) {
            applyCustomVoice(raw);
        }
        if (raw.startsWith("voice-set=")) {
            applyVoice(raw);
        }
        if (raw.startsWith("voice-reset")) {
            setVoice(this.defaultVoice);
        }
        if (raw.startsWith("text-wingding")) {
            applyWingding(raw);
            return;
        }
        if (raw.startsWith("wave=") || raw.startsWith("text-wave=")) {
            applyWave(raw);
            return;
        }
        // Removes the end-of-message hold, so isFinished turns true as soon as typing ends.
        if (raw.startsWith("text-skip-end-pause")) {
            this.holdFrames = 0;
            return;
        }
        if (raw.startsWith("segcolor-end")) {
            endSegmentColor();
            return;
        }
        if (raw.startsWith("segcolor")) {
            startSegmentColor(raw);
            return;
        }
        if (raw.startsWith("segwave-end")) {
            endSegmentWave();
            return;
        }
        if (raw.startsWith("segwave")) {
            startSegmentWave(raw);
        } else {
            // Layout commands are tried before the parser; with a null parser every leftover
            // command counts as handled.
            if (applyAlignmentCommand(raw) || this.parser == null || this.parser.test(raw)) {
                return;
            }
            this.remaining += "error in draw command";
        }
    }

    /**
     * Falls back to the current message color, not to a color saved when segcolor ran.
     */
    private void endSegmentColor() {
        this.segmentColor = this.color;
    }

    /**
     * Without '=' the segment color is left unchanged; a failed parse uses black.
     */
    private void startSegmentColor(String raw) {
        if (raw.contains("=")) {
            try {
                this.segmentColor = ColorParser.parseColorWithFallback(raw.split("=")[1], Color.BLACK);
            } catch (Exception e) {
                this.segmentColor = Color.BLACK;
            }
        }
    }

    private void endSegmentWave() {
        this.segmentWave = false;
        this.segmentAmp = this.defaultWave;
    }

    /**
     * Wave turns on even without '='; an amp of 0 or below becomes 0.2, and an unparsable one the
     * default of 8.
     */
    private void startSegmentWave(String raw) {
        this.segmentWave = true;
        if (raw.contains("=")) {
            try {
                float amp = Float.parseFloat(raw.split("=")[1]);
                this.segmentAmp = amp <= 0.0f ? 0.2f : amp;
            } catch (Exception e) {
                this.segmentAmp = this.defaultWave;
            }
        }
    }

    /**
     * Handles one markup token at the front of text and returns the text after it, changing typing
     * state as it goes. A character that is not a token returns text unchanged, which is how
     * consumeToken's loop finds printable text. For a token on an empty string the substring calls
     * throw, and callers catch that.
     */
    private String processToken(char token, String text) {
        String rest;
        if (token == '{') {
            // Searches from the start, so the first '}' closes the command; with no '}' only the
            // '{' is dropped and the rest is typed as text.
            int end = text.indexOf('}');
            if (end < 0) {
                return text.substring(1);
            }
            runCommand(text.substring(1, end));
            return text.substring(end + 1);
        }
        // Line break: moves to the next slot and pads segments so the new index exists.
        if (token == '#') {
            this.lineIndex++;
            rest = text.substring(1);
            this.lineBuffer = "";
            if (this.segmented) {
                while (this.segments.size() <= this.lineIndex) {
                    this.segments.add(new TextLine());
                }
            }
            return rest;
        }
        // The single character after ']' is the speed digit, so ']2' waits about 66.7. Under
        // fast-forward the digit is skipped without touching the timer; a non-digit after ']'
        // drops only the ']'.
        if (token == ']') {
            try {
                if (this.fastForward) {
                    return text.substring(2);
                }
                setSpeed(Float.parseFloat(text.substring(1, 2)));
                return text.substring(2);
            } catch (Exception e) {
                return text.substring(1);
            }
        }
        if (token == '@') {
            rest = text.substring(1);
            this.lineBuffer = "";
            this.lineIndex = 0;
            if (this.segmented) {
                this.segments.clear();
                this.segments.add(new TextLine());
            }
            if (this.listener != null) {
                this.listener.onAnimationEnd();
            }
            for (int i = 0; i < this.lines.size(); i++) {
                this.lines.set(i, "");
            }
            this.fastForward = false;
            return rest;
        }
        // Only notifies the listener; the shown text is untouched.
        if (token == '[') {
            rest = text.substring(1);
            if (this.listener != null) {
                this.listener.onAnimationEnd();
            }
            return rest;
        }
        return text;
    }

    /**
     * Consumes the token at currentChar and reports whether it was a speed token, which makes
     * update end the frame. currentChar is refreshed from the new head of remaining; when
     * remaining is empty it keeps the old token, so the next call sees an empty string and throws.
     */
    private boolean consumeToken() {
        boolean isSpeed = this.currentChar == ']';
        String before = this.remaining;
        String after = processToken(this.currentChar, before);
        // Only take processToken's result if remaining still holds the same String object. A
        // command run inside processToken may reassign remaining itself (an unknown command
        // appends an error message), and that addition is kept after the consumed token.
        if (this.remaining == before) {
            this.remaining = after;
        } else if (this.remaining.startsWith(before)) {
            this.remaining = after + this.remaining.substring(before.length());
        }
        if (this.remaining.length() > 0) {
            this.currentChar = this.remaining.charAt(0);
        }
        return isSpeed;
    }

    /**
     * The number after '=' goes through VoiceType.fromId and then to the effects engine's id; any
     * failure leaves the voice unchanged.
     */
    private void applyVoice(String raw) {
        if (raw.contains("=")) {
            try {
                VoiceType type = VoiceType.fromId(Integer.parseInt(raw.split("=")[1]));
                setVoice(this.battle.getEffectsEngine().getVoiceId(type));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Toggles whole-message wave mode: a second wave command turns it off and ignores its amount.
     * Turning it on restarts the shaker through pause and, given a number after '=', sets its
     * amount, with 0 or less becoming 0.2.
     */
    private void applyWave(String raw) {
        if (this.paused) {
            this.paused = false;
            return;
        }
        pause();
        if (raw.contains("=")) {
            try {
                float amp = Float.parseFloat(raw.split("=")[1]);
                if (amp <= 0.0f) {
                    amp = 0.2f;
                }
                setShakeAmount(amp);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Turning wingding on always selects the symbol typeface; turning it off returns to the
     * default unless fontMode is -3. Any other text-wingding command returns false and changes
     * nothing.
     */
    private boolean applyWingding(String raw) {
        if (raw.startsWith("text-wingding-on")) {
            this.wingdingOn = true;
            this.paint.setTypeface(this.defaultTypeface);
            if (this.fontMode == -3 || this.wingdingOn) {
                this.paint.setTypeface(this.battle.getViewport().getSymbolTypeface());
            }
            return true;
        }
        if (raw.startsWith("text-wingding-off")) {
            this.wingdingOn = false;
            this.paint.setTypeface(this.defaultTypeface);
            if (this.fontMode == -3 || this.wingdingOn) {
                this.paint.setTypeface(this.battle.getViewport().getSymbolTypeface());
            }
            return true;
        }
        return false;
    }

    /**
     * Lets update keep the shaker running for waving segments even when whole-message wave mode is
     * off.
     */
    private boolean hasWaveSegment() {
        if (!this.segmented || this.segments == null) {
            return false;
        }
        for (TextLine line : this.segments) {
            for (TextSegment seg : line.segments) {
                if (seg.wave) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when the last run differs from the current segment style in color, wave flag
     * or, for waving runs, amplitude by more than 0.01; update extends the last run only when this
     * is false.
     */
    private boolean isSameStyle(TextSegment last) {
        return last.color != this.segmentColor
                || last.wave != this.segmentWave
                || (last.wave && Math.abs(last.amp - this.segmentAmp) > 0.01f);
    }


    /**
     * The widget's createItem turns fast-forward on while a message is unfinished and
     * computeVisible, the autoAdvance flag, holds; otherwise it returns an EmitterConfig of
     * KIND_NONE. computeEnabled needs visible text and excludes a finished message while visible
     * is set.
     */
    private void initAnimation() {
        float size = 10.0f * this.scale;
        this.sprite = new RectWidget(size, 0.0f) {
            @Override
            public EmitterConfig createItem(float x, float y) {
                if (DialogText.this.isFinished() || !computeVisible()) {
                    return new EmitterConfig(EmitterConfig.KIND_NONE);
                }
                DialogText.this.setFastForward(true);
                return new EmitterConfig(EmitterConfig.NO_LIMIT);
            }

            @Override
            protected boolean computeVisible() {
                return DialogText.isAutoAdvance(DialogText.this);
            }

            @Override
            protected boolean computeEnabled() {
                return DialogText.hasText(DialogText.this) && !(DialogText.this.isFinished() && DialogText.isVisible(DialogText.this));
            }
        };
        // Registered when created; update removes it once the message is finished.
        BattleContext.ListenerRegistry.addListener(this.sprite);
    }

    /**
     * Matches by contains, not prefix. text-bottom-middle-wide must be tested before
     * text-bottom-middle, which it contains; the wide form sets width to 200 scaled units, the
     * others restore baseWidth. Width is set before setAlignment because the left and centre
     * placements use it.
     */
    private boolean applyAlignmentCommand(String raw) {
        if (!this.commandsEnabled) {
            return false;
        }
        if (raw.contains("text-left")) {
            this.width = this.baseWidth;
            setAlignment(Alignment.LEFT);
            return true;
        }
        if (raw.contains("text-middle")) {
            this.width = this.baseWidth;
            setAlignment(Alignment.CENTER);
            return true;
        }
        if (raw.contains("text-right")) {
            this.width = this.baseWidth;
            setAlignment(Alignment.RIGHT);
            return true;
        }
        if (raw.contains("text-bottom-middle-wide")) {
            this.width = 200.0f * this.scale;
            setAlignment(Alignment.BOTTOM_CENTER);
            return true;
        }
        if (raw.contains("text-bottom-middle")) {
            this.width = this.baseWidth;
            setAlignment(Alignment.BOTTOM_CENTER);
            return true;
        }
        if (raw.contains("text-bottom-right")) {
            this.width = this.baseWidth;
            setAlignment(Alignment.BOTTOM_RIGHT);
            return true;
        }
        if (raw.contains("text-bottom-left")) {
            this.width = this.baseWidth;
            setAlignment(Alignment.BOTTOM_LEFT);
            return true;
        }
        return false;
    }

    /**
     * The five markup characters that processToken consumes.
     */
    private boolean isTokenChar(char c) {
        return c == '[' || c == '@' || c == '{' || c == ']' || c == '#';
    }

    /**
     * Strips every brace-wrapped command and all whitespace, so '{music-stop} \n' counts as blank
     * while 'hi' does not.
     */
    private boolean isBlank(String raw) {
        String cleaned = raw.replaceAll("\\{[^}]*\\}", "");
        cleaned = cleaned.replaceAll("[\\s\\n\\r]+", "");
        return cleaned.isEmpty();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Chains to showTextFull with red text, no listener and font mode 0.
     */
    public void showText(String text) {
        showTextColored(text, Color.RED);
    }

    public void showTextColored(String text, int color) {
        showTextWithListener(text, color, null);
    }

    public void showTextWithListener(String text, int color, AnimationListener listener) {
        showTextFull(text, color, listener, 0);
    }

    /**
     * A blank message is not typed: its commands run at once and the current lines stay as shown.
     * Otherwise a message starts only if the box is skippable or has no background; when refused
     * it is marked finished with no hold, and lines is left as the new empty list so update does
     * nothing.
     */
    public void showTextFull(String raw, int color, AnimationListener done, int fontMode) {
        if (isBlank(raw)) {
            processText(raw, false);
            return;
        }
        this.lines = new ArrayList<>();
        if (!raw.isEmpty() && (this.skippable || !this.showBackground)) {
            this.color = color;
            this.finished = false;
            // With the default charDelay of 30 this is 150: 150 frames normally, or 8 under
            // fast-forward, since each frame then subtracts 20.
            this.holdFrames = this.charDelay * 5;
            this.lineBuffer = "";
            this.remaining = raw;
            this.lineIndex = 0;
            this.resetTriggered = false;
            this.paint.setTypeface(this.defaultTypeface);
            this.fontMode = fontMode;
            if (this.fontMode == -3 || this.wingdingOn) {
                this.paint.setTypeface(this.battle.getViewport().getSymbolTypeface());
            }
            this.segments = new ArrayList<>();
            this.segmentColor = color;
            this.segmentWave = false;
            this.segmentAmp = this.defaultWave;
            // Decided once from the whole raw text before typing starts.
            this.segmented = raw.contains("{segcolor") || raw.contains("{segwave");
            if (this.segmented) {
                this.segments.add(new TextLine());
            }
            this.listener = done;
            // Registered for every message, since update removes it once the previous one
            // finished.
            BattleContext.ListenerRegistry.addListener(this.sprite);
            // Six line slots. Wrapping past the sixth makes List.set throw, and the catch in
            // update then ends the message.
            for (int i = 0; i < 6; i++) {
                getLines().add("");
            }
            return;
        }
        this.finished = true;
        this.holdFrames = 0;
    }

    /**
     * wingdingOn is left as it is, so the next showTextFull picks the symbol typeface again if it
     * is on.
     */
    public void resetFont() {
        this.fontMode = 0;
        this.paint.setTypeface(this.defaultTypeface);
    }

    /**
     * Any value not listed, RIGHT included, places the box right of centre at startY. For CUSTOM,
     * update recomputes the layout from the battle box on every frame.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        if (alignment == Alignment.LEFT) {
            // The box's right edge ends 50 scaled units left of screen centre.
            this.x = (this.battle.getScreenWidth() / 2.0f) - (this.scale * 50.0f) - this.width;
            this.y = this.startY;
            return;
        }
        if (alignment == Alignment.CENTER) {
            this.y = this.startY;
            this.x = (this.battle.getScreenWidth() / 2.0f) - (this.width / 2.0f);
            return;
        }
        if (alignment == Alignment.BOTTOM_CENTER) {
            this.x = (this.battle.getScreenWidth() / 2.0f) - (this.width / 2.0f);
            this.y = this.battle.getCombatBox().getBottom();
            return;
        }
        if (alignment == Alignment.BOTTOM_RIGHT) {
            // The box starts 50 scaled units right of screen centre, at the combat box's bottom.
            this.x = (this.battle.getScreenWidth() / 2.0f) + (this.scale * 50.0f);
            this.y = this.battle.getCombatBox().getBottom();
        } else if (alignment == Alignment.BOTTOM_LEFT) {
            this.x = (this.battle.getScreenWidth() / 2.0f) - (this.scale * 50.0f) - this.width;
            this.y = this.battle.getCombatBox().getBottom();
        } else {
            if (alignment == Alignment.CUSTOM) {
                reset();
            }
            // For CUSTOM only reset's width survives here; x and y are overwritten, and the
            // per-frame reset in update puts them back.
            this.y = this.startY;
            this.x = (this.battle.getScreenWidth() / 2.0f) + (this.scale * 50.0f);
        }
    }

    /**
     * Starts whole-message wave mode and restarts the shaker; typing carries on.
     */
    public void pause() {
        this.shaker.reset();
        this.paused = true;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTextSize(float newSize) {
        this.textSize = newSize;
        this.paint.setTextSize(newSize);
    }

    /**
     * True when no message was ever set or the remaining text still holds a '[' or '@' token, the
     * two that notify the listener.
     */
    public boolean needsProcessing() {
        return this.remaining == null || this.remaining.indexOf('[') != -1 || this.remaining.indexOf('@') != -1;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public void setCommandsEnabled(boolean enabled) {
        this.commandsEnabled = enabled;
    }

    public void setCallback(ProgressListener cb) {
        this.callback = cb;
    }

    public void setShakeAmount(float amp) {
        this.shaker.setSpeed(amp, true);
    }

    public RectF getBounds() {
        return this.bounds;
    }

    public List<String> getLines() {
        return this.lines;
    }

    /**
     * Each frame it updates the wave phase and layout and counts down the hold of a finished
     * message, then, once the character timer has run out, takes one typing step. A step consumes
     * markup at the head of remaining, may wrap the line, plays the voice cue and appends one
     * character. Any exception, such as a seventh line or tokens at the very end, ends the message
     * and sends the RESETEVERYTHING command.
     */
    @Override
    public void update(float dt) {
        if (this.paused || hasWaveSegment()) {
            this.shakeOffset = this.shaker.update(dt);
        } else {
            this.shakeOffset = 0.0f;
        }
        if (this.alignment == Alignment.CUSTOM) {
            reset();
        }
        // Box height grows 50 per line but never drops below two lines: lineIndex 0 or 1 gives y +
        // 100 + 5 * scale, and lineIndex 3 gives y + 150 + 5 * scale.
        this.bounds.set(this.x, this.y - (10.0f * this.scale),
                this.x + this.width + (20.0f * this.scale),
                this.y + (Math.max(2, this.lineIndex) * 50) + (5.0f * this.scale));
        this.sprite.setBounds(this.bounds.left, this.bounds.top, this.bounds.width(), this.bounds.height());
        this.sprite.update(dt);
        try {
            // Each frame after finishing, holdFrames drops by 1, or by 20 under fast-forward.
            if (this.finished) {
                if (this.fastForward) {
                    this.holdFrames = (int) (this.holdFrames - (this.speedFactor * 1.0f));
                } else {
                    this.holdFrames--;
                }
                // RESETEVERYTHING goes through runCommand like any other command and so reaches
                // the parser; resetTriggered limits it to once per message.
                if (isFinished() && !this.resetTriggered) {
                    this.resetTriggered = true;
                    runCommand("RESETEVERYTHING");
                }
                // Removed every frame while finished; showTextFull registers it again.
                BattleContext.ListenerRegistry.removeListener(this.sprite);
            }
            // A timer at 0 sets readyToAdvance every frame, so typing runs one step per frame once
            // no delay is pending.
            if (this.charTimer >= 0.0f) {
                float step = getDelta();
                if (this.fastForward) {
                    step *= this.speedFactor;
                }
                this.charTimer -= step;
                if (this.charTimer <= 0.0f) {
                    this.charTimer = 0.0f;
                    this.readyToAdvance = true;
                }
            }
            if (!this.readyToAdvance || this.finished || getLines().isEmpty()) {
                return;
            }
            this.readyToAdvance = false;
            // A delay still pending, such as one a speed token set through processText, postpones
            // the step to a later frame.
            if (getSpeed() > 0.0f) {
                return;
            }
            if (getSpeed() < 0.0f) {
                this.charTimer = 0.0f;
            }
            // Per-character delay. The default charDelay of 30 gives 3, worked off by
            // getDelta each frame, or 20 times faster under fast-forward.
            this.charTimer = this.charDelay / 10.0f;
            this.lineDone = true;
            this.currentChar = this.remaining.charAt(0);
            // A speed token ends this frame; other tokens are consumed until a printable character is reached
            do {
                if (consumeToken()) {
                    return;
                }
            } while (isTokenChar(this.currentChar));
            this.lineDone = false;
            // Word wrap when autoSpace is on: at a space, the next word is measured with the
            // current line, and if that would pass width plus 10 scaled units the space is dropped
            // and the line breaks instead. With remaining ' big dog' the next word is 'big'.
            if (this.autoSpace && this.currentChar == ' ') {
                int nextSpace = this.remaining.substring(1).indexOf(' ');
                String nextWord = this.remaining.substring(1);
                if (nextSpace > 0) {
                    nextWord = this.remaining.substring(1, nextSpace + 1);
                }
                String projected = this.lineBuffer + nextWord;
                if (this.paint.measureText(projected) > this.width + (this.scale * 10.0f)) {
                    this.lineIndex++;
                    this.remaining = this.remaining.substring(1);
                    if (!this.remaining.isEmpty()) {
                        this.currentChar = this.remaining.charAt(0);
                    }
                    this.lineBuffer = "";
                    if (this.segmented) {
                        while (this.segments.size() <= this.lineIndex) {
                            this.segments.add(new TextLine());
                        }
                    }
                    return;
                }
            }
            // No cue for the first character of a line, since lineBuffer is empty then. A voice of
            // -3 passes both checks, playing cue -3 and also a random blip.
            if (!this.lineBuffer.isEmpty()) {
                if (this.callback != null) {
                    this.callback.onProgress();
                }
                if (this.voice != 0) {
                    this.battle.getEffectsEngine().playCueById(this.voice);
                }
                if (this.voice == -3) {
                    this.battle.getEffectsEngine().playRandomBlip();
                }
            }
            // Character wrap: when the line already overflows, the current character starts the
            // next line.
            if (this.paint.measureText(this.lineBuffer) > this.width + (this.scale * 10.0f)) {
                this.lineIndex++;
                this.remaining = this.remaining.substring(0);
                this.currentChar = this.remaining.charAt(0);
                this.lineBuffer = "";
                if (this.segmented) {
                    while (this.segments.size() <= this.lineIndex) {
                        this.segments.add(new TextLine());
                    }
                }
            }
            // The character joins the last run if its style matches, else starts a new run;
            // line.text, not the old lineBuffer, then becomes the shown line.
            if (this.segmented) {
                while (this.segments.size() <= this.lineIndex) {
                    this.segments.add(new TextLine());
                }
                TextLine line = this.segments.get(this.lineIndex);
                boolean extended = false;
                if (!line.segments.isEmpty()) {
                    TextSegment last = line.segments.get(line.segments.size() - 1);
                    if (!isSameStyle(last)) {
                        last.text += this.currentChar;
                        line.text += this.currentChar;
                        last.end = line.text.length();
                        extended = true;
                    }
                }
                if (!extended) {
                    line.add(new TextSegment(String.valueOf(this.currentChar),
                            this.segmentColor, this.segmentWave, this.segmentAmp));
                }
                this.lineBuffer = line.text;
                // Throws once lineIndex reaches 6, which the catch turns into the end of the
                // message.
                getLines().set(this.lineIndex, this.lineBuffer);
            } else {
                this.lineBuffer += this.currentChar;
                getLines().set(this.lineIndex, this.lineBuffer);
            }
            // The last character sets finished while lineDone is false, so isFinished waits for
            // holdFrames to run down.
            this.remaining = this.remaining.substring(1);
            if (this.remaining.length() > 0) {
                return;
            }
            this.finished = true;
            this.fastForward = false;
        } catch (Exception ex) {
            // lineBuffer takes the untyped tail. lineDone keeps the value the step had reached, so
            // a failure during token handling finishes at once, while one after a character was
            // reached waits for the hold.
            this.lineBuffer = this.remaining;
            this.finished = true;
            this.fastForward = false;
            runCommand("RESETEVERYTHING");
        }
    }

    /**
     * Skips drawing when every line is blank, or when the message is finished and visible is set;
     * with visible cleared, finished text stays on screen. The background uses backgroundColor on
     * the caller's paint with corner radius 35; the text uses this.paint in the message color,
     * waving while wave mode is on.
     */
    @Override
    public void draw(Canvas canvas, Paint overlayPaint) {
        if (!hasVisibleText() || (isFinished() && this.visible)) {
            return;
        }
        if (this.showBackground) {
            overlayPaint.setColor(this.backgroundColor);
            canvas.drawRoundRect(this.bounds, 35.0f, 35.0f, overlayPaint);
        }
        this.paint.setColor(this.color);
        if (this.paused) {
            drawWaveLines(canvas);
        } else {
            drawLines(canvas);
        }
    }

    /**
     * Typing has ended and either the hold has run out or the message ended during token handling;
     * finished with holdFrames 40 and lineDone false is not yet finished.
     */
    public boolean isFinished() {
        return this.finished && (this.holdFrames <= 0 || this.lineDone);
    }

    public boolean isSkippable() {
        return this.skippable;
    }

    /**
     * Runs all commands and tokens left in remaining without typing its characters, then marks the
     * message complete; remaining itself is not changed.
     */
    public void flushText() {
        processText(this.remaining, true);
    }

    /**
     * Walks raw from the front: command groups run through runCommand, tokens go through
     * processToken, so breaks and clears change lines and lineIndex, and other characters are
     * skipped. The guard stops after 10000 steps, and any exception silently ends the walk.
     */
    public void processText(String raw, boolean forceComplete) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        try {
            int guard = 0;
            String current = raw;
            while (!current.isEmpty() && ++guard <= 10000) {
                char ch = current.charAt(0);
                if (ch == '{') {
                    int end = current.indexOf('}');
                    // end is above 0 whenever a '}' exists, because the '{' is at index 0; with no
                    // '}' only the '{' is skipped.
                    if (end > 0) {
                        runCommand(current.substring(1, end));
                        current = current.substring(end + 1);
                    } else {
                        current = current.substring(1);
                    }
                } else if (ch == '@' || ch == '#' || ch == '[' || ch == ']') {
                    current = processToken(ch, current);
                } else {
                    current = current.substring(1);
                }
            }
        } catch (Exception ex) {
        }
        // Completes with no hold, and each line's last run gets its end set to the full line
        // length.
        if (forceComplete) {
            this.finished = true;
            this.fastForward = false;
            this.holdFrames = 0;
            if (this.segmented) {
                for (TextLine l : this.segments) {
                    if (!l.segments.isEmpty()) {
                        TextSegment s = l.segments.get(l.segments.size() - 1);
                        s.end = l.text.length();
                    }
                }
            }
        }
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void enableAutoSpace() {
        this.autoSpace = true;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /**
     * Changes the per-character wait charDelay / 10 from the next step, and the hold from the next
     * showTextFull.
     */
    public void setCharDelay(int delay) {
        this.charDelay = delay;
    }

    /**
     * Sets the autoAdvance flag that the RectWidget's computeVisible reads.
     */
    public void setHoldSkip(boolean enabled) {
        this.autoAdvance = enabled;
    }

    public void setSkippableFlag(boolean value) {
        this.skippable = value;
    }

    /**
     * Refused once the message is finished and its hold has run out.
     */
    public void setFastForward(boolean value) {
        if (this.finished && this.holdFrames <= 0) {
            this.fastForward = false;
        } else {
            this.fastForward = value;
        }
    }

    /**
     * showTextFull resets fontMode to its own argument and restores the default typeface, so this
     * lasts only until the next message unless that call passes -3 or wingding is on.
     */
    public void useSymbolFont() {
        this.fontMode = -3;
        this.paint.setTypeface(this.battle.getViewport().getSymbolTypeface());
    }


}
