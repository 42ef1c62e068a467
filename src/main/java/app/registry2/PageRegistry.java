package app.registry2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.model6.ResourceEntry;

public class PageRegistry {
    public static final Comparator pageOrder = Comparator
            .comparing(ResourceEntry::getLabel)
            .thenComparing(ResourceEntry::getType)
            .thenComparing(ResourceEntry::getBaseName);
    public final List<ResourceEntry> entries = new ArrayList<>();
    /**
     * Keys compare by label, type and base name, so entries equal on all three share one slot;
     * data() finds the last one added, not the same instance.
     */
    public final Map<ResourceEntry, ResourceEntry> sortedIndex = new TreeMap<>(pageOrder);
    public final Map<Integer, String> texts = new HashMap<>();
    public String title;

    public void putText(int override, String text) {
        this.texts.put(override, text);
    }

    public Iterable getEntries() {
        return this.entries;
    }

    public ResourceEntry data(ResourceEntry entry) {
        return this.sortedIndex.get(entry);
    }

    public Map toMap() {
        Map map = new HashMap();

        for (ResourceEntry entry : this.entries) {
            // A repeated id keeps the later entry's value.
            map.put(entry.getId(), entry.getType() + "/" + entry.getBaseName());
        }

        return map;
    }

    // Sorts the entries by id and drops the lookup index and the texts.
    public void clear() {
        this.entries.sort(Comparator.comparingInt(ResourceEntry::getId));
        this.sortedIndex.clear();
        this.texts.clear();
    }

    public void add(ResourceEntry entry) {
        this.entries.add(entry);
        // Replaces any indexed entry with equal label, type and base name, while entries keeps
        // both.
        this.sortedIndex.put(entry, entry);
    }

    public void putPage(ResourceEntry entry) {
        this.putText(entry.getId(), entry.getBaseName());
    }

    public String getText(int pageKey) {
        return this.texts.get(pageKey);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void replaceEntry(ResourceEntry found, ResourceEntry updated) {
        // Matches by equals; only the first match is replaced, and nothing changes when found is
        // absent.
        int idx = this.entries.indexOf(found);
        if (idx != -1) {
            this.entries.set(idx, updated);
        }
    }
}
