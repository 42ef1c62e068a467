/*
 * Represents an invocation in the expression tree, built either from a call site or from a stored
 * call and kind. The call-site constructor treats argument 0 as the target object. It uses that
 * target, the reporter's current scope type and the reporter's parent name to classify the
 * invocation as CONSTRUCTOR, SUPER, SELF or THIS, then keeps the remaining arguments as children.
 * Copies and equality checks carry the call and the kind together, and the is* predicates just
 * test the stored kind.
 */
package app.ast;

import app.analysis.ErrorReporter;
import app.analysis.Expression;

import app.scope.ExceptionScope;
import app.scope.ScopeData;

import app.member.Call;
import app.member.ExceptionType;

import app.node.BaseNode;
import app.node.CallSite;
import app.node.IndexWriter;

public final class InvocationNode
extends BaseNode {
    public final InvocationKind kind;
    public final Call call;

    @Override
    public Call getCall() {
        return this.call;
    }

    /**
     * Has no scope of its own, so callers always get null here.
     */
    @Override
    public ScopeData getScope() {
        return null;
    }

    public boolean isThis() {
        return this.kind == InvocationKind.THIS;
    }

    public boolean isSuper() {
        return this.kind == InvocationKind.SUPER;
    }

    public boolean isSelf() {
        return this.kind == InvocationKind.SELF;
    }

    public boolean isConstructor() {
        return this.kind == InvocationKind.CONSTRUCTOR;
    }

    public ExceptionType getTargetType() {
        return this.call.getType();
    }

    public InvocationKind getKind() {
        return this.kind;
    }

    // unresolved target: constructor; other type: super; same name as the enclosing member: self; else this
    public final InvocationKind resolveKind(ErrorReporter errorReporter, ExceptionType targetType, ExceptionScope targetObject) {
        // The checks run in order, so an unresolved target yields CONSTRUCTOR even when the types
        // also differ, and SELF is only reached when the target type equals the current scope's
        // type.
        return !targetObject.isResolved() ? InvocationKind.CONSTRUCTOR : (!targetType.equals(errorReporter.getScope().getType()) ? InvocationKind.SUPER : (this.call.getName().equals(errorReporter.getParent().getName()) ? InvocationKind.SELF : InvocationKind.THIS));
    }

    @Override
    public int childCount() {
        return 0;
    }

    @Override
    public Expression copy() {
        // Rebuilds through the call-and-kind constructor, so the kind is copied as stored rather
        // than resolved again.
        return attachTo(new InvocationNode(this.call, this.kind));
    }

    @Override
    public boolean isSameAs(Expression other) {
        // Identity short-circuits before the base comparison; after that the base state, the call
        // (by equals) and the kind must all match.
        if (this == other) {
            return true;
        }
        if (!(other instanceof InvocationNode) || !super.isSameAs(other)) {
            return false;
        }
        InvocationNode that = (InvocationNode)other;
        return this.call.equals(that.call) && this.kind == that.kind;
    }

    @Override
    public String toString() {
        return super.toString() + " call: " + this.call + " type: " + this.kind;
    }

    public InvocationNode(ErrorReporter errorReporter, CallSite invocationSite) {
        // Argument 0 is the target object and is not stored as a child, so the declared count is
        // one less than the call site's argument count.
        super(IndexWriter.CONSTRUCTOR, invocationSite.argumentCount() - 1);
        this.call = invocationSite.getCall();
        // The target is consumed here only to choose the kind.
        this.kind = this.resolveKind(errorReporter, this.call.getType(), invocationSite.argument(0));
        // Copies arguments 1 to argumentCount()-1 in order; with a single argument, no children
        // are added.
        int n = 1;
        int n2 = invocationSite.argumentCount();
        while (n < n2) {
            this.addArgument(invocationSite.argument(n));
            ++n;
        }
    }

    public InvocationNode(Call call, InvocationKind kind) {
        // Takes its child count from the call itself and adds no arguments.
        super(IndexWriter.CONSTRUCTOR, call.getChildCount());
        this.call = call;
        this.kind = kind;
    }

    public static enum InvocationKind {
        CONSTRUCTOR,
        SUPER,
        THIS,
        SELF;


        public static InvocationKind[] all() {
            // Returns a new array on each call, in declaration order, so callers may modify it
            // without affecting others.
            return new InvocationKind[]{CONSTRUCTOR, SUPER, THIS, SELF};
        }
    }

}
