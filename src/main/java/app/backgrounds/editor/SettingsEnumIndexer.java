/*
 * Converts game option enums to spinner positions and builds the matching lists of labels. Each
 * index method walks values() in declaration order, counts only the constants it does not skip,
 * and returns 0 when nothing matches. Background and skin skip their URL and FILE constants on
 * both the index side and the list side, so positions line up with backgroundValues and
 * skinValues. Music is handled separately: NOT_EXISTS maps straight to 0.
 */
package app.backgrounds.editor;

import java.util.ArrayList;

import app.geom.SoulRenderer;
import app.entity.Category;
import game.option.AttackEffect;
import game.option.BackgroundType;
import game.option.MusicTrack;
import game.option.SkinType;
import game.option.VoiceType;

public class SettingsEnumIndexer {
    public int backgroundIndex(BackgroundType backgroundType) {
        int i = 0;
        for (BackgroundType type: BackgroundType.values()) {
            // Skipped constants are not counted, so i keeps pace with backgroundValues. Passing
            // URL or FILE itself never matches and returns 0.
            if (type == BackgroundType.BACKGROUND_URL || type == BackgroundType.BACKGROUND_FILE) continue;
            if (type == backgroundType)  {
                return i;
            }
            i++;
        }
        // 0 is also the result for null, since null equals no constant.
        return 0;
    }

    /**
     * For a non-null argument this equals the constant's position in values(); null gives 0.
     */
    public int colorSpaceIndex(SoulRenderer.Alignment alignment) {
        int i = 0;
        for (SoulRenderer.Alignment color: SoulRenderer.Alignment.values()) {
            if (color == alignment)  {
                return i;
            }
            i++;
        }
        return 0;
    }

    public int entityIndex(AttackEffect attackEffect) {
        int i = 0;
        for (AttackEffect effect: AttackEffect.values()) {
            if (effect == attackEffect)  {
                return i;
            }
            i++;
        }
        return 0;
    }

    public int levelIndex(Category category) {
        int i = 0;
        for (Category level: Category.values()) {
            if (level == category) {
                return i;
            }
            i++;
        }
        return 0;
    }

    public int musicIndex(MusicTrack musicTrack) {
        // NOT_EXISTS returns 0 before the loop runs.
        if (musicTrack  == MusicTrack.MUSIC_NOT_EXISTS) return 0;
        int i = 0;
        for (MusicTrack track: MusicTrack.values()) {
            // URL and FILE are skipped without counting, so a track declared after them gets an
            // index reduced by each one skipped.
            if (track == MusicTrack.MUSIC_URL || track == MusicTrack.MUSIC_FILE) continue;
            if (track == musicTrack) {
                return i;
            }
            i++;
        }
        return 0;
    }

    public int skinIndex(SkinType skinType) {
        int i = 0;
        for (SkinType skin: SkinType.values()) {
            if (skin == SkinType.SKIN_URL || skin == SkinType.SKIN_FILE) continue;
            if (skin == skinType) {
                return i;
            }
            i++;
        }
        return 0;
    }

    public int itemIndex(VoiceType voiceType) {
        int i = 0;
        for (VoiceType item: VoiceType.values()) {
            if (item == voiceType) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Raw list of getValue() results, used as spinner labels, in the same order backgroundIndex
     * counts.
     */
    public ArrayList backgroundValues() {
        ArrayList list = new ArrayList<>();
        for (BackgroundType backgroundType : BackgroundType.values()) {
            if (backgroundType == BackgroundType.BACKGROUND_URL || backgroundType == BackgroundType.BACKGROUND_FILE) continue;
            list.add(backgroundType.getValue());
        }
        return list;
    }

    /**
     * Uses name(), so the labels are the constant identifiers, with none left out.
     */
    public ArrayList colorSpaceNames() {
        ArrayList list = new ArrayList<>();
        for (SoulRenderer.Alignment colorSpace : SoulRenderer.Alignment.values()) {
            list.add(colorSpace.name());
        }
        return list;
    }

    public ArrayList entityValues() {
        ArrayList list = new ArrayList<>();
        for (AttackEffect effect : AttackEffect.values()) {
            list.add(effect.getValue());
        }
        return list;
    }

    public ArrayList skinValues() {
        ArrayList list = new ArrayList<>();
        for (SkinType skinType : SkinType.values()) {
            if (skinType == SkinType.SKIN_URL || skinType == SkinType.SKIN_FILE) continue;
            list.add(skinType.getValue());
        }
        return list;
    }

    public ArrayList itemValues() {
        ArrayList list = new ArrayList<>();
        for (VoiceType soundType : VoiceType.values()) {
            list.add(soundType.getValue());
        }
        return list;
    }

    public ArrayList levelNames() {
        ArrayList list = new ArrayList<>();
        for (Category level : Category.values()) {
            list.add(level.name());
        }
        return list;
    }

    /**
     * remove(Object) drops the first entry equal to IMPOSSIBLE's toString(). It matches a
     * levelNames entry when toString returns the name; if nothing matches, the list comes back
     * unchanged.
     */
    public ArrayList levelNamesWithoutImpossible() {
        ArrayList list = levelNames();
        list.remove(Category.IMPOSSIBLE.toString());
        return list;
    }

    public ArrayList musicValues() {
        ArrayList list = new ArrayList<>();
        for (MusicTrack track : MusicTrack.values()) {
            // NOT_EXISTS is left out of the labels as well as URL and FILE.
            if (track == MusicTrack.MUSIC_URL || track == MusicTrack.MUSIC_FILE || track == MusicTrack.MUSIC_NOT_EXISTS) continue;
            list.add(track.getValue());
        }
        return list;
    }
}
