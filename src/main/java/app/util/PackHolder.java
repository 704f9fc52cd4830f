/*
 * Keeps one CustomEntityData in a static cache, loading it from a pack folder on first use and
 * saving or clearing it on request. It also searches a skin tree for a node by id.
 */
package app.util;

import app.boss.CustomEntityData;
import app.boss.SkinData;
import app.boss.SpritePart;

import com.evsatec.soundtest.components.FileStorage;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.UUID;

public abstract class PackHolder {
    public static CustomEntityData currentPack; // We’ll cache one instance

    public static SkinData findNodeById(SkinData root, UUID targetId) {
        if (root == null || targetId == null) return null;

        // An explicit stack walks the tree depth first without recursion. Sub-parts pushed last
        // are visited first, and the first node whose id matches is returned.
        ArrayDeque<SkinData> stack = new ArrayDeque<>();
        stack.push(root);

        while (!stack.isEmpty()) {
            SkinData node = stack.pop();
            if (targetId.equals(node.skinId)) {
                return node; // ✅ found it
            }

            if (node.skinParts != null) {
                for (SpritePart part : node.skinParts) {
                    if (part != null && part.subPartHolder != null) {
                        stack.push(part.subPartHolder);
                    }
                }
            }
        }

        return null; // not found
    }

    // Load once and keep in memory
    public static CustomEntityData getPack(Context c, String packFolder) {
        // packFolder is read only while the cache is empty, so a later call with another folder
        // returns the cached pack until clearPack runs. A failed read falls back to an empty pack.
        if (currentPack == null) {
            currentPack = FileStorage.readBossData(c, packFolder);
            if (currentPack == null)
                currentPack = new CustomEntityData();
        }
        return currentPack;
    }

    // Drops the cached pack
    public static void clearPack() {
        currentPack = null;
    }

    // Save the currentPack to the pack folder
    public static void savePack(Context c, String packFolder) {
        FileStorage.saveBossData(c, currentPack, packFolder);
    }
}
