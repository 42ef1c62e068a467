/*
 * Recursive-descent parsing with bounded syntactic lookahead over a linked chain of token nodes.
 * The parse methods consume tokens through enterNode, read the next kind from lookahead2 (calling
 * readNextToken when it is -1), and build tree nodes on stack: a node is pushed and its scope
 * opened, then it is closed or reset and attached even when parsing fails. The scan methods shown
 * build no tree nodes; they move current along the token chain starting from current2 and return
 * true on a mismatch, saving and restoring current to handle optional, repeated or alternative
 * parts. The lookahead methods and isLoopStart set a token budget in depth, run one scan, and
 * treat the BacktrackSignal thrown when that budget is used up as success.
 */
package parser;

public class ExprParser implements Grammar, Expectable {
    // Last token reached while scanning ahead.
    public Node lookahead;
    public int[] expectedEntry;
    // Remaining number of tokens a lookahead scan may look at.
    public int depth;
    // Current scan position during a lookahead.
    public Node current;
    /**
     * Tree-building stack shared by every parse method here. A node is pushed and its scope
     * opened, and then either close, mark, reset or popNode ends it.
     */
    public Listener stack = new Listener();
    /**
     * Holds 92 slots. The parse methods store the current position in a fixed slot (12, 41, 42,
     * 43, 44 or 86) at the point where an expected token is absent.
     */
    public final int[] errorCodes = new int[92];
    /**
     * When set, every matchesToken call counts how far the scan has moved from current2 and passes
     * that distance to recordSequence.
     */
    public boolean jumpPending;
    /**
     * Thrown by matchesToken when a match uses up the lookahead budget. The lookahead methods
     * catch it and report success, so a scan stops as soon as enough tokens have matched.
     */
    public final BacktrackSignal abortSignal;
    /**
     * Supplies a new token node when a scan runs past the end of the chain already built.
     */
    public NodeFactory factory;
    // Last consumed token.
    public Node current2;
    /**
     * Kind of the next unconsumed token. The value -1 means it has not been read yet, so callers
     * must call readNextToken before comparing it.
     */
    public int lookahead2;
    /**
     * Value copied into errorCodes when an optional or repeated part ends.
     */
    public int position;

    // Thrown to end a lookahead scan once its budget is used up.
    public static final class BacktrackSignal extends Error {
        public BacktrackSignal() {}
    }

    /**
     * Parses one item, then as long as the next token is of kind 80 consumes that separator and
     * parses another item. All items go under one node of kind 34; for example, the input item 80
     * item 80 item gives three parseNextItem calls. The position is stored in slot 86 when the
     * next token is not 80.
     */
    public final void parseSeparatedList() throws ParseException {
        AstNode node = new AstNode(34);
        stack.push(node);
        openScope(node);
        try {
            parseNextItem();
            while (true) {
                int kind = this.lookahead2;
                if (kind == -1) {
                    kind = readNextToken();
                }
                if (kind != 80) {
                    errorCodes[86] = position;
                    break;
                }
                enterNode(80);
                parseNextItem();
            }
        } catch (Throwable e) {
            int scopeOpen = 1;
            try {
                stack.reset(node);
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
                    stack.close(node, true);
                    attachRoot(node);
                }
            }
        }
        // Success path: close the node and attach it as the root.
        stack.close(node, true);
        attachRoot(node);
    }

    // Scan methods return true when the input does not match.
    public final boolean scanTokens34_105_79() {
        if (matchesToken(34)) {
            return true;
        }
        if (matchesToken(105)) {
            return true;
        }
        if (matchesToken(79)) {
            return true;
        }
        return false;
    }

    public final boolean scanToken67() {
        if (matchesToken(67)) {
            return true;
        }
        return false;
    }

    public final boolean scanItem() {
        if (scanItemContent()) {
            return true;
        }
        return false;
    }

    /**
     * Matches token 16, then 73, a guard condition, then 74, then a guarded body, all in strict
     * order.
     */
    public final boolean scanGuardedConstruct() {
        if (matchesToken(16)) {
            return true;
        }
        if (matchesToken(73)) {
            return true;
        }
        if (scanGuardCondition()) {
            return true;
        }
        if (matchesToken(74)) {
            return true;
        }
        if (scanGuardedBody()) {
            return true;
        }
        return false;
    }

    /**
     * Matches tokens 30 and 73, then three optional clauses with a 79 after the first and after
     * the second, then 74 and a body. When an optional clause fails, current goes back to where
     * that clause began, so for example 30 73 79 79 74 followed by a body still matches with all
     * three clauses empty.
     */
    public final boolean scanThreeClauseConstruct() {
        if (matchesToken(30)) {
            return true;
        }
        if (matchesToken(73)) {
            return true;
        }
        Node saved = this.current;
        if (scanFirstClause()) {
            this.current = saved;
        }
        if (matchesToken(79)) {
            return true;
        }
        Node saved2 = this.current;
        if (scanSecondClause()) {
            this.current = saved2;
        }
        if (matchesToken(79)) {
            return true;
        }
        Node saved3 = this.current;
        if (scanThirdClause()) {
            this.current = saved3;
        }
        if (matchesToken(74)) {
            return true;
        }
        if (scanBody()) {
            return true;
        }
        return false;
    }

    public final boolean scanEntry() {
        if (scanEntryContent()) {
            return true;
        }
        return false;
    }

    /**
     * Zero-or-more pattern: saved holds the position before each attempt. Once
     * scanExpressionSuffix fails, current goes back to that saved position, which removes any
     * tokens the failed suffix partly consumed. The scan succeeds after any number of suffixes,
     * including none.
     */
    public final boolean scanExpressionWithSuffixes() {
        if (scanExpressionContent()) {
            return true;
        }
        Node saved;
        do {
            saved = this.current;
        } while (!scanExpressionSuffix());
        this.current = saved;
        return false;
    }

    /**
     * Token 70 followed by an optional suffix. A failed suffix restores current, so the result
     * depends only on token 70.
     */
    public final boolean scanIdentifierWithSuffix() {
        if (matchesToken(70)) {
            return true;
        }
        Node saved = this.current;
        if (scanIdentifierSuffix()) {
            this.current = saved;
        }
        return false;
    }

    /**
     * Prefix; then either the leading option or, if it fails, the leading alternative scanned from
     * the same position; then the core; then an optional extension; then either the closing part
     * or token 79 in its place.
     */
    public final boolean scanCompoundSequence() {
        if (scanPrefix()) {
            return true;
        }
        Node saved = this.current;
        if (scanLeadingOption()) {
            this.current = saved;
            if (scanLeadingAlternative()) {
                return true;
            }
        }
        if (scanCore()) {
            return true;
        }
        Node saved2 = this.current;
        if (scanOptionalExtension()) {
            this.current = saved2;
        }
        Node saved3 = this.current;
        if (scanClosingPart()) {
            this.current = saved3;
            if (matchesToken(79)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Token 70 followed by zero or more name segments, using the same save-and-restore loop as
     * scanExpressionWithSuffixes.
     */
    public final boolean scanName() {
        if (matchesToken(70)) {
            return true;
        }
        Node saved;
        do {
            saved = this.current;
        } while (!scanNameSegment());
        this.current = saved;
        return false;
    }

    /**
     * Requires token 103 or, if that fails, token 104 at the same position, and then a prefixed
     * operand.
     */
    public final boolean scanMarkedOperand() {
        Node saved = this.current;
        if (matchesToken(103)) {
            this.current = saved;
            if (matchesToken(104)) {
                return true;
            }
        }
        if (scanPrefixedOperand()) {
            return true;
        }
        return false;
    }

    /**
     * Token 73, then a full name, then token 77.
     */
    public final boolean scanNameBetweenTokens73And77() {
        if (matchesToken(73)) {
            return true;
        }
        if (scanName()) {
            return true;
        }
        if (matchesToken(77)) {
            return true;
        }
        return false;
    }

    public final boolean scanElement() {
        if (scanElementContent()) {
            return true;
        }
        return false;
    }

    /**
     * Token 48 is optional here: if it is absent, current goes back so token 34 is tested at the
     * same spot. The name follows, then an optional part, and the scan ends with 79.
     */
    public final boolean scanNameStatement() {
        Node saved = this.current;
        if (matchesToken(48)) {
            this.current = saved;
        }
        if (matchesToken(34)) {
            return true;
        }
        if (scanName()) {
            return true;
        }
        Node saved2 = this.current;
        if (scanNameStatementOption()) {
            this.current = saved2;
        }
        if (matchesToken(79)) {
            return true;
        }
        return false;
    }

    /**
     * Parses token 70 as a name and, if token 82 follows, consumes it and parses a loop body;
     * otherwise it stores the position in slot 12. The node of kind 5 gets the name token's value
     * as its result. Closing happens before the result is set, so the handler below must tell a
     * failure before the close (scopeOpen 1) from one after it (scopeOpen 0).
     */
    public final void parseCatchClause() throws ParseException {
        try {
            ChoiceFrame node = new ChoiceFrame(5);
            stack.push(node);
            openScope(node);
            int popped = 0;
            int scopeOpen = 1;
            try {
                Node name = enterNode(70);
                int kind = this.lookahead2;
                if ((kind == -1 ? readNextToken() : kind) != 82) {
                    errorCodes[12] = position;
                } else {
                    enterNode(82);
                    parseLoopBody();
                }
                // scopeOpen is cleared right after close, so a failure in attachRoot or in setting
                // the result leads to popNode instead of reset.
                stack.close(node, true);
                scopeOpen = 0;
                attachRoot(node);
                node.result = name.value;
                return;
            } catch (Throwable e) {
                Throwable failure;
                // If reset or popNode throws, that exception replaces the original one and leaves
                // the handled block; otherwise the original throwable is rethrown and caught
                // again, so that both paths leave it in failure.
                handled: {
                    try {
                        if (scopeOpen != 0) {
                            stack.reset(node);
                        } else {
                            stack.popNode();
                            popped = scopeOpen;
                        }
                    } catch (Throwable inner) {
                        failure = inner;
                        break handled;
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
                        // popped is only ever set from a zero scopeOpen, so after the plain
                        // rethrow path scopeOpen is 0 and the close below is skipped. It runs only
                        // when reset or popNode itself failed while scopeOpen was 1.
                        scopeOpen = popped;
                    }
                }
                if (scopeOpen != 0) {
                    stack.close(node, true);
                    attachRoot(node);
                }
                throw failure;
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    public final boolean scanUnit() {
        if (scanUnitContent()) {
            return true;
        }
        return false;
    }

    /**
     * Chain head followed by zero or more links. Each failed link attempt is rolled back to the
     * position before it.
     */
    public final boolean scanChain() {
        if (scanChainHead()) {
            return true;
        }
        Node saved;
        do {
            saved = this.current;
        } while (!scanChainLink());
        this.current = saved;
        return false;
    }

    /**
     * Lookahead pattern shared by the lookahead methods and isLoopStart: the budget goes into
     * depth and the scan starts from the last consumed token. It returns true when the scan
     * matches, and also when the BacktrackSignal cuts it short after budget tokens have matched.
     * recordMarkEntry runs in finally, so it records the entry id (4 here) and budget even when
     * the signal is caught.
     */
    public final boolean lookaheadCase4(int budget) {
        this.depth = budget;
        lookahead = current = current2;
        boolean failed;
        try {
            failed = scanCase4();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(4, budget);
        }
        return !failed;
    }

    /**
     * Consumes one token of kind 41 and adds nothing to the tree.
     */
    public final void consumeToken41() throws ParseException {
        enterNode(41);
    }

    /**
     * Token 73, the bracketed content, then 74, then whatever follows the brackets.
     */
    public final boolean scanBracketedPrefix() {
        if (matchesToken(73)) {
            return true;
        }
        if (scanBracketedContent()) {
            return true;
        }
        if (matchesToken(74)) {
            return true;
        }
        if (scanAfterBrackets()) {
            return true;
        }
        return false;
    }

    /**
     * Group head followed by zero or more segments. scanBlockConstruct repeats this whole group
     * scan.
     */
    public final boolean scanGroup() {
        if (scanGroupHead()) {
            return true;
        }
        Node saved;
        do {
            saved = this.current;
        } while (!scanSegment());
        this.current = saved;
        return false;
    }

    public final boolean scanToken55() {
        if (matchesToken(55)) {
            return true;
        }
        return false;
    }

    // Moves the scan position one token ahead; returns true when that token is not of the given kind.
    public final boolean matchesToken(int kind) {
        Node scanned = this.current;
        if (scanned == lookahead) {
            depth--;
            Node next = scanned.next;
            if (next == null) {
                Node created = factory.create();
                scanned.next = created;
                this.current = created;
                lookahead = created;
            } else {
                this.current = next;
                lookahead = next;
            }
        } else {
            this.current = scanned.next;
        }
        if (jumpPending) {
            Node token = this.current2;
            int distance = 0;
            // Walks from the last consumed token to the scan position. If current is not reachable
            // along next, the walk ends at null and nothing is recorded.
            for (; token != null && token != this.current; token = token.next) {
                distance++;
            }
            if (token != null) {
                recordSequence(kind, distance);
            }
        }
        Node reached = this.current;
        // Kind is checked first, so a mismatch on the last budgeted token returns true normally
        // and does not throw.
        if (reached.kind != kind) {
            return true;
        }
        if (depth == 0 && reached == lookahead) {
            throw abortSignal;
        }
        return false;
    }

    /**
     * Token 73, expression content, then 74.
     */
    public final boolean scanBracketedExpression() {
        if (matchesToken(73)) {
            return true;
        }
        if (scanExpressionContent()) {
            return true;
        }
        if (matchesToken(74)) {
            return true;
        }
        return false;
    }

    public final boolean scanToken14() {
        if (matchesToken(14)) {
            return true;
        }
        return false;
    }

    /**
     * Token 80 followed by a full name. scanName also allows trailing segments.
     */
    public final boolean scanSeparatorAndName() {
        if (matchesToken(80)) {
            return true;
        }
        if (scanName()) {
            return true;
        }
        return false;
    }

    /**
     * Token 70, token 90, then a body.
     */
    public final boolean scanLabeledBody() {
        if (matchesToken(70)) {
            return true;
        }
        if (matchesToken(90)) {
            return true;
        }
        if (scanBody()) {
            return true;
        }
        return false;
    }

    /**
     * Tokens 50 and 73, an expression, tokens 74 and 75, zero or more groups, then token 76. If a
     * group fails partway, current is restored to its start so that 76 is tested at the right
     * place.
     */
    public final boolean scanBlockConstruct() {
        if (matchesToken(50)) {
            return true;
        }
        if (matchesToken(73)) {
            return true;
        }
        if (scanExpressionContent()) {
            return true;
        }
        if (matchesToken(74)) {
            return true;
        }
        if (matchesToken(75)) {
            return true;
        }
        Node saved;
        do {
            saved = this.current;
        } while (!scanGroup());
        this.current = saved;
        if (matchesToken(76)) {
            return true;
        }
        return false;
    }

    /**
     * Token 73 followed by tail content. scanTail scans the same content without the 73.
     */
    public final boolean scanBracketedTail() {
        if (matchesToken(73)) {
            return true;
        }
        if (scanTailContent()) {
            return true;
        }
        return false;
    }

    public final boolean scanMember() {
        if (scanMemberContent()) {
            return true;
        }
        return false;
    }

    /**
     * Head followed by zero or more repetitions of scanCase3, the same scan that lookaheadCase3
     * uses.
     */
    public final boolean scanRepeatedCase3() {
        if (scanRepeatedCase3Head()) {
            return true;
        }
        Node saved;
        do {
            saved = this.current;
        } while (!scanCase3());
        this.current = saved;
        return false;
    }

    /**
     * Consumes operator token 102 and parses its operand before the node of kind 16 is created.
     * mark is given 1 here, where the binary loops give 2, matching the number of operands parsed.
     * The node's result is the operator token's kind.
     */
    public final void parseUnaryOperation() throws ParseException {
        Node operator = enterNode(102);
        parseOperand();
        UnaryOpNode node = new UnaryOpNode(16);
        stack.push(node);
        openScope(node);
        int scopeOpen = 1;
        try {
            stack.mark(node, 1);
            scopeOpen = 0;
            attachRoot(node);
            node.result = operator.kind;
            return;
        } catch (Throwable e) {
            // scopeOpen is still 1 only if the first mark threw, and then mark and attachRoot are
            // tried once more before the exception is rethrown.
            if (scopeOpen != 0) {
                stack.mark(node, 1);
                attachRoot(node);
            }
            throw e;
        }
    }

    public final boolean scanChainHead() {
        if (scanChainHeadStart()) {
            return true;
        }
        Node saved;
        do {
            saved = this.current;
        } while (!scanChainHeadPart());
        this.current = saved;
        return false;
    }

    public final boolean scanTail() {
        if (scanTailContent()) {
            return true;
        }
        return false;
    }

    /**
     * Ordered choice: the first form is tried, and only if it fails is current restored and the
     * second form tried from the same token.
     */
    public final boolean scanEitherForm() {
        Node saved = this.current;
        if (scanFirstForm()) {
            this.current = saved;
            if (scanSecondForm()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Token 42 followed by a clause body, under a node of kind 3. It uses the same
     * reset-on-failure and close-on-success handling as parseSeparatedList.
     */
    public final void parseKeywordClause() throws ParseException {
        PrefixedNode node = new PrefixedNode(3);
        stack.push(node);
        openScope(node);
        try {
            enterNode(42);
            parseClauseBody();
        } catch (Throwable e) {
            int scopeOpen = 1;
            try {
                stack.reset(node);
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
                    stack.close(node, true);
                    attachRoot(node);
                }
            }
        }
        stack.close(node, true);
        attachRoot(node);
    }

    /**
     * Lookahead for a loop start with the given budget. It records entry id 25 whatever the
     * outcome.
     */
    public final boolean isLoopStart(int budget) {
        this.depth = budget;
        lookahead = current = current2;
        boolean failed;
        try {
            failed = scanLoopStart();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(25, budget);
        }
        return !failed;
    }

    /**
     * Lookahead for case 14, recorded as entry id 14.
     */
    public final boolean lookaheadCase14(int budget) {
        this.depth = budget;
        lookahead = current = current2;
        boolean failed;
        try {
            failed = scanCase14();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(14, budget);
        }
        return !failed;
    }

    public final boolean scanToken47() {
        if (matchesToken(47)) {
            return true;
        }
        return false;
    }

    /**
     * Token 53, enclosed content, then token 79, all under a node of kind 36. If any of them
     * fails, the node is reset and the failure propagates.
     */
    public final void parseEnclosed() throws ParseException {
        EnclosedNode node = new EnclosedNode(36);
        stack.push(node);
        openScope(node);
        try {
            enterNode(53);
            parseEnclosedContent();
            enterNode(79);
        } catch (Throwable e) {
            int scopeOpen = 1;
            try {
                stack.reset(node);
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
                    stack.close(node, true);
                    attachRoot(node);
                }
            }
        }
        stack.close(node, true);
        attachRoot(node);
    }

    /**
     * Lookahead for case 15, recorded as entry id 15.
     */
    public final boolean lookaheadCase15(int budget) {
        this.depth = budget;
        lookahead = current = current2;
        boolean failed;
        try {
            failed = scanCase15();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(15, budget);
        }
        return !failed;
    }

    /**
     * Lookahead for case 3, recorded as entry id 3.
     */
    public final boolean lookaheadCase3(int budget) {
        this.depth = budget;
        lookahead = current = current2;
        boolean failed;
        try {
            failed = scanCase3();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(3, budget);
        }
        return !failed;
    }

    /**
     * Tries eleven single-token kinds in the order 43, 44, 45, 51, 27, 39, 52, 58, 10, 48, 49.
     * Each one is tested from the same saved position, so the scan advances exactly one token on
     * success and fails only when none of them match.
     */
    public final boolean scanOneOfTokenSet() {
        Node saved = this.current;
        if (matchesToken(43)) {
            this.current = saved;
            if (matchesToken(44)) {
                this.current = saved;
                if (matchesToken(45)) {
                    this.current = saved;
                    if (matchesToken(51)) {
                        this.current = saved;
                        if (matchesToken(27)) {
                            this.current = saved;
                            if (matchesToken(39)) {
                                this.current = saved;
                                if (matchesToken(52)) {
                                    this.current = saved;
                                    if (matchesToken(58)) {
                                        this.current = saved;
                                        if (matchesToken(10)) {
                                            this.current = saved;
                                            if (matchesToken(48)) {
                                                this.current = saved;
                                                if (matchesToken(49)) {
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
        return false;
    }

    /**
     * Lookahead for an assignment, recorded as entry id 11.
     */
    public final boolean lookaheadAssign(int budget) {
        this.depth = budget;
        lookahead = current = current2;
        boolean failed;
        try {
            failed = scanAssign();
        } catch (BacktrackSignal signal) {
            return true;
        } finally {
            recordMarkEntry(11, budget);
        }
        return !failed;
    }

    /**
     * Parses operands with parseTightBinary, joined by the eight operator kinds 83 to 86 and 92 to
     * 95. Operators are taken left to right, and one node of kind 15 is built after each right
     * operand. Because the operands come from parseTightBinary, an input like a op83 b op113 c
     * builds the op113 node for b and c before the op83 node. When no operator follows, the
     * position goes into slot 41 and the method returns.
     */
    public final void parseLooseBinary() throws ParseException {
        parseTightBinary();
        while (true) {
            int kind = this.lookahead2;
            if (kind == -1) {
                kind = readNextToken();
            }
            switch (kind) {
                case 83:
                case 84:
                case 85:
                case 86:
                    break;
                default:
                    switch (kind) {
                        case 92:
                        case 93:
                        case 94:
                        case 95:
                            break;
                        default:
                            errorCodes[41] = position;
                            return;
                    }
                    break;
            }
            // Rereads the kind to choose the operator token to consume. Any kind other than the
            // eight accepted ones stores the position in slot 42 and ends with a ParseException.
            int operatorKind = this.lookahead2;
            if (operatorKind == -1) {
                operatorKind = readNextToken();
            }
            Node operator;
            switch (operatorKind) {
                case 83:
                    operator = enterNode(83);
                    break;
                case 84:
                    operator = enterNode(84);
                    break;
                case 85:
                    operator = enterNode(85);
                    break;
                case 86:
                    operator = enterNode(86);
                    break;
                default:
                    switch (operatorKind) {
                        case 92:
                            operator = enterNode(92);
                            break;
                        case 93:
                            operator = enterNode(93);
                            break;
                        case 94:
                            operator = enterNode(94);
                            break;
                        case 95:
                            operator = enterNode(95);
                            break;
                        default:
                            {
                                errorCodes[42] = position;
                                enterNode(-1);
                                throw new ParseException();
                            }
                    }
                    break;
            }
            parseTightBinary();
            // The node of kind 15 is created only after both operands are parsed, and mark is
            // given 2. The node's result is the operator's token kind.
            BinaryOpNode node = new BinaryOpNode(15);
            stack.push(node);
            openScope(node);
            int scopeOpen = 1;
            try {
                stack.mark(node, 2);
                scopeOpen = 0;
                attachRoot(node);
                node.result = operator.kind;
            } catch (Throwable e) {
                if (scopeOpen != 0) {
                    stack.mark(node, 2);
                    attachRoot(node);
                }
                throw e;
            }
        }
    }

    public final boolean scanToken37() {
        if (matchesToken(37)) {
            return true;
        }
        return false;
    }

    public final boolean scanPart() {
        if (scanPartContent()) {
            return true;
        }
        return false;
    }

    /**
     * Parses operands with parseBinaryOperand, joined by operator kinds 113 to 118. This operator
     * level is called for every operand of parseLooseBinary, so it binds more tightly. Each
     * operator creates a node of kind 15 after its right operand, and the continue goes back for
     * the next operator. Any other kind stores the position in slot 43 and returns.
     */
    public final void parseTightBinary() throws ParseException {
        parseBinaryOperand();
        while (true) {
            int kind = this.lookahead2;
            if (kind == -1) {
                kind = readNextToken();
            }
            switch (kind) {
                case 113:
                case 114:
                case 115:
                case 116:
                case 117:
                case 118:
                    {
                        int operatorKind = this.lookahead2;
                        if (operatorKind == -1) {
                            operatorKind = readNextToken();
                        }
                        Node operator;
                        switch (operatorKind) {
                            case 113:
                                operator = enterNode(113);
                                break;
                            case 114:
                                operator = enterNode(114);
                                break;
                            case 115:
                                operator = enterNode(115);
                                break;
                            case 116:
                                operator = enterNode(116);
                                break;
                            case 117:
                                operator = enterNode(117);
                                break;
                            case 118:
                                operator = enterNode(118);
                                break;
                            // A kind outside 113 to 118 at this point stores the position in slot
                            // 44, consumes with -1 and throws ParseException.
                            default:
                                {
                                    errorCodes[44] = position;
                                    enterNode(-1);
                                    throw new ParseException();
                                }
                        }
                        parseBinaryOperand();
                        BinaryOpNode node = new BinaryOpNode(15);
                        stack.push(node);
                        openScope(node);
                        int scopeOpen = 1;
                        try {
                            stack.mark(node, 2);
                            scopeOpen = 0;
                            attachRoot(node);
                            node.result = operator.kind;
                            continue;
                        } catch (Throwable e) {
                            if (scopeOpen != 0) {
                                stack.mark(node, 2);
                                attachRoot(node);
                            }
                            throw e;
                        }
                    }
                default:
                    errorCodes[43] = position;
                    return;
            }
        }
    }

    public final boolean scanThirdClause() {
        if (scanThirdClauseContent()) {
            return true;
        }
        return false;
    }

    /**
     * Token 70 immediately followed by token 73.
     */
    public final boolean scanTokens70_73() {
        if (matchesToken(70)) {
            return true;
        }
        if (matchesToken(73)) {
            return true;
        }
        return false;
    }

    /**
     * Prefix, then one of the two forms, then tokens 70 and 73 in that order.
     */
    public final boolean scanPrefixedForm() {
        if (scanPrefix()) {
            return true;
        }
        if (scanEitherForm()) {
            return true;
        }
        if (matchesToken(70)) {
            return true;
        }
        if (matchesToken(73)) {
            return true;
        }
        return false;
    }

    public final boolean scanExpression() {
        if (scanExpressionContent()) {
            return true;
        }
        return false;
    }

    public final boolean scanSegment() {
        if (scanSegmentContent()) {
            return true;
        }
        return false;
    }

    /**
     * Token 33 followed by its operand.
     */
    public final boolean scanToken33Clause() {
        if (matchesToken(33)) {
            return true;
        }
        if (scanToken33Operand()) {
            return true;
        }
        return false;
    }
}
