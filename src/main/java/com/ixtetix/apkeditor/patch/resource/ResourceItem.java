package com.ixtetix.apkeditor.patch.resource;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One line of a res/values/public.xml: a resource's type, name and id.
 */
public class ResourceItem {
    /** A public tag, its attributes in any order: type, name and id. */
    private static final Pattern PUBLIC = Pattern.compile("<public(?=[^>]*\\stype=\"([^\"]+)\")"
            + "(?=[^>]*\\sname=\"([^\"]+)\")(?=[^>]*\\sid=\"(0x[0-9a-fA-F]+)\")[^>]*/>");

    public String type;
    public String name;
    public int id;

    public ResourceItem(String type, String name, int id) {
        this.type = type;
        this.name = name;
        this.id = id;
    }

    /** The item on this line, or null when the line holds none. */
    public static ResourceItem parseFrom(String line) {
        Matcher matcher = PUBLIC.matcher(line);
        if (!matcher.find()) {
            return null;
        }
        return new ResourceItem(matcher.group(1), matcher.group(2), parseId(matcher.group(3)));
    }

    /** "0x7f0a0001" gives 0x7f0a0001. */
    public static int parseId(String text) {
        return (int) Long.parseLong(text.substring(2), 16);
    }

    public static String formatId(int id) {
        return String.format("0x%08x", id);
    }

    @Override
    public String toString() {
        return "<public type=\"" + type + "\" name=\"" + name + "\" id=\"" + formatId(id) + "\" />";
    }
}
