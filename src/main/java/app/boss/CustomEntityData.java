/*
 * Holds the full Gson-serialized description of a custom entity: identity, attacks, menu actions,
 * media, presentation and scoring settings. Every field has a short serialized key plus its
 * readable name as an alternate, and defaults that describe a new entity. Besides the data, it
 * assigns a random entity id whenever the id is empty (at construction, in getEntityId and in
 * isValid). It also checks a few core settings and computes an HMAC-SHA256 signature over a fixed
 * subset of fields. resetDebugState clears the debug flags on the game settings and on each custom
 * attack.
 */
package app.boss;

import app.layer.DrawLayer;

import app.geom.SoulRenderer;

import app.entity.Category;

import game.option.AttackEffect;
import game.option.BackgroundType;
import game.option.MusicTrack;
import game.option.SkinType;
import game.option.VoiceType;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.ProjectileTemplate;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomEntityBackground;
import com.google.gson.annotations.SerializedName;

import java.security.Key;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.UUID;

/**
 * Serialized custom entity descriptor for encounters, actions, attacks, media, and presentation.
 */
public class CustomEntityData {
    /**
     * Starts empty so that the constructor replaces it with a random UUID string.
     */
    @SerializedName(value = "utrrty", alternate = {"id"})
    public String entityId = "";
    @SerializedName(value = "utrrtr", alternate = {"creatorId"})
    public String creatorId = "";
    @SerializedName(value = "a", alternate = {"madeBy"})
    public String author = "Me";
    @SerializedName(value = "b", alternate = {"name"})
    public String entityName = "Custom Entity";
    @SerializedName(value = "c", alternate = {"attacks"})
    public ArrayList<AttackEntry> attacks = new ArrayList<>();
    @SerializedName(value = "d", alternate = {"attacksInRandomOrder"})
    public boolean attacksInRandomOrder = false;
    @SerializedName(value = "e", alternate = {"background"})
    public BackgroundType background = BackgroundType.BACKGROUND_DEFAULT;
    @SerializedName(value = "f", alternate = {"dialogs"})
    public ArrayList<String> dialogs = new ArrayList<>();

    @SerializedName(value = "p", alternate = {"musicUrl"})
    public String musicUrl = "";

    @SerializedName(value = "g", alternate = {"music"})
    public MusicTrack music = MusicTrack.MUSIC_DEFAULT;
    /**
     * Must be positive for isValid to pass; it is also part of the signed text.
     */
    @SerializedName(value = "h", alternate = {"hp"})
    public int hp = 8000;

    @SerializedName(value = "i", alternate = {"modeHpAndHeals"})
    public Category hpAndHealsMode = Category.NORMAL;

    @SerializedName(value = "j", alternate = {"modeAttacks"})
    public Category attackMode = Category.NORMAL;

    @SerializedName(value = "k", alternate = {"skin"})
    public SkinType skin = SkinType.SKIN_ENTITY;
    @SerializedName(value = "kk", alternate = {"skinUrl"})
    public String skinUrl = "";
    @SerializedName(value = "kkk", alternate = {"skinHandler"})
    public SkinData skinHandler = new SkinData();
    @SerializedName(value = "eefd", alternate = {"backgroundUrl"})
    public String backgroundUrl = "";
    @SerializedName(value = "ddddder", alternate = {"bossAttacksFirst"})
    public boolean bossAttacksFirst = false;
    @SerializedName(value = "kkkastyyr", alternate = {"shakeIfHit"})
    public boolean shakeIfHit = true;
    /**
     * Boxed, unlike the other flags here, so it can hold null as well as true or false.
     */
    @SerializedName(value = "dfgertertert", alternate = {"showDebugInfo"})
    public Boolean showDebugInfo = false;

    @SerializedName(value = "kkkastyyrr", alternate = {"shakeDistance"})
    public int shakeDistance = 10;
    @SerializedName(value = "dfgdfdfgfd", alternate = {"karma"})
    public boolean karma = false;
    @SerializedName(value = "dfgdfdfgf345d", alternate = {"enemyHitMode"})
    public AttackEffect enemyHitMode = AttackEffect.NONE;
    @SerializedName(value = "dfgdfdfgf345d34", alternate = {"rating"})
    public int rating = 3;
    @SerializedName(value = "dfgdfdfgf345d35", alternate = {"description"})
    public String description = "Make your own Entity battle!";
    @SerializedName(value = "sbrr", alternate = {"scoreBoard"})
    public boolean scoreBoard = false;
    @SerializedName(value = "sbrru", alternate = {"scorePerUpdate"})
    public float scorePerUpdate = 0;
    @SerializedName(value = "sbrrv", alternate = {"scorePerAttack"})
    public float scorePerAttack = 0;
    @SerializedName(value = "sbrre", alternate = {"autoAttackOn"})
    public boolean autoAttackOn = false;

    /**
     * Has no default and stays null until it is set or read; resetDebugState checks for null
     * before using it.
     */
    @SerializedName(value = "dfg4554fg22", alternate = {"gameSettings"})
    public PlayerSettings gameSettings;

    /**
     * Has no default, so it is null unless it is set or present in the data read.
     */
    @SerializedName(value = "mnuCfg1", alternate = {"menuConfig"})
    public List<CombatAction> menuConfig;
    /**
     * Must be positive for isValid to pass, and it is the last value in the signed text.
     */
    @SerializedName(value = "m", alternate = {"version"})
    public int version = 7;
    /**
     * Null until updateSignature stores a hex HMAC in it, and null again if signing fails.
     */
    @SerializedName(value = "n", alternate = {"signature"})
    public String signature = null;
    @SerializedName(value = "o", alternate = {"voice"})
    public VoiceType voice = VoiceType.VOICE_DEFAULT;
    @SerializedName(value = "l", alternate = {"spriteMode"})
    public SoulRenderer.Alignment spriteMode = SoulRenderer.Alignment.COLORED;
    @SerializedName(value = "sgfdkjhertqqq", alternate = {"appVersion"})
    public String appVersion = "";
    @SerializedName(value = "kdfjhg435dfg11", alternate = {"customAttacks"})
    public ArrayList<CustomDraneVel> customAttacks = new ArrayList<>();

    /**
     * Null unless set; kept apart from the customAttacks list.
     */
    @SerializedName(value = "glbAtk1", alternate = {"globalAttack"})
    public CustomDraneVel globalAttack = null;
    @SerializedName(value = "df223oo", alternate = {"resources"})
    public ArrayList<MediaResource> resources = new ArrayList<>();

    @SerializedName(value = "eropp324", alternate = {"backgroundHandler"})
    public CustomEntityBackground backgroundHandler = new CustomEntityBackground();
    @SerializedName(value = "nbvvbnvb4", alternate = {"newCustomMusic"})
    public String customMusic;
    @SerializedName(value = "gfhppwe3oo", alternate = {"customVoice"})
    public String customVoice;
    @SerializedName(value = "jtyut4488ggh", alternate = {"resourcePackUrl"})
    public String resourcePackUrl = "";
    @SerializedName(value = "gfhfgh44", alternate = {"enemyHitModeCustom"})
    public String enemyHitModeCustom = "";

    @SerializedName(value = "ghfyyywwwe", alternate = {"actEnabled"})
    public boolean actEnabled = false;
    @SerializedName(value = "fghfghrtyrty", alternate = {"acts"})
    public List<CustomAttack> acts = new ArrayList<>();

    @SerializedName(value = "ghfyyywwwf", alternate = {"itemEnabled"})
    public boolean itemEnabled = false;
    @SerializedName(value = "fghfghrtyrty2", alternate = {"items"})
    public List<CustomAttack> items = new ArrayList<>();

    @SerializedName(value = "fghfggf44j", alternate = {"mercyEnabled"})
    public boolean mercyEnabled = false;
    @SerializedName(value = "fghfghrtyrty3", alternate = {"mercies"})
    public List<CustomAttack> mercies = new ArrayList<>();
    @SerializedName(value = "fghfghgf8894", alternate = {"menuDialogueHolder"})
    public DialogueSet menuDialogueHolder = new DialogueSet();
    @SerializedName(value = "ghfklj43li5j43", alternate = {"drawLayerSprite"})
    public DrawLayer drawLayerSprite = DrawLayer.BOSS;

    @SerializedName(value = "goMsg", alternate = {"gameOverMessage"})
    public String gameOverMessage = "";
    @SerializedName(value = "ptmpls", alternate = {"projectileTemplates"})
    public ArrayList<ProjectileTemplate> projectileTemplates = new ArrayList<>();


    /**
     * The field initializer has just set entityId to an empty string, so every construction
     * assigns a fresh random UUID. A value read from stored data replaces it when Gson fills the
     * fields after construction.
     */
    public CustomEntityData() {
        if (entityId.isEmpty()) {
            entityId = UUID.randomUUID().toString();
        }
    }

    /**
     * Any one failing check is enough; for example hp 0 or version 0 makes the entity invalid
     * whatever the other fields hold.
     */
    private boolean hasInvalidSettings() {
        return background == null || music == null || version <= 0 || hp <= 0;
    }


    /**
     * Both the key and the data are turned into bytes with the platform default charset. The
     * 32-byte MAC is returned as 64 lowercase hex characters. A missing algorithm and a rejected
     * key are both rethrown as SignatureException.
     */
    public static String hmacSha256(String data, String key) throws SignatureException {
        try {
            Key newKey = new javax.crypto.spec.SecretKeySpec(key.getBytes(), "HmacSHA256");
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance(newKey.getAlgorithm());
            mac.init(newKey);
            return toHex(mac.doFinal(data.getBytes()));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new SignatureException("error building signature, no such algorithm in device HmacSHA256");
        } catch (java.security.InvalidKeyException e) {
            throw new SignatureException("error building signature, invalid key HmacSHA256");
        }
    }

    /**
     * Formats bytes as a lowercase hex string.
     *
     * @param bytes source value to convert or format
     * @return hex string with two characters per byte
     */
    public static String toHex(byte[] bytes) {
        // Sized for two characters per byte, and the Formatter writes straight into this builder,
        // so toString below returns what was formatted.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        Formatter formatter = new Formatter(sb);
        for (byte b : bytes) {
            // The Formatter treats a negative byte as its unsigned value, so -1 gives "ff" and 10
            // gives "0a", always two digits.
            formatter.format("%02x", b);
        }

        return sb.toString();
    }

    /**
     * Joins eleven fields with no separator in a fixed order: author, name, random-order flag,
     * background, music, hp, both modes, skin, sprite mode and version. Enums go in by their
     * toString, booleans as "true" or "false", and a null field as "null". Fields outside this
     * list do not affect the signature. If signing fails, the stack trace is printed and signature
     * becomes null.
     */
    public void updateSignature() {
        String toSign = "";
        toSign += author;
        toSign += entityName;
        toSign += attacksInRandomOrder;
        toSign += background;
        toSign += music;
        toSign += hp;
        toSign += hpAndHealsMode;
        toSign += attackMode;
        toSign += skin;
        toSign += spriteMode;
        toSign += version;
        String hmac = null;
        try {
            hmac = hmacSha256(toSign, "HMAC_SIGNING_KEY_PLACEHOLDER");
        } catch (SignatureException e) {
            e.printStackTrace();
        }
        signature = hmac;
    }

    /**
     * Returns the entity id, generating one if it is empty.
     *
     * @return the entity id
     */
    public String getEntityId() {
        // Fills an empty id as a side effect, so callers never get an empty string back.
        if (entityId.isEmpty()) {
            entityId = UUID.randomUUID().toString();
        }
        return entityId;
    }

    /**
     * Ensures an id is set and checks that background, music, version and hp are valid.
     *
     * @return true when the requested condition is satisfied
     */
    public boolean isValid() {
        // Assigns an id before checking the settings, so even an entity that fails validation
        // leaves with a non-empty id.
        if (entityId.isEmpty()) {
            entityId = UUID.randomUUID().toString();
        }
        return !hasInvalidSettings();
    }

    /**
     * Resets the debug state of the game settings and the custom attacks.
     */
    public void resetDebugState() {
        if (gameSettings != null) {
            gameSettings.resetDebugFlags();
        }
        // Skips the loop for a null or empty list; otherwise every custom attack resets its own
        // debug state.
        if (customAttacks != null && !customAttacks.isEmpty()) {
            for (CustomDraneVel attack : customAttacks) {
                attack.resetDebug();
            }
        }
    }
}
