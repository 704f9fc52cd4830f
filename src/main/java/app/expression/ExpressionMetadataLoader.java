/*
 * Reads the bundled JSON asset with Gson into an ExpressionMetadata and keeps one copy per
 * process. getInstance is the entry point: it loads once under a class lock, loadFromAssets opens
 * the stream, parseMetadata parses the tree, and buildMetadata hands each top-level section to its
 * own parse helper. Read or parse failures are reported to Crashlytics and yield
 * ExpressionMetadata.EMPTY instead of an exception.
 */
package app.expression;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads `expression_metadata.json` from assets into an
 * {@link ExpressionMetadata}, loaded once and cached for the process
 * lifetime.
 */
public abstract class ExpressionMetadataLoader {

    /**
     * volatile makes a fully constructed instance visible to threads that read it without taking
     * the lock.
     */
    private static volatile ExpressionMetadata cachedMetadata;

    /**
     * Returns the cached metadata, loading it from assets on first use.
     * Returns {@link ExpressionMetadata#EMPTY} if the asset can't be read or parsed.
     */
    public static ExpressionMetadata getInstance(Context context) {
        // Double-checked: the unlocked read serves the common case, and the second read inside the
        // lock stops two threads that both saw null from loading twice.
        ExpressionMetadata existing = cachedMetadata;
        if (existing != null) return existing;
        synchronized (ExpressionMetadataLoader.class) {
            existing = cachedMetadata;
            if (existing == null) {
                existing = loadFromAssets(context);
                // EMPTY is cached like a real result, so a failed load is not retried for the rest
                // of the process.
                cachedMetadata = existing;
            }
            return existing;
        }
    }

    private static ExpressionMetadata loadFromAssets(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("expression_metadata.json");
            return parseMetadata(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            try {
                // Reporting is wrapped in a Throwable catch so that a Crashlytics failure cannot
                // replace the EMPTY fallback with an exception.
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Throwable ignored) {}
            return ExpressionMetadata.EMPTY;
        } finally {
            // The stream is closed here even when parsing throws; a close failure is ignored
            // because the result is already decided.
            if (in != null) {
                try { in.close(); } catch (IOException ignored) {}
            }
        }
    }

    private static String getStringOrEmpty(JsonObject o, String key) {
        // A missing key and an explicit JSON null both give "", so the model fields built from
        // these strings are not null.
        if (!o.has(key) || o.get(key).isJsonNull()) return "";
        return o.get(key).getAsString();
    }

    private static java.util.Map parseCategories(JsonObject json) {
        java.util.Map result = new java.util.HashMap();
        if (json == null) return result;

        // Each category key maps to an array of objects holding id and displayName. A value that
        // is not an array makes getAsJsonArray throw IllegalStateException, which parseMetadata
        // turns into EMPTY.
        for (java.util.Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonArray array = entry.getValue().getAsJsonArray();
            List list = new ArrayList();
            Iterator it = array.iterator();
            while (it.hasNext()) {
                JsonObject obj = ((JsonElement) it.next()).getAsJsonObject();
                list.add(new MetadataCategory(getStringOrEmpty(obj, "id"),
                        getStringOrEmpty(obj, "displayName")));
            }
            result.put(entry.getKey(), java.util.Collections.unmodifiableList(list));
        }
        return java.util.Collections.unmodifiableMap(result);
    }

    private static List parseExamples(JsonArray array) {
        List list = new ArrayList();
        if (array == null) return list;
        Iterator it = array.iterator();
        while (it.hasNext()) {
            JsonObject obj = ((JsonElement) it.next()).getAsJsonObject();
            list.add(new MetadataExample(getStringOrEmpty(obj, "code"),
                    getStringOrEmpty(obj, "description")));
        }
        return list;
    }

    /**
     * Parses metadata from a plain {@link Reader}; returns
     * {@link ExpressionMetadata#EMPTY} if the JSON is malformed.
     */
    static ExpressionMetadata parseMetadata(Reader reader) {
        try {
            // getAsJsonObject throws IllegalStateException when the top-level JSON is not an
            // object, so a well-formed array or primitive document also falls back to EMPTY.
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            return buildMetadata(root);
        } catch (JsonParseException | IllegalStateException e) {
            try {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Throwable ignored) {}
            return ExpressionMetadata.EMPTY;
        }
    }

    private static List parseFunctions(JsonArray array) {
        List list = new ArrayList();
        if (array == null) return list;

        Iterator it = array.iterator();
        while (it.hasNext()) {
            JsonObject obj = ((JsonElement) it.next()).getAsJsonObject();
            // A missing argCount becomes 0, and absent examples or seeAlso arrays become empty
            // lists because getAsJsonArray returns null for absent members.
            list.add(new FunctionInfo(
                    getStringOrEmpty(obj, "name"),
                    getStringOrEmpty(obj, "category"),
                    getStringOrEmpty(obj, "signature"),
                    obj.has("argCount") ? obj.get("argCount").getAsInt() : 0,
                    getStringOrEmpty(obj, "shortDescription"),
                    getStringOrEmpty(obj, "longDescription"),
                    parseExamples(obj.getAsJsonArray("examples")),
                    parseStringList(obj.getAsJsonArray("seeAlso"))));
        }
        return java.util.Collections.unmodifiableList(list);
    }

    private static List parseOperators(JsonArray array) {
        List list = new ArrayList();
        if (array == null) return list;

        Iterator it = array.iterator();
        while (it.hasNext()) {
            JsonObject obj = ((JsonElement) it.next()).getAsJsonObject();
            list.add(new OperatorInfo(
                    getStringOrEmpty(obj, "symbol"),
                    getStringOrEmpty(obj, "name"),
                    getStringOrEmpty(obj, "category"),
                    getStringOrEmpty(obj, "shortDescription"),
                    getStringOrEmpty(obj, "longDescription"),
                    parseExamples(obj.getAsJsonArray("examples"))));
        }
        return java.util.Collections.unmodifiableList(list);
    }

    private static ExpressionMetadata buildMetadata(JsonObject root) {
        // A missing version reads as 0, the same value EMPTY carries.
        int version = root.has("version") ? root.get("version").getAsInt() : 0;

        // getAsJsonObject and getAsJsonArray return null for an absent section, which each parse
        // helper treats as empty, so a file with only some sections still loads.
        java.util.Map categories = parseCategories(
                root.getAsJsonObject("categories"));
        List systemVariables = parseSystemVariables(
                root.getAsJsonArray("systemVariables"));
        List functions = parseFunctions(root.getAsJsonArray("functions"));
        List operators = parseOperators(root.getAsJsonArray("operators"));

        return new ExpressionMetadata(version, categories, systemVariables,
                functions, operators);
    }

    private static List parseStringList(JsonArray array) {
        List list = new ArrayList();
        if (array == null) return list;

        Iterator it = array.iterator();
        while (it.hasNext()) {
            // Elements are taken with getAsString, so numeric entries come back as their text
            // form.
            list.add(((com.google.gson.JsonElement) it.next()).getAsString());
        }
        return list;
    }

    private static List parseSystemVariables(JsonArray array) {
        List list = new ArrayList();
        if (array == null) return list;

        Iterator it = array.iterator();
        while (it.hasNext()) {
            JsonObject obj = ((JsonElement) it.next()).getAsJsonObject();
            // System variables carry no signature or argCount, only the name, texts, examples and
            // seeAlso.
            list.add(new SystemVariableInfo(
                    getStringOrEmpty(obj, "name"),
                    getStringOrEmpty(obj, "category"),
                    getStringOrEmpty(obj, "shortDescription"),
                    getStringOrEmpty(obj, "longDescription"),
                    parseExamples(obj.getAsJsonArray("examples")),
                    parseStringList(obj.getAsJsonArray("seeAlso"))));
        }
        return java.util.Collections.unmodifiableList(list);
    }
}
