/*
 * Builds one menu button per combat action. createAll wraps each action in a CustomAttackWrapper:
 * an action with a built-in type other than CUSTOM gets the matching built-in button from
 * createBuiltin, while a CUSTOM or untyped action gets a copy of the fight button bitmap with its
 * label drawn centred on it.
 */
package game.battle;

import menu.MenuFactory;

import menu.ActButton;
import menu.HealButton;
import menu.ItemButton;
import menu.MenuButton;
import menu.MercyButton;
import menu.MercyQuestionButton;
import menu.TargetButton;

import app.audio.BattleState;
import app.boss.CombatAction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public abstract class AttackFactory {

    private static MenuButton createBuiltin(ActionType type, BattleState bs,
            MenuFactory.MenuCallbacks mc) {
        // CUSTOM reaches the default branch and throws, so createEntry handles it before calling
        // here; FIGHT is the only type needing the callbacks.
        switch (type) {
            case FIGHT:          return new MenuFactory(bs, mc);
            case HEAL:           return new HealButton(bs);
            case ACT:            return new ActButton(bs);
            case ITEM:           return new ItemButton(bs);
            case MERCY:          return new MercyButton(bs);
            case TARGET:         return new TargetButton(bs);
            case MERCY_QUESTION: return new MercyQuestionButton(bs);
            default: throw new IllegalArgumentException("Unknown built-in type: " + type);
        }
    }

    private static Bitmap renderLabel(String text, BattleState bs) {
        // A mutable copy, so drawing the label leaves the shared fight sprite unchanged; a null or
        // empty label returns the plain copy.
        Bitmap bmp = bs.getViewport().getBattleSprites().getFightButton()
                .copy(Bitmap.Config.ARGB_8888, true);

        if (text == null || text.isEmpty()) return bmp;

        Canvas canvas = new Canvas(bmp);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface tf = bs.getViewport().getPrimaryTypeface();
        if (tf != null) p.setTypeface(tf);
        p.setColor(Color.WHITE);
        p.setTextAlign(Paint.Align.CENTER);
        // Example: an 80-pixel-high, 200-pixel-wide bitmap starts at text size 36 with a 170-pixel
        // width limit; size drops one unit at a time until the text fits or reaches 8.
        float maxW = bmp.getWidth() * 0.85f;
        p.setTextSize(bmp.getHeight() * 0.45f);
        while (p.measureText(text) > maxW && p.getTextSize() > 8f) {
            p.setTextSize(p.getTextSize() - 1f);
        }
        // Ascent is negative, so subtracting descent plus ascent from the height and halving
        // places the baseline to centre the text vertically.
        canvas.drawText(text,
                bmp.getWidth() / 2f,
                (bmp.getHeight() - (p.descent() + p.ascent())) / 2f,
                p);
        return bmp;
    }

    /**
     * Creates the {@link CustomAttackWrapper} for one action: a wrapped built-in
     * button, or a labelled bitmap button for CUSTOM or untyped actions.
     */
    private static CustomAttackWrapper createEntry(CombatAction a,
            BattleState bs, MenuFactory.MenuCallbacks mc) {
        ActionType t = a.builtInType;
        if (t == null || t == ActionType.CUSTOM) {
            Bitmap bmp = renderLabel(a.label, bs);
            return new CustomAttackWrapper(a, bmp, bs);
        }
        MenuButton panel = createBuiltin(t, bs, mc);
        return new CustomAttackWrapper(a, panel);
    }

    /**
     * Creates a {@link CustomAttackWrapper} for each entry of {@code attacks}.
     *
     * @param attacks      the actions to create buttons for
     * @param bs           BattleState context
     * @param mc           callbacks for the FIGHT button
     */
    public static List createAll(List attacks,
            BattleState bs, MenuFactory.MenuCallbacks mc) {
        List result = new ArrayList();
        // Each element must be a CombatAction, otherwise the cast throws ClassCastException.
        for (CombatAction a : (List<CombatAction>) attacks) {
            result.add(createEntry(a, bs, mc));
        }
        return result;
    }
}
