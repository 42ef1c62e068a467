/*
 * Per-Symbol record holding two mutable lists, refs and usages, each starting empty with initial
 * capacity 3 and never reassigned.
 */
package app.usage;

import java.util.ArrayList;
import java.util.List;

import app.diagnostics.Symbol;

public class UsageRecord
{
    public final List   refs = new ArrayList<>(3);
    public final List   usages = new ArrayList<>(3);
    public final Symbol owner;

    public UsageRecord(Symbol owner) {
        this.owner = owner;
    }
    public List getRefs() {
        return usages;
    }
    public List getRefList() {
        return refs;
    }
    @Override
    public String toString() {
        // A null owner prints as "-"; e.g. owner null with both lists empty gives {-, a:[], u:[]}.
        return '{'
               + (owner == null ? "-" : (owner.getName()))
               + ", a:" + refs
               + ", u:" + usages
               + '}';
    }

    public Symbol getOwner() {
        return owner;
    }
}
