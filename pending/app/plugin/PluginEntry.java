/*
 * Wraps one plugin for a host: it takes its identity from the registry's info annotation, collects
 * sources attached to it, and applies the host's option values when a change event arrives.
 * Equality, hashing, ordering and toString all rest on the annotation's name. Two entries with the
 * same name therefore count as the same in sets and maps, and they sort by name. register adds the
 * entry to its registry as a listener and then marks it applied.
 */
package app.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.config.ChangeEvent;

import app.events.Annotation;
import app.events.Listener;
import app.source.Source;

import errors.Node;

import host.PluginHost;
import host.PluginOptions;

public class PluginEntry implements Listener, Comparable {

    public final PluginHost host;
    public final app.events.Source registry;
    public boolean applied;
    public ChangeEvent history;
    public final List data = new ArrayList();
    public final Annotation annotation;

    public PluginEntry(PluginHost host, app.events.Source registry) {
        super();
        this.host = host;
        this.registry = registry;
        // The annotation is read once here, so the key used by equals, hashCode and ordering is
        // fixed for the entry's life.
        this.annotation = registry.getInfo();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Any other type is unequal. Otherwise keys are compared, matching hashCode.
            return !(other instanceof PluginEntry) ? false : this.getKey().equals(((PluginEntry) other).getKey());
        }
    }

    public PluginOptions getHostOptions() {
        return this.host.getOptions();
    }

    public String getKey() {
        return this.annotation.getName();
    }

    public Annotation getInfo() {
        return this.annotation;
    }

    public List getItems() {
        return this.data;
    }

    @Override
    public void onAttach(Source source) {
        this.data.add(source);
    }

    @Override
    public void onChange(ChangeEvent event) {
        try {
            // A null event throws here and is rewrapped below like any other failure. The event is
            // stored before open runs, so it is kept even when applying the options fails.
            Objects.requireNonNull(event);
            this.history = event;
            event.open(this.getHostOptions().getValues());
        } catch (Exception e) {
            throw new Node("Failed to apply options for plugin: " + this.getKey(), e);
        }
    }

    public void register() {
        this.registry.register(this);
        // Set only after register returns normally, so a throwing registry leaves the entry
        // unapplied.
        this.applied = true;
    }

    @Override
    public int compareTo(Object other) {
        // The cast throws ClassCastException when compared with anything but a PluginEntry.
        return this.compareWith((PluginEntry) other);
    }

    @Override
    public int hashCode() {
        return this.getKey().hashCode();
    }

    public ChangeEvent getHistory() {
        return this.history;
    }

    public int compareWith(PluginEntry other) {
        return this.getKey().compareTo(other.getKey());
    }

    @Override
    public String toString() {
        return this.getKey();
    }
}
