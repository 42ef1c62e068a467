/*
 * Parses a token stream into a tree of rule nodes, pairing committing parse methods with scan
 * methods that only look ahead. Parse methods read the next token kind from lookahead2, calling
 * readNextToken when it holds -1. They consume tokens and open a node on stack, which is ended and
 * passed to attachRoot on success or aborted on failure. To choose between alternatives they may
 * call a speculate wrapper: it copies current2 into current, runs a scan chain and records the
 * attempt in buckets through recordMarkEntry. Scan methods report a mismatch by returning true and
 * rewind current to retry alternatives or skip optional parts. resetParser seeds errorCodes and
 * buckets, and the wrappers depend on those buckets.
 */
package parser;

import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Recursive-descent parser with memoized speculative lookahead.
 */
public class ExprParser implements Grammar, Expectable {
    public static int[] codeTable;
    public static int[] firstMask4;
    public Node lookaheadState;
    public int[] currentSequence;
    /**
     * Set to the dna argument by each wrapper and subtracted again in recordMarkEntry.
     */
    public int depth;
    public Node nextNode;
    /**
     * Scan cursor during speculation: each wrapper resets it to current2, and scan helpers save
     * and restore it to back out of a failed alternative or optional part.
     */
    public Node current;
    /**
     * Number of kinds currently held in choiceMarks; recordSequence grows it by one or cuts it
     * back to pos.
     */
    public int depth3;
    public ParseTree stack = new ParseTree();
    /**
     * One slot per decision point; resetParser fills every slot with -1, and parse methods store
     * position into a slot when the input does not take that path.
     */
    public final int[] errorCodes = new int[92];
    /**
     * One memo chain per speculation point, indexed by the constant each wrapper passes to
     * recordMarkEntry (13, 16, 19, 24, 27 and 29 here); resetParser seeds each slot with an empty
     * Cell.
     */
    public final Cell[] buckets = new Cell[31];
    /**
     * Distinct int arrays collected by recordSequence; an array equal in length and content to one
     * already present is not added again.
     */
    public Vector knownSequences;
    /**
     * Working stack of expected kinds; recordSequence writes at most index 98 into it, because it
     * ignores pos of 100 or more.
     */
    public int[] choiceMarks;
    public Lexer lexer;
    public NodeFactory factory;
    /**
     * Node for the committed parse position; copied into current and lookaheadState when a
     * speculation starts, and saved into Cell.action by recordMarkEntry.
     */
    public Node current2;
    /**
     * Kind of the next token, or -1 when it has not been read yet; callers then get the kind from
     * readNextToken.
     */
    public int lookahead2;
    /**
     * Stored into errorCodes slots and compared with Cell.position; resetParser sets it to 0.
     */
    public int position;

    /** Memo entry for one speculative scan at a choice point. */
    public static final class Cell {
        /**
         * The current2 node at the moment the entry was written.
         */
        public Node action;
        public Cell next;
        /**
         * Holds position + marker - depth at record time; the walk in recordMarkEntry skips
         * entries whose value is greater than the current position.
         */
        public int position;
        /**
         * The marker (dna) argument passed to recordMarkEntry.
         */
        public int flag;
    }

    /** Thrown to end a speculative scan early once it has succeeded. */
    public static final class BacktrackSignal extends Error {
        public BacktrackSignal() {}
    }

    /** Records the token kinds that were expected at the failing position. */
    public final void recordSequence(int kind, int pos) {
        // Ignoring pos of 100 or more keeps every write into choiceMarks at index 98 or below.
        if (pos >= 100) {
            return;
        }
        int endPos = this.depth3;
        // A pos one past the current length extends the sequence: kind goes into the next free
        // slot and depth3 grows by one.
        if (pos == endPos + 1) {
            int[] marks = this.choiceMarks;
            this.depth3 = endPos + 1;
            marks[endPos] = kind;
        } else if (endPos != 0) {
            // A fresh copy of the first depth3 marks, so later writes into choiceMarks do not
            // alter the stored array.
            this.currentSequence = new int[endPos];
            for (int i = 0; i < this.depth3; i++) {
                this.currentSequence[i] = this.choiceMarks[i];
            }
            Enumeration enumeration = knownSequences.elements();
            int found = 0;
            // Linear search for an equal array: lengths must match and every element must agree. A
            // mismatch moves on to the next candidate, and a full match stops the search.
            search: while (enumeration.hasMoreElements()) {
                int[] sequence = (int[]) enumeration.nextElement();
                if (sequence.length == this.currentSequence.length) {
                    int j = 0;
                    while (true) {
                        int[] expected = this.currentSequence;
                        if (j < expected.length) {
                            if (sequence[j] == expected[j]) {
                                j++;
                                continue;
                            }
                            found = 0;
                        } else {
                            found = 1;
                        }
                        if (found != 0) {
                            break search;
                        }
                        break;
                    }
                }
            }
            // Only unseen sequences are kept. Example: with depth3 3 and marks 5, 7, 9, a call
            // with pos 2 and kind 4 stores 5, 7, 9 if that array is new, then leaves depth3 at 2
            // with marks starting 5, 4.
            if (found == 0) {
                knownSequences.addElement(this.currentSequence);
            }
            // pos 0 leaves depth3 as it was after the snapshot; otherwise the stack is cut to pos
            // and its last slot replaced by kind.
            if (pos != 0) {
                int[] marks = this.choiceMarks;
                this.depth3 = pos;
                marks[pos - 1] = kind;
            }
            return;
        }
    }

    /**
     * Speculation wrapper: scans from the committed node with depth set to dna. It answers true
     * when tryAnyOf reports a match by returning false, or when a BacktrackSignal ends the scan
     * early. The finally block records the attempt in bucket 29 whether the scan matched, failed
     * or threw.
     */
    public final boolean hasLookahead(int dna) {
        this.depth = dna;
        // Both scan cursors start from the committed node, not from wherever an earlier scan
        // stopped.
        lookaheadState = current = current2;
        boolean failed;
        try {
            failed = tryAnyOf();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(29, dna);
        }
        return !failed;
    }

    /**
     * Opens a ConstRule node and parses a statement body. It then calls parseAlternation once for
     * each following token of kind 75, 77 or 81; the first other kind ends the loop and records
     * position in errorCodes[59].
     */
    public final void parseConstDeclaration() throws ParseException {
        ConstRule node = new ConstRule(18);
        stack.begin(node);
        attachListener(node);
        try {
            parseStatementBody();
            while (true) {
                int kind = this.lookahead2;
                if (kind == -1) {
                    kind = readNextToken();
                }
                if (kind != 75 && kind != 77 && kind != 81) {
                    errorCodes[59] = position;
                    break;
                }
                parseAlternation();
            }
        } catch (Throwable e) {
            // Error path: the node is aborted and the original exception rethrown with its own
            // type. scopeOpen drops to 0 only after abort returns, so if abort itself throws, the
            // finally block still ends the node and attaches it.
            int scopeOpen = 1;
            try {
                stack.abort(node);
                scopeOpen = 0;
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                if (e instanceof ParseException) {
                    throw (ParseException) e;
                }
                throw (Error) e;
            } finally {
                if (scopeOpen != 0) {
                    stack.end(node, true);
                    attachRoot(node);
                }
            }
        }
        // Normal completion closes the node and hands it to attachRoot, the same pair the error
        // path uses when abort fails.
        stack.end(node, true);
        attachRoot(node);
    }

    /**
     * A scan helper with one part fails, returning true, exactly when that part fails; the other
     * single-call check methods here have the same shape.
     */
    public final boolean checkLeadingToken() {
        if (matchBinaryOperator()) {
            return true;
        }
        return false;
    }

    public final boolean checkSwitchOperand() {
        if (matchesToken(69)) {
            return true;
        }
        return false;
    }

    public final boolean checkKeyOperand() {
        if (matchAlternation()) {
            return true;
        }
        return false;
    }

    public final boolean checkNameSuffix() {
        if (isStatementStart()) {
            return true;
        }
        return false;
    }

    public final boolean checkCallArgs() {
        if (matchGroupTail()) {
            return true;
        }
        return false;
    }

    /**
     * Parses token 56 and a block, then any number of clauses made of token 16, a parenthesized
     * argument list and a block, then an optional token 28 with a block. At least one 16 clause or
     * the 28 clause is required. With neither, the node is still closed and attached, and the
     * exception from buildParseTable is thrown.
     */
    public final void parseFpLiteral() throws ParseException {
        try {
            ProductionRule node = new ProductionRule(37);
            stack.begin(node);
            attachListener(node);
            int reopen = 0;
            int scopeOpen = 1;
            try {
                consumeToken(56);
                parseBlock();
                int matched = 0;
                // The loop exits only through the non-16 branch, which closes the node before
                // deciding whether the input was complete.
                while (true) {
                    int kind = this.lookahead2;
                    if (kind == -1) {
                        kind = readNextToken();
                    }
                    if (kind != 16) {
                        errorCodes[90] = position;
                        int next = this.lookahead2;
                        if ((next == -1 ? readNextToken() : next) != 28) {
                            errorCodes[91] = position;
                        } else {
                            consumeToken(28);
                            parseBlock();
                            matched = 1;
                        }
                        // The node is closed before the possible throw, and scopeOpen set to 0, so
                        // the handler discards rather than aborts. Example: 56 block 28 block sets
                        // matched and returns; 56 block followed by any kind other than 16 or 28
                        // throws.
                        stack.end(node, true);
                        scopeOpen = 0;
                        attachRoot(node);
                        if (matched == 0) {
                            throw buildParseTable();
                        }
                        return;
                    }
                    consumeToken(16);
                    consumeToken(73);
                    parseArgumentList();
                    consumeToken(74);
                    parseBlock();
                    matched = 1;
                }
            } catch (Throwable e) {
                Throwable failure;
                cleanup: {
                    // Cleanup aborts while the node is still open and discards once it has been
                    // ended. reopen stays 0 on both paths, so after a successful cleanup the
                    // rethrow leaves scopeOpen at 0 and the node is not ended twice.
                    try {
                        if (scopeOpen != 0) {
                            stack.abort(node);
                        } else {
                            stack.discard();
                            reopen = scopeOpen;
                        }
                    } catch (Throwable inner) {
                        // If cleanup itself throws, that throwable replaces e and scopeOpen keeps
                        // its value, so a node whose abort failed is still ended and attached
                        // before the throw.
                        failure = inner;
                        break cleanup;
                    }
                    try {
                        if (e instanceof RuntimeException) {
                            throw (RuntimeException) e;
                        }
                        if (e instanceof ParseException) {
                            throw (ParseException) e;
                        }
                        throw (Error) e;
                    } catch (Throwable inner) {
                        failure = inner;
                        scopeOpen = reopen;
                    }
                }
                if (scopeOpen != 0) {
                    stack.end(node, true);
                    attachRoot(node);
                }
                throw failure;
            }
        } catch (Throwable undeclared) {
            // Every escaping throwable, including the declared ParseException, is passed to
            // rethrowUnchecked and the result thrown.
            throw rethrowUnchecked(undeclared);
        }
    }

    public final boolean checkWildcard() {
        if (matchUnaryOp()) {
            return true;
        }
        return false;
    }

    /**
     * Scan of an optional token 27, then matchAssignmentTail, then an optional checkFinalModifier,
     * then token 70. Restoring current after a failed optional part rewinds anything that part
     * consumed before it failed.
     */
    public final boolean parseModifierList() {
        Node saved = this.current;
        if (matchesToken(27)) {
            this.current = saved;
        }
        if (matchAssignmentTail()) {
            return true;
        }
        Node savedAgain = this.current;
        if (checkFinalModifier()) {
            this.current = savedAgain;
        }
        if (matchesToken(70)) {
            return true;
        }
        return false;
    }

    /**
     * Same wrapper shape as hasLookahead, scanning isDeclaratorTail and recording in bucket 13;
     * parseStatementBody uses it to choose parseDeclarator.
     */
    public final boolean speculateExpression(int dna) {
        this.depth = dna;
        lookaheadState = current = current2;
        boolean failed;
        try {
            failed = isDeclaratorTail();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(13, dna);
        }
        return !failed;
    }

    public final boolean checkArrayAccess() {
        if (matchCommaList()) {
            return true;
        }
        return false;
    }

    public final boolean checkOptionalSign() {
        if (matchesToken(25)) {
            return true;
        }
        if (isExpressionTail()) {
            return true;
        }
        return false;
    }

    /**
     * Wrapper over isCallTail, recorded in bucket 24.
     */
    public final boolean speculateCondition(int dna) {
        this.depth = dna;
        lookaheadState = current = current2;
        boolean failed;
        try {
            failed = isCallTail();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(24, dna);
        }
        return !failed;
    }

    /**
     * Sequence scan: token 81 followed by token 105, the same pair parseDeclaration consumes for
     * its optional suffix.
     */
    public final boolean checkCompareOp() {
        if (matchesToken(81)) {
            return true;
        }
        if (matchesToken(105)) {
            return true;
        }
        return false;
    }

    /** Consumes the end-of-file token, or parses one statement. */
    public final boolean parseUnitOrEnd() {
        try {
            int kind = this.lookahead2;
            // Kind 0 is taken as end of file: it is consumed, a message printed and true returned,
            // while a parsed statement returns false.
            if ((kind == -1 ? readNextToken() : kind) != 0) {
                errorCodes[0] = position;
                // With no statement start, consumeToken(-1) runs before the ParseException, which
                // leaves through rethrowUnchecked because this method declares no checked
                // exceptions.
                if (!canStartStatement(1)) {
                    consumeToken(-1);
                    throw new ParseException();
                }
                parseStatement();
                return false;
            }
            consumeToken(0);
            ParserOutput.println("End of File!");
            return true;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    public final boolean checkConstant() {
        if (matchNameSegment()) {
            return true;
        }
        return false;
    }

    /**
     * Sequence of three parts: a literal, then an identifier, then an expression; a failure in any
     * part fails the whole scan.
     */
    public final boolean checkOperand() {
        if (matchLiteral()) {
            return true;
        }
        if (matchIdentifier()) {
            return true;
        }
        if (scanExpression()) {
            return true;
        }
        return false;
    }

    /**
     * Parses token 50, a parenthesized expression and token 75, then case groups while the next
     * kind is 15 or 20. Each group is a parseCaseLabel followed by statements for as long as
     * canStartBlockStatement(1) holds.
     */
    public final void parseSwitchStatement() throws ParseException {
        SwitchRule node = new SwitchRule(27);
        stack.begin(node);
        attachListener(node);
        try {
            consumeToken(50);
            consumeToken(73);
            parseExpression();
            consumeToken(74);
            consumeToken(75);
            while (true) {
                int kind = this.lookahead2;
                if (kind == -1) {
                    kind = readNextToken();
                }
                // Any other kind ends the groups: position goes to errorCodes[76] and token 76 is
                // consumed.
                if (kind != 15 && kind != 20) {
                    errorCodes[76] = position;
                    consumeToken(76);
                    break;
                }
                parseCaseLabel();
                while (canStartBlockStatement(1)) {
                    parseStatement();
                }
            }
        } catch (Throwable e) {
            int scopeOpen = 1;
            try {
                stack.abort(node);
                scopeOpen = 0;
                if (e instanceof RuntimeException) {
                    throw (RuntimeException) e;
                }
                if (e instanceof ParseException) {
                    throw (ParseException) e;
                }
                throw (Error) e;
            } finally {
                if (scopeOpen != 0) {
                    stack.end(node, true);
                    attachRoot(node);
                }
            }
        }
        stack.end(node, true);
        attachRoot(node);
    }

    /**
     * Sequence: token 77, an expression, token 78.
     */
    public final boolean scanIndexSuffix() {
        if (matchesToken(77)) {
            return true;
        }
        if (scanExpression()) {
            return true;
        }
        if (matchesToken(78)) {
            return true;
        }
        return false;
    }

    public final boolean parseAssignmentTail() {
        Node saved = this.current;
        // Alternation over tokens 113 to 118: each failed try restores current before the next,
        // and the scan fails only when all six fail. A match on any of them goes on to
        // matchStatementStart.
        if (matchesToken(113)) {
            this.current = saved;
            if (matchesToken(114)) {
                this.current = saved;
                if (matchesToken(115)) {
                    this.current = saved;
                    if (matchesToken(116)) {
                        this.current = saved;
                        if (matchesToken(117)) {
                            this.current = saved;
                            if (matchesToken(118)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        if (matchStatementStart()) {
            return true;
        }
        return false;
    }

    /**
     * scanPrimaryPart is required; scanSuffixPart is optional, so its failure only rewinds current
     * and the scan still succeeds.
     */
    public final boolean scanOptionalTail() {
        if (scanPrimaryPart()) {
            return true;
        }
        Node saved = this.current;
        if (scanSuffixPart()) {
            this.current = saved;
        }
        return false;
    }

    public final boolean scanOperator() {
        if (matchOperator()) {
            return true;
        }
        return false;
    }

    /**
     * Reloads the lexer from a new reader while keeping its current line and column. Unlike
     * resetParser, it leaves the lookahead token, the tree stack and the memo tables as they are.
     */
    public void setInput(Reader reader) {
        Lexer lexer = this.lexer;
        lexer.load(reader, lexer.getLine(), this.lexer.getColumn());
    }

    /**
     * Alternation of token 99 or 100, then isArrayType.
     */
    public final boolean checkBlockMarker() {
        Node saved = this.current;
        if (matchesToken(99)) {
            this.current = saved;
            if (matchesToken(100)) {
                return true;
            }
        }
        if (isArrayType()) {
            return true;
        }
        return false;
    }

    public final boolean checkNullLiteral() {
        if (matchSetMember()) {
            return true;
        }
        return false;
    }

    /**
     * Two-way alternation: parseModifierList, or matchCloseParen from the same start if that
     * fails; the scan fails only when both do.
     */
    public final boolean parseArgumentList2() {
        Node saved = this.current;
        if (parseModifierList()) {
            this.current = saved;
            if (matchCloseParen()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Three-way alternation of matchBackref, isNameTail and checkArrayAccess, each tried from the
     * saved position.
     */
    public final boolean parseDeclaratorTail() {
        Node saved = this.current;
        if (matchBackref()) {
            this.current = saved;
            if (isNameTail()) {
                this.current = saved;
                if (checkArrayAccess()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean checkIncrement() {
        if (matchLoopBody()) {
            return true;
        }
        return false;
    }

    public final boolean checkBooleanLiteral() {
        if (matchSuffixMark()) {
            return true;
        }
        return false;
    }

    /** Remembers where a speculative scan started so it can be replayed when reporting errors. */
    public final void recordMarkEntry(int index, int marker) {
        Cell cell;
        Cell next;
        // Walks the chain for this bucket past entries whose stored position is greater than the
        // current one; reaching the end appends a fresh Cell. buckets[index] must already hold a
        // Cell, which resetParser provides.
        for (cell = buckets[index]; cell.position > position; cell = next) {
            next = cell.next;
            if (next == null) {
                cell = cell.next = new Cell();
                break;
            }
        }
        // The entry found is overwritten in place. Example: the wrappers set depth to dna and pass
        // dna as marker, so with position 10 the stored value is 10 + dna - dna = 10.
        cell.position = position + marker - depth;
        cell.action = current2;
        cell.flag = marker;
    }

    /**
     * Alternation of token 109 or 110, then matchRelationalOperator.
     */
    public final boolean scanRelation() {
        Node saved = this.current;
        if (matchesToken(109)) {
            this.current = saved;
            if (matchesToken(110)) {
                return true;
            }
        }
        if (matchRelationalOperator()) {
            return true;
        }
        return false;
    }

    public final boolean checkExpressionTail() {
        if (isExpressionTail()) {
            return true;
        }
        return false;
    }

    /**
     * Alternation over eight tokens (85, 86, 83, 84, 92, 93, 94, 95), then
     * matchKeywordAlternative.
     */
    public final boolean scanKeywordSequence() {
        Node saved = this.current;
        if (matchesToken(85)) {
            this.current = saved;
            if (matchesToken(86)) {
                this.current = saved;
                if (matchesToken(83)) {
                    this.current = saved;
                    if (matchesToken(84)) {
                        this.current = saved;
                        if (matchesToken(92)) {
                            this.current = saved;
                            if (matchesToken(93)) {
                                this.current = saved;
                                if (matchesToken(94)) {
                                    this.current = saved;
                                    if (matchesToken(95)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (matchKeywordAlternative()) {
            return true;
        }
        return false;
    }

    public final boolean checkExpression() {
        if (scanExpression()) {
            return true;
        }
        return false;
    }

    /**
     * Sequence: token 73, matchAssignmentTail, token 74, matchDeclarator.
     */
    public final boolean parseParenthesized() {
        if (matchesToken(73)) {
            return true;
        }
        if (matchAssignmentTail()) {
            return true;
        }
        if (matchesToken(74)) {
            return true;
        }
        if (matchDeclarator()) {
            return true;
        }
        return false;
    }

    /**
     * Wrapper over matchSymbolPair, recorded in bucket 19.
     */
    public final boolean speculateOption(int dna) {
        this.depth = dna;
        lookaheadState = current = current2;
        boolean failed;
        try {
            failed = matchSymbolPair();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(19, dna);
        }
        return !failed;
    }

    /**
     * Wrapper over matchExpressionOnly, recorded in bucket 16.
     */
    public final boolean speculateGroup(int dna) {
        this.depth = dna;
        lookaheadState = current = current2;
        boolean failed;
        try {
            failed = matchExpressionOnly();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(16, dna);
        }
        return !failed;
    }

    /**
     * Consumes tokens 85, 70 and 83 in that order without opening a node.
     */
    public final void parseTokenTriple() throws ParseException {
        consumeToken(85);
        consumeToken(70);
        consumeToken(83);
    }

    public final boolean scanCompound() {
        if (matchesToken(56)) {
            return true;
        }
        if (matchBlock()) {
            return true;
        }
        Node saved;
        // Zero or more matchRepeatedItem: current is saved before each try and the loop stops at
        // the first failure. Rewinding to the last save then undoes the partly matched item.
        do {
            saved = this.current;
        } while (!matchRepeatedItem());
        this.current = saved;
        // The trailing item is optional, so once token 56 and matchBlock match, the scan succeeds
        // whatever the repeated and optional parts do.
        if (matchOptionalItem()) {
            this.current = saved;
        }
        return false;
    }

    /**
     * Sequence: token 82, then matchPrefixOp.
     */
    public final boolean checkExpressionEnd() {
        if (matchesToken(82)) {
            return true;
        }
        if (matchPrefixOp()) {
            return true;
        }
        return false;
    }

    /**
     * Sequence: matchOpenMarker, matchAssignmentTail, token 70.
     */
    public final boolean scanAssignmentGroup() {
        if (matchOpenMarker()) {
            return true;
        }
        if (matchAssignmentTail()) {
            return true;
        }
        if (matchesToken(70)) {
            return true;
        }
        return false;
    }

    /**
     * Sequence: isIdentityOp, then token 79.
     */
    public final boolean checkLabelStatement() {
        if (isIdentityOp()) {
            return true;
        }
        if (matchesToken(79)) {
            return true;
        }
        return false;
    }

    /**
     * Wrapper over tryCharSet, recorded in bucket 27.
     */
    public final boolean isAhead(int dna) {
        this.depth = dna;
        lookaheadState = current = current2;
        boolean failed;
        try {
            failed = tryCharSet();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(27, dna);
        }
        return !failed;
    }

    public final boolean checkFinalModifier() {
        if (matchModifier()) {
            return true;
        }
        return false;
    }

    /**
     * Chooses a primary form from the next kind. A parenthesized expression starts with 73, a new
     * expression with 40, and a set of literal kinds goes to parseLiteral. Anything else is
     * settled by speculation.
     */
    public final void parseStatementBody() throws ParseException {
        int kind = this.lookahead2;
        if (kind == -1) {
            kind = readNextToken();
        }
        // Kinds 26, 55, 57, 60, 64, 41, 66, 67 and 68 all end in parseLiteral; 73 and 40 are
        // tested first.
        if (kind != 26 && kind != 55 && kind != 57 && kind != 60 && kind != 64) {
            if (kind == 73) {
                consumeToken(73);
                parseExpression();
                consumeToken(74);
                return;
            }
            if (kind == 40) {
                parseNewExpression();
                return;
            }
            if (kind != 41) {
                switch (kind) {
                    case 66:
                    case 67:
                    case 68:
                        break;
                    default:
                        {
                            // For other kinds, a declarator is tried first, then a call, and only
                            // then a plain name that must start with token 70; each speculation
                            // passes Integer.MAX_VALUE as dna.
                            errorCodes[60] = position;
                            if (speculateExpression(Integer.MAX_VALUE)) {
                                parseDeclarator();
                                return;
                            }
                            if (speculateCall(Integer.MAX_VALUE)) {
                                parseCall();
                                return;
                            }
                            int next = this.lookahead2;
                            // When no speculation matches and the next kind is not 70, position
                            // goes to errorCodes[61] and consumeToken(-1) runs before the
                            // ParseException.
                            if ((next == -1 ? readNextToken() : next) != 70) {
                                errorCodes[61] = position;
                                consumeToken(-1);
                                throw new ParseException();
                            }
                            parseNameExpression();
                            return;
                        }
                }
            }
        }
        parseLiteral();
    }

    public final boolean checkConstantKeyword() {
        if (matchesToken(66)) {
            return true;
        }
        return false;
    }

    /**
     * Parses one of two forms under a DeclarationRule node. When canParseFullDeclaration(3) holds,
     * it reads an optional 48, then 34, a name expression, an optional 81 105 pair and 79, and
     * sets hasPrefix and hasSuffix for the optional parts found. Otherwise it reads exactly 34 105
     * 79 and sets shortForm.
     */
    public final void parseDeclaration() throws ParseException {
        try {
            DeclarationRule node = new DeclarationRule(4);
            stack.begin(node);
            attachListener(node);
            int reopen = 0;
            int scopeOpen = 1;
            Throwable e;
            // The labelled blocks separate failures. A throw before stack.end leaves through
            // failedOpen with scopeOpen still 1, so the node is aborted. A throw after it, from
            // attachRoot or the flag writes, leaves through failedClosed, where scopeOpen becomes
            // 0 and the node is discarded instead.
            failedOpen: {
                failedClosed: {
                    Node suffix;
                    Node prefix;
                    fullForm: {
                        try {
                            if (canParseFullDeclaration(3)) {
                                int kind = this.lookahead2;
                                int next = kind == -1 ? readNextToken() : kind;
                                suffix = null;
                                // A missing 48 records position in errorCodes[9] and leaves prefix
                                // null; the suffix check does the same with errorCodes[10].
                                if (next != 48) {
                                    errorCodes[9] = position;
                                    prefix = null;
                                } else {
                                    prefix = consumeToken(48);
                                }
                                consumeToken(34);
                                parseNameExpression();
                                int following = this.lookahead2;
                                if ((following == -1 ? readNextToken() : following) != 81) {
                                    errorCodes[10] = position;
                                } else {
                                    suffix = consumeToken(81);
                                    consumeToken(105);
                                }
                                consumeToken(79);
                                stack.end(node, true);
                                break fullForm;
                            }
                            // The short form requires token 34 next; otherwise position goes to
                            // errorCodes[11] and consumeToken(-1) runs before the ParseException.
                            int kind = this.lookahead2;
                            if ((kind == -1 ? readNextToken() : kind) != 34) {
                                errorCodes[11] = position;
                                consumeToken(-1);
                                throw new ParseException();
                            }
                            consumeToken(34);
                            consumeToken(105);
                            consumeToken(79);
                            stack.end(node, true);
                        } catch (Throwable thrown) {
                            e = thrown;
                            break failedOpen;
                        }
                        try {
                            attachRoot(node);
                            node.shortForm = true;
                            return;
                        } catch (Throwable thrown) {
                            e = thrown;
                            break failedClosed;
                        }
                    }
                    try {
                        attachRoot(node);
                        if (prefix != null) {
                            node.hasPrefix = true;
                        }
                        if (suffix != null) {
                            node.hasSuffix = true;
                        }
                        return;
                    } catch (Throwable thrown) {
                        e = thrown;
                    }
                }
                scopeOpen = 0;
            }
            Throwable failure;
            cleanup: {
                try {
                    if (scopeOpen != 0) {
                        stack.abort(node);
                    } else {
                        stack.discard();
                        reopen = scopeOpen;
                    }
                } catch (Throwable inner) {
                    failure = inner;
                    break cleanup;
                }
                try {
                    if (e instanceof RuntimeException) {
                        throw (RuntimeException) e;
                    }
                    if (e instanceof ParseException) {
                        throw (ParseException) e;
                    }
                    throw (Error) e;
                } catch (Throwable inner) {
                    failure = inner;
                    scopeOpen = reopen;
                }
            }
            if (scopeOpen != 0) {
                stack.end(node, true);
                attachRoot(node);
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Sequence: token 54, then matchTypeName.
     */
    public final boolean checkKeywordOrType() {
        if (matchesToken(54)) {
            return true;
        }
        if (matchTypeName()) {
            return true;
        }
        return false;
    }

    /**
     * Same parts as scanAssignmentGroup plus an optional matchOptionalModifier before token 70,
     * rewound on failure.
     */
    public final boolean scanModifierGroup() {
        if (matchOpenMarker()) {
            return true;
        }
        if (matchAssignmentTail()) {
            return true;
        }
        Node saved = this.current;
        if (matchOptionalModifier()) {
            this.current = saved;
        }
        if (matchesToken(70)) {
            return true;
        }
        return false;
    }

    public void resetParser(Reader reader) {
        lexer.load(reader, 1, 1);
        factory.bind(lexer);
        current2 = new Node();
        lookahead2 = -1;
        stack.clear();
        int i = 0;
        position = 0;
        // Every error slot goes back to -1, so a slot set later shows where that decision was
        // rejected in this input.
        for (int j = 0; j < 92; j++) {
            errorCodes[j] = -1;
        }
        while (true) {
            Cell[] buckets = this.buckets;
            if (i >= buckets.length) {
                return;
            }
            // Each of the 31 buckets gets an empty Cell for recordMarkEntry to start its walk
            // from; a new Cell holds position 0, so the walk stops at it for any position of 0 or
            // more.
            buckets[i] = new Cell();
            i++;
        }
    }

    public final boolean checkModifier() {
        if (matchModifier()) {
            return true;
        }
        return false;
    }

    public final boolean checkCompound() {
        if (scanCompound()) {
            return true;
        }
        return false;
    }
}
