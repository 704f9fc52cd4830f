package app.overlay;

import app.audio.BattleState;

import app.effect.EmitterConfig;
import app.effect.Updatable;

import app.geom.BaseSprite;
import app.geom.Drawable2;
import app.geom.RenderListener;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.menu.LayerDrawable;
import menu.MenuFactory;

import com.evsatec.soundtest.engine.BattleContext;

import game.battle.ActionType;
import game.battle.AttackFactory;
import game.battle.CustomAttackWrapper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

// ---------------------------------------------------------------------------
// BattleMenu – the battle UI menu (damage meter + command bar).
//
// State machine:
//   SHOW_DAMAGE_METER  → player chooses a command item
//   SHOW_MENU_DIALOGUE → a message is shown until the player dismisses it
//   SHOW_SUB_MENUS     → a command item's sub-list is open
//
// This is the top-level orchestrator: it positions command items, delegates
// taps/keys, manages sub-menus, and returns results as EmitterConfig.
// ---------------------------------------------------------------------------

public class BattleMenu extends BaseSprite implements Drawable2, Updatable, RenderListener, LayerDrawable {

    // ── MenuState ─────────────────────────────────────────────────────────
    public enum MenuState {
        SHOW_MENU_DIALOGUE,   // a message dialogue is shown
        SHOW_DAMAGE_METER,    // player is choosing an action
        SHOW_SUB_MENUS        // a command item's sub-list is open
    }

    // ── Fields ────────────────────────────────────────────────────────────
    private boolean focused     = false;
    private boolean enabled     = true;
    private boolean paused      = false;
    private int     resultState = 0;

    private float menuTop       = -50_000; // start position of the first command item (sentinel)
    private float menuRightEdge =  0f;

    private final List<CustomAttackWrapper> items = new ArrayList<>();
    private final float   itemWidth;
    private final float   itemHeight;
    private final MessagePanel dialogue;
    private final SubMenuGrid subMenu;

    private MenuState       menuState        = MenuState.SHOW_DAMAGE_METER;
    private CustomAttackWrapper     openSubMenuItem;
    private boolean         pendingOpen      = true;
    private int     focusedIndex    = -1;
    private int     subFocusIndex   = -1;
    private boolean         inputActive      = false;
    // run when the player dismisses the dialogue
    private Runnable        pendingAction;

    private final AnimatedIcon damageMeter;

    // ── Construction ──────────────────────────────────────────────────────
    public BattleMenu(
            float x, float y,
            float scale,
            float screenWidth, float screenHeight,
            BattleState battle) {

        super(x, y, battle, scale, screenWidth, screenHeight);
        this.itemWidth  = 43f * super.scale;
        this.itemHeight = 21f * super.scale;
        this.battle      = battle;
        this.damageMeter = new AnimatedIcon(battle, scale);
        this.dialogue    = new MessagePanel(battle);
        this.subMenu     = new SubMenuGrid(scale);
    }

    // ── Public accessors ──────────────────────────────────────────────────
    public void setFocused(boolean focus) {
        // Runs only when focus turns from false to true, so repeated setFocused(true) calls do not
        // reset focus or show the dialogue again.
        if (focused != focus && focus) {
            pendingOpen = true;
            // restore FIGHT button
            CustomAttackWrapper fight = findItemByType(ActionType.FIGHT);
            if (fight != null) fight.setActive(false);
            // closeSubMenu() runs before showPendingDialogue(), because it changes state only out
            // of SHOW_SUB_MENUS and must not cancel the dialogue shown next.
            closeSubMenu();
            focusedIndex  = -1;
            subFocusIndex = -1;
            showPendingDialogue();
        }
        focused = focus;
    }

    public void setItems(List data) {
        // Cleared first so the list is fully rebuilt on every call.
        items.clear();

        // Callbacks handed to the factory
        MenuFactory.MenuCallbacks callbacks = new MenuFactory.MenuCallbacks() {
            @Override
            public float getTextX() {
                return damageMeter.getScrollAlpha();
            }
            @Override
            public void refresh() {
                refreshDamageMeter();
            }
        };

        // Build the command items via the AttackFactory, at most four
        List<CustomAttackWrapper> wrapped = AttackFactory.createAll(data, battle, callbacks);
        // Any factory results past the fourth are dropped.
        int max = Math.min(wrapped.size(), 4);
        items.addAll(wrapped.subList(0, max));

        // Return to the damage meter when the FIGHT item's listener fires
        CustomAttackWrapper fightWrapper = findItemByType(ActionType.FIGHT);
        if (fightWrapper != null && fightWrapper.getWrapped() != null) {
            fightWrapper.getWrapped().setListener(index -> menuState = MenuState.SHOW_DAMAGE_METER);
        }
    }

    public void enable() {
        enabled = true;
        paused  = false;
    }

    public void disable() {
        enabled = false;
        closeSubMenu();
    }

    public void pause() { paused = true; }

    // Times the HUD counter was asked to refresh.
    private int counterRefreshes;

    /** Impact feedback: the screen shake. */
    public void triggerEffect() {
        battle.getViewport().shake(true);
    }

    public void refreshCounter() {
        counterRefreshes++;
    }

    // ── Input ─────────────────────────────────────────────────────────────
    public void markInputActive() {
        inputActive = true;
        if (focusedIndex == -1) {
            focusedIndex = findFirstEnabledIndex();
        }
    }

    @Override
    public void onKey(int keyCode) {
    }

    /**
     * Keyboard navigation.
     *
     * Direction codes: 0=LEFT, 1=RIGHT, 2=UP, 3=DOWN
     */
    public void moveFocus(int direction) {
        switch (direction) {
            case 0: moveLeft();  break;
            case 1: moveRight(); break;
            case 2: moveUp();    break;
            case 3: moveDown();  break;
        }
    }

    /** Moves focus left. */
    public void moveLeft() {
        markInputActive();
        if (menuState == MenuState.SHOW_MENU_DIALOGUE) return;

        if (menuState == MenuState.SHOW_SUB_MENUS) {
            int col = subMenu.getColumns();
            // The modulo keeps focus in the current grid row. With 3 columns, index 3 cannot move
            // left to index 2.
            if (subFocusIndex % col > 0 && subFocusIndex - 1 >= 0) {
                subFocusIndex--;
            }
        } else {
            // Disabled items are skipped. If no enabled item lies to the left, focus stays where
            // it is.
            int i = focusedIndex - 1;
            while (i >= 0) {
                if (items.get(i).isEnabled()) { focusedIndex = i; break; }
                i--;
            }
        }
    }

    /** Moves focus right. */
    public void moveRight() {
        markInputActive();
        if (menuState == MenuState.SHOW_MENU_DIALOGUE) return;

        if (menuState == MenuState.SHOW_SUB_MENUS) {
            int col = subMenu.getColumns();
            // Stops at the last column of the row and at the last cell of a short final row.
            if (subFocusIndex % col < col - 1 && subFocusIndex + 1 < subMenu.getCount()) {
                subFocusIndex++;
            }
        } else {
            int i = focusedIndex + 1;
            while (i < items.size()) {
                if (items.get(i).isEnabled()) { focusedIndex = i; break; }
                i++;
            }
        }
    }

    /** Moves focus up. */
    public void moveUp() {
        markInputActive();
        if (menuState == MenuState.SHOW_SUB_MENUS) {
            // Column-preserving 2D navigation.
            int col = subMenu.getColumns();
            int target = subFocusIndex - col;
            if (target >= 0) subFocusIndex = target;
        }
        // Main menu is horizontal-only; no vertical movement needed.
    }

    /** Moves focus down. */
    public void moveDown() {
        markInputActive();
        if (menuState == MenuState.SHOW_SUB_MENUS) {
            // Column-preserving 2D navigation.
            int col = subMenu.getColumns();
            int target = subFocusIndex + col;
            if (target < subMenu.getCount()) subFocusIndex = target;
        }
        // Main menu is horizontal-only; no vertical movement needed.
    }

    /**
     * Confirm.
     * If an item is focused via keyboard navigation, tap it programmatically.
     */
    public EmitterConfig confirm() {
        // A dialogue can be confirmed even while canInteract() is false, since showDialogue() sets
        // paused.
        if (!canInteract() && menuState != MenuState.SHOW_MENU_DIALOGUE) return new EmitterConfig(EmitterConfig.KIND_NONE);
        // After a tap, the first confirm only switches back to keyboard mode and shows the
        // highlight; it does not act.
        if (!inputActive) { markInputActive(); return new EmitterConfig(EmitterConfig.KIND_NONE); }

        // If the dialogue is showing, dismiss it once it is done
        if (menuState == MenuState.SHOW_MENU_DIALOGUE) {
            // A confirm before the dialogue is done is ignored.
            if (dialogue.isDone()) {
                // The action is cleared and the state reset before it runs. An action that calls
                // showDialogue() therefore keeps its new dialogue and action.
                Runnable action = pendingAction;
                if (action != null) {
                    pendingAction = null;
                    menuState = MenuState.SHOW_DAMAGE_METER;
                    paused = false;
                    action.run();
                } else {
                    menuState = MenuState.SHOW_DAMAGE_METER;
                    paused = false;
                }
            }
            return new EmitterConfig(EmitterConfig.KIND_NONE);
        }

        // If a sub-menu is open, tap the keyboard-focused cell
        if (menuState == MenuState.SHOW_SUB_MENUS) {
            if (subFocusIndex >= 0 && subFocusIndex < subMenu.getCount() && subMenu.isSelectable(subFocusIndex)) {
                RectF cell = subMenu.getCellBounds(subFocusIndex);
                if (cell != null) {
                    // The cell centre is passed to pick(), so keyboard selection goes through the
                    // same path as a tap.
                    EmitterConfig r = subMenu.pick(cell.centerX(), cell.centerY());
                    if (r.kind != EmitterConfig.KIND_NONE) {
                        closeSubMenu();
                        return r;
                    }
                }
            }
            return new EmitterConfig(EmitterConfig.KIND_NONE);
        }

        // Main menu — tap the keyboard-focused button
        if (focusedIndex >= 0 && focusedIndex < items.size()) {
            CustomAttackWrapper item = items.get(focusedIndex);
            if (item.isEnabled() && item.isVisible()) {
                RectF b = item.getBounds();
                // createItem() always runs. Its result is returned unless the item has both an
                // attack and actions.
                EmitterConfig r = item.createItem(b.centerX(), b.centerY());
                if (item.hasAttack() && item.hasActions()) {
                    // An active item returns its first action directly instead of opening the
                    // grid. setFocused(true) clears the FIGHT item's active flag, and
                    // showPendingDialogue() sets it.
                    if (item.isActive()) {
                        List<ActionEntry> actions = item.getActionList();
                        if (!actions.isEmpty()) {
                            ActionEntry a = actions.get(0);
                            r = new EmitterConfig(a.kind, 0f, true);
                            r.marker.label = a.label;
                            r.marker.uuid  = a.attackId;
                            item.reset();
                            return r;
                        }
                    }
                    openSubMenu(item);
                    // openSubMenu() may reset the item instead of opening the grid. The
                    // createItem() result is then returned.
                    if (menuState == MenuState.SHOW_SUB_MENUS) {
                        subFocusIndex = 0;
                        r = new EmitterConfig(EmitterConfig.KIND_NONE);
                    }
                }
                return r;
            }
            return new EmitterConfig(EmitterConfig.KIND_NONE);
        }

        return new EmitterConfig(EmitterConfig.KIND_NONE);
    }

    public List<CustomAttackWrapper> getItems() { return items; }

    /** Cancel. Closes sub-menu if open. */
    public EmitterConfig cancel() {
        if (menuState == MenuState.SHOW_SUB_MENUS) closeSubMenu();
        return new EmitterConfig(EmitterConfig.KIND_NONE);
    }

    public EmitterConfig onTap(float x, float y) {
        // A tap leaves keyboard mode; the next confirm() only re-arms it.
        inputActive = false;

        // While a dialogue with a pending action is visible, a tap dismisses it
        // once it is done and runs the deferred action.
        if (menuState == MenuState.SHOW_MENU_DIALOGUE && pendingAction != null) {
            if (dialogue.isDone()) {
                Runnable action = pendingAction;
                pendingAction = null;
                menuState = MenuState.SHOW_DAMAGE_METER;
                paused = false;
                action.run();
            }
            return new EmitterConfig(EmitterConfig.KIND_NONE);
        }

        if (!canInteract()) return new EmitterConfig(EmitterConfig.KIND_NONE);

        // Sub-menu open — check the opening item first, then the grid
        if (menuState == MenuState.SHOW_SUB_MENUS) {
            // Tapping the item that opened the grid closes the grid. Its createItem() result is
            // discarded.
            if (openSubMenuItem != null && openSubMenuItem.containsPoint(x, y)) {
                openSubMenuItem.createItem(x, y);
                closeSubMenu();
                return new EmitterConfig(EmitterConfig.KIND_NONE);
            }
            EmitterConfig r = subMenu.pick(x, y);
            if (r.kind != EmitterConfig.KIND_NONE) {
                closeSubMenu();
                return r;
            }
            return new EmitterConfig(EmitterConfig.KIND_NONE);
        }

        // ── Hit-test command items ─────────────────
        for (CustomAttackWrapper item : items) {
            if (item.containsPoint(x, y)) {
                EmitterConfig r = item.createItem(x, y);
                if (item.hasAttack() && item.hasActions()) {
                    if (item.isActive()) {
                        List<ActionEntry> actions = item.getActionList();
                        if (!actions.isEmpty()) {
                            ActionEntry a = actions.get(0);
                            r = new EmitterConfig(a.kind, 0f, true);
                            r.marker.label = a.label;
                            r.marker.uuid  = a.attackId;
                            item.reset();
                            return r;
                        }
                    }
                    openSubMenu(item);
                    if (menuState == MenuState.SHOW_SUB_MENUS) {
                        return new EmitterConfig(EmitterConfig.KIND_NONE); // wait for sub-menu tap
                    }
                }
                return r;
            }
        }
        return new EmitterConfig(EmitterConfig.KIND_NONE);
    }

    /**
     * Returns the result kind with the damage meter's value,
     * or with 1 when the menu cannot interact.
     */
    public EmitterConfig updateResult() {
        // resultState is kept so that update() can pass it to damageMeter.setMode(). Calling
        // updateResult() before update() makes the mode match this frame.
        resultState = EmitterConfig.KIND_NONE;

        if (canInteract()) {
            resultState = EmitterConfig.KIND_ONE;
            refreshDamageMeter();
            return new EmitterConfig(resultState, damageMeter.getScrollAlpha());
        } else {
            // The fixed value 1 is returned whenever interaction is blocked.
            return new EmitterConfig(resultState, 1f);
        }
    }

    // ── Drawable2 implementation ─────────────────────────────────────────

    @Override
    public void update(float delta) {
        // Only lay out and update the items while the menu is shown
        if (battle.getCombatBox().isAtTarget() && battle.isPlaying() && enabled) {
            // Items start 6 * scale to the right of the audio engine's left edge.
            menuTop       = battle.getCombatBox().getLeft() + (6 * this.scale);
            menuRightEdge = battle.getScreenHeight() - 20 * this.scale;
            float dx = menuTop;
            // The cast drops the fraction before subtracting. The 80 is raw pixels and is not
            // scaled. Example: height 1920 at scale 3 gives 1860, then dy = 1780.
            float dy = (int) menuRightEdge - 80;

            if (menuState == MenuState.SHOW_MENU_DIALOGUE) {
                dialogue.update(delta);
            }

            // Sub-menu layout — computed while the grid is not laid out yet
            if (menuState == MenuState.SHOW_SUB_MENUS && !subMenu.isLayoutReady()) {
                subMenu.layout(
                        battle.getCombatBox().getLeft(),
                        battle.getCombatBox().getTop(),
                        battle.getCombatBox().getRight() - battle.getCombatBox().getLeft(),
                        battle.getCombatBox().getBoxHeight() * 2.5f);
                subMenu.update(delta);
            }

            for (CustomAttackWrapper item : items) {
                item.setBounds(dx, dy, itemWidth, itemHeight);
                item.update(delta);
                // Each item is placed at the previous item's anchor, so the order of the list sets
                // the order on screen.
                dx = item.getAnchorX();
                // Pass the FIGHT item's centre to the battle state
                if (item.getAttack().builtInType == ActionType.FIGHT) {
                    // The FIGHT item's centre is sent every frame after layout, so the position
                    // follows any layout change.
                    battle.setPosition(item.bounds.centerX(), item.bounds.centerY());
                }
            }
        }
        // Tick the meter animation even when the menu is hidden
        damageMeter.update(delta);
        damageMeter.setMode(resultState);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Same visibility checks as update(), so nothing is drawn that was not laid out this
        // frame.
        if (!battle.getCombatBox().isAtTarget() || !battle.isPlaying() || !enabled) return;

        paint.setColor(Color.WHITE);

        if (menuState == MenuState.SHOW_DAMAGE_METER) {
            damageMeter.draw(canvas, paint);
        }

        if (menuState == MenuState.SHOW_MENU_DIALOGUE) {
            dialogue.draw(canvas, paint);
        }

        // Sub-menu grid
        if (menuState == MenuState.SHOW_SUB_MENUS) {
            subMenu.draw(canvas, paint);
        }

        // Draw command buttons unless the damage meter is ready or the menu is paused
        if (!damageMeter.isReady() && !paused) {
            if (menuState == MenuState.SHOW_SUB_MENUS) {
                // Only draw the item that opened the sub-menu
                if (openSubMenuItem != null) {
                    openSubMenuItem.draw(canvas, paint);
                }
            } else {
                for (CustomAttackWrapper item : items) {
                    item.draw(canvas, paint);
                }
            }
        }

        // Draw keyboard-focus highlight rings (yellow border)
        if (inputActive && !damageMeter.isReady() && !paused) {
            RectF focusBounds = null;
            if (menuState == MenuState.SHOW_SUB_MENUS) {
                if (subFocusIndex >= 0) {
                    focusBounds = subMenu.getCellBounds(subFocusIndex);
                }
            } else if (menuState == MenuState.SHOW_DAMAGE_METER) {
                if (focusedIndex >= 0 && focusedIndex < items.size()) {
                    focusBounds = items.get(focusedIndex).getBounds();
                }
            }
            if (focusBounds != null) {
                drawHighlight(canvas, paint, focusBounds);
            }
        }
    }

    /** Draws a yellow keyboard-focus highlight ring around the given bounds. */
    private void drawHighlight(Canvas canvas, Paint paint, RectF bounds) {
        // The paint is shared with later draws, so style, width and colour are put back
        // afterwards.
        Paint.Style oldStyle = paint.getStyle();
        float oldStroke = paint.getStrokeWidth();
        int oldColor = paint.getColor();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f * scale);
        paint.setColor(Color.YELLOW);
        canvas.drawRect(bounds, paint);
        paint.setStyle(oldStyle);
        paint.setStrokeWidth(oldStroke);
        paint.setColor(oldColor);
    }

    @Override
    public void draw(DrawQueue queue, Canvas canvas, Paint paint) {
        // The draw is deferred to the UI layer and captures this canvas and paint.
        queue.addCommandOnLayer(DrawLayer.UI, () -> draw(canvas, paint));
    }

    // ── Internal helpers ──────────────────────────────────────────────────
    private boolean canInteract() {
        // showDialogue() sets paused, so every command input is blocked until the dialogue is
        // dismissed.
        return enabled
                && BattleContext.isInitialized()
                && battle.getCombatBox().isAtTarget()
                && battle.isPlaying()
                && !damageMeter.isReady()
                && !paused;
    }

    /** If armed by setFocused, show the pending status text as dialogue now. */
    private void showPendingDialogue() {
        if (pendingOpen) {
            // Cleared before the text check, so an empty status text uses up the one attempt per
            // focus gain.
            pendingOpen = false;
            String text = getPendingText();
            if (!text.isEmpty()) {
                dialogue.showMessage(text);
                menuState = MenuState.SHOW_MENU_DIALOGUE;
                // Mark the FIGHT button while the dialogue is showing
                CustomAttackWrapper fight = findItemByType(ActionType.FIGHT);
                if (fight != null) fight.setActive(true);
                // Clear the status text
                battle.setStatusText("");
            }
        }
    }

    /**
     * Returns the pending dialogue text from the battle state.
     */
    private String getPendingText() {
        return battle.getStatusText();
    }

    private void openSubMenu(CustomAttackWrapper item) {
        List<ActionEntry> actions = item.getActionList();
        if (actions != null && !actions.isEmpty()) {
            openSubMenuItem = item;
            subMenu.setItems(actions);
            menuState = MenuState.SHOW_SUB_MENUS;
        } else {
            // An item without actions is reset and the state is left unchanged.
            item.reset();
        }
    }

    /**
     * Can be called when no grid is open. The state changes only when leaving SHOW_SUB_MENUS.
     */
    private void closeSubMenu() {
        if (openSubMenuItem != null) {
            openSubMenuItem.reset();
            openSubMenuItem = null;
        }
        subMenu.hide();
        if (menuState == MenuState.SHOW_SUB_MENUS) {
            menuState = MenuState.SHOW_DAMAGE_METER;
        }
    }

    /**
     * Returns the first item of the type, or null when there is none.
     */
    private CustomAttackWrapper findItemByType(ActionType type) {
        for (CustomAttackWrapper item : items) {
            if (item.getAttack().builtInType == type) return item;
        }
        return null;
    }

    // ── Damage meter ──────────────────────────────────────────────────────
    private void refreshDamageMeter() {
        damageMeter.reset();
    }

    // ── Menu dialogue ─────────────────────────────────────────────────────
    /**
     * Shows a message and runs onComplete once the player dismisses it.
     */
    public void showDialogue(String message, Runnable onComplete) {
        // Replaces any earlier pending action; the earlier one never runs.
        dialogue.showMessage(message);
        menuState     = MenuState.SHOW_MENU_DIALOGUE;
        paused        = true;
        pendingAction = onComplete;
    }

    // ── Layout helpers ────────────────────────────────────────────────────
    private int findFirstEnabledIndex() {
        // Returns -1 when no item is enabled, which leaves keyboard focus unset.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEnabled()) return i;
        }
        return -1;
    }

}
