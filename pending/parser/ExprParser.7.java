/*
 * Builds a syntax tree for types, type tests and unary expressions by recursive descent, and
 * answers lookahead questions with speculative scans over the same grammar. Parse methods get the
 * next kind from markHead, or from toCode0 when markHead is -1, and call enterNode0 with the kind
 * they expect. Each node-building method wraps its work in a treeState scope, which is closed and
 * committed on success or cleared when a Throwable escapes. Scan methods only move scanPosition
 * and return true for a failed match. The lookahead entry points negate that result, count a
 * thrown ScanSuccess as a match, and record every attempt with saveLookahead; parse methods call
 * them, as parsePostfixLoop calls checkDimension, to decide whether to keep consuming.
 */
package parser;

public class ExprParser implements Grammar, Expectable {
    /**
     * Shared by every instance because it is static; no method shown here reads it.
     */
    public static int[] kindMasks;
    /**
     * Reset to cursor2, together with scanPosition, at the start of every lookahead entry point.
     */
    public Node scanLimit;
    public int[] expectedKinds;
    /**
     * Set from the depth argument of each lookahead entry point before its scan runs, and passed
     * back to saveLookahead.
     */
    public int lookaheadDepth;
    public Node peekedNode;
    /**
     * Moved forward by scans; choice and repetition scans save it and restore it so that a failed
     * alternative does not consume anything.
     */
    public Node scanPosition;
    public TreeState treeState = new TreeState();
    /**
     * Slots are written with the current pos at fixed indices, one per decision point, for example
     * 21 in parsePostfixLoop and 40 in parseTypeTest.
     */
    public final int[] errBuf = new int[92];
    public Lexer lexer;
    /**
     * Lookahead scans start from this node, and toCode0 reads the node that follows it.
     */
    public Node cursor2;
    /**
     * Caches the kind of the next node; -1 means it has not been read yet, and callers then call
     * toCode0, which fills it in.
     */
    public int markHead;
    public int pos;

    /** Thrown by a scan to signal that the lookahead limit was reached successfully. */
    public static final class ScanSuccess extends Error {
        /**
         * Takes no state; throwing it is the only signal, and lookahead entry points catch it and
         * return true.
         */
        public ScanSuccess() {}
    }

    /**
     * Parses a primitive or named type followed by any number of bracket pairs, all under one
     * TypeNode scope. For example, kind 36 followed by 77 78 77 78 calls parsePrimitiveType and
     * then adds two dimensions.
     */
    public final void parsePostfixLoop() throws ParseException {
        TypeNode node = new TypeNode(9);
        treeState.openScope(node);
        bindElement(node);
        boolean open = true;
        try {
            int kind = this.markHead;
            if (kind == -1) {
                kind = toCode0();
            }
            // The eight kinds in this group are exactly the ones parsePrimitiveType accepts, so
            // that call cannot fail on its own switch.
            switch (kind) {
                case 11:
                case 14:
                case 17:
                case 22:
                case 29:
                case 36:
                case 38:
                case 47:
                    parsePrimitiveType();
                    break;
                case 70:
                    parseNamedType();
                    break;
                default:
                    errBuf[21] = pos;
                    enterNode0(-1);
                    throw new ParseException();
            }
            // trailing bracket pairs add one dimension each
            while (checkDimension(2)) {
                enterNode0(77);
                enterNode0(78);
                node.addDimension();
            }
        } catch (Throwable panic) {
            treeState.clearScope(node);
            open = false;
            if (panic instanceof RuntimeException) {
                throw (RuntimeException) panic;
            }
            if (panic instanceof ParseException) {
                throw (ParseException) panic;
            }
            throw (Error) panic;
        } finally {
            // Runs only on normal completion; it closes the scope and records the node through
            // commitFrame.
            if (open) {
                treeState.closeScope(node, true);
                commitFrame(node);
            }
        }
    }

    /**
     * Like every scan here, this returns true when kind 57 is absent, so true means no match.
     */
    public final boolean scanKind57() {
        if (scanToken(57)) {
            return true;
        }
        return false;
    }

    /**
     * Requires kind 30 at depth 1 and kind 73 at depth 2, then walks depths 3, 4 and so on. It
     * returns true at the first kind 79, and false if kind 0 or kind 90 appears first.
     */
    public boolean isGroupBeforeKind79() {
        if (nodeAtDepth(1).kind != 30) {
            return false;
        }
        if (nodeAtDepth(2).kind != 73) {
            return false;
        }
        int i = 3;
        while (true) {
            int kind = nodeAtDepth(i++).kind;
            if (kind == 0) {
                return false;
            }
            if (kind == 79) {
                return true;
            }
            if (kind == 90) {
                break;
            }
        }
        return false;
    }

    /**
     * Matches scanQualifiedHead followed by zero or more scanRepeatedPart. The loop saves the
     * position before each attempt, and on the first failure it rewinds to that saved position, so
     * the repetition itself always succeeds.
     */
    public final boolean scanRepeatedTail() {
        if (scanQualifiedHead()) {
            return true;
        }
        // zero or more repetitions; the failed attempt is rolled back
        Node saved;
        do {
            saved = this.scanPosition;
        } while (!scanRepeatedPart());
        this.scanPosition = saved;
        return false;
    }

    /**
     * Mirrors parseGroup without building nodes: 59, 73, an expression, 74, then the group tail.
     * Any failing element stops the scan with true.
     */
    public final boolean scanGroupSequence() {
        if (scanToken(59)) {
            return true;
        }
        if (scanToken(73)) {
            return true;
        }
        if (scanExpression()) {
            return true;
        }
        if (scanToken(74)) {
            return true;
        }
        if (scanGroupTail()) {
            return true;
        }
        return false;
    }

    /**
     * Tries 15 single-token alternatives in a fixed order, restoring scanPosition before each
     * retry. It returns false at the first kind that matches and true only when every one has
     * failed.
     */
    public final boolean scanKeywordChoice() {
        Node saved = this.scanPosition;
        if (scanToken(82)) {
            this.scanPosition = saved;
            if (scanToken(121)) {
                this.scanPosition = saved;
                if (scanToken(122)) {
                    this.scanPosition = saved;
                    if (scanToken(128)) {
                        this.scanPosition = saved;
                        if (scanToken(119)) {
                            this.scanPosition = saved;
                            if (scanToken(120)) {
                                this.scanPosition = saved;
                                if (scanToken(123)) {
                                    this.scanPosition = saved;
                                    if (scanToken(127)) {
                                        this.scanPosition = saved;
                                        if (scanToken(125)) {
                                            this.scanPosition = saved;
                                            if (scanToken(129)) {
                                                this.scanPosition = saved;
                                                if (scanToken(130)) {
                                                    this.scanPosition = saved;
                                                    if (scanToken(131)) {
                                                        this.scanPosition = saved;
                                                        if (scanToken(132)) {
                                                            this.scanPosition = saved;
                                                            if (scanToken(133)) {
                                                                this.scanPosition = saved;
                                                                if (scanToken(134)) {
                                                                    return true;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks the sequence 89, expression, 90, then the braced tail; the first failing element ends
     * the scan with true.
     */
    public final boolean scanBracedSequence() {
        if (scanToken(89)) {
            return true;
        }
        if (scanExpression()) {
            return true;
        }
        if (scanToken(90)) {
            return true;
        }
        if (scanBracedTail()) {
            return true;
        }
        return false;
    }

    /**
     * Every lookahead entry point follows this pattern: store the depth, start both scanLimit and
     * scanPosition at cursor2, and return the negated scan result. The finally block records slot
     * and depth even when ScanSuccess is thrown.
     */
    public final boolean lookaheadSlot6(int depth) {
        this.lookaheadDepth = depth;
        scanLimit = scanPosition = cursor2;
        try {
            return !scanSlot6Body();
        } catch (ScanSuccess success) {
            return true;
        } finally {
            saveLookahead(6, depth);
        }
    }

    public final boolean lookaheadSlot7(int depth) {
        this.lookaheadDepth = depth;
        scanLimit = scanPosition = cursor2;
        try {
            return !scanSlot7Body();
        } catch (ScanSuccess success) {
            return true;
        } finally {
            saveLookahead(7, depth);
        }
    }

    /**
     * Requires kind 54, and then the repeated-tail scan, which cannot fail after its head has
     * matched.
     */
    public final boolean scanKind54Sequence() {
        if (scanToken(54)) {
            return true;
        }
        if (scanRepeatedTail()) {
            return true;
        }
        return false;
    }

    public final boolean lookaheadSlot22(int depth) {
        this.lookaheadDepth = depth;
        scanLimit = scanPosition = cursor2;
        try {
            return !scanSlot22Body();
        } catch (ScanSuccess success) {
            return true;
        } finally {
            saveLookahead(22, depth);
        }
    }

    public final boolean scanKind80Sequence() {
        if (scanToken(80)) {
            return true;
        }
        if (scanKind80Tail()) {
            return true;
        }
        return false;
    }

    /**
     * Passes the scanPrimary result through unchanged, keeping the rule that true means a failed
     * match.
     */
    public final boolean scanPrimaryRef() {
        if (scanPrimary()) {
            return true;
        }
        return false;
    }

    public final boolean scanLiteralRef() {
        if (scanLiteral()) {
            return true;
        }
        return false;
    }

    public final boolean scanNameRef() {
        if (scanName()) {
            return true;
        }
        return false;
    }

    public final boolean lookaheadSlot20(int depth) {
        this.lookaheadDepth = depth;
        scanLimit = scanPosition = cursor2;
        try {
            return !scanSlot20Body();
        } catch (ScanSuccess success) {
            return true;
        } finally {
            saveLookahead(20, depth);
        }
    }

    /**
     * Parses an operand and, when the next kind is 35, a type after it, then wraps both in a
     * TypeTestNode. Without 35 the operand stands alone and only errBuf slot 40 is written.
     */
    public final void parseTypeTest() throws ParseException {
        parseTypeTestOperand();
        int kind = this.markHead;
        if ((kind == -1 ? toCode0() : kind) != 35) {
            errBuf[40] = pos;
        } else {
            Node operator = enterNode0(35);
            parsePostfixLoop();
            TypeTestNode node = new TypeTestNode(15);
            treeState.openScope(node);
            bindElement(node);
            boolean open = true;
            try {
                // Arity 2 matches the two sub-parses done before this node was opened, the operand
                // and the type. Clearing open right after this call means the finally block
                // repeats the close only if closeScopeWithArity threw.
                treeState.closeScopeWithArity(node, 2);
                open = false;
                commitFrame(node);
                // Stores the kind of the consumed token, which is always 35 on this path.
                node.operator = operator.kind;
            } finally {
                if (open) {
                    treeState.closeScopeWithArity(node, 2);
                    commitFrame(node);
                }
            }
        }
    }

    /**
     * Matches the list head followed by zero or more list items. The failed final attempt is
     * rewound, so the result is false once the head has matched.
     */
    public final boolean scanListWithTail() {
        if (scanListHead()) {
            return true;
        }
        Node saved;
        do {
            saved = this.scanPosition;
        } while (!scanListItem());
        this.scanPosition = saved;
        return false;
    }

    /**
     * Expects 73, a qualified head, then a bracket pair 77 78, in that order.
     */
    public final boolean scanIndexedDimension() {
        if (scanToken(73)) {
            return true;
        }
        if (scanQualifiedHead()) {
            return true;
        }
        if (scanToken(77)) {
            return true;
        }
        if (scanToken(78)) {
            return true;
        }
        return false;
    }

    public final boolean scanSuffixRef() {
        if (scanSuffix()) {
            return true;
        }
        return false;
    }

    /**
     * Expects an expression between 77 and 78.
     */
    public final boolean scanBracketedExpression() {
        if (scanToken(77)) {
            return true;
        }
        if (scanExpression()) {
            return true;
        }
        if (scanToken(78)) {
            return true;
        }
        return false;
    }

    /**
     * Parses a NamedTypeNode whose name comes from a kind-70 node. When checkBrackets(2) matches,
     * a type with optional 27 and 85 parts comes before that name. Otherwise a lone 70 is
     * required, and a missing 70 throws after errBuf slot 20 is written.
     */
    public final void parseTypeDeclaration() throws ParseException {
        NamedTypeNode node = new NamedTypeNode(8);
        treeState.openScope(node);
        bindElement(node);
        boolean open = true;
        try {
            Node name;
            if (checkBrackets(2)) {
                int kind = this.markHead;
                // A missing 27 here only writes errBuf slot 18; parsing goes on with the type.
                if ((kind == -1 ? toCode0() : kind) != 27) {
                    errBuf[18] = pos;
                } else {
                    enterNode0(27);
                }
                parsePostfixLoop();
                int suffixKind = this.markHead;
                if ((suffixKind == -1 ? toCode0() : suffixKind) != 85) {
                    errBuf[19] = pos;
                } else {
                    parseTypeSuffix();
                }
                // Kind 70 is requested without a prior check on this branch.
                name = enterNode0(70);
            } else {
                int kind = this.markHead;
                if ((kind == -1 ? toCode0() : kind) != 70) {
                    errBuf[20] = pos;
                    enterNode0(-1);
                    throw new ParseException();
                }
                name = enterNode0(70);
            }
            treeState.closeScope(node, true);
            open = false;
            commitFrame(node);
            // The image is read only after the scope has been committed, so a failure here reaches
            // the catch block with open already false.
            node.name = name.image;
        } catch (Throwable panic) {
            // If the scope is still open it is cleared; if it was already closed, popNode removes
            // the node that closing produced.
            if (open) {
                treeState.clearScope(node);
                open = false;
            } else {
                treeState.popNode();
            }
            if (panic instanceof RuntimeException) {
                throw (RuntimeException) panic;
            }
            if (panic instanceof ParseException) {
                throw (ParseException) panic;
            }
            throw (Error) panic;
        } finally {
            if (open) {
                treeState.closeScope(node, true);
                commitFrame(node);
            }
        }
    }

    public final boolean scanArgumentsRef() {
        if (scanArguments()) {
            return true;
        }
        return false;
    }

    public final boolean scanKind111Sequence() {
        if (scanToken(111)) {
            return true;
        }
        if (scanKind111Tail()) {
            return true;
        }
        return false;
    }

    public final boolean scanMemberRef() {
        if (scanMember()) {
            return true;
        }
        return false;
    }

    /**
     * Matches the member head followed by zero or more member tails, rewinding the failed last
     * attempt.
     */
    public final boolean scanRepeatedMembers() {
        if (scanMemberHead()) {
            return true;
        }
        Node saved;
        do {
            saved = this.scanPosition;
        } while (!scanMemberTail());
        this.scanPosition = saved;
        return false;
    }

    /** Parses a non-negative integer literal in hexadecimal ("0x"), octal ("0") or decimal form. */
    public long parseLong(String s) {
        int start;
        int radix;
        if (!s.startsWith("0x") && !s.startsWith("0X")) {
            if (s.startsWith("0")) {
                int length = s.length();
                start = 1;
                if (length > 1) {
                    radix = 8;
                } else {
                    radix = 10;
                    start = 0;
                }
            } else {
                radix = 10;
                start = 0;
            }
        } else {
            radix = 16;
            start = 2;
        }
        int length = s.length();
        long value = 0L;
        for (int i = start; i < length; i++) {
            // In octal and hex, overflow wraps the value negative, and this check catches it
            // before the next digit is added.
            if (value < 0L) {
                throw new NumberFormatException("Number too big for long type: " + s);
            }
            long shifted = value * radix;
            int digit = Character.digit(s.charAt(i), radix);
            // Any character that is not a digit of the radix is rejected; for example, "08" fails
            // because 8 is not an octal digit.
            if (digit < 0) {
                throw new NumberFormatException("Invalid long type: " + s);
            }
            // This check applies to decimal only. For "9223372036854775808", the last step
            // compares 922337203685477580 with (Long.MAX_VALUE-8)/10 = 922337203685477579 and
            // throws, while a final digit of 7 passes.
            if (radix == 10 && value > (Long.MAX_VALUE - digit) / radix) {
                throw new NumberFormatException("Number too big for long type: " + s);
            }
            value = shifted + digit;
        }
        return value;
    }

    public final boolean scanKind26() {
        if (scanToken(26)) {
            return true;
        }
        return false;
    }

    /**
     * Optionally matches one of the prefix kinds 103 or 104, then requires the unary operand. If
     * 103 matches, 104 is skipped; if neither matches, the whole scan fails.
     */
    public final boolean scanUnaryPrefix() {
        Node saved = this.scanPosition;
        if (scanToken(103)) {
            this.scanPosition = saved;
            if (scanToken(104)) {
                return true;
            }
        }
        if (scanUnaryOperand()) {
            return true;
        }
        return false;
    }

    /**
     * A lookahead entry point that uses slot 5 and the dimension scan; parsePostfixLoop calls it
     * with depth 2.
     */
    public final boolean checkDimension(int depth) {
        this.lookaheadDepth = depth;
        scanLimit = scanPosition = cursor2;
        try {
            return !scanDimension();
        } catch (ScanSuccess success) {
            return true;
        } finally {
            saveLookahead(5, depth);
        }
    }

    /**
     * Maps each of eight token kinds to the matching Java primitive class and stores it after the
     * node is committed. There is no catch block, so if enterNode0 throws, open is still true and
     * the finally block closes and commits the node.
     */
    public final void parsePrimitiveType() throws ParseException {
        PrimitiveTypeNode node = new PrimitiveTypeNode(11);
        treeState.openScope(node);
        bindElement(node);
        boolean open = true;
        try {
            int kind = this.markHead;
            if (kind == -1) {
                kind = toCode0();
            }
            switch (kind) {
                case 11:
                    enterNode0(11);
                    treeState.closeScope(node, true);
                    open = false;
                    commitFrame(node);
                    node.type = boolean.class;
                    break;
                case 14:
                    enterNode0(14);
                    treeState.closeScope(node, true);
                    open = false;
                    commitFrame(node);
                    node.type = byte.class;
                    break;
                case 17:
                    enterNode0(17);
                    treeState.closeScope(node, true);
                    open = false;
                    commitFrame(node);
                    node.type = char.class;
                    break;
                case 22:
                    enterNode0(22);
                    treeState.closeScope(node, true);
                    open = false;
                    commitFrame(node);
                    node.type = double.class;
                    break;
                case 29:
                    enterNode0(29);
                    treeState.closeScope(node, true);
                    open = false;
                    commitFrame(node);
                    node.type = float.class;
                    break;
                case 36:
                    enterNode0(36);
                    treeState.closeScope(node, true);
                    open = false;
                    commitFrame(node);
                    node.type = int.class;
                    break;
                case 38:
                    enterNode0(38);
                    treeState.closeScope(node, true);
                    open = false;
                    commitFrame(node);
                    node.type = long.class;
                    break;
                case 47:
                    enterNode0(47);
                    treeState.closeScope(node, true);
                    open = false;
                    commitFrame(node);
                    node.type = short.class;
                    break;
                default:
                    errBuf[24] = pos;
                    enterNode0(-1);
                    throw new ParseException();
            }
        } finally {
            if (open) {
                treeState.closeScope(node, true);
                commitFrame(node);
            }
        }
    }

    /**
     * Dispatches on the next kind: operand starts go to parseOperand, 101 and 102 go to their own
     * rules, and 103 or 104 start a prefix operator. The recursion makes prefixes nest: 103 103 x
     * builds an outer UnaryNode over an inner one over x.
     */
    public final void parseUnary() throws ParseException {
        int kind = this.markHead;
        switch (kind == -1 ? toCode0() : kind) {
            case 11:
            case 14:
            case 17:
            case 22:
            case 26:
            case 29:
            case 36:
            case 38:
            case 40:
            case 41:
            case 47:
            case 55:
            case 57:
            case 60:
            case 64:
            case 66:
            case 67:
            case 68:
            case 70:
            case 73:
            case 87:
            case 88:
                parseOperand();
                break;
            case 101:
                parseKind101Expression();
                break;
            case 102:
                parseKind102Expression();
                break;
            case 103:
            case 104:
                {
                    int operatorKind = this.markHead;
                    if (operatorKind == -1) {
                        operatorKind = toCode0();
                    }
                    Node operator;
                    if (operatorKind != 103) {
                        if (operatorKind != 104) {
                            errBuf[49] = pos;
                            enterNode0(-1);
                            throw new ParseException();
                        }
                        operator = enterNode0(104);
                    } else {
                        operator = enterNode0(103);
                    }
                    parseUnary();
                    UnaryNode node = new UnaryNode(16);
                    treeState.openScope(node);
                    bindElement(node);
                    boolean open = true;
                    try {
                        // Arity 1 takes the single result of the recursive parseUnary call as this
                        // node's operand.
                        treeState.closeScopeWithArity(node, 1);
                        open = false;
                        commitFrame(node);
                        node.operator = operator.kind;
                    } finally {
                        if (open) {
                            treeState.closeScopeWithArity(node, 1);
                            commitFrame(node);
                        }
                    }
                    break;
                }
            default:
                errBuf[50] = pos;
                enterNode0(-1);
                throw new ParseException();
        }
    }

    public final boolean lookaheadSlot0(int depth) {
        this.lookaheadDepth = depth;
        scanLimit = scanPosition = cursor2;
        try {
            return !scanSlot0Body();
        } catch (ScanSuccess success) {
            return true;
        } finally {
            saveLookahead(0, depth);
        }
    }

    /**
     * Tries six primary forms in order from the same start position; false is returned at the
     * first form that matches.
     */
    public final boolean scanAlternatives() {
        Node saved = this.scanPosition;
        if (scanLiteralForm()) {
            this.scanPosition = saved;
            if (scanNameForm()) {
                this.scanPosition = saved;
                if (scanCallForm()) {
                    this.scanPosition = saved;
                    if (scanNewForm()) {
                        this.scanPosition = saved;
                        if (scanGroupForm()) {
                            this.scanPosition = saved;
                            if (scanThisForm()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Requires either 91 or 96, then an operator operand.
     */
    public final boolean scanKind91Or96Sequence() {
        Node saved = this.scanPosition;
        if (scanToken(91)) {
            this.scanPosition = saved;
            if (scanToken(96)) {
                return true;
            }
        }
        if (scanOperatorOperand()) {
            return true;
        }
        return false;
    }

    /**
     * Throws ClassCastException for any element that is not a RootElement. Otherwise it stores
     * nodeAtDepth(0) as that element's lastNode.
     */
    public void commitFrame(GrammarElement element) {
        ((RootElement) element).lastNode = nodeAtDepth(0);
    }

    public final boolean scanExpressionRef() {
        if (scanExpression()) {
            return true;
        }
        return false;
    }

    /**
     * Requires the fixed sequence 59, 73, expression, 74, group tail, with no lookahead of its
     * own; scanGroupSequence checks the same order.
     */
    public final void parseGroup() throws ParseException {
        GroupNode node = new GroupNode(30);
        treeState.openScope(node);
        bindElement(node);
        boolean open = true;
        try {
            enterNode0(59);
            enterNode0(73);
            parseExpression();
            enterNode0(74);
            parseGroupTail();
        } catch (Throwable panic) {
            treeState.clearScope(node);
            open = false;
            if (panic instanceof RuntimeException) {
                throw (RuntimeException) panic;
            }
            if (panic instanceof ParseException) {
                throw (ParseException) panic;
            }
            throw (Error) panic;
        } finally {
            if (open) {
                treeState.closeScope(node, true);
                commitFrame(node);
            }
        }
    }

    public final boolean scanSlot0Body() {
        if (scanSlot0Rule()) {
            return true;
        }
        return false;
    }

    /** Reads the kind of the next node, fetching it from the lexer if needed. */
    public final int toCode0() {
        // When no node follows cursor2 yet, one is pulled from the lexer and linked in as
        // current.next, so later calls reuse it instead of reading again. The result is always
        // cached in markHead.
        Node current = this.cursor2;
        Node next = current.next;
        peekedNode = next;
        if (next == null) {
            return this.markHead = (current.next = lexer.nextNode()).kind;
        }
        return this.markHead = next.kind;
    }

    /**
     * Same check as scanKind57: true when kind 57 does not match at scanPosition.
     */
    public final boolean peekKind57() {
        if (scanToken(57)) {
            return true;
        }
        return false;
    }
}
