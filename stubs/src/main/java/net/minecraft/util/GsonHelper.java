// Stand-in for Minecraft 1.20.1's GsonHelper: typed reads of JSON members.
package net.minecraft.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;

public class GsonHelper {
    /** The parsed document, or null when the reader holds none. */
    public static <T> T m_13776_(Gson gson, Reader reader, Class<T> type) { return gson.fromJson(reader, type); }

    public static String m_13906_(JsonObject json, String member) {
        JsonElement e = json.get(member);
        if (e == null) throw new JsonSyntaxException("Missing " + member + ", expected to find a string");
        // The error names the element itself here, where Minecraft names its kind, such as an
        // array.
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) throw new JsonSyntaxException("Expected " + member + " to be a string, was " + e);
        return e.getAsString();
    }

    public static int m_13824_(JsonObject json, String member, int fallback) {
        JsonElement e = json.get(member);
        if (e == null) return fallback;
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isNumber()) throw new JsonSyntaxException("Expected " + member + " to be an int, was " + e);
        return e.getAsInt();
    }
}
