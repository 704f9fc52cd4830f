/*
 * Builds sprite loaders on demand, one per kind, each from the context and the alignment current
 * at the moment it is built. Every loader is also recorded in drawables, so release() can recycle
 * them all at once and drop the cached fields. After that, the next getter call builds a fresh
 * loader. The renderer also holds drawing settings that callers set and read back: typefaces, a
 * shadow radius, an enable switch, a flag and a pending screen shake. ColorPalette supplies shared
 * colour constants, while the inverting filter and the symbol typeface are each created once, on
 * first request.
 */
package app.geom;

import app.animation.Background;
import app.animation.GridBackground;
import app.renderers.BackgroundRenderer;
import app.renderers.OverlayRenderer;
import app.sprites.AlSprites;
import app.sprites.AsgoreSprites;
import app.sprites.AsrielSprites;
import app.sprites.BattleSprites;
import app.sprites.CachedSprites;
import app.sprites.EntitySprites;
import app.sprites.GasterSprites;
import app.sprites.GemuardSprites;
import app.sprites.HudSprites;
import app.sprites.JevilSprites;
import app.sprites.KimikoSprites;
import app.sprites.TorneliaNeoSprites;
import app.sprites.TorneliaNeoBodySprites;
import app.sprites.TorneliaSpriteLoader;
import app.sprites.MuffetSprites;
import app.sprites.NapstablookSprites;
import app.sprites.OniSprites;
import app.sprites.PapyrusSprites;
import app.sprites.RacceetSprites;
import app.sprites.RoyalGuardSprites;
import app.sprites.SansSprites;
import app.sprites.SmallEnemySprites;
import app.sprites.SoSorrySprites;
import app.sprites.SpriteLoader;
import app.sprites.TorielSprites;
import app.sprites.SoldazoSprites;
import app.sprites.WaterfallSprites;
import app.sprites.YellowRunSprites;

import android.content.Context;
import android.content.res.Resources;
import androidx.core.content.res.ResourcesCompat;

import com.evsatec.soundtest.R;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Creates and caches the sprite loaders, typefaces and colour filters used for drawing.
 */
public class SoulRenderer {

    /**
     * Available alignment options for rendering.
     */
    public enum Alignment {
        /** Default alignment */
        NORMAL,
        /** Colored alignment */
        COLORED,
        /** Alien alignment */
        ALIEN;

        /**
         * Parses an Alignment from its string name, ignoring case.
         *
         * @param name The string name to look up
         * @return The corresponding Alignment, or null if not found
         */
        public static Alignment fromString(String name) {
            // Linear scan over the three values, ignoring case: "colored" returns COLORED, while
            // "blue" or a null name matches nothing and falls through to null.
            for (Alignment alignment : values()) {
                if (alignment.name().equalsIgnoreCase(name)) {
                    return alignment;
                }
            }
            return null;
        }
    }

    /**
     * These start null; each getter returns whatever the matching field holds at that moment.
     */
    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;
    private Typeface tertiaryTypeface;
    private Typeface symbolTypeface;
    private boolean enabled;
    /**
     * Stays 0 unless shadows are on with a positive radius; see setShadow.
     */
    private float shadowRadius = 0.0f;
    private boolean flag;
    /**
     * The alignment handed to each loader when it is built. Changing it later reaches only loaders
     * built afterwards, including those rebuilt after release().
     */
    private Alignment listener;
    /**
     * Raw list whose entries release() casts to Bitmap and recycles. Only bitmaps may be added;
     * anything else makes release() throw ClassCastException partway through.
     */
    ArrayList bitmapCache = new ArrayList();
    /**
     * Every loader a getter builds, in build order. release() casts each entry to SpriteLoader and
     * calls recycleAll on it before clearing the list.
     */
    ArrayList drawables = new ArrayList();

    /**
     * Cached loaders, one per kind. Null means not built yet or dropped by release(), and the
     * matching getter then builds one on its next call.
     */
    private TorneliaNeoSprites torneliaNeoSprites;
    private TorneliaNeoBodySprites torneliaNeoBodySprites;
    private NapstablookSprites napstablookSprites;
    OverlayRenderer overlayRenderer;
    private PapyrusSprites papyrusSprites;
    RacceetSprites racceetSprites;
    private RoyalGuardSprites royalGuardSprites;
    BackgroundRenderer backgroundRenderer;
    private SansSprites sansSprites;
    private SoSorrySprites soSorrySprites;

    private AsgoreSprites asgoreSprites;
    private AsrielSprites asrielSprites;
    private BattleSprites battleSprites;
    private CachedSprites cachedSprites;
    private EntitySprites entitySprites;
    private GasterSprites gasterSprites;
    private GemuardSprites gemuardSprites;
    private HudSprites hudSprites;
    private OniSprites oniSprites;
    private SoldazoSprites soldazoSprites;
    private TorielSprites torielSprites;
    private WaterfallSprites waterfallSprites;
    private JevilSprites jevilSprites;
    private MuffetSprites muffetSprites;
    private YellowRunSprites yellowRunSprites;
    private TorneliaSpriteLoader torneliaSpriteLoader;
    private SmallEnemySprites smallEnemySprites;
    private AlSprites alSprites;

    /**
     * An instance of a class whose members are all static, so the same values are also reachable
     * as ColorPalette.name. Do not confuse this field with the int ColorPalette.colors.
     */
    public ColorPalette colors;
    /**
     * Source of randomness for randomColorA and randomColorB; created once in the constructor.
     */
    Random random;

    /**
     * Returns the height of a bitmap as a float.
     *
     * @param bitmap The bitmap to measure
     * @return The bitmap height, or 1.0f if null
     */
    public static float getBitmapHeight(Bitmap bitmap) {
        // A null bitmap measures as 1 rather than 0, so an unloaded frame still reports a nonzero
        // height.
        return bitmap == null ? 1.0f : bitmap.getHeight();
    }

    /**
     * Returns the width of a bitmap as a float.
     *
     * @param bitmap The bitmap to measure
     * @return The bitmap width, or 1.0f if null
     */
    public static float getBitmapWidth(Bitmap bitmap) {
        // Same rule as getBitmapHeight: null gives 1, otherwise the pixel width.
        return bitmap == null ? 1.0f : bitmap.getWidth();
    }

    /**
     * RGB color values used throughout rendering.
     */
    public static class ColorPalette {
        /**
         * Plain static ints, not final. Assigning one at run time changes every later read of that
         * name, but not the alias names below, which copied their value once when the class was
         * initialised.
         */
        public static int brightGreen = Color.rgb(0, 255, 27);
        public static int green = Color.rgb(0, 192, 0);
        public static int gray = Color.GRAY;
        public static int orange = Color.rgb(231, 161, 77);
        public static int darkOrange = Color.rgb(255, 127, 39);
        public static int lightBlue = Color.rgb(125, 217, 243);
        public static int blue = Color.rgb(0, 60, 255);
        public static int purple = Color.rgb(213, 53, 217);
        public static int red = Color.RED;
        public static int yellow = Color.YELLOW;

        /**
         * Maps a soul colour to its palette value. KARMA, WALL and ORANGE_OR_BLUE fall through to
         * red, and a null colour throws NullPointerException from the enum switch. BLUE, ORANGE
         * and CYAN give blue, darkOrange and cyan here, where SoulColors.getColorValue gives
         * lightBlue, orange and white.
         */
        public static int colorOf(SoulColor color) {
            switch (color) {
                case RED:
                    return red;
                case BLUE:
                    return blue;
                case ORANGE:
                    return darkOrange;
                case GREEN:
                    return green;
                case YELLOW:
                    return yellow;
                case GRAY:
                    return gray;
                case PURPLE:
                    return purple;
                case CYAN:
                    // cyan is declared further down, but the field initialisers of this class
                    // never call colorOf, so by the time it runs cyan is already set.
                    return cyan;
                default:
                    return red;
            }
        }

        /**
         * Opaque black as an ARGB literal; the 0xff high byte is full alpha.
         */
        public static int black =0xff000000;

        /**
         * Dark opaque grey, also with full alpha in the high byte.
         */
        public static int wallGray  = 0xff444444;
        public static int cyan =  Color.rgb(22,220,250);

        /**
         * Attack colours a sprite carries (Sprite2.color, set through setStage) and reports as its
         * index: the colour SoulColors.getColorValue gives a projectile's soul colour. A new sprite
         * carries the default colour, red (what a custom "Default" projectile gets), drawn without
         * a filter; the light blue, orange and bright green attacks are drawn through a colour
         * filter of their own colour. Attacks that draw the default colour themselves draw it
         * white.
         */
        public static int PLAYER_COLOR = Color.RED;
        /**
         * These read SoulColors, so loading this class also initialises SoulColors; the values
         * equal its lightBlue, orange and brightGreen.
         */
        public static int ENEMY_COLOR = SoulColors.lightBlue;
        public static int BOSS_COLOR = SoulColors.orange;
        public static int NEUTRAL_COLOR = SoulColors.brightGreen;

        /**
         * The soul colour ids 1 to 7 (SoulColor.getId) as attack colours, for the battle's hit
         * rule: red always hurts, blue only a moving soul, orange only a still one, green (a heal)
         * always reaches the soul, yellow (the soul's own shots) never does, gray costs a reduced
         * hit, purple always hurts.
         */
        public static int PALETTE_ONE = PLAYER_COLOR;
        /**
         * Entry n holds the attack colour for soul colour id n. For example, PALETTE_TWO is the
         * light blue for SoulColor.BLUE (id 2), and PALETTE_SIX is gray for GRAY (id 6).
         */
        public static int PALETTE_TWO = ENEMY_COLOR;
        public static int PALETTE_THREE = BOSS_COLOR;
        public static int PALETTE_FOUR = NEUTRAL_COLOR;
        public static int PALETTE_FIVE = yellow;
        public static int PALETTE_SIX = gray;
        public static int PALETTE_SEVEN = purple;

        /** What the soul does with a touching attack: a wall pushes it out, green heals, gray costs a reduced hit. */
        public static int ACTION = wallGray;
        /**
         * HEAL, passThrough and PALETTE_FOUR hold the same green, so a green attack compares equal
         * to all three.
         */
        public static int HEAL = NEUTRAL_COLOR;
        public static int ZERO_DAMAGE = gray;
        /** Shields let heals through to the soul. */
        public static int passThrough = NEUTRAL_COLOR;

        /** Names the attacks read for the default attack colour. */
        public static int DEFAULT = PLAYER_COLOR;
        /**
         * All of these hold red, copied from PLAYER_COLOR at class load. A colour compared against
         * any of them gives the same answer, e.g. DEFAULT == noTint.
         */
        public static int DEFAULT_COLOR = PLAYER_COLOR;
        public static int defaultColor = PLAYER_COLOR;
        public static int defaultIndex = PLAYER_COLOR;
        public static int defaultLayer = PLAYER_COLOR;
        public static int PROJECTILE_INDEX = PLAYER_COLOR;
        public static int index = PLAYER_COLOR;
        public static int blasterColor = PLAYER_COLOR;
        public static int noTint = PLAYER_COLOR;
        public static int NEUTRAL = PLAYER_COLOR;
        public static int NORMAL = PLAYER_COLOR;
        public static int standard = PLAYER_COLOR;
        public static int secondaryColor = PLAYER_COLOR;

        /** Names the attacks read for the blue attack colour. */
        public static int PRIMARY = ENEMY_COLOR;
        /**
         * Each copies the light blue of ENEMY_COLOR, so they all match PALETTE_TWO.
         */
        public static int PRIMARY_COLOR = ENEMY_COLOR;
        public static int primaryColor = ENEMY_COLOR;
        public static int FIRST = ENEMY_COLOR;
        public static int firstColor = ENEMY_COLOR;
        public static int blueColor = ENEMY_COLOR;
        public static int otherColor = ENEMY_COLOR;
        public static int tintColor = ENEMY_COLOR;
        public static int alternate = ENEMY_COLOR;
        public static int HORIZONTAL = ENEMY_COLOR;
        public static int ALERT = ENEMY_COLOR;
        public static int BONE_WAVE = ENEMY_COLOR;
        public static int ACCENT_COLOR = ENEMY_COLOR;

        /** Names the attacks read for the orange attack colour. */
        public static int SECONDARY = BOSS_COLOR;
        /**
         * Each copies the orange of BOSS_COLOR, the lighter orange rather than darkOrange.
         */
        public static int SECOND = BOSS_COLOR;
        public static int secondColor = BOSS_COLOR;
        public static int orangeColor = BOSS_COLOR;
        public static int altColor = BOSS_COLOR;
        public static int altTintColor = BOSS_COLOR;
        public static int special = BOSS_COLOR;
        public static int FLAGGED = BOSS_COLOR;

        /** The blaster's filtered colours besides SECONDARY: blue and green. */
        public static int TERTIARY = ENEMY_COLOR;
        /**
         * QUATERNARY equals THIRD and HEAL, so the blaster's green matches the heal colour.
         */
        public static int QUATERNARY = NEUTRAL_COLOR;

        /** Names the attacks read for the green attack colour. */
        public static int THIRD = NEUTRAL_COLOR;
        /**
         * This int shares its name with the SoulRenderer field of type ColorPalette; here it is
         * simply the green attack colour.
         */
        public static int colors = NEUTRAL_COLOR;

        /**
         * Soul colours (colorOf) the soul forms use for their touch hints and particles when no
         * tint is set.
         */
        public static int defaultHint = red;
        /**
         * Unlike the attack colours above, these take the colorOf values: jumpHint is the deep
         * blue rather than the light blue, and TINT_1 and accentColor are darkOrange.
         */
        public static int jumpHint = blue;
        public static int TINT_1 = darkOrange;
        public static int TINT_2 = purple;
        public static int TINT_3 = yellow;
        public static int defaultTint = cyan;
        public static int accentColor = darkOrange;
        /** The fill that rises over the screen as a scene ends. */
        public static int BASE = black;
    }

    /**
     * Built once by getTintFilter and then reused; release() leaves it in place.
     */
    ColorMatrixColorFilter tintFilter;

    private Resources resources;
    /**
     * Every loader and the symbol font lookup are built from this context.
     */
    private Context context;


    /**
     * Sets up the random source, the bitmap list and the palette. No loader is built until its
     * getter is first called.
     */
    public SoulRenderer(Resources resources, Context context) {
        this.resources = resources;
        this.context = context;
        this.random = new Random();
        this.bitmapCache = new ArrayList();
        this.colors = new ColorPalette();
    }

    /**
     * Returns the cached loader if there is one. Otherwise it builds the loader from the context
     * and the current alignment, caches it, and adds it to drawables. Without that add, release()
     * would skip the loader in its recycleAll pass.
     */
    public TorneliaSpriteLoader getTorneliaSpriteLoader() {
        if (torneliaSpriteLoader != null) {
            return torneliaSpriteLoader;
        }
        // The chained assignment fills the cache field and the local in one step; every later
        // getter repeats these three steps for its own field.
        TorneliaSpriteLoader loader = torneliaSpriteLoader = new TorneliaSpriteLoader(context, listener);
        this.drawables.add(loader);
        return torneliaSpriteLoader;
    }

    public TorneliaNeoSprites getTorneliaNeoSprites() {
        if (torneliaNeoSprites != null) {
            return torneliaNeoSprites;
        }
        // Same lazy build-and-register pattern as getTorneliaSpriteLoader; each loader is created once until
        // release() clears its field.
        TorneliaNeoSprites loader = torneliaNeoSprites = new TorneliaNeoSprites(context, listener);
        this.drawables.add(loader);
        return torneliaNeoSprites;
    }

    public TorneliaNeoBodySprites getTorneliaNeoBodySprites() {
        if (torneliaNeoBodySprites != null) {
            return torneliaNeoBodySprites;
        }
        TorneliaNeoBodySprites loader = torneliaNeoBodySprites = new TorneliaNeoBodySprites(context, listener);
        this.drawables.add(loader);
        return torneliaNeoBodySprites;
    }

    public MuffetSprites getMuffetSprites() {
        if (muffetSprites != null) {
            return muffetSprites;
        }
        // Built with the alignment in effect now; a later setAlignment call does not rebuild it.
        MuffetSprites loader = muffetSprites = new MuffetSprites(context, listener);
        this.drawables.add(loader);
        return muffetSprites;
    }

    public NapstablookSprites getNapstablookSprites() {
        if (napstablookSprites != null) {
            return napstablookSprites;
        }
        NapstablookSprites loader = napstablookSprites = new NapstablookSprites(context, listener);
        this.drawables.add(loader);
        return napstablookSprites;
    }

    public OniSprites getOniSprites() {
        if (oniSprites != null) {
            return oniSprites;
        }
        // Once cached, repeated calls return the same instance until release() nulls the field.
        OniSprites loader = oniSprites = new OniSprites(context, listener);
        this.drawables.add(loader);
        return oniSprites;
    }

    public PapyrusSprites getPapyrusSprites() {
        if (papyrusSprites != null) {
            return papyrusSprites;
        }
        PapyrusSprites loader = papyrusSprites = new PapyrusSprites(context, listener);
        this.drawables.add(loader);
        return papyrusSprites;
    }

    public RacceetSprites getRacceetSprites() {
        if (racceetSprites != null) {
            return racceetSprites;
        }
        // racceetSprites is package-visible, so code in this package can read the cached value
        // directly. A direct read sees null until this getter has run.
        RacceetSprites loader = racceetSprites = new RacceetSprites(context, listener);
        this.drawables.add(loader);
        return racceetSprites;
    }

    public RoyalGuardSprites getRoyalGuardSprites() {
        if (royalGuardSprites != null) {
            return royalGuardSprites;
        }
        RoyalGuardSprites loader = royalGuardSprites = new RoyalGuardSprites(context, listener);
        this.drawables.add(loader);
        return royalGuardSprites;
    }

    /**
     * Though named a renderer, it goes into drawables with the sprite loaders, so release() casts
     * it to SpriteLoader like the rest.
     */
    public BackgroundRenderer getBackgroundRenderer() {
        if (backgroundRenderer != null) {
            return backgroundRenderer;
        }
        BackgroundRenderer loader = backgroundRenderer = new BackgroundRenderer(context, listener);
        this.drawables.add(loader);
        return backgroundRenderer;
    }

    public SansSprites getSansSprites() {
        if (sansSprites != null) {
            return sansSprites;
        }
        SansSprites loader = sansSprites = new SansSprites(context, listener);
        this.drawables.add(loader);
        return sansSprites;
    }

    public SmallEnemySprites getSmallEnemySprites() {
        if (smallEnemySprites != null) {
            return smallEnemySprites;
        }
        // Built on the first call only; a call after release() builds and registers a new one.
        SmallEnemySprites loader = smallEnemySprites = new SmallEnemySprites(context, listener);
        this.drawables.add(loader);
        return smallEnemySprites;
    }

    public AlSprites getAlSprites() {
        if (alSprites != null) {
            return alSprites;
        }
        AlSprites loader = alSprites = new AlSprites(context, listener);
        this.drawables.add(loader);
        return alSprites;
    }

    /**
     * Stored as given, null included; getPrimaryTypeface hands it back unchanged.
     */
    public void setPrimaryTypeface(Typeface facename) {
        this.primaryTypeface = facename;
    }

    public void setSecondaryTypeface(Typeface facename) {
        this.secondaryTypeface = facename;
    }

    /**
     * Only stored here; isEnabled reads it back.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        // Turning shadows on uses radius 8; turning them off resets it to 0 through setShadow.
        this.setShadow(shadowEnabled, 8.0f);
    }

    public void setShadow(boolean shadowEnabled, float radius) {
        // For example, (true, 8) gives 8, while (false, 8), (true, 0) and (true, -3) all give 0,
        // so getShadowRadius is never negative.
        this.shadowRadius = radius > 0.0f && shadowEnabled ? radius : 0.0f;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Affects only loaders built after this call. Loaders already cached keep the alignment they
     * were built with until release() drops them.
     */
    public void setAlignment(Alignment listener) {
        this.listener = listener;
    }

    public OverlayRenderer getOverlayRenderer() {
        if (overlayRenderer != null) {
            return overlayRenderer;
        }
        // Like the background renderer, it joins drawables and must therefore be a SpriteLoader
        // for release() to work.
        OverlayRenderer loader = overlayRenderer = new OverlayRenderer(context, listener);
        this.drawables.add(loader);
        return overlayRenderer;
    }

    public SoSorrySprites getSoSorrySprites() {
        if (soSorrySprites != null) {
            return soSorrySprites;
        }
        SoSorrySprites loader = soSorrySprites = new SoSorrySprites(context, listener);
        this.drawables.add(loader);
        return soSorrySprites;
    }

    /**
     * Recycles the bitmaps first, then every registered loader, then drops the cached fields. The
     * fields must be nulled so the getters rebuild rather than return loaders whose resources were
     * just recycled.
     */
    public void release() {
        // Recycling frees each bitmap's pixel memory; a recycled bitmap can no longer be drawn.
        Iterator iterator = this.bitmapCache.iterator();

        while (iterator.hasNext()) {
            ((Bitmap) iterator.next()).recycle();
        }

        this.bitmapCache.clear();
        // Reuses the iterator variable for the loader list; each entry must be a SpriteLoader or
        // the cast throws.
        iterator = this.drawables.iterator();

        while (iterator.hasNext()) {
            ((SpriteLoader) iterator.next()).recycleAll();
        }

        // Clearing the list stops a second release() from recycling the same loaders again.
        this.drawables.clear();

        // Every cached loader field is nulled, including fields whose loader was never built.
        torielSprites = null;
        hudSprites = null;
        papyrusSprites = null;
        soldazoSprites = null;
        asrielSprites = null;
        asgoreSprites = null;
        waterfallSprites = null;
        oniSprites = null;
        jevilSprites = null;
        muffetSprites = null;
        entitySprites = null;
        gasterSprites = null;
        torneliaSpriteLoader = null;
        torneliaNeoBodySprites = null;
        yellowRunSprites = null;
        battleSprites = null;
        napstablookSprites = null;
        sansSprites = null;
        soSorrySprites = null;
        backgroundRenderer = null;
        royalGuardSprites = null;
        smallEnemySprites = null;
        alSprites = null;
        torneliaNeoSprites = null;
        racceetSprites = null;
        overlayRenderer = null;
        cachedSprites = null;
        gemuardSprites = null;
        kimikoSprites = null;

        bitmapCache.clear();
        // Swaps in a new list object, so code in this package still holding the old reference no
        // longer shares it with this renderer.
        bitmapCache = new ArrayList();
    }


    public YellowRunSprites getYellowRunSprites() {
        if (yellowRunSprites != null) {
            return yellowRunSprites;
        }
        YellowRunSprites loader = yellowRunSprites = new YellowRunSprites(context, listener);
        this.drawables.add(loader);
        return yellowRunSprites;
    }

    /**
     * Declared among the methods, but cached by its getter and cleared by release() like the other
     * loader fields.
     */
    private KimikoSprites kimikoSprites;

    /**
     * Registered in drawables on first build, so its resources are recycled by the next release().
     */
    public AsgoreSprites getAsgoreSprites() {
        if (asgoreSprites != null) {
            return asgoreSprites;
        }
        AsgoreSprites loader = asgoreSprites = new AsgoreSprites(context, listener);
        this.drawables.add(loader);
        return asgoreSprites;
    }

    public AsrielSprites getAsrielSprites() {
        if (asrielSprites != null) {
            return asrielSprites;
        }
        AsrielSprites loader = asrielSprites = new AsrielSprites(context, listener);
        this.drawables.add(loader);
        return asrielSprites;
    }

    public JevilSprites getJevilSprites() {
        if (jevilSprites != null) {
            return jevilSprites;
        }
        JevilSprites loader = jevilSprites = new JevilSprites(context, listener);
        this.drawables.add(loader);
        return jevilSprites;
    }

    public EntitySprites getEntitySprites() {
        if (entitySprites != null) {
            return entitySprites;
        }
        EntitySprites loader = entitySprites = new EntitySprites(context, listener);
        this.drawables.add(loader);
        return entitySprites;
    }

    public TorielSprites getTorielSprites() {
        if (torielSprites != null) {
            return torielSprites;
        }
        TorielSprites loader = torielSprites = new TorielSprites(context, listener);
        this.drawables.add(loader);
        return torielSprites;
    }

    public SoldazoSprites getSoldazoSprites() {
        if (soldazoSprites != null) {
            return soldazoSprites;
        }
        SoldazoSprites loader = soldazoSprites = new SoldazoSprites(context, listener);
        this.drawables.add(loader);
        return soldazoSprites;
    }

    public BattleSprites getBattleSprites() {
        if (battleSprites != null) {
            return battleSprites;
        }
        // The loader list keeps the order of first calls, so release() recycles loaders in the
        // order they were requested.
        BattleSprites loader = battleSprites = new BattleSprites(context, listener);
        this.drawables.add(loader);
        return battleSprites;
    }

    public CachedSprites getCachedSprites() {
        if (cachedSprites != null) {
            return cachedSprites;
        }
        CachedSprites loader = cachedSprites = new CachedSprites(context, listener);
        this.drawables.add(loader);
        return cachedSprites;
    }

    public HudSprites getHudSprites() {
        if (hudSprites != null) {
            return hudSprites;
        }
        HudSprites loader = hudSprites = new HudSprites(context, listener);
        this.drawables.add(loader);
        return hudSprites;
    }

    public GasterSprites getGasterSprites() {
        if (gasterSprites != null) {
            return gasterSprites;
        }
        GasterSprites loader = gasterSprites = new GasterSprites(context, listener);
        this.drawables.add(loader);
        return gasterSprites;
    }

    public GemuardSprites getGemuardSprites() {
        if (gemuardSprites != null) {
            return gemuardSprites;
        }
        GemuardSprites loader = gemuardSprites = new GemuardSprites(context, listener);
        this.drawables.add(loader);
        return gemuardSprites;
    }

    /**
     * Builds a new GridBackground on every call. Unlike the loaders, it is neither cached nor
     * registered, so release() does not touch it.
     */
    public  Background createFactory() {
        return new GridBackground();
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public Typeface getTertiaryTypeface() {
        return tertiaryTypeface;
    }

    /**
     * The symbol font the dialogue box switches to (font mode -3, wingding on), loaded on first use.
     */
    public Typeface getSymbolTypeface() {
        // Loaded on first use. If the lookup returns null, the field stays null and the next call
        // tries again.
        if (symbolTypeface == null) {
            symbolTypeface = ResourcesCompat.getFont(context, R.font.wingdings);
        }
        return symbolTypeface;
    }

    /**
     * Returns a cached filter that inverts the RGB channels and keeps alpha.
     */
    public ColorMatrixColorFilter getTintFilter() {
        if (this.tintFilter != null) {
            return this.tintFilter;
        }
        // Each row gives one output channel: R' = 255 - R, G' = 255 - G, B' = 255 - B, A' = A. For
        // example, red (255,0,0,255) becomes (0,255,255,255), and white becomes black, with alpha
        // unchanged.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                -1.0F, 0.0F, 0.0F, 0.0F, 255.0F,
                0.0F, -1.0F, 0.0F, 0.0F, 255.0F,
                0.0F, 0.0F, -1.0F, 0.0F, 255.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
        // Cached, so every call after the first returns the same filter object.
        this.tintFilter = new ColorMatrixColorFilter(matrix);
        return this.tintFilter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** No frame is kept, so there is no screenshot to hand out. */
    public Bitmap getScreenshot() {
        return null;
    }

    /**
     * Coin flip between light blue and orange, each about half the time. This orange is the
     * lighter ColorPalette.orange, not darkOrange.
     */
    public int randomColorA() {
        if (random.nextBoolean()) {
            return ColorPalette.lightBlue;
        }
        return ColorPalette.orange;
    }

    public int randomColorB() {
        // nextInt(3) yields 0, 1 or 2 evenly: 1 gives light blue, 2 gives orange, and 0 falls
        // through to red, each about a third of calls.
        int choice = random.nextInt(3);
        if (choice == 1) {
            return ColorPalette.lightBlue;
        }
        if (choice == 2) {
            return ColorPalette.orange;
        }
        return ColorPalette.red;
    }

    /**
     * Either 0 or the positive radius stored by setShadow.
     */
    public float getShadowRadius() {
        return shadowRadius;
    }

    public boolean isFlagSet() {
        return flag;
    }

    /**
     * Returns the alignment stored by setAlignment, which newly built loaders receive; null until
     * it is set.
     */
    public Alignment getListener() {
        return listener;
    }

    /**
     * Screen shake that attacks request and the battle view takes: the view reads getShakeAmount,
     * shakes by that much while it decays, and clears the request with setShakeActive(false).
     */
    private boolean shakeActive;
    /**
     * Kept after the shake is switched off; only getShakeAmount hides it.
     */
    private float shakeAmount;

    /**
     * A shake without a strength uses 8, the least strength a "battle-shake=" command gives.
     */
    public void shake(boolean active) {
        shake(active, 8f);
    }

    /**
     * Sets both fields, so shake(false, x) still records x; the getter reports 0 until the shake
     * is switched on again.
     */
    public void shake(boolean active, float amount) {
        this.shakeActive = active;
        this.shakeAmount = amount;
    }

    public float getShakeAmount() {
        // For example, shake(true, 20) reads 20, and setShakeActive(false) then reads 0. A later
        // setShakeActive(true) would read 20 again, since the amount is never reset.
        return shakeActive ? shakeAmount : 0f;
    }

    /**
     * Changes only the on/off switch and leaves the stored strength as it was.
     */
    public void setShakeActive(boolean active) {
        this.shakeActive = active;
    }

    /**
     * Same lazy build-and-register steps; release() nulls kimikoSprites too, so this builds anew
     * after a release.
     */
    public KimikoSprites getKimikoSprites() {
        if (kimikoSprites != null) {
            return kimikoSprites;
        }
        KimikoSprites loader = kimikoSprites = new KimikoSprites(context, listener);
        this.drawables.add(loader);
        return kimikoSprites;
    }


    /**
     * Like the other getters, the result stays cached until release() clears the field.
     */
    public WaterfallSprites getWaterfallSprites() {
        if (waterfallSprites != null) {
            return waterfallSprites;
        }
        WaterfallSprites loader = waterfallSprites = new WaterfallSprites(context, listener);
        this.drawables.add(loader);
        return waterfallSprites;
    }
}
