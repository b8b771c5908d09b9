/*
 * Static key-to-text table for translations. load clears it and parses a raw UTF-8 resource line
 * by line, and define adds or overwrites entries. lookup returns the entry, or the key itself when
 * none exists.
 */
package com.syreza.mathanimations.geometry;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

public class StringTable
{
	private static Hashtable table = new Hashtable();
	
	public static String lookup(String s) {
        // A missing key falls back to the key, so untranslated text shows as written.
        String result = (String)table.get(s);
        if (result != null) return result;
		return s;
	}

    /**
     * A load replaces the whole table, so no key of an earlier language is left behind; later
     * lines and defines overwrite earlier ones with the same key.
     */
    public static void load(Activity activity, int resourceId) {
        table.clear();
        parseResource(activity, resourceId);
    }

    public static void define(String key, String value) {
		table.put(key, value);
	}

    private static Vector parseResource(Activity activity, int resourceId) {
        Vector result = new Vector();
        try (InputStream stream = activity.getResources().openRawResource(resourceId)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            String line;
            int index = 1;
            StringPair newItem, item;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank, comment and malformed lines yield null and are skipped, though the line
                // counter still advances.
                String[] tokens = parseLine(line);
                if (tokens != null) {
                    newItem = new StringPair(tokens[0], tokens[1]);
                    define(newItem.key, newItem.value);
                    // A pair already in the list is logged with its line number instead of being
                    // added again; define above has still overwritten the table entry.
                    if (result.contains(newItem)) {
                        Log.d("debug", index + ". redefine: " + line);
                    }
                    else
                        result.add(newItem);
                }
                index++;
            }

            for (StringPair k : (Vector<StringPair>)result) {
                item = k;
            }
            reader.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Parses a line of the form "key" = "value"; and returns {key, value}.
    private static String[] parseLine(String line) {
        String[] tokens = new String[2];
        String token;
        line = line.trim();
        if (line.length() <= 2 || line.startsWith("//"))
            return null;
        // Any // after the first character starts a comment, even one inside a quoted value.
        int k = line.indexOf("//");
        if (k > 0)
            line = line.substring(0, k);
        // The first character is dropped as the opening quote without being checked. For "ok" =
        // "Fine"; the key is ok, and the remaining "Fine"; loses its quotes and semicolon to give
        // Fine.
        line = line.substring(1);
        k = line.indexOf('"');
        // k must be above 0, so an empty key rejects the line.
        if (k > 0) {
            token = line.substring(0, k);
            tokens[0] = token;
            line = line.substring(k + 1).trim();
            if (line.startsWith("="))
                line = line.substring(1).trim();
            // The value must start with a quote and end with a quote and semicolon, or the line is
            // rejected.
            if (line.length() >= 3) {
                if (line.charAt(0) == '"' && line.endsWith("\";")) {
                    line = line.substring(1, line.length() - 2);
                    tokens[1] = line;
                }
            }
        }
        if (tokens[0] == null || tokens[1] == null) {
            return null;
        }
        return tokens;
    }
}
