/*
 * Builds a dependency graph over class files: nodes are filled once from a ClasspathLoader via
 * scan or populate, or added from parsed ClassFile objects via loadNodes. resolve then derives,
 * for every node, the set of class names reachable through its dependencies, and inverts that into
 * a map from each reachable name to the classes that reach it. Any lookup through findNode for a
 * name with no node records that name in missing. resolveReference looks a member up in its owner
 * node and then in the owner's direct dependencies.
 */
package app.graph;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import classfile.ClassFile;
import classfile.Symbol;
import classfile.Key;

import types.ExceptionKind;

import errors.ClasspathException;
import errors.ClasspathLoadException;

import logging.Logger2;
import logging.Logging;

import members.MemberRef;

public class ClassGraph {

    public static final Logger2 ACCESSOR = Logging.forClass(ClassGraph.class);
    public final Key source;
    /**
     * Keyed by the key name of each node; stays null until populate or loadNodes runs.
     */
    public Map<String, ClassNode> nodes;
    /**
     * Set by computeDependencies; each value is the full reachable set, not just the declared
     * dependencies.
     */
    public Map<String, Set<String>> dependencies;
    public Map<String, List<String>> dependents;

    /**
     * findNode only adds names here and nothing in this class clears it, so it accumulates across
     * scans and resolve calls.
     */
    public final Set<String> missing = new HashSet<>();
    
    public ClassGraph(Key source) {
        this.source = source;
    }
    
    public void scan() throws IOException, ClasspathLoadException {
        ClasspathLoader loader = new ClasspathLoader( source);
        loader.load();
        populate( loader);
    }

    public void populate(ClasspathLoader with){
        // Guards only populate; loadNodes has no such check and adds into an existing map.
        if(this.nodes != null) throw new ClasspathException("Classpath already loaded");
        this.nodes = new HashMap<>( with.classCount());
        with.fillNodes( nodes);
    }


    public void loadNodes(List<ClassFile> data) {
        if(this.nodes == null) this.nodes = new HashMap<>(data.size());
        for (ClassFile ref : data) {
            addNode( ref);
        }
    }

    /**
     * A second class with the same key name replaces the earlier node in nodes.
     */
    public final void addNode(ClassFile ref) {
        ExceptionKind key = ref.getHeader().getType();
        String name = key.getName();
        ClassNode node = new ClassNode( key, -1);
        node.setDependencies( ClasspathLoader.readDependencies( ref));
        nodes.put( name, node);
    }
    

    
    public void resolve() {
        // Must run first, because computeDependents reads the map built here through
        // getDirectDependencies.
        computeDependencies();
        computeDependents();
    }

    public final void computeDependencies() {
        Map<String, Set<String>> dependencies = new HashMap<>( nodes.size());
        Set<String> seen = new HashSet<>();
        for (Map.Entry<String, ClassNode> e : nodes.entrySet()) {
            ClassNode node = e.getValue();
            // One scratch set is reused for every node, so each result is copied out below.
            seen.clear();
            collectDependencies( node, seen);
            // Nodes with no dependencies share the immutable empty set instead of getting a new
            // HashSet.
            Set<String> nodeDeps = seen.isEmpty() ? Collections.emptySet() : new HashSet<>( seen);
            dependencies.put( node.getName(), nodeDeps);
        }
        this.dependencies = dependencies;
    }
    
    // Recursively gathers every dependency reachable from the node; unknown ones are added by name only
    public final void collectDependencies(ClassNode node, Set<String> out) {
        for (ExceptionKind dep : node.getDependencies()){
            if (dep == null) continue;
            ClassNode resolved = findNode( dep);
            if (resolved != null) {
                // add returns false for a name already gathered, which stops the recursion and
                // ends cycles: with A→B and B→A, collecting for A adds B, then A, then stops, so
                // A's own set contains A.
                if (out.add( resolved.getName())) {
                    collectDependencies( resolved, out);
                }
            }else {
                // Names with no node are recorded but not expanded further.
                out.add( dep.getName());
            }
        }
    }
    
    /**
     * Returns the reachable set from computeDependencies, or an empty set for unknown names;
     * dependencies must already be computed.
     */
    public Set<String> getDirectDependencies(String className) {
        Set<String> set = dependencies.get( className);
        return set == null ? Collections.emptySet() : set;
    }
    
    public boolean containsNode(String className) { return nodes.containsKey( className); }
    
    public ClassNode getNode(ExceptionKind className) { return nodes.get( className.getName()); }
    
    public boolean dependsOn(String className, String dependsOn) { return getDirectDependencies( className).contains( dependsOn); }
    
    public final void computeDependents() {
        Map<String, List<String>> dependents = new HashMap<>( nodes.size());
        List<String> ordered = new ArrayList<>( nodes.keySet());
        // Sorting means each dependents list comes out in ascending class-name order.
        Collections.sort( ordered);
        for (String className : ordered) {
            Set<String> deps = getDirectDependencies( className);
            for (String dep : deps) {
                // Example: if A reaches {B, C}, then B maps to [A] and C maps to [A]; missing
                // classes can also become keys.
                dependents.computeIfAbsent( dep, ClassGraph::newList).add( className);
            }
        }
        this.dependents = dependents;
    }
    
    /**
     * The key is ignored; the signature only fits computeIfAbsent's mapping function.
     */
    public static List<String> newList(String key) { return new ArrayList<>(); }
    
    public List<String> getDependents(String classKey) {
        List<String> list = this.dependents.get( classKey);
        return list == null ? Collections.emptyList() : list;
    }
    
    public final ClassNode findNode(ExceptionKind key) {
        ClassNode node = nodes.get( key.getName());
        if (node == null) {
            missing.add( key.getName());
        }
        return node;
    }
    
    public Symbol resolveReference(MemberRef ref) {
        // Uses nodes directly rather than findNode, so a missing owner returns null without being
        // added to missing.
        ClassNode owner = nodes.get( ref.getOwner().getClassName());
        if (owner == null) { return null; }

        ClassEntry own = findMember( owner, ref);
        if (own != null) { return own; }

        // Searches only one level of the owner's declared dependencies, in array order; the first
        // match wins.
        for (ExceptionKind parentKey : owner.getDependencies()) {
            ClassNode parent = findNode( parentKey);
            if (parent == null) { continue; }

            ClassEntry inherited = findMember( parent, ref);
            if (inherited != null) { return inherited; }
        }

        // Reached when the owner exists but no match is found in it or its direct dependencies.
        return new UnresolvedClass( ref);
    }

    public final ClassEntry findMember(ClassNode node, MemberRef ref) {
        return node.getClassesByName().get( ref.getKey());
    }

}
