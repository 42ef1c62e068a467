/*
 * Holds a named matching query with its handler, scope and priority as immutable fields, so a
 * caller can test a message and read the rest.
 */
package app.rules;

import java.util.List;

import app.cache.Page;

import app.model5.Descriptor;

import app.matching.Matcher;

public final class Rule {
  public final String name;

  public final Matcher query;

  public final Page handler;

  public final Descriptor scope;

  public final int priority;

  public Rule(String name, Matcher query, Page handler, Descriptor scope, int priority) {
    this.name = name;
    this.query = query;
    this.handler = handler;
    this.scope = scope;
    this.priority = priority;
  }

  /**
   * The constructor does not check query, so a null query throws NullPointerException here.
   */
  public boolean matches(List message) {
    return query.test(message);
  }
}
