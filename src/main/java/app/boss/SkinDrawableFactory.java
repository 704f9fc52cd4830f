/*
 * Maps the skin type in CustomEntityData to the Entity that draws it, placed at v and v1 with the
 * given scale and BattleState. Built-in skins are matched against SkinType constants one by one,
 * and each builds a fixed class, some with a shifted y, a changed scale or set-up calls. Other
 * skins try, in turn, a stored file for SKIN_URL or SKIN_FILE, then a BossState built from the
 * custom parts and resources for SKIN_CUSTOM. A failure in either attempt is only logged, and the
 * next step runs. A SkinEntity built from the skin type is the last fallback.
 */
package app.boss;

import app.audio.BattleState;

import app.battle.SansActor;

import boss.toriel.attack.TorielSprite;

import app.actor.Entity;

import app.battle.attacks.AnimatedHazard;

import app.stage.PlayerCharacter;

import app.dummy.DummyTarget;

import app.boss3.GasterHand;

import game.jevil.AnimatedDiamond;

import app.game.kimiko.ClubSwinger;
import app.game.kimiko.TintedSprite;
import app.game.kimiko.TwinSprites;

import app.tornelia.TorneliaArm;

import game.enemy3.BoostCharacter;

import app.pet.PetRig;

import app.enemy2.BossSprite;

import app.game.enemies.AlBossBody;
import app.asgore.AsgoreSprite;
import doodle.entities.BossBody;
import doodle.entities.DoodleAvatar;
import game.monster.FroggitBullets;
import boss.GemuardSprite;
import app.game.ice.IceCanonBase;
import enemies.AnimatedSprite;
import game.battle2.TorneliaSprite;
import game.enemies.FrameSprite;
import pellet.PelletSprite;
import bone.BoneSkull;
import app.racceet.RaccEetSprite;
import app.sword.ScrollingBackground;
import entities.FrameAnimation;
import entities.SkinEntity;
import app.rallavex.RallavexSprite;
import game.option.SkinType;
import soldazo.BossBullet;
import game.enemy.Turret;
import game.enemy2.WhimsunSegment;

import com.evsatec.soundtest.components.BossDownloader;
import com.evsatec.soundtest.components.FileStorage;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import static game.option.MediaType.SPRITE;
import static game.option.SkinType.*;

public abstract class SkinDrawableFactory {
    /**
     * customEntityData must be non-null, because its skin is read outside any try block. A null
     * skin matches no constant and ends at the SkinEntity fallback. context is used only by the
     * file and custom branches.
     */
    public static Entity createSkin(float v, float v1, float scale, BattleState state, CustomEntityData customEntityData, Context context) {
        SkinType skin = customEntityData.skin;
        if (skin == SKIN_HALLOWEEN_HD) {
            return new FrameAnimation(v, v1, state, scale);
        } else if (skin == SKIN_SANS) {
            return new SansActor(v, v1, state, scale);
        } else if (skin == SKIN_METATTON_NEO) {
            return new TorneliaSprite(v, v1, state, scale);
        } else if (skin == SKIN_METATTON_NEO_TWO) {
            BoostCharacter entity = new BoostCharacter(v, v1, state, scale);
            entity.hideSide();
            return entity;
        } else if (skin == SKIN_METATTON_NEO_TWO_BROKEN) {
            // Unlike the plain variant, which only calls hideSide, this one calls
            // triggerHits(1000) and spawnSidePanels before hideSide.
            BoostCharacter entity = new BoostCharacter(v, v1, state, scale);
            entity.triggerHits(1000);
            entity.spawnSidePanels();
            entity.hideSide();
            return entity;
        } else if (skin == SKIN_DOODLE) {
            return new DoodleAvatar(v, v1, state, scale);
        } else if (skin == SKIN_TORIEL) {
            return new TorielSprite(v, v1, state, scale);
        } else if (skin == SKIN_NAP) {
            BossSprite bossPart = new BossSprite(v, v1, state, scale);
            bossPart.setVisible(true);

            return bossPart;
        } else if (skin == SKIN_MUFFET) {
            PetRig petRig = new PetRig(v, v1, state, scale);
            petRig.setAnimating(true);
            return petRig;
        } else if (skin == SKIN_PAPYRUS) {
            BoneSkull boneSkull = new BoneSkull(v, v1, state, scale);
            // The bottom y is v1 plus 12 per unit of scale. For v1 = 100 and scale 3 it becomes
            // 136.
            boneSkull.setBottomY(v1 + scale * 12f);
            return boneSkull;
        } else if (skin == SKIN_DUMMY) {
            DummyTarget dummyTarget = new DummyTarget(v, v1, state, scale);
            dummyTarget.stopSwing();
            dummyTarget.setPartScale(1f);
            dummyTarget.setPhase(2);

            return dummyTarget;
        } else if (skin == SKIN_TORNELIA_EX) {
            TorneliaArm e = new TorneliaArm(v, v1, state, scale);
            e.enableShotPattern(140f);
            return e;
        } else if (skin == SKIN_SOLDAZO) {
            return new BossBullet(v, v1, state, scale);
        } else if (skin == SKIN_SOLDAZO_UNDYING) {
            BossBullet e = new BossBullet(v, v1, state, scale);
            e.enterSpecialMode();
            return e;
        } else if (skin == SKIN_ASRIEL) {
            PlayerCharacter bossPart = new PlayerCharacter(v, v1, state, scale);
            bossPart.prepareSkin();
            return bossPart;
        } else if (skin == SKIN_ASGORE) {
            // Several skins here and below add scale * 20 to v1. With scale 4, the entity is built
            // 80 units further along y than v1.
            return new AsgoreSprite(v, v1 + scale * 20, state, scale);
        } else if (skin == SKIN_JEVIL) {
            return new AnimatedDiamond(v, v1, state, scale);
        } else if (skin == SKIN_ROYAL_GUARD) {
            // Built at scale / 1.2f, so scale 3 gives 2.5. GasterHand below uses the same divisor.
            ScrollingBackground scrollingBackground = new ScrollingBackground(v, v1, state, scale / 1.2f);
            scrollingBackground.halveSpeed();
            scrollingBackground.setFadeIn(true);
            return scrollingBackground;
        } else if (skin == SKIN_GASTER) {
            return new GasterHand(v, v1, state, scale / 1.2f);
        } else if (skin == SKIN_SO_SORRY) {
            return new BossBody(v, v1, state, scale);
        } else if (skin == SKIN_JERRY) {
            // Shifted along y like the skins around it, but built at double scale. Scale 2 gives y
            // = v1 + 40 and an entity scale of 4.
            return new AnimatedHazard(v, v1 + scale * 20, state, scale * 2);
        } else if (skin == SKIN_GEMUARD) {
            return new GemuardSprite(v, v1 + scale * 20, state, scale);
        } else if (skin == SKIN_AL) {

            return new AlBossBody(v, v1 + scale * 20, state, scale);
        } else if (skin == SKIN_RACCEET) {

            return new RaccEetSprite(v, v1 + scale * 20, state, scale);
        } else if (skin == SKIN_FROGGIT) {
            return new FroggitBullets(v, v1, state, scale);
        } else if (skin == SKIN_WHIMSUN) {
            return new WhimsunSegment(v, v1, state, scale);
        } else if (skin == SKIN_LOOX) {
            return new AnimatedSprite(v, v1, state, scale);
        } else if (skin == SKIN_MIGOSP) {
            return new FrameSprite(v, v1, state, scale);
        } else if (skin == SKIN_MOLDSMAL) {
            return new PelletSprite(v, v1, state, scale);
        } else if (skin == SKIN_VEGETOID) {
            return new Turret(v, v1, state, scale);
        } else if (skin == SKIN_RALLAVEX) {
            return new RallavexSprite(v, v1, state, scale);
        } else if (skin == SKIN_ICECAP) {
            return new IceCanonBase(v, v1, state, scale);
        } else if (skin == SKIN_KIMIKO) {

            return new TintedSprite(v, v1, state, scale);
        } else if (skin == SKIN_KIMIKO_SITTING) {

            return new TwinSprites(v, v1, state, scale);
        } else if (skin == SKIN_ONI) {

            return new ClubSwinger(v, v1, state, scale);
        } else if (skin == SKIN_NONE) {

            return new EmptySkinDrawable(v, v1, state, scale);
        } else {
            // Any exception while resolving or opening the file is caught and logged, so the
            // custom check and the SkinEntity fallback still run.
            try {
                if (skin == SKIN_URL || skin == SKIN_FILE) {
                    // skinUrl is mapped to an entity path and looked up in internal storage.
                    // Nothing is fetched here, so a missing file just falls through.
                    File file = FileStorage.getInternalFile(context, BossDownloader.toEntityPath(customEntityData.skinUrl));
                    if (file.exists()) {
                        Log.d("Fetch", "File is found! ");
                        // BossState gets half the scale. For example, 4 becomes 2.
                        return new BossState(v, v1 + scale * 20, state, scale / 2f, file, customEntityData.skinHandler);
                    }
                }
            } catch (Exception e) {
                Log.e("Fetch", "Error while loading custom file draw " + e.getMessage(), e);

            }

            try {
                // Every skin that did not return above reaches this check, including SKIN_URL and
                // SKIN_FILE without a local file. Only SKIN_CUSTOM builds a BossState here.
                if (customEntityData.skin == SKIN_CUSTOM) {

                    // With no skin parts defined, a custom skin holding exactly one sprite
                    // resource is drawn from that sprite's file, like a file skin. Zero sprites,
                    // several sprites or a missing file go on to the layered build below.
                    if (customEntityData.skinHandler.skinParts.isEmpty()) {
                        ArrayList<MediaResource> mediaResources = MediaLists.filterByType(customEntityData.resources, SPRITE);
                        //special case only 1 sprite, we load the sprite as the skin itself!
                        if (mediaResources.size() == 1) {
                            File file = FileStorage.getInternalFile(context, BossDownloader.toEntityPath(mediaResources.get(0).getSource()));
                            if (file.exists()) {
                                Log.d("Fetch", "File is found! ");
                                return new BossState(v, v1 + scale * 20, state, scale / 2f, file, customEntityData.skinHandler);
                            }
                        }
                    }

                    // Built from context, the skin handler and the full resource list instead of
                    // one file. It uses the same halved scale and 20-per-scale y shift as the file
                    // branches.
                    BossState layer = new BossState(v, v1 + scale * 20, state, scale / 2f, context, customEntityData.skinHandler, customEntityData.resources);
                    layer.setDisabled(customEntityData.showDebugInfo);
                    //only if image is shown we show this custom player!
                    if (layer.hasImage) {
                        return layer;
                    }
                }
            } catch (Exception e) {
                // As in the first attempt, a failure is only logged and the fallback below is
                // used.
                Log.e("Fetch", "Error while loading custom file draw " + e.getMessage(), e);

            }

            // Last resort for skin types without their own branch, and for file, URL or custom
            // skins that produced nothing. It is given the skin type itself.
            return new SkinEntity(v, v1, state, scale, customEntityData.skin);


        }


    }
}
