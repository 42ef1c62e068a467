/*
 * Snapshots a Descriptor's values into public fields when constructed, so callers get the same
 * answers through the Descriptor getters. The return type and parameter list can then be replaced
 * through setters or direct field writes. describe tags the interface's default text, and toString
 * builds on describe.
 */
package app.mutable;

import java.util.Collections;
import java.util.List;

import app.exception.ExceptionKind;
import app.identity.Identity;
import app.spec.Descriptor;

/**
 * Mutable copy of a Descriptor; return type and parameters can be replaced.
 */
public class MutableDescriptor implements Descriptor {

    /**
     * The only final field, so the owner can't change after construction.
     */
    public final Identity ownerType;
    public ExceptionKind returnType;
    public List parameters;
    public List typeParameters;

    public List exceptions;
    public boolean flagged;
    public int modifiers;

    public MutableDescriptor(Descriptor d) {
        this.ownerType = d.getOwnerType();
        this.returnType = d.getReturnType();
        // An unmodifiable view over the source list: changes made to that list still show here,
        // while writes through this wrapper throw UnsupportedOperationException.
        this.parameters = Collections.unmodifiableList(d.getParameters());
        this.typeParameters = Collections.unmodifiableList(d.getTypeParameters());
        this.exceptions = Collections.unmodifiableList(d.getExceptions());
        this.flagged = d.isFlagged();
        this.modifiers = d.getModifiers();
    }

    @Override
    public ExceptionKind getReturnType() {
        return returnType;
    }

    public void setReturnType(ExceptionKind returnType) {
        this.returnType = returnType;
    }

    @Override
    public List getParameters() {
        return parameters;
    }

    @Override
    public List getTypeParameters() {
        return typeParameters;
    }

    /**
     * Stores the list as given, without the unmodifiable wrapper the constructor adds.
     */
    public void setParameters(List params) {
        this.parameters = params;
    }

    @Override
    public Identity getOwnerType() {
        return ownerType;
    }

    @Override
    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public List getExceptions() {
        return exceptions;
    }

    @Override
    public int getModifiers() {
        return modifiers;
    }

    @Override
    public String describe() {
        return Descriptor.super.describe() + " (mut)";
    }

    @Override
    public String toString() {
        return "Mutable" + describe();
    }
}
