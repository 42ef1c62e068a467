/*
 * Collects matching options, adapter factories and boundaries, then turns them into an
 * AdapterContext in build. The fluent methods mutate public fields and return this, so calls can
 * be chained in any order before build. build also derives an ordered entries list: includes
 * reversed, then excludes reversed, then up to three factories made from pattern or from minValue
 * and maxValue.
 */
package filter;

import app.sqltypes.SqlTypes;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import reflect.TypeToken;
import adapters.AnnotationAdapterFactories;
import adapters.SqlAdapters;
import adapters.TypeAdapterFactories;
import common.MatchMode;
import common.Preconditions;

public final class RuleBuilder {

    public MatchMode mode = MatchMode.LITERAL;

    public ByteBuffer2 policy = ByteBuffer2.DEFAULT;

    public Transform transform = StandardTransform.IDENTITY;

    /**
     * Copied into a new HashMap by build, so later changes here do not reach an already built
     * context.
     */
    public final Map attributes = new HashMap<>();

    public final List includes = new ArrayList<>();

    public final List excludes = new ArrayList<>();

    public boolean inverted = false;

    public String pattern = AdapterContext.DEFAULT_PATTERN;

    /**
     * Used by addPatternEntries only when pattern is null or blank.
     */
    public int minValue = 2;
    public int maxValue = 2;

    public boolean wholeWord = false;
    public boolean ignoreCase = false;

    public boolean enabled = true;
    public boolean logging = false;

    public boolean dotAll = false;
    public boolean strict = false;
    public boolean anchored = true;

    public Boundary first = AdapterContext.NONE;
    public Boundary second = AdapterContext.ALL;

    public final LinkedList sequence = new LinkedList<>();

    public RuleBuilder() {
    }


    public AdapterContext build() {
        List entries;
        // The extra 3 slots cover the sql, timestamp and date factories that addPatternEntries may
        // append.
        List these = entries = new ArrayList<>(includes.size() + excludes.size() + 3);
        
        // Reversal puts the most recently added factory first. For example, after addRule(A) then
        // addRule(B), entries starts B, A.
        these.addAll(includes); Collections.reverse(these);
        ArrayList those = new ArrayList<>(excludes); Collections.reverse(those);
        these.addAll(those);

        // Runs after includes and excludes are placed, so pattern factories always sit at the end
        // of entries.
        addPatternEntries(pattern, minValue, maxValue, entries);

        return new AdapterContext(mode, transform, new HashMap<>(attributes), inverted,
                wholeWord, dotAll, enabled, logging, strict, ignoreCase, anchored, policy,
                pattern, minValue, maxValue, new ArrayList<>(includes),
                new ArrayList<>(excludes), entries, first, second, new ArrayList<>(sequence)
        );
    }

    public RuleBuilder addCondition(Type type, Object fieldSet) {
        Objects.requireNonNull(type);
        // The argument must be an AnnotationData or a TypeAdapter, otherwise
        // Preconditions.checkArgument rejects it before includes is touched.
        Preconditions.checkArgument(fieldSet instanceof AnnotationData || fieldSet instanceof TypeAdapter);

        if (fieldSet instanceof AnnotationData) {
            TypeToken token = TypeToken.get(type);
            includes.add(AnnotationAdapterFactories.newFactory(token, fieldSet));
        }
        if (fieldSet instanceof TypeAdapter) {
            TypeAdapterFactory adapter
                    = TypeAdapterFactories.newFactory(TypeToken.get(type), (TypeAdapter) fieldSet);
            includes.add(adapter);
        }
        
        return this;
    }

    /**
     * Adds the factory unchanged to includes, so it ends up in entries in reverse order of
     * addition.
     */
    public RuleBuilder addRule(TypeAdapterFactory adapterFactory) {
        Objects.requireNonNull(adapterFactory);
        includes.add(adapterFactory);
        return this;
    }

    public RuleBuilder useTransform(StandardTransform adapter) {
        return setTransform(adapter);
    }

    public RuleBuilder setTransform(Transform adapter) {
        Objects.requireNonNull(adapter);
        this.transform = adapter;
        return this;
    }

    public RuleBuilder enableLogging() {
        logging = true;
        return this;
    }

    public RuleBuilder disable() {
        enabled = false;
        return this;
    }

    // Without a pattern, entries are only added when neither value is 2.
    public final void addPatternEntries(String pattern, int min, int max, List list) {
        TypeAdapterFactory sql, time, date;
        // A whitespace-only pattern counts as absent. For example, pattern "  " with min 1 and max
        // 3 builds the factories from 1 and 3.
        if (pattern == null || pattern.trim().isEmpty()) {
            if (min == 2 || max == 2) return;
            // The sql factory is always built once this point is reached. Timestamp and date
            // factories are built only when SqlTypes.sqlAvailable.
            sql = SqlAdapters.SqlTypeAdapter.FACTORY.create(min, max);
            if (SqlTypes.sqlAvailable) {
                time = SqlTypes.timestampAdapter.create(min, max);
                date = SqlTypes.dateAdapter.create(min, max);
            } else {
                time = date = null;
            }
        } else {
            sql = SqlAdapters.SqlTypeAdapter.FACTORY.create(pattern);
            if (SqlTypes.sqlAvailable) {
                time = SqlTypes.timestampAdapter.create(pattern);
                date = SqlTypes.dateAdapter.create(pattern);
            } else {
                time = date = null;
            }
        }
        // Appends one entry, or three when SQL types are available. A null pattern with min 1 and
        // max 3 therefore adds three factories, or only sql if SQL types are unavailable.
        list.add(sql);
        if (SqlTypes.sqlAvailable) {
            list.add(time);
            list.add(date);
        }
    }
}
