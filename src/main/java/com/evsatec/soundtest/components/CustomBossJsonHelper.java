/*
 * Converts between JSON and the app's boss, attack, skin and parameter data with Gson. Writing
 * uses a default Gson. The three entity parsers build a Gson with a custom deserializer for
 * AttackPosition, so positions nested anywhere in those objects pass through it. The parameter map
 * parser uses plain Gson. Each call builds a fresh Gson instance, and none is cached or shared.
 */
package com.evsatec.soundtest.components;

import app.boss.CustomEntityData;
import app.boss.SkinData;
import app.editor.AttackPosition;
import app.projectile.parameters.ParameterOptions;

import android.util.Log;

import com.evsatec.soundtest.objects.Bosses.RandomEntity.Custom.CustomAttacks.Editor.CustomDraneVel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class CustomBossJsonHelper {
    public static String attackToJson(CustomDraneVel attack) {
        Gson gson = new Gson();
        return gson.toJson(attack);
    }

    public static String skinToJson(SkinData skin) {
        Gson gson = new Gson();
        return gson.toJson(skin);
    }

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    public static CustomDraneVel parseDraneVel(String json) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(AttackPosition.class, new EditorPositionDeserializer());
        Gson gson = gsonBuilder.create();

        // The anonymous TypeToken subclass captures the target type; for this non-generic class it
        // matches CustomDraneVel.class.
        Type type = new TypeToken<CustomDraneVel>() {
        }.getType();

        return gson.fromJson(json, type);
    }

    public static CustomEntityData parseEntityData(String json) {
        // Logs the elapsed wall-clock milliseconds under the FileRead tag. If Gson throws, the log
        // is skipped and the exception propagates.
        long startTime = System.currentTimeMillis();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(AttackPosition.class, new EditorPositionDeserializer());
        Gson gson = gsonBuilder.create();

        Type type = new TypeToken<CustomEntityData>() {
        }.getType();
        CustomEntityData entityData = gson.fromJson(json, type);
        long endTime = System.currentTimeMillis();
        Log.d("FileRead", "gson convert took " + (endTime - startTime) + " ms");
        return entityData;
    }

    public static SkinData parseSkin(String json) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(AttackPosition.class, new EditorPositionDeserializer());
        Gson gson = gsonBuilder.create();

        Type type = new TypeToken<SkinData>() {
        }.getType();

        return gson.fromJson(json, type);
    }

    public static Map<String, ParameterOptions> parseMap(String json) {
        Gson gson = new GsonBuilder().create();
        // The TypeToken keeps the generic key and value types, which a raw Map.class would lose,
        // so values are built as ParameterOptions rather than generic maps.
        Type type = new TypeToken<Map<String, ParameterOptions>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
