/*
 * Recursive-descent parsing routines that consume a token stream held as a linked chain of Node
 * objects and build result frames for the parse tree. Each consumption goes through enterNode,
 * which moves the node cursor to the next node in the chain, checks its token kind and advances
 * pos. The parse methods open a frame on lastFrame before consuming and close and attach it once
 * their rule matches. On failure they undo the frame and rethrow. The boolean try and scan methods
 * are lookahead predicates that test alternatives in order on the separate current cursor,
 * sometimes saving and restoring it. expectice2 caches the kind of the next token and holds -1
 * until readNextToken fills it.
 */
package parser;

import java.util.Vector;

public class ExprParser implements Grammar, Expectable {
    public int[] expecticeTable;
    /**
     * Cursor used by the lookahead predicates; it is saved before some sub-checks and put back
     * afterwards, so a later alternative starts from the same place.
     */
    public Node current;
    /**
     * Frame stack shared by every parse method: openScope and closeScope bracket a successful
     * rule, and clearScope or popNode undo it on failure.
     */
    public NewInstanceFrame lastFrame = new NewInstanceFrame();
    /**
     * Slots indexed per decision point; a choice that finds no acceptable token writes the current
     * pos into its slot.
     */
    public final int[] errorCode;
    /**
     * Buckets of Cell chains whose cached nodes are pruned in enterNode.
     */
    public final Cell[] tokenCells;
    /**
     * Counts consumptions since the last pruning pass of tokenCells.
     */
    public int depth2;
    public Vector source;
    /**
     * Set to the required kind just before enterNode raises its mismatch error.
     */
    public int expectedKind;
    public NodeFactory nodeFactory;
    /**
     * Last consumed node; its child is the next token to consume.
     */
    public Node node;
    /**
     * Kind of the next token, or -1 when it has not been read yet; enterNode resets it to -1 after
     * each consumption.
     */
    public int expectice2;
    /**
     * Number of tokens consumed so far.
     */
    public int pos;

    /**
     * Accepts token 73; otherwise runs isCallSuffix and, when that matches, rewinds current to
     * before it, so the final test for token 74 starts from the same spot.
     */
    public final boolean tryBranchOne() {
        if (matchesToken(73)) {
            return true;
        }
        Node node = this.current;
        if (isCallSuffix()) {
            this.current = node;
        }
        if (matchesToken(74)) {
            return true;
        }
        return false;
    }

    /**
     * Parses one of two forms inside a CallFrame: token 15, an expression and token 90, or token
     * 20 directly followed by 90. Only the second form closes the frame early and sets its value;
     * for the first, the finally block closes it.
     */
    public final void parseRange() throws ParseException {
        CallFrame frame = new CallFrame(28);
        lastFrame.openScope(frame);
        attachListener(frame);
        boolean x = true;
        try {
            int tmp = expectice2;
            if (tmp == -1) {
                tmp = readNextToken();
            }
            switch (tmp) {
                case 15:
                    enterNode(15);
                    parseExpression();
                    enterNode(90);
                    break;
                case 20:
                    enterNode(20);
                    enterNode(90);
                    lastFrame.closeScope(frame, true);
                    x = false;
                    attachRoot(frame);
                    frame.value = true;
                    break;
                default:
                    // No form starts with this token, so its position is recorded before the
                    // failure is raised.
                    errorCode[77] = pos;
                    // Raises the mismatch error through buildParseTable unless the next node
                    // happens to carry kind -1; in that case the explicit ParseException follows.
                    enterNode(-1);
                    throw new ParseException();
            }
        } catch (Throwable e) {
            // While x is still true the frame was never closed, so it is discarded with
            // clearScope. Once closed and attached, popNode takes back the attached result
            // instead.
            if (x) {
                lastFrame.clearScope(frame);
                x = false;
            } else {
                lastFrame.popNode();
            }
            // Rethrows with the original type so callers can tell parse errors from runtime
            // failures.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            // Reached on normal completion when the rule did not close the frame itself. After the
            // catch block, x is already false, so a failed frame is not closed a second time.
            if (x) {
                lastFrame.closeScope(frame, true);
                attachRoot(frame);
            }
        }
    }

    /**
     * Moves to the next node, creating it from nodeFactory and linking it as child when the chain
     * ends there, then checks its kind against i. On mismatch the cursor is restored to the
     * previous node before the exception is thrown, so a failed consume leaves node unchanged. On
     * success pos grows by one and the matched node is returned.
     */
    public final Node enterNode(int i) throws ParseException {
        Node node2 = this.node;
        Node node3 = node2.child;
        if (node3 != null) {
            this.node= node3;
        } else {
            Node node4 = nodeFactory.nextNode();
            node2.child = node4;
            this.node= node4;
        }
        expectice2 = -1;
        if (this.node.token != i) {
            this.node = node2;
            expectedKind = i;
            throw buildParseTable();
        }
        pos++;
        int i2 = depth2 + 1;
        this.depth2 = i2;
        // every 100 consumed nodes, drop cached nodes of cells older than the current position
        if (i2 > 100) {
            // Once reset to zero, the counter exceeds 100 again only after 101 further
            // consumptions.
            depth2 = 0;
            for (int i3 = 0; i3 < tokenCells.length; i3++) {
                Cell cell = tokenCells[i3];
                while (cell != null) {
                    // Only cells recorded before pos lose their cached node; cells at or after pos
                    // keep it, and all cells stay linked in their chain.
                    if (cell.position < pos) {
                        cell.action = null;
                    }
                    cell = cell.next;
                }
            }
        }
        return this.node;
    }

    public final boolean tryOptional() {
        if (matchesToken(80)) {
            return true;
        }
        if (isIdentityOp()) {
            return true;
        }
        return false;
    }

    public final boolean tryPrimary() {
        if (matchCastPrefix()) {
            return true;
        }
        return false;
    }

    /**
     * Calls isModifierSeq repeatedly, saving current before each attempt, until one returns true.
     * It then rewinds current to just before that successful attempt and reports false in every
     * case.
     */
    public final boolean scanUntilSuccess() {
        Node node;
        do {
            node = this.current;
        } while (!isModifierSeq());
        this.current = node;
        return false;
    }

    public final boolean tryRepeat() {
        if (matchesToken(75)) {
            return true;
        }
        if (atColon()) {
            return true;
        }
        if (matchesToken(76)) {
            return true;
        }
        return false;
    }

    public final boolean tryTerminal() {
        if (isForHeader()) {
            return true;
        }
        return false;
    }

    public final boolean tryUnary() {
        if (matchLoopBody()) {
            return true;
        }
        if (matchesToken(79)) {
            return true;
        }
        return false;
    }

    public final boolean tryAtom() {
        if (matchPrimaryPrefix()) {
            return true;
        }
        return false;
    }

    /**
     * Consumes token 57 and throws if the next token has a different kind.
     */
    public final void consumeClose() throws ParseException {
        enterNode(57);
    }

    /**
     * Both checks must hold. isStatementKeyword is tested from the position where
     * parseParenthesized began, not where it ended.
     */
    public final boolean tryLookahead() {
        Node node = this.current;
        if (parseParenthesized()) {
            this.current = node;
            if (isStatementKeyword()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses one of four alternatives inside an ImplementsFrame and stores which one matched in
     * value: 0 for 81 then 13, 1 for 77 expression 78, 2 for 81 then 70, and 3 for 75 expression
     * 76. Every successful path closes the frame before returning, so the finally block only acts
     * on paths that fail to do so.
     */
    public final void parseAlternation() throws ParseException {
        ImplementsFrame frame = new ImplementsFrame(20);
        lastFrame.openScope(frame);
        attachListener(frame);
        boolean x = true;
        try {
            // Runs before the switch because both the 81-13 form and the 81-70 form start with 81.
            // For example, with 81 followed by 70, this lookahead should fail and the switch then
            // takes case 81.
            if (lookaheadPrimary(2)) {
                enterNode(81);
                enterNode(13);
                lastFrame.closeScope(frame, true);
                x = false;
                attachRoot(frame);
                frame.value = 0;
                return;
            }
            int tmp = expectice2;
            if (tmp == -1) {
                tmp = readNextToken();
            }
            switch (tmp) {
                case 75:
                    enterNode(75);
                    parseExpression();
                    enterNode(76);
                    lastFrame.closeScope(frame, true);
                    x = false;
                    attachRoot(frame);
                    frame.value = 3;
                    return;
                case 77:
                    enterNode(77);
                    parseExpression();
                    enterNode(78);
                    lastFrame.closeScope(frame, true);
                    x = false;
                    attachRoot(frame);
                    frame.value = 1;
                    return;
                case 81:
                    enterNode(81);
                    Node node2 = enterNode(70);
                    tmp = expectice2;
                    // The suffix is optional; when the next kind is not 73, its absence is
                    // recorded in errorCode[62] and parsing continues without error.
                    if ((tmp == -1 ? readNextToken() : tmp) != 73) {
                        errorCode[62] = pos;
                    } else {
                        parseSuffix();
                    }
                    lastFrame.closeScope(frame, true);
                    x = false;
                    attachRoot(frame);
                    frame.value = 2;
                    // Hands the result of the consumed 70 node on to the frame.
                    frame.resume = node2.result;
                    return;
                default:
                    errorCode[63] = pos;
                    enterNode(-1);
                    throw new ParseException();
            }
        } catch (Throwable e) {
            if (x) {
                lastFrame.clearScope(frame);
                x = false;
            } else {
                lastFrame.popNode();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (x) {
                lastFrame.closeScope(frame, true);
                attachRoot(frame);
            }
        }
    }

    /**
     * Matches only when matchCharClass succeeds and checkNullLiteral then succeeds from the same
     * starting position.
     */
    public final boolean atColon() {
        Node node = this.current;
        if (matchCharClass()) {
            this.current = node;
            if (checkNullLiteral()) {
                return true;
            }
        }
        return false;
    }

    public final boolean tryExpression() {
        if (isEnd()) {
            return true;
        }
        if (isKeywordModifier()) {
            return true;
        }
        return false;
    }

    /**
     * A match of token 70 does not count as success here; it only rewinds current, and the result
     * then depends on token 79.
     */
    public final boolean tryPostfix() {
        if (matchesToken(12)) {
            return true;
        }
        Node node = this.current;
        if (matchesToken(70)) {
            this.current = node;
        }
        if (matchesToken(79)) {
            return true;
        }
        return false;
    }

    /**
     * Alternatives are tried in this order and the first success wins, so the earlier single-token
     * checks take precedence over atColon and matchPrimaryExpression.
     */
    public final boolean tryAnyOf() {
        if (matchesToken(30)) {
            return true;
        }
        if (matchesToken(73)) {
            return true;
        }
        if (matchesToken(70)) {
            return true;
        }
        if (matchesToken(90)) {
            return true;
        }
        if (atColon()) {
            return true;
        }
        if (matchesToken(74)) {
            return true;
        }
        if (matchPrimaryExpression()) {
            return true;
        }
        return false;
    }

    /**
     * Succeeds only through matchMultiLine. Otherwise it repeats parseOperatorChain2 until that
     * returns true, rewinds current to just before that call and reports false.
     */
    public final boolean scanUntilMatch() {
        if (matchMultiLine()) {
            return true;
        }
        Node node;
        do {
            node = this.current;
        } while (!parseOperatorChain2());
        this.current = node;
        return false;
    }

    public final boolean tryCharSet() {
        if (matchPrimaryExpression()) {
            return true;
        }
        return false;
    }

    /**
     * Requires the fixed sequence 51, 73, expression, 74, body. Any mismatch throws from
     * enterNode, and the catch block discards the DoFrame.
     */
    public final void parseClass() throws ParseException {
        DoFrame frame = new DoFrame(25);
        lastFrame.openScope(frame);
        attachListener(frame);
        boolean x = true;
        try {
            enterNode(51);
            enterNode(73);
            parseExpression();
            enterNode(74);
            parseBody();
            lastFrame.closeScope(frame, true);
            x = false;
            attachRoot(frame);
            frame.value = true;
        } catch (Throwable e) {
            if (x) {
                lastFrame.clearScope(frame);
                x = false;
            } else {
                lastFrame.popNode();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (x) {
                lastFrame.closeScope(frame, true);
                attachRoot(frame);
            }
        }
    }

    /**
     * Parses additive chains separated by operator tokens 109 or 110, looping for as long as such
     * an operator follows. For the operands a, b, c joined by 109 then 110, two BinaryFrames are
     * built one after another, and each value holds the operator's kind.
     */
    public final void parseLoopBody2() throws ParseException {
        parseAdditiveChain();
        do {
            int tmp = expectice2;
            if (tmp == -1) {
                tmp = readNextToken();
            }
            switch (tmp) {
                case 109:
                case 110:
                    Node x;
                    int tmp2 = expectice2;
                    if (tmp2 == -1) {
                        tmp2 = readNextToken();
                    }
                    switch (tmp2) {
                        case 109:
                            x = enterNode(109);
                            break;
                        case 110:
                            x = enterNode(110);
                            break;
                        default:
                            errorCode[34] = pos;
                            enterNode(-1);
                            throw new ParseException();
                    }
                    parseAdditiveChain();
                    // Opened only after both operands are parsed and closed with a child count of
                    // 2. Unlike the rule methods, this block has no catch, so exceptions pass
                    // straight through.
                    BinaryFrame frame = new BinaryFrame(15);
                    lastFrame.openScope(frame);
                    attachListener(frame);
                    boolean x2 = true;
                    try {
                        lastFrame.closeScopeWithChildren(frame, 2);
                        x2 = false;
                        attachRoot(frame);
                        frame.value = x.token;
                    } finally {
                        if (x2) {
                            lastFrame.closeScopeWithChildren(frame, 2);
                            attachRoot(frame);
                        }
                    }
                    break;
                default:
                    // Any other token ends the chain normally; the position is recorded but no
                    // exception is thrown.
                    errorCode[33] = pos;
                    return;
            }
        } while (true);
    }

    public final boolean tryBlock() {
        if (matchesToken(15)) {
            return true;
        }
        if (atColon()) {
            return true;
        }
        if (matchesToken(90)) {
            return true;
        }
        return false;
    }

    public final boolean tryAssert() {
        if (isArrayInit()) {
            return true;
        }
        if (matchesToken(70)) {
            return true;
        }
        return false;
    }

    /**
     * Integer.MAX_VALUE lets the lookahead run without a practical limit. When it succeeds, a
     * declaration must be followed by 101 or 102, which is wrapped in a ByteBuffer2 frame closed
     * over one child.
     */
    public final void parseTail() throws ParseException {
        if (lookaheadAssign(Integer.MAX_VALUE)) {
            parseConstDeclaration();
            int tmp = expectice2;
            if (tmp == -1) {
                tmp = readNextToken();
            }
            Node x;
            switch (tmp) {
                case 101:
                    x = enterNode(101);
                    break;
                case 102:
                    x = enterNode(102);
                    break;
                default:
                    errorCode[56] = pos;
                    enterNode(-1);
                    throw new ParseException();
            }
            ByteBuffer2 buf = new ByteBuffer2(16);
            lastFrame.openScope(buf);
            attachListener(buf);
            boolean x2 = true;
            try {
                lastFrame.closeScopeWithChildren(buf, 1);
                x2 = false;
                attachRoot(buf);
                // Stores the kind of the trailing token, 101 or 102, that was actually consumed.
                buf.value = x.token;
                buf.resume = true;
            } finally {
                if (x2) {
                    lastFrame.closeScopeWithChildren(buf, 1);
                    attachRoot(buf);
                }
            }
        } else {
            int tmp3 = expectice2;
            if (tmp3 == -1) {
                tmp3 = readNextToken();
            }
            // Without the lookahead, a bare declaration is accepted only when it starts with one
            // of these kinds; anything else records errorCode[57] and fails.
            switch (tmp3) {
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
                    parseConstDeclaration();
                    return;
                default:
                    errorCode[57] = pos;
                    enterNode(-1);
                    throw new ParseException();
            }
        }
    }

    public final boolean tryEscape() {
        if (matchesToken(64)) {
            return true;
        }
        return false;
    }

    /**
     * Chain entry in tokenCells; position is compared with pos when pruning, and action holds the
     * cached node that pruning clears.
     */
    public static final class Cell {
        public Node action;
        public Cell next;
        public int position;
        public int value;
    }

    /**
     * Extends Error, so it can be thrown without being declared. In the parse methods' catch
     * blocks it takes the final Error rethrow path.
     */
    public static final class BacktrackSignal extends Error {
        public BacktrackSignal() {
        }
    }
}
