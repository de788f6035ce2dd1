package com.belbezo.mobtextbubbles.common.data;

import com.belbezo.mobtextbubbles.MobTextBubbles;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Shared JSON-file loading for the data files: parses built-in jar resources and
 * every {@code .json} file under a directory, collecting any problems found.
 */
public final class DataFiles {

    private DataFiles() {}

    // File / parse problems collected while loading.
    private static final Set<String> ERRORS = Collections.synchronizedSet(new LinkedHashSet<String>());

    /** Resets the collected errors. */
    public static void clearErrors() {
        ERRORS.clear();
    }

    /** Records a problem found while loading. */
    public static void recordError(String message) {
        // The backing LinkedHashSet keeps the first occurrence of a message in arrival order and
        // drops repeats.
        ERRORS.add(message);
    }

    /** Snapshot copy of the collected errors. */
    public static List<String> getErrors() {
        // Iterating a synchronized set needs a manual lock on the set itself, and the copy
        // constructor iterates, so without this block a concurrent recordError could throw
        // ConcurrentModificationException.
        synchronized (ERRORS) {
            return new ArrayList<>(ERRORS);
        }
    }

    /** A parsed JSON file plus a label used in error messages. */
    public static final class Source {
        public final String name;
        public final JsonElement json;
        Source(String name, JsonElement json) { this.name = name; this.json = json; }
    }

    /** Parses a built-in jar resource (a classpath path). */
    public static void readResource(String path, List<Source> out) {
        try (InputStream in = DataFiles.class.getResourceAsStream(path)) {
            if (in == null) {
                MobTextBubbles.LOGGER.warn("Built-in data file not found in the jar: {}", path);
                return;
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                add(path, new JsonParser().parse(reader), out);
            }
        } catch (IOException | JsonParseException ex) {
            MobTextBubbles.LOGGER.error("Couldn't parse built-in data file {}: {}", path, ex.getMessage());
            recordError(path + ": " + ex.getMessage());
        }
    }

    /** Recursively parses every {@code .json} file under a directory. */
    public static void readDirectory(File dir, List<Source> out) {
        // A missing or non-directory path is skipped without recording an error.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        List<Path> files;
        // The walk stream holds open directory handles until closed, so paths are collected inside
        // the try before any file is read.
        try (Stream<Path> walk = Files.walk(dir.toPath())) {
            // Matching is case-insensitive, so ".JSON" files are loaded too.
            files = walk
                    .filter(p -> p.toString().toLowerCase().endsWith(".json"))
                    .sorted() // deterministic order
                    .collect(Collectors.toList());
        } catch (IOException ex) {
            MobTextBubbles.LOGGER.error("Couldn't list {}: {}", dir, ex.getMessage());
            recordError(dir + ": " + ex.getMessage());
            return;
        }
        // A failing file is logged and recorded, and the loop moves on to the next one.
        for (Path p : files) {
            try (Reader reader = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                add(p.toString(), new JsonParser().parse(reader), out);
            } catch (IOException | JsonParseException ex) {
                MobTextBubbles.LOGGER.error("Couldn't parse data file {}: {}", p, ex.getMessage());
                recordError(p + ": " + ex.getMessage());
            }
        }
    }

    // Records a parsed file, or reports an empty one if it holds no JSON content.

    private static void add(String name, JsonElement json, List<Source> out) {
        // Gson parses an empty or whitespace-only file to JsonNull, which lands here.
        if (json == null || json.isJsonNull()) {
            MobTextBubbles.LOGGER.error("Data file {} is empty", name);
            recordError(name + ": the file is empty");
            return;
        }
        out.add(new Source(name, json));
    }

    /**
     * Returns the entry objects in a parsed file: a bare array holds entries directly;
     * an object holds an {@code entries} array, or — when there's no such key — the
     * object itself is treated as a single entry.
     */
    public static List<JsonObject> entriesOf(JsonElement root) {
        List<JsonObject> result = new ArrayList<>();
        // A primitive or null root gives an empty list.
        if (root.isJsonArray()) {
            for (JsonElement el : root.getAsJsonArray()) {
                // Every array element must be an object; anything else throws
                // IllegalStateException to the caller.
                result.add(el.getAsJsonObject());
            }
        } else if (root.isJsonObject()) {
            JsonObject obj = root.getAsJsonObject();
            // An "entries" key that isn't an array falls through, and the whole object becomes one
            // entry.
            if (obj.has("entries") && obj.get("entries").isJsonArray()) {
                for (JsonElement el : obj.getAsJsonArray("entries")) {
                    result.add(el.getAsJsonObject());
                }
            } else {
                result.add(obj);
            }
        }
        return result;
    }

    // Field getters that fall back to a default for missing or null keys

    public static String getString(JsonObject o, String key, String def) {
        // A present value of the wrong type throws rather than returning the default.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    public static int getInt(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }

    public static boolean getBoolean(JsonObject o, String key, boolean def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsBoolean() : def;
    }
}
