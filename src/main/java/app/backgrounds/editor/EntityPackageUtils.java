package app.backgrounds.editor;

import app.boss.CustomEntityData;
import app.boss.MediaResource;
import app.boss.SpritePart;

import android.content.Context;

import com.evsatec.soundtest.components.FileStorage;
import com.evsatec.soundtest.components.FileNameUtils;
import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomEntityBackgroundItem;

import game.option.BackgroundType;
import game.option.BackgroundLayerType;
import game.option.FileType;
import game.option.MediaType;
import game.option.MusicTrack;
import game.option.SkinType;

/**
 * Utility methods for loading and inspecting custom entity packages.
 * Provides a single place for loading, checking content type, and converting items to custom.
 */
public abstract class EntityPackageUtils {

    //Loads a packet from the given file path. Returns an error packet on failure.
    public static CustomEntityData loadPackage(Context context, String entityFileName) {
        // A null read and a packet already marked with the error author both become a fresh packet
        // that carries only that marker. Callers test for that author value, never for null.
        CustomEntityData packet = FileStorage.readBossData(context, entityFileName);
        if (packet == null || packet.author.equals("ErrorWhileLoadingPackage")) {
            packet = new CustomEntityData();
            packet.author = "ErrorWhileLoadingPackage";
        }
        return packet;
    }

    //Returns true if any item requires loading from a local file.
    public static boolean isFileBased(CustomEntityData packet) {
        // Counts as file-based if any of the three legacy slots uses its FILE type or any resource
        // has a FILE source. URL types do not count here.
        return packet.music == MusicTrack.MUSIC_FILE
                || packet.background == BackgroundType.BACKGROUND_FILE
                || packet.skin == SkinType.SKIN_FILE
                || hasFileItems(packet);
    }

    //Returns true if any item requires downloading from a url.
    public static boolean hasUrlItems(CustomEntityData packet) {
        for (MediaResource resource : packet.resources) {
            if (resource.resourceSource == FileType.URL) return true;
        }
        return false;
    }

    //Returns true if any resource item is sourced from a local file.
    public static boolean hasFileItems(CustomEntityData packet) {
        for (MediaResource resource : packet.resources) {
            if (resource.resourceSource == FileType.FILE) return true;
        }
        return false;
    }

    //Returns true if any item requires downloading.
    public static boolean hasRemoteContent(CustomEntityData packet) {
        // A nonempty resourcePackUrl counts as remote even when every other item is local.
        // resourcePackUrl must not be null.
        return packet.music == MusicTrack.MUSIC_URL
                || packet.background == BackgroundType.BACKGROUND_URL
                || packet.skin == SkinType.SKIN_URL
                || !packet.resourcePackUrl.isEmpty()
                || hasUrlItems(packet);
    }

    //Checks whether the packet uses a legacy local or url background file.
    private static boolean isBackgroundItem(CustomEntityData packet) {
        if (packet == null) return false;
        return packet.background == BackgroundType.BACKGROUND_FILE
                || packet.background == BackgroundType.BACKGROUND_URL;
    }

    //Checks whether the packet uses a legacy local or url music file.
    private static boolean isMusicItem(CustomEntityData packet) {
        if (packet == null) return false;
        return packet.music == MusicTrack.MUSIC_FILE
                || packet.music == MusicTrack.MUSIC_URL;
    }

    //Checks whether the packet uses a legacy local or url skin file.
    private static boolean isSkinItem(CustomEntityData packet) {
        if (packet == null) return false;
        return packet.skin == SkinType.SKIN_URL
                || packet.skin == SkinType.SKIN_FILE;
    }

    //Checks whether the packet contains any legacy local or url media items vs in-app custom
    public static boolean hasCustomMedia(CustomEntityData packet) {
        // A null packet gives false here, so convertToCustom on null changes nothing.
        if (isBackgroundItem(packet)) return true;
        if (isMusicItem(packet)) return true;
        if (isSkinItem(packet)) return true;
        return false;
    }


    //Converts legacy local or url media items into in-app custom items, updating the packet in place.
    public static void convertToCustom(CustomEntityData packet) {
        // The background, music and skin blocks run independently. Each one converts only its own
        // slot.
        if (isBackgroundItem(packet)) {
            MediaResource resource = new MediaResource();
            // A FILE source keeps the old value as localPath and a URL source keeps it as url. The
            // other field stays at its MediaResource default.
            resource.resourceSource = packet.background == BackgroundType.BACKGROUND_FILE
                    ? FileType.FILE
                    : FileType.URL;
            if (packet.background == BackgroundType.BACKGROUND_FILE) {
                resource.localPath = packet.backgroundUrl;
            } else {
                resource.url = packet.backgroundUrl;
            }
            // The file name taken from the old path or url becomes the resource title. The
            // background item's name and customBackgroundName also use it, so they refer to the
            // resource by that name.
            resource.title = FileNameUtils.getFileNameFromUrl(packet.backgroundUrl);
            resource.mediaType = MediaType.BACKGROUND;
            packet.resources.add(resource);
            // Switching to BACKGROUND_CUSTOM and clearing backgroundUrl makes isBackgroundItem
            // false afterwards. A second call therefore adds no duplicate resource.
            packet.background = BackgroundType.BACKGROUND_CUSTOM;
            CustomEntityBackgroundItem bgItem = new CustomEntityBackgroundItem();
            bgItem.backgroundType = BackgroundLayerType.BACKGROUND_IMAGE;
            bgItem.name = resource.title;
            bgItem.enabled = true;
            bgItem.customBackgroundName = bgItem.name;
            bgItem.stretchToFillScreen = true;
            packet.backgroundHandler.items.add(bgItem);
            packet.backgroundUrl = "";
        }
        if (isMusicItem(packet)) {
            MediaResource resource = new MediaResource();
            resource.resourceSource = packet.music == MusicTrack.MUSIC_FILE
                    ? FileType.FILE
                    : FileType.URL;
            if (packet.music == MusicTrack.MUSIC_FILE) {
                resource.localPath = packet.musicUrl;
            } else {
                resource.url = packet.musicUrl;
            }
            resource.title = FileNameUtils.getFileNameFromUrl(packet.musicUrl);
            resource.mediaType = MediaType.MUSIC;
            packet.resources.add(resource);
            // After MUSIC_CUSTOM_FILE is set, isMusicItem is false, so this block runs at most
            // once per packet.
            packet.music = MusicTrack.MUSIC_CUSTOM_FILE;
            // customMusic holds the resource title, so the track refers to the resource by name.
            packet.customMusic = resource.title;
            packet.musicUrl = "";
        }
        if (isSkinItem(packet)) {
            MediaResource resource = new MediaResource();
            resource.resourceSource = packet.skin == SkinType.SKIN_FILE
                    ? FileType.FILE
                    : FileType.URL;
            if (packet.skin == SkinType.SKIN_FILE) {
                resource.localPath = packet.skinUrl;
            } else {
                resource.url = packet.skinUrl;
            }
            resource.title = FileNameUtils.getFileNameFromUrl(packet.skinUrl);
            resource.mediaType = MediaType.SPRITE;
            // Every sprite part now points at the new sheet title, and any earlier sheet names are
            // overwritten.
            for (SpritePart part : packet.skinHandler.skinParts) {
                part.spriteSheetName = resource.title;
            }
            packet.resources.add(resource);
            packet.skin = SkinType.SKIN_CUSTOM;
            packet.skinUrl = "";
        }
    }
}
