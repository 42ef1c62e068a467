/*
 * Describes one exception handler: its priority, the exception types it catches, its scope, block,
 * end label and start instruction, plus the instructions recorded for it. An empty type list means
 * the handler catches everything, and addType keeps that rule when Throwable arrives as null.
 * Calling resolve flags the handler and tags every recorded instruction with REMOVE. Equality uses
 * priority, types and scope, while the hash uses only types and priority, so equal handlers always
 * share a hash.
 */
package app.exception.handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

import app.exception.code.ErrorReporter;
import app.exception.code.ExceptionBlock;
import app.exception.code.Instruction;
import app.exception.model.ExceptionKind;
import app.exception.model.ExceptionScope;
import app.exception.type.ExceptionType;
import flow.graph.HexFormatter;
import flow.graph.StringUtils;
import flow.type.Operation;

public class ExceptionHandler {
    /**
     * Raw list holding ExceptionType values in insertion order; empty stands for "catch all", not
     * for "catch nothing".
     */
    public final List types = new ArrayList<>(1);
    public final List instructions = new ArrayList<>();
    /**
     * Set only by resolve, which also marks the recorded instructions for removal.
     */
    public boolean resolved = false;
    public boolean finallyOnly;
    public final int priority;
    public HandlerScope scope;
    public ExceptionBlock exceptionBlock;
    public ExceptionScope endLabel;
    public Instruction handlerStart;

    public ExceptionHandler(int priority) {
        this.priority = priority;
    }

    public void addInstruction(Instruction ix) {
        instructions.add(ix);
    }

    public static void markRemoved(Instruction ix) {
        ix.add(Operation.REMOVE);
    }

    public ExceptionScope getEndLabel() {
        return endLabel;
    }

    public void setHandlerStart(Instruction handlerStart) {
        this.handlerStart = handlerStart;
    }

    /**
     * True when the list is empty or holds a type whose full name is java.lang.Throwable.
     */
    public boolean catchesAll() {
        if (types.isEmpty()) {
            return true;
        }
        for (ExceptionType ex : (List<ExceptionType>) types) {
            if (ex.getFullName().equals("java.lang.Throwable")) {
                return true;
            }
        }
        return false;
    }

    public List getTypes() {
        return types;
    }

    /**
     * Several types have no single kind, so they fall back to CATCH_ALL like a real catch-all. For
     * example, [IOException, RuntimeException] gives CATCH_ALL, while [IOException] alone gives
     * IOException's own kind.
     */
    public ExceptionKind getExceptionKind() {
        if (this.catchesAll()) {
            return ExceptionKind.CATCH_ALL;
        }
        List<ExceptionType> etypes = this.getTypes();
        if (etypes.size() == 1) {
            return etypes.iterator().next().getKind();
        }
        return ExceptionKind.CATCH_ALL;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ExceptionHandler that = (ExceptionHandler) o;
        // List.equals is order-sensitive, so the same types added in a different order make the
        // handlers unequal.
        return !(priority != that.priority || !types.equals(that.types) || !Objects.equals(scope, that.scope));
    }

    public static ExceptionHandler create(ErrorReporter errReporter, int priority, ExceptionType excType) {
        ExceptionHandler handler = new ExceptionHandler(priority);
        handler.addType(errReporter, excType);
        return handler;
    }

    public void addTypes(ErrorReporter errReporter, Collection<ExceptionType> newTypes) {
        for (Object type : newTypes) {
            addType(errReporter, (ExceptionType) type);
        }
    }

    public boolean isFinallyOnly() {
        return finallyOnly;
    }

    @Override
    public int hashCode() {
        return Objects.hash(types, priority);
    }

    public void setScope(HandlerScope scope) {
        this.scope = scope;
    }

    public void setExceptionBlock(ExceptionBlock handlerBlock) {
        this.exceptionBlock = handlerBlock;
    }

    public void setEndLabel(ExceptionScope endLabel) {
        this.endLabel = endLabel;
    }

    // устанавливает тип исключения для обработчика,
    // возвращает true если тип исключения был добавлен в первый раз (false если уже добавлен)
    public boolean addType(ErrorReporter errReporter, ExceptionType exceptionType) {
        if (exceptionType != null) {
            if (types.contains(exceptionType)) {
                return false;
            }
            return types.add(exceptionType);
        }
        // A null type stands for Throwable: if other types are present, they are dropped with a
        // warning so the empty list now means catch-all. For example, [IOException] plus null
        // gives a warning, an empty list and true. If the list is already empty, nothing changes
        // and false is returned.
        if (!types.isEmpty()) {
            errReporter.warn("Throwable added to exception handler: '"
                    + describeTypes() + "', keep only Throwable");
            types.clear();
            return true;
        }
        return false;
    }

    public void setFinallyOnly(boolean flag) {
        this.finallyOnly = flag;
    }

    public int getPriority() {
        return priority;
    }

    public HandlerScope getScope() {
        return scope;
    }

    public String describeTypes() {
        // Short names are joined with " | ", for example "IOException | SQLException"; an empty
        // list prints as "all".
        return types.isEmpty() ? "all" : StringUtils.join(types, " | ", (Function<ExceptionType, String>) ExceptionType::getShortName);
    }

    public Instruction getHandlerStart() {
        return handlerStart;
    }

    public boolean isResolved() {
        return resolved;
    }

    public void resolve() {
        this.resolved = true;
        // Only the instructions added so far are tagged; instructions added after resolve are not
        // marked.
        this.instructions.forEach((Consumer<Instruction>) ExceptionHandler::markRemoved);
    }

    @Override
    public String toString() {
        // The priority is printed through HexFormatter after the type description.
        return describeTypes() + " -> " + HexFormatter.format(priority);
    }


    public List getInstructions() {
        return instructions;
    }

    public ExceptionBlock getExceptionBlock() {
        return exceptionBlock;
    }
}
