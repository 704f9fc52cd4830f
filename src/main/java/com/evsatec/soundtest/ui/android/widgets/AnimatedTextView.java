/*
 * Turns a bracket markup string into styled text and plays effects on it. setTextWithEffects
 * parses the markup into a spannable carrying color and size spans, plus a comma list of effect
 * names. It then either shows the text at once or reveals it through a typewriter loop, optionally
 * adding a wave loop and a shake animator. Both loops are runnables posted every 50 ms on one
 * main-looper handler. showFinalText clears that handler and shows the whole text, and it is the
 * fallback whenever a step throws; window attach and detach restart and stop the wave loop and the
 * shake animator.
 */
package com.evsatec.soundtest.ui.android.widgets;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evsatec.soundtest.components.ColorParser;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnimatedTextView extends AppCompatTextView {

    /**
     * Comma-joined effect names from the markup; setTextWithEffects tests them with contains, so a
     * substring match is enough.
     */
    private String effects = "";
    private String rawText;
    private SpannableStringBuilder spannableText;
    private Handler handler;
    private int typewriterIndex = 0;
    private boolean animating = false;
    private Random random = new Random();
    private ObjectAnimator shakeAnimator;
    private Runnable waveRunnable;
    /**
     * Size in pixels applied to each text run that follows; it starts at the view's size when the
     * object is built and returns to the view's size when a textsize tag fails to parse.
     */
    float textSize = getTextSize();


    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();

    }

    private void resetTranslation() {
        setTranslationX(0f);
        setTranslationY(0f);
    }

    private ObjectAnimator createShakeAnimator() {
        // Twelve keyframes per axis, within about ±15 on x and ±10 on y.
        float[] xValues = randomOffsets(12, 15f);
        float[] yValues = randomOffsets(12, 10f);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", xValues);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", yValues);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, pvhX, pvhY);
        // One 400 ms pass over the same 12 offsets, restarted without end, so the jitter pattern
        // repeats each cycle.
        animator.setDuration(400);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        return animator;
    }

    private float[] randomOffsets(int count, float magnitude) {
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            // nextFloat is in [0, 1), so the result lies in [-magnitude, magnitude); for example
            // 0.75 with magnitude 15 gives 7.5.
            values[i] = (random.nextFloat() - 0.5f) * 2f * magnitude;
        }
        return values;
    }

    private void initHandler() {
        // The main looper lets the posted runnables call setText on the UI thread.
        handler=new Handler(Looper.getMainLooper());
    }

    private void parseMarkup() {
        spannableText = new SpannableStringBuilder();
        // Group 1 is a tag's body and group 2 a run of text without brackets; for example
        // "[effect=wave]Hi" yields the tag "effect=wave" and then the text "Hi".
        String regex = "\\[([^]]+)]|([^\\[\\]]+)";
        Matcher matcher = Pattern.compile(regex).matcher(rawText);

        // Text that comes before any color tag is drawn white.
        int currentColor = Color.WHITE;

        while (matcher.find()) {
            String tag = matcher.group(1);
            String text = matcher.group(2);

            if (tag != null) {
                if (tag.startsWith("color=")) {
                    // Takes the part after the first '='; a bare "color=" splits into one element,
                    // and the resulting index exception reaches the catch in setTextWithEffects.
                    String colorValue = tag.split("=")[1];
                    currentColor = ColorParser.parseColor(colorValue);
                } else if (tag.startsWith("textsize=")) {
                    try {
                        String sizeValue = tag.split("=")[1];
                        // scaledDensity turns the sp value into pixels; for example "textsize=20"
                        // at a scaledDensity of 2 gives 40.
                        textSize = Float.parseFloat(sizeValue) * getResources().getDisplayMetrics().scaledDensity;

                    } catch (Exception e) {
                        e.printStackTrace();
                        textSize = getTextSize();
                    }
                } else if (tag.startsWith("effect=")) {
                    String effect = tag.split("=")[1];
                    // For example, "[effect=wave][effect=shake]" builds "wave,shake".
                    if (effects.isEmpty())
                        effects = effect; else
                        effects +=  "," + effect; // keep adding effects
                }
                    // Tags add no text, and unknown tags are dropped.
                    continue;
                }
            // Text node
            if (text != null) {
                // Each run's spans cover only that run, so a later color or size tag leaves
                // earlier text unchanged.
                int start = spannableText.length();
                spannableText.append(text);
                spannableText.setSpan(
                        new ForegroundColorSpan(currentColor),
                        start,
                        spannableText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                spannableText.setSpan(new TextSizeSpan(textSize), start, spannableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Setting the size in both draw and measure state makes the layout reserve room for the
     * resized glyphs.
     */
    private static class TextSizeSpan extends MetricAffectingSpan {
        private final float size;

        public TextSizeSpan(float size) {
            this.size = size;
        }

        @Override public void updateDrawState(TextPaint tp) { tp.setTextSize(size); }
        @Override public void updateMeasureState(TextPaint tp) { tp.setTextSize(size); }
    }

    private void showFinalText() {
        // Passing null removes every pending runnable on this handler, which stops the typewriter
        // and wave loops before the full text is shown.
        handler.removeCallbacksAndMessages(null);
        setText(spannableText, BufferType.SPANNABLE);
        resetTranslation();
    }

    private void startShake() {
        try {
            shakeAnimator = createShakeAnimator();
            shakeAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
            showFinalText();
        }
    }

    private void startTypewriter() {
        typewriterIndex = 0;
        setText("");

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (typewriterIndex < spannableText.length()) {
                        // subSequence keeps the spans, so revealed characters already have their
                        // color and size; a 10-character text takes 10 ticks, about 500 ms.
                        setText(spannableText.subSequence(0, typewriterIndex + 1), BufferType.SPANNABLE);
                        typewriterIndex++;
                        handler.postDelayed(this, 50);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showFinalText();
                }
            }
        });
    }


    private void startWave() {

        // Each tick reads the text currently shown, so together with the typewriter it waves only
        // the characters revealed so far.
        waveRunnable = new Runnable() {
            int phase = 0;
            @Override
            public void run() {
                try {
                    CharSequence currentText = getText();

                    SpannableStringBuilder ssb = new SpannableStringBuilder(currentText);

                    // Old wave spans are removed first; otherwise every tick would add another
                    // span per character and the shifts would add up.
                    WaveSpan[] oldSpans = ssb.getSpans(0, ssb.length(), WaveSpan.class);
                    for (WaveSpan span : oldSpans) {
                        ssb.removeSpan(span);
                    }

                    for (int i = 0; i < ssb.length(); i++) {
                        // For example, phase 0 and i 3 give 10 × sin(1.5) ≈ 9.97, which WaveSpan
                        // truncates to 9.
                        float offset = 10f * (float) Math.sin((phase + i) * 0.5);
                        ssb.setSpan(new WaveSpan(offset), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    setText(ssb, BufferType.SPANNABLE);
                    phase++;
                    // The loop reschedules itself until the handler is cleared or the view is
                    // detached.
                    handler.postDelayed(this, 50);
                } catch (Exception e) {
                    e.printStackTrace();
                    showFinalText();
                }
            }
        };
        handler.post(waveRunnable);
    }

    private static class WaveSpan extends MetricAffectingSpan {
        private final float offset;

        public WaveSpan(float offset) {
            this.offset = offset;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += (int) offset;
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.baselineShift += (int) offset;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps two copies of the loop from running at once.
        if (waveRunnable != null) {
            handler.removeCallbacks(waveRunnable);
            handler.post(waveRunnable);
        }
        // The isStarted check keeps an animator that is already running from being started again.
        if (shakeAnimator != null && !shakeAnimator.isStarted()) {
            shakeAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (waveRunnable != null) {
            handler.removeCallbacks(waveRunnable);
        }
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // Public API
    public void setTextWithEffects(String markupText) {
        // The first call sets animating, and any call made while it is true returns at once.
        if(animating) return;
        animating=true;
        rawText = markupText;

        try {
            parseMarkup();

            // With typewriter, wave takes priority over shake; without typewriter, wave and shake
            // can both run.
            if (effects.contains("typewriter")) {
                startTypewriter();
                if (effects.contains("wave")) {
                    startWave();
                } else if (effects.contains("shake")) {
                    startShake();
                }
            } else {
                setText(spannableText, BufferType.SPANNABLE);
                if (effects.contains("wave")) {
                    startWave();
                }
                if (effects.contains("shake")) {
                    startShake();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Shows whatever spannableText holds when the exception occurred, which may be only
            // part of the markup.
            showFinalText();
        }
    }


}
