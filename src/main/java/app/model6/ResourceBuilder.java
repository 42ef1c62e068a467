/*
 * Mutable holder for a title, label, key, count and raw item list. Its setters return this so
 * calls can be chained, and its getters hand back the stored values as they are.
 */
package app.model6;

import java.util.List;

public class ResourceBuilder {
    public String title;
    public String label;
    public String key;
    public int count;
    public List items;

    public ResourceBuilder(String title) {
        this.title = title;
    }

    /**
     * Leaves the title and every other field null or zero until a setter assigns them.
     */
    public ResourceBuilder() {
    }

    public String getLabel() {
        return this.label;
    }

    public ResourceBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public String getTitle() {
        return this.title;
    }

    public List getItems() {
        return this.items;
    }

    public ResourceBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getItems.
     */
    public ResourceBuilder setItems(List items) {
        this.items = items;
        return this;
    }

    public ResourceBuilder setLabel(String label) {
        this.label = label;
        return this;
    }


    public String getKey() {
        return key;
    }
}
