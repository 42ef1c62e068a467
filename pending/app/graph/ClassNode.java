/*
 * Holds one class in the graph: its key, a depth, a scope, the declared dependency types, and an
 * index of ClassEntry objects by ref key that ClassGraph.findMember uses for member lookups.
 * Identity for equality and hashing comes only from the key.
 */
package app.graph;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import types.ExceptionKind;

public class ClassNode {
    public final ExceptionKind key;
    public final int depth;
    public Scope2 scope;
    /**
     * Filled by ClassGraph.addNode from the class file; may contain null elements, which
     * collectDependencies skips.
     */
    public ExceptionKind[] dependencies;

    public ExceptionKind[] getDependencies(){
        return dependencies;
    }

    public void setDependencies(ExceptionKind[] dependencies){
        this.dependencies = dependencies;
    }

    public ClassNode(ExceptionKind key, int depth) {
        this.key = key;
        this.depth = depth;
        // Nodes built without a scope default to APP.
        this.scope = Scope2.APP;
    }

    public ClassNode(ExceptionKind key, int depth, Scope2 scope) {
        this.key = key;
        this.depth = depth;
        this.scope = scope;
    }
    /**
     * Starts as an immutable empty map, so lookups miss until indexClasses or setClassesByName
     * supplies a real one.
     */
    public Map<String, ClassEntry> classesByName = Collections.emptyMap();

    public List<Object> entries = Collections.emptyList();

    public void setEntries(List<Object> entries) {
        this.entries = entries;
    }

    public List<Object> getEntries() {
        return entries;
    }

    public Scope2 getScope() { return scope; }

    public Map<String, ClassEntry> getClassesByName() {
        return classesByName;
    }

    public void setClassesByName(Map<String, ClassEntry> classesByName) {
        // Rejects null so findMember lookups through this setter never receive a null map.
        this.classesByName = Objects.requireNonNull( classesByName);
    }

    public void indexClasses(List<ClassEntry> classEntries){
        Map<String, ClassEntry> add = new HashMap<>(classEntries.size());
        for (ClassEntry entry : classEntries) {
            // Entries with the same ref key overwrite each other, leaving the last one in the
            // list.
            add.put( entry.getRef().getKey(), entry);
        }
        setClassesByName( add);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClassNode classNode = (ClassNode) o;
        // Depth, scope and dependencies are ignored, so two nodes with the same key are equal and
        // hash alike.
        return key.equals(classNode.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public ExceptionKind getKey() { return key; }

    /**
     *
     * @return the name of this node's key
     */
    public String getName() { return key.getName(); }

    @Override
    public String toString() {
        return key.toString();
    }
}
