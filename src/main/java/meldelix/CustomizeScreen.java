/*
 * Customization screen run as a combatant that can't be targeted. It builds touch buttons for
 * picking a weapon among unlocked kinds, cycling the equipped cosmetic of each category, toggling
 * dodge, previewing a test fight and exiting. The constructor collects unlocked weapons;
 * spawnWeapon then sets position, scale and battle before building buttons, since layout and
 * actions read both. Every button is registered with the shared listener registry and kept in
 * buttons so releaseResources can unregister it. Each frame tickSpecial advances any preview
 * animation; draw queues button rendering on the UI layer, and EXIT saves selections to
 * preferences.
 */
package meldelix;

import app.overlay.RectWidget;

import app.enemy.EnemyType;

import app.audio.BattleState;

import app.platform.FeatureUtils;

import app.layer.DrawLayer;
import app.layer.DrawQueue;

import app.animation.EmptyBackground;
import app.animation.Background;

import app.actor.ActorFactory;
import app.actor.Combatant;

import app.effect.EmitterConfig;

import app.prefs.FightAnimationPrefs;
import app.prefs.SoulArmorPrefs;

import entities.SkinEntity;

import com.evsatec.soundtest.engine.BattleContext;

import com.evsatec.soundtest.objects.Souls.FightAnimations.FightAnimation;
import com.evsatec.soundtest.objects.Souls.FightAnimations.FightAnimationFactory;
import com.evsatec.soundtest.objects.Souls.FightAnimations.SoulKind;

import game.option.AttackEffect;
import game.option.SkinType;

import cosmetic.Category;
import cosmetic.CosmeticItem;
import cosmetic.CosmeticRegistry;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义武器和装备界面。
 * 玩家可以切换武器、预览动画，并设置皮肤。
 */
public class CustomizeScreen extends Combatant {

    // 游戏状态
    private SoulKind selectedWeapon;
    /**
     * Preview animation; it is reused while the selected weapon equals lastWeapon and rebuilt when
     * the weapon changes.
     */
    private FightAnimation fightAnimation;
    /**
     * Weapon that fightAnimation was built for; runTestFight compares it with selectedWeapon to
     * decide whether to rebuild.
     */
    private SoulKind lastWeapon;

    // UI 按钮
    private final List<RectWidget> buttons = new ArrayList<>();

    // 负责武器和装备切换的按钮
    private final List<ArrowRow> arrowRows = new ArrayList<>();
    // 用于绘制按钮标签的条目
    private final List<ButtonEntry> buttonEntries = new ArrayList<>();
    // 上下文
    private final Context appContext;

    // 解锁的武器
    private final List<SoulKind> unlockedWeapons = new ArrayList<>();

    // 按钮标签供应接口
    private interface LabelSupplier {
        /**
         * Called on every draw, so labels follow current state such as the selected weapon or the
         * dodge flag.
         */
        String get();
    }

    // 按钮条目内部类
    private static class ButtonEntry {
        final RectWidget button;
        final LabelSupplier label;

        ButtonEntry(RectWidget button, LabelSupplier label) {
            this.button = button;
            this.label = label;
        }
    }

    // 箭头行内部类
    private static class ArrowRow {
        /**
         * Whole row rectangle; the label is centered on it while the arrow buttons sit at its two
         * ends.
         */
        final RectF bounds;
        final RectWidget leftButton;
        final RectWidget rightButton;
        final LabelSupplier label;

        ArrowRow(RectF bounds, RectWidget leftButton, RectWidget rightButton, LabelSupplier label) {
            this.bounds = bounds;
            this.leftButton = leftButton;
            this.rightButton = rightButton;
            this.label = label;
        }
    }

    // 构造函数：初始化敌人名称、缩放比例、类型和上下文
    public CustomizeScreen(float enemyScale, EnemyType enemyType, Context context) {
        super("Customize", enemyScale, enemyType);
        // The application context is stored for saveSelections; the unlock checks below use the
        // passed context.
        appContext = context.getApplicationContext();
        // 初始化为所有解锁的武器
        for (SoulKind weapon : SoulKind.values()) {
            if (weapon.isUnlocked(context)) {
                unlockedWeapons.add(weapon);
            }
        }
        // 确保至少有一个武器可用
        if (unlockedWeapons.isEmpty()) {
            // The Knife fallback keeps unlockedWeapons non-empty, which get(0) in spawnWeapon and
            // the modulo in cycleWeapon rely on.
            unlockedWeapons.add(SoulKind.Knife);
        }
    }

    // 初始化战斗界面
    @Override
    public void spawnWeapon(int startX, int startY, float enemyScale, BattleState battleState) {
        // 设置坐标
        x = startX;
        y = startY;
        this.startX = startX;
        this.startY = startY;

        // 保存缩放比例和战斗状态
        this.scale = enemyScale;
        this.battle = battleState;

        // 初始化护盾上限和移动状态
        setMaxShield(99999);
        // Dodge starts off; toggleDodge flips moveType between NONE and DODGE, and the dodge
        // button label reads it.
        moveType = AttackEffect.NONE;

        // 创建攻击工厂和角色实体
        attackFactory = new ActorFactory(battleState, enemyScale, this);
        body = new SkinEntity(startX, startY, battleState, enemyScale, SkinType.SKIN_ENTITY);

        // 确保攻击队列被初始化
        refillAttacks();

        // 获取当前选定的武器动画
        selectedWeapon = battleState.getCurrentAnimation();
        // 如果当前武器为空或不在解锁列表中，选择第一个解锁的武器
        if (selectedWeapon == null || !unlockedWeapons.contains(selectedWeapon)) {
            // A null or locked weapon reported by the battle is replaced by the first unlocked
            // kind, so cycleWeapon starts from a listed entry.
            selectedWeapon = unlockedWeapons.get(0);
        }

        // 构建按钮
        addFightButtons();
        // Fight buttons are added before the weapon rows, so their entries are drawn first.
        addWeaponButtons();
    }

    // 判断当前状态是否可以承受伤害
    @Override
    public boolean isTargetable() {
        // Always false, so this screen is never a target for damage.
        return false;
    }

    // 每帧更新测试动画
    @Override
    protected void tickSpecial(float battleTimeStep) {
        // 保持战斗界面可操作
        battle.setPaused(false);

        // fightAnimation stays null until TEST FIGHT is first pressed.
        if (fightAnimation != null) {
            // 更新战斗动画状态
            fightAnimation.tick(battleTimeStep);
            if (fightAnimation.isFinished()) {
                fightAnimation.release();
                // 动画完成后，开始新的回合
                beginTurn();
            }
        }
    }

    // 重置攻击队列
    @Override
    protected void refillAttacks() {
        // 清空攻击队列
        pendingAttacks = new LinkedList<>();
    }

    // 获取攻击模式
    @Override
    public List getAttackPattern() {
        // A new empty list on each call; the screen has no attack pattern.
        return new ArrayList<>();
    }

    // 无需重置状态
    @Override
    public void resetState(boolean startInternal) {
    }

    // 绘制界面
    @Override
    public void draw(DrawQueue drawQueue, final Canvas canvas, final Paint paint) {
        // Base drawing runs first, then the preview animation; buttons are deferred to the UI
        // layer below.
        super.draw(drawQueue, canvas, paint);

        if (fightAnimation != null) {
            fightAnimation.draw(drawQueue, canvas, paint);
        }

        // 绘制按钮
        drawQueue.addCommandOnLayer(DrawLayer.UI, () -> drawButtons(canvas, paint));
    }

    // 获取动画集合
    @Override
    public Background getAnimationSet() {
        // 返回空背景
        return new EmptyBackground();
    }

    // 释放资源
    @Override
    public void releaseResources() {
        // 释放所有按钮
        for (RectWidget button : buttons) {
            // Unregistering each button stops it from receiving input once the screen is released;
            // the lists are cleared afterwards, so nothing is drawn for them either.
            BattleContext.ListenerRegistry.removeListener(button);
        }
        buttons.clear();
        arrowRows.clear();
        buttonEntries.clear();
    }

    // 添加按钮函数
    private RectWidget addButton(float x, float y, float w, float h, Runnable action, LabelSupplier labelSupplier) {
        // createButton already registers the button and stores it in buttons; this also records
        // its label for drawButtons.
        RectWidget button = createButton(x, y, w, h, action);
        buttonEntries.add(new ButtonEntry(button, labelSupplier));
        return button;
    }

    // 添加箭头行函数
    private void addArrowRow(float x, float y, float w, float h, Runnable prev, Runnable next, LabelSupplier labelSupplier) {
        // Example: at scale 2 with w 260 the arrows are 36 wide, so left spans x..x+36 and right
        // spans x+224..x+260.
        float arrowWidth = 18f * scale;
        RectWidget left = createButton(x, y, arrowWidth, h, prev);
        RectWidget right = createButton(x + w - arrowWidth, y, arrowWidth, h, next);
        // The row rectangle is not registered; only the two arrow ends respond to touch.
        RectF row = new RectF(x, y, x + w, y + h);
        arrowRows.add(new ArrowRow(row, left, right, labelSupplier));
    }

    // 获取装备项
    private CosmeticItem getEquipped(Category category) {
        CosmeticItem item = CosmeticRegistry.getEquipped(category);
        // Turning a missing item into CosmeticItem.None keeps labels and the index lookup in
        // cycleEquipped free of null.
        return item == null ? CosmeticItem.None : item;
    }


    // 切换装备项
    private void cycleEquipped(Category category, int direction) {
        // Candidates are None followed by every item of this category in enum order, so cycling
        // can also unequip.
        List<CosmeticItem> items = new ArrayList<>();
        items.add(CosmeticItem.None);
        for (CosmeticItem item : CosmeticItem.values()) {
            if (item != CosmeticItem.None && item.getCategory() == category) {
                items.add(item);
            }
        }
        CosmeticItem current = getEquipped(category);
        int index = items.indexOf(current);
        // An equipped item not found in this category's list makes cycling start from None at
        // index 0.
        if (index < 0) {
            index = 0;
        }
        int size = items.size();
        // Adding size before the modulo keeps the index non-negative: with 4 items, index 0 and
        // direction -1 give (0-1+4)%4 = 3, wrapping to the last item.
        int nextIndex = (index + direction + size) % size;
        CosmeticRegistry.setEquipped(category, items.get(nextIndex));
        CosmeticRegistry.setHidden(true);
        battle.setAutoPlay(true);
    }

    // 切换武器
    private void cycleWeapon(int direction) {
        int size = unlockedWeapons.size();
        // A selected weapon missing from the list is treated as index 0. With three weapons at
        // index 2, direction 1 gives (2+1+3)%3 = 0, wrapping to the first.
        int index = unlockedWeapons.indexOf(selectedWeapon);
        if (index < 0) {
            index = 0;
        }
        int nextIndex = (index + direction + size) % size;
        selectedWeapon = unlockedWeapons.get(nextIndex);
    }

    // 绘制按钮函数
    private void drawButtons(Canvas canvas, Paint paint) {
        for (ButtonEntry entry : buttonEntries) {
            // Plain buttons use alpha 180 and 10-unit text; arrow rows below use alpha 160 and
            // smaller text.
            drawButtonBackground(canvas, paint, entry.button.getBounds(), 180);
            drawLabel(canvas, paint, entry.button.getBounds(), entry.label.get(), 10f * scale, 4f * scale);
        }

        // 绘制箭头行
        for (ArrowRow row : arrowRows) {
            drawButtonBackground(canvas, paint, row.bounds, 160);
            drawLabel(canvas, paint, row.leftButton.getBounds(), "<", 8f * scale, 3f * scale);
            drawLabel(canvas, paint, row.rightButton.getBounds(), ">", 8f * scale, 3f * scale);
            // The row label is centered on the whole row, between the arrows drawn at its ends.
            drawLabel(canvas, paint, row.bounds, row.label.get(), 7f * scale, 3f * scale);
        }
    }

    // 绘制标签函数
    private void drawLabel(Canvas canvas, Paint paint, RectF bounds, String text, float size, float dy) {
        // The text size is set before measuring so the measured width matches the drawn text.
        paint.setTextSize(size);
        float textWidth = paint.measureText(text);
        // Centers horizontally; dy moves the baseline below the vertical center, because drawText
        // places text by its baseline.
        float textX = bounds.centerX() - textWidth / 2f;
        float textY = bounds.centerY() + dy;
        canvas.drawText(text, textX, textY, paint);
    }

    // 绘制按钮背景函数
    private void drawButtonBackground(Canvas canvas, Paint paint, RectF bounds, int alpha) {
        paint.setColor(Color.argb(alpha, 40, 40, 40));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
        // White also stays the paint color for the labels drawn right after.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
        // Restoring FILL matters because drawLabel reuses this paint with whatever style was left
        // here.
        paint.setStyle(Paint.Style.FILL);
    }

    // 添加战斗按钮
    private void addFightButtons() {
        // Sizes are base units times scale, anchored to the bottom-right of the screen with an
        // 8-unit margin.
        float buttonWidth = 90f * scale;
        float buttonHeight = 22f * scale;
        float rightX = battle.getScreenWidth() - 8f * scale;
        float bottomY = battle.getScreenHeight() - 8f * scale;
        float leftX = rightX - buttonWidth;
        // Example: an 800x480 screen at scale 1 gives rightX 792 and bottomY 472, placing TEST
        // FIGHT at (702, 450), 90x22 in size.
        float testY = bottomY - buttonHeight;

        RectWidget testButton = addButton(leftX, testY, buttonWidth, buttonHeight, () -> runTestFight(), () -> "TEST FIGHT");
        battle.setPosition(testButton.getBounds().centerX(), testButton.getBounds().centerY());

        // At scale 1, 472 - 44 - 4 = 424, so DODGE spans 424 to 446, leaving a 4-unit gap above
        // TEST FIGHT at 450.
        float dodgeY = bottomY - buttonHeight * 2f - 4f * scale;
        addButton(leftX, dodgeY, buttonWidth, buttonHeight, () -> toggleDodge(), () -> "DODGE: " + (moveType == AttackEffect.DODGE ? "ON" : "OFF"));

        // EXIT sits at the bottom-left and saves selections before marking the battle skipped.
        addButton(8f * scale, testY, buttonWidth, buttonHeight, () -> {
            saveSelections();
            battle.setSkipped(true);
        }, () -> "EXIT");
    }

    // 添加武器按钮函数
    private void addWeaponButtons() {
        // Rows stack downward from y = 40 units: the weapon row first, then one row per Category
        // in enum order.
        float rowHeight = 20f * scale;
        float spacing = 3f * scale;
        float weaponRowWidth = 130f * scale;
        float x = 8f * scale;
        float y = 40f * scale;

        addArrowRow(x, y, weaponRowWidth, rowHeight, () -> cycleWeapon(-1), () -> cycleWeapon(1), () -> "WEAPON: " + selectedWeapon.name());

        int row = 1;
        for (Category category : Category.values()) {
            final Category finalCategory = category;
            // row starts at 1, so at scale 1 the first category lands at 40 + 23 = 63, right below
            // the weapon row; each lambda captures its own category.
            addArrowRow(x, row * (rowHeight + spacing) + y, weaponRowWidth, rowHeight, () -> cycleEquipped(finalCategory, -1), () -> cycleEquipped(finalCategory, 1), () -> finalCategory.name() + ": " + getEquipped(finalCategory).name());
            row++;
        }
    }

    // 创建按钮
    private RectWidget createButton(float x, float y, float w, float h, Runnable action) {
        // Each call to createItem runs this button's action and answers with an emitter config
        // built from NO_LIMIT.
        RectWidget button = new RectWidget(4f * scale, 0f) {
            @Override
            public EmitterConfig createItem(float unusedX, float unusedY) {
                action.run();
                return new EmitterConfig(EmitterConfig.NO_LIMIT);
            }
        };
        button.setBounds(x, y, w, h);
        // Registering here and keeping the button in buttons lets releaseResources unregister
        // every button later.
        BattleContext.ListenerRegistry.addListener(button);
        buttons.add(button);
        return button;
    }

    // 保存选择的武器和装备项
    private void saveSelections() {
        if (selectedWeapon != null) {
            // The weapon choice is stored by its value, not its name.
            FightAnimationPrefs.setSelectedFightAnimation(appContext, selectedWeapon.getValue());
        }
        // When the feature check passes, each category's non-null equipped item is written to
        // preferences; otherwise all equipped cosmetics are cleared.
        if (FeatureUtils.isEnabled(appContext)) {
            for (Category category : Category.values()) {
                CosmeticItem item = CosmeticRegistry.getEquipped(category);
                if (item != null) {
                    SoulArmorPrefs.setSoulArmor(appContext, category, item);
                }
            }
        } else {
            CosmeticRegistry.clearAll();
        }
    }

    // 切换闪避状态
    private void toggleDodge() {
        if (moveType == AttackEffect.DODGE) {
            moveType = AttackEffect.NONE;
        } else {
            moveType = AttackEffect.DODGE;
        }
    }

    // 运行测试战斗
    private void runTestFight() {
        if (selectedWeapon == null) {
            return;
        }
        // The animation is built only on first use or after the weapon changed since the last
        // build; otherwise the existing one is started again.
        if (fightAnimation == null || lastWeapon != selectedWeapon) {
            fightAnimation = FightAnimationFactory.create(selectedWeapon, getHealthMax(), getDisplayHealth(), battle);
            lastWeapon = selectedWeapon;
        }
        // Each press restarts the preview, and tickSpecial then advances it every frame until it
        // reports finished.
        fightAnimation.start(getHealthMax(), getDisplayHealth(), this, 1f);
    }
}
