/*
 * Each entry links to a parent, forming a chain that push extends and pop shortens, and withRight
 * and withLabel produce replacement entries. Equality walks the whole chain comparing depth, key
 * and label, then compares only the top entry's right position, while hashing looks only at the
 * top entry. Only mark and level are mutable, and reset clears them along the chain, including on
 * any parents other chains share. describe and toString list the keys from the root up to this
 * entry.
 */
package app.rules;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.cache.BaseLoader;
import app.cache.LoadContext;
import app.cache.Page;
import app.tracing.ScopeToken;
import util.copy.ObjectUtils;

final public class PersistentStack implements ScopeToken {

    /**
     * Has a null parent, so its depth is 1, with key Page.ROOT, level 0 and mark 0.
     */
    public static final PersistentStack EMPTY = new PersistentStack(
        null,
        Page.ROOT,
        0, 0,
        false,
        null,
        Position.of("", 0),
        Position.of("", 0)
    );

    public final PersistentStack parent;
    public final Page key;
    public final int depth;
    public int mark;
    public int level;
    public final boolean flag;
    public final Position left;
    public final Position right;
    public final String label;

    public PersistentStack(
        PersistentStack parent,
        Page key,
        int level, int mark,
        boolean flag,
        String label,
        Position left,
        Position right) {

        this.parent = parent;
        this.key = key;
        // Depth counts the entries in the chain: a root is 1, and its child is 2. sameChain relies
        // on this to reject chains of different length at the first step.
        this.depth = parent != null ? parent.depth + 1 : 1;

        this.level = level;
        this.mark = mark;

        this.flag = flag;
        this.label = label;
        this.left = left;
        this.right = right;

    }

    // Compares depth, key and label of every entry down both chains.
    public static boolean sameChain(
        PersistentStack r1, PersistentStack r2) {

        // An identity match returns early once both chains reach a shared parent. With equal
        // depths, both chains also hit null together at the root.
        do {

            if (r1 == r2)
                return true;

            if (r1 == null && r2 == null)
                return true;

            // Because depths are compared, this can only fire on the first pass, when exactly one
            // argument is null.
            if (r1 == null || r2 == null)
                return false;

            if (r1.depth != r2.depth) {
                return false;
            }
            if (!Objects.equals(r1.key, r2.key)) {
                return false;
            }
            if (!Objects.equals(r1.label, r2.label)) {
                return false;
            }
            r1 = r1.parent;
            r2 = r2.parent;

        } while (true);

    }

    public static boolean equalStacks(
        PersistentStack r1, PersistentStack r2) {

        if (r1 == r2)
            return true;

        if (!sameChain(r1, r2))
            return false;

        // Parent positions and the flag, mark and level fields play no part in equality.
        return r1.right.sameAs(r2.right);
    }

    // Looks for the same key among the entries that share the given entry's level.
    public boolean hasKeyAtLevel(PersistentStack s1) {
        var s2 = this;
        // Stops at the first entry whose level differs, so only the unbroken run down from this
        // entry is searched. Keys are compared by identity here, not by equals.
        while (s2 != null && s2.level == s1.level) {
            if (s2.key == s1.key)
                return true;
            s2 = s2.parent;
        }
        return false;
    }

    public void reset() {
        PersistentStack s = this;
        while (s != null) {
            // Parents may be shared with other stacks, which therefore see these -1 values as
            // well.
            s.mark = -1;
            s.level = -1;
            s = s.parent;
        }
    }

    public PersistentStack getParent() {
        return this.parent;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PersistentStack t)
            return equalStacks(this, t);
        else
            return false;
    }

    public int getMark() {
        return this.mark;
    }

    @Override
    public int hashCode() {
        // Hashing uses only the top entry and depth, so its cost does not grow with depth.
        final int prime = 31;
        int result = 1;
        result = prime * result + Objects.hash(label, right, key);
        result = prime * result + depth;
        return result;
    }

    public final void describe(List<String> stack) {
        // Recursing before adding puts the root first. For example, a chain root→a→b yields
        // "(root)", "(a)", "(b)".
        if (parent != null)
            parent.describe(stack);
        stack.add("(" + key + ")");
    }

    // Replaces this entry by a sibling under the same parent that carries the new right position.
    public PersistentStack withRight(Position right) {
        if (this.right.sameAs(right))
            return this;
        // Pushing onto the same parent keeps the depth and all other fields, swapping only the
        // right position.
        return ((PersistentStack) ObjectUtils.checkNotNull(parent))
            .push(key, level, mark, flag, label, left, right);
    }

    public BaseLoader accept(LoadContext s) {
        return s.getLoader(key);
    }

    public int getLevel() {
        return this.level;
    }

    public PersistentStack pop() {
        // At a root, this returns the entry itself, so repeated pops settle on the root instead of
        // reaching null.
        if (parent != null)
            return parent;
        return this;
    }

    @Override
    public String toString() {
        ArrayList<String> stack = new ArrayList<>();
        describe(stack);
        return "[" + String.join(", ", stack) + "]";
    }

    public PersistentStack withLabel(String named) {
        // A null label never matches, so withLabel(null) on an entry with a null label still
        // builds a new copy.
        if (this.label != null && this.label.equals(named))
            return this;
        return new PersistentStack(parent, key, level, mark, flag, named, left, right);
    }

    public PersistentStack push(
        Page key,
        int level, int mark,
        boolean flag, String named,
        Position left,
        Position right) {
        return new PersistentStack(this, key, level, mark, flag, named, left, right);
    }

}
