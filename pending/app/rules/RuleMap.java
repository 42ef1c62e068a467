/*
 * Stores sources by string id in a raw HashMap, reached through the Registry lookups and through
 * setProperty.
 */
package app.rules;

import java.util.HashMap;

import plist.xml.wrap;

import app.model5.Registry;

import app.model5.Source;

public class RuleMap extends HashMap implements Registry, wrap {
  public void putEntry(String id, Source entry) {
    put(id, entry);
  }

  @Override
  public Iterable listSources() {
    // Returns the map's live key view, so later puts show up in it.
    return keySet();
  }

  @Override
  public Source findSource(String id) {
    return (Source) get(id);
  }

  @Override
  public void setProperty(String key, Object object) {
    // A non-null value that is not a Source throws ClassCastException before anything is stored.
    putEntry(key, (Source) object);
  }
}
