/*
 * Recursive-descent parser with two kinds of method: parse methods that consume tokens and build
 * tree frames on a shared TreeStack, and boolean match/is checks that test alternatives by moving
 * the shared current node and restoring it. Parse methods peek the next token kind through
 * lookahead2, reading one when it is -1. When an optional branch is not taken, they store the
 * current position in errorCodes under that choice point's index. On failure, buildParseTable
 * turns the entries matching the current position into expected-token indices through five 32-bit
 * mask tables, then replays recorded checks through runReductions before building the
 * ParseException. Each tree-building method opens a frame, then closes and attaches it on success,
 * or discards or rolls it back on a throw.
 */
package parser;
import java.util.Vector;

public class ExprParser implements TreeNodeIds, Expectable {

    // Expected-token bit masks, one entry per choice point
    public static int[] firstMask0;
    /**
     * Bit b of entry i marks token b+32 as expected at choice point i; firstMask0 covers tokens 0
     * to 31 the same way.
     */
    public static int[] codeTable;
    public static int[] firstMask2;
    public static int[] firstMask3;
    /**
     * Bit b lands at index 128+b of a 135-slot array in buildParseTable, so only bits 0 to 6 can
     * be set without running past its end.
     */
    public static int[] firstMask4;
    // Grammar tables
    public final int[] errorCodes = new int[92];
    /**
     * List heads indexed by check id 0 to 30, matching the switch in runReductions; that method
     * reads every head without a null test, so each must hold at least one Cell.
     */
    public final Cell[] buckets;

    // Parser state
    public int depth;
    public Node lookahead;
    public Node lookaheadState;
    public Node current;
    /**
     * Compared with errorCodes entries and with Cell.position to decide which recorded choice
     * points and checks apply to the current error.
     */
    public int position;
    /**
     * True only while runReductions is replaying checks, and reset to false when it finishes.
     */
    public boolean jumpPending;
    /**
     * Next token kind, with -1 meaning none has been read yet, so each peek falls back to
     * readNextToken.
     */
    public int lookahead2;
    /**
     * Start node that the negative checks and the error replay reset current and lookahead to.
     */
    public Node current2;
    public int[] currentSequence;
    /**
     * One extra expected token index merged into the error by buildParseTable, or -1 when there is
     * none; it is cleared back to -1 after use.
     */
    public int depth2;
    /**
     * Collects int[] expected-token sequences, first one per expected token, then whatever the
     * replay and recordSequence add.
     */
    public Vector knownSequences;
    /**
     * Set to 0 before each replay in buildParseTable.
     */
    public int depth3;
    public TreeStack stack = new TreeStack();

    /**
     * One recorded check attempt: where it ran (position), the node to restore as current and
     * lookahead (action), the depth to restore (flag), and the next attempt in the same bucket.
     */
    public static final class Cell {
        public Node action;
        public Cell next;
        public int position;
        public int flag;
    }

    /**
     * Extending Error lets this pass through the boolean checks without throws clauses; the
     * negative checks treat catching it as a success.
     */
    public static final class BacktrackSignal extends Error {
        public BacktrackSignal() {}
    }

    // Replays the recorded lookahead checks past the current position
    public final void runReductions() {
        // For every bucket, each Cell recorded beyond the current position restores its saved
        // depth and nodes and re-runs the check with that id. Cells at or before the position are
        // skipped.
        jumpPending = true;
        for (int id = 0; id < 31; id++) {
            Cell entry = buckets[id];
            for (;;) {
                // Strictly greater: an attempt recorded exactly at the error position is not
                // replayed.
                if (entry.position > this.position) {
                    this.depth = entry.flag;
                    this.current = entry.action;
                    this.lookahead = entry.action;
                    switch (id) {
                        case 0: { isStatementEnd(); break; }
                        case 1: { isClassBody(); break; }
                        case 2: { isMethodCall(); break; }
                        case 3: { matchOrderedChoice(); break; }
                        case 4: { parseModifierList(); break; }
                        case 5: { matchIncDec(); break; }
                        case 6: { matchQuantifierMark(); break; }
                        case 7: { tryExpression(); break; }
                        case 8: { tryPrimary(); break; }
                        case 9: { matchLocalStart(); break; }
                        case 10: { isArrayAccess(); break; }
                        case 11: { matchLiteralRun(); break; }
                        case 12: { isDoTail(); break; }
                        case 13: { isDeclaratorTail(); break; }
                        case 14: { matchTerminal(); break; }
                        case 15: { matchModifierSpecial(); break; }
                        case 16: { matchExpressionOnly(); break; }
                        case 17: { matchExpressionStart(); break; }
                        case 18: { checkLoopKeyword(); break; }
                        case 19: { matchSymbolPair(); break; }
                        case 20: { matchLabelChain(); break; }
                        case 21: { matchControlChar(); break; }
                        case 22: { matchOptionalToken(); break; }
                        case 23: { matchRangeSuffix(); break; }
                        case 24: { isCallTail(); break; }
                        case 25: { matchAssignment(); break; }
                        case 26: { parseNewExpression(); break; }
                        case 27: { tryCharSet(); break; }
                        case 28: { isBodyTail(); break; }
                        case 29: { tryAnyOf(); break; }
                        case 30: { parseCastPrefix(); break; }
                    }
                }
                if (entry.next == null) break;
                entry = entry.next;
            }
        }
        jumpPending = false;
    }

    public final boolean matchOptionalToken() {
        boolean matched;
        if (matched = this.matchPrimarySuffixChain()) return true;
        return false;
    }
    /**
     * Negative lookahead: true when isDoTail fails from current2, or when it raises
     * BacktrackSignal; false when it succeeds. The attempt is recorded under id 12, which is the
     * id runReductions maps back to isDoTail.
     */
    public final boolean notLookaheadAt(int depth) {
        boolean matched;
        this.depth = depth;
        current = current2;
        lookahead = current2;
        try {
            matched = this.isDoTail();
            matched = !matched;
        } catch (BacktrackSignal signal) {
            matched = true;
        } finally {
            // Runs on every exit, including a thrown BacktrackSignal, so the replay table always
            // learns of this attempt.
            this.recordMarkEntry(12, depth);
        }
        return matched;
    }
    public final boolean matchWhitespace() {
        boolean matched;
        if (matched = this.matchesToken(36)) return true;
        return false;
    }
    /**
     * Both checks start from the same saved node, so the tail is tested at the spot where the
     * start was tested, not after it.
     */
    public final boolean matchSequenceAlt() {
        boolean matched;
        Node marker = current;
        if (this.matchExpressionStart()) {
            current = marker;
            if (this.matchSequenceTail()) return true;
        }
        return false;
    }
    /**
     * Delegates directly to parseExpression.
     */
    public final void parseNextItem() throws ParseException {
        parseExpression();
    }
    /**
     * Alternatives are tried in order, and the first two end the search on success. A successful
     * matchNullLiteral only rewinds current. Afterwards isLiteralStart is called until it returns
     * true, then current is rewound to the node saved just before that call, and the method
     * returns false.
     */
    public final boolean matchLoopBody() {
        boolean matched;
        if (matched = this.scanUntilSuccess()) return true;
        if (matched = this.matchAssignmentTail()) return true;
        Node snapshot = current;
        if (matched = this.matchNullLiteral()) {
            current = snapshot;
        }
        if (matched = this.isTypeSuffix()) return true;
        do {
            snapshot = current;
        } while (!this.isLiteralStart());
        current = snapshot;
        return false;
    }
    public final boolean matchRepeatGroup() {
        boolean matched;
        if (matched = this.matchStarLoop()) return true;
        return false;
    }
    /**
     * Succeeds on token 35 or, failing that, when matchAssignmentTail succeeds.
     */
    public final boolean matchAlternative() {
        boolean matched;
        if (matched = this.matchesToken(35)) return true;
        if (matched = this.matchAssignmentTail()) return true;
        return false;
    }
    /**
     * The type-16 frame is opened only after enterNode(101) and parseConstDeclaration have run. It
     * is marked with 1 and receives the value of the node returned for token 101.
     */
    public final void parseTypedPrefix() throws ParseException {
        Node node;
        node = enterNode(101);
        parseConstDeclaration();
        boolean err = true;
        ValueNode frame = new ValueNode(16);
        stack.beginFrame(frame);
        attachListener(frame);
        try {
            stack.markFrame(frame, 1);
            err = false;
            attachRoot(frame);
            frame.value = node.value;
        } finally {
            if (err) {
                stack.markFrame(frame, 1);
                attachRoot(frame);
            }
        }
    }
    /**
     * Consumes tokens 32 and 73, an expression, token 74 and a sequence. If the next token is 23,
     * it consumes that and a second sequence; otherwise the skipped branch is recorded under
     * choice point 78.
     */
    public final void parseSequence2() throws ParseException {
        Frame1 frame;
        int nt;
        frame = new Frame1(29);
        stack.beginFrame(frame);
        attachListener(frame);
        boolean err = true;
        try {
            enterNode(32);
            enterNode(73);
            parseExpression();
            enterNode(74);
            parseSequence();
            nt = lookahead2;
            if (nt == -1) nt = readNextToken();
            if (nt == 23) {
                enterNode(23);
                parseSequence();
            } else {
                errorCodes[78] = position;
            }
        } catch (Throwable e) {
            stack.discardFrame(frame);
            err = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException) throw (ParseException) e;
            throw (Error) e;
        } finally {
            // Still true only when the try block finished normally, so the frame is closed and
            // attached only on success.
            if (err) {
                stack.endFrame(frame, true);
                attachRoot(frame);
            }
        }
    }
    public final boolean matchOperator() {
        boolean matched;
        if (matched = this.matchesToken(38)) return true;
        return false;
    }
    /**
     * Returns true only through matchAssignmentTail; matchEscapeTail succeeding just rewinds
     * current, and the result is false either way.
     */
    public final boolean matchOptionalSuffix() {
        boolean matched;
        if (matched = this.matchAssignmentTail()) return true;
        Node branchMarker = current;
        if (matched = this.matchEscapeTail()) {
            current = branchMarker;
        }
        return false;
    }
    public final boolean matchSymbolPair() {
        boolean matched;
        if (matched = this.matchesToken(77)) return true;
        if (matched = this.matchesToken(78)) return true;
        return false;
    }
    public final boolean matchKeywordTail() {
        boolean matched;
        if (matched = this.matchQuantifierRange()) return true;
        return false;
    }
    /**
     * Tokens 107 and 108 are both tested from the same start node; if either fails,
     * matchPrefixAlternative decides.
     */
    public final boolean matchPrefixGroup() {
        boolean matched;
        Node branchMarker = current;
        if (matched = this.matchesToken(107)) {
            current = branchMarker;
            if (matched = this.matchesToken(108)) return true;
        }
        if (matched = this.matchPrefixAlternative()) return true;
        return false;
    }
    /**
     * Token 75 alone succeeds. Otherwise matchOptionalToken is called until it returns true,
     * current is rewound to the node before that call, and the result rests on token 76.
     */
    public final boolean matchStarLoop() {
        boolean matched;
        if (matched = this.matchesToken(75)) return true;
        Node looped;
        do {
            looped = current;
        } while (!this.matchOptionalToken());
        current = looped;
        if (matched = this.matchesToken(76)) return true;
        return false;
    }
    public final boolean matchIdentifier() {
        boolean matched;
        if (matched = this.matchesToken(17)) return true;
        return false;
    }
    /**
     * The list parsed first by parseAtoms(2, false) becomes the frame's value once all catch
     * clauses are consumed.
     */
    public final void parseDeclaration() throws ParseException {
        Frame frame;
        ListNode node;
        int nt;
        frame = new Frame(33);
        stack.beginFrame(frame);
        attachListener(frame);
        boolean err = true;
        try {
            node = parseAtoms(2, false);
            parseCondition();
            nt = lookahead2;
            if (nt == -1) nt = readNextToken();
            // Token 85 is optional; when absent, choice point 84 records the position.
            if (nt == 85) {
                expectCloseTriple();
            } else {
                errorCodes[84] = position;
            }
            parseCatchClause();
            // Each token 80 introduces one more catch clause. The first other token closes the
            // frame and records choice point 85, so a clause list of three ends after two passes
            // through token 80.
            for (;;) {
                nt = lookahead2;
                if (nt == -1) nt = readNextToken();
                if (nt == 80) {
                    enterNode(80);
                    parseCatchClause();
                } else {
                    errorCodes[85] = position;
                    stack.endFrame(frame, true);
                    err = false;
                    attachRoot(frame);
                    frame.value = node;
                    break;
                }
            }
        } catch (Throwable e) {
            // err is still true only when the failure came before the frame was closed, so the
            // frame is discarded; after closing, the stack is rolled back instead.
            if (err) {
                stack.discardFrame(frame);
                err = false;
            } else {
                stack.rollback();
            }
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException) throw (ParseException) e;
            throw (Error) e;
        } finally {
            if (err) {
                stack.endFrame(frame, true);
                attachRoot(frame);
            }
        }
    }
    /**
     * Five alternatives in order: tokens 51 and 73, atColon, token 74, then matchStarLoop.
     */
    public final boolean matchBinaryOperator() {
        boolean matched;
        if (matched = this.matchesToken(51)) return true;
        if (matched = this.matchesToken(73)) return true;
        if (matched = this.atColon()) return true;
        if (matched = this.matchesToken(74)) return true;
        if (matched = this.matchStarLoop()) return true;
        return false;
    }
    /**
     * Same pattern as notLookaheadAt, using matchControlChar and record id 21, which runReductions
     * maps back to that check.
     */
    public final boolean notLookaheadAfter(int depth) {
        boolean matched;
        this.depth = depth;
        current = current2;
        lookahead = current2;
        try {
            matched = this.matchControlChar();
            matched = !matched;
        } catch (BacktrackSignal signal) {
            matched = true;
        } finally {
            this.recordMarkEntry(21, depth);
        }
        return matched;
    }
    public final boolean matchSpacedOp() {
        boolean matched;
        if (matched = this.matchesToken(80)) return true;
        if (matched = this.atColon()) return true;
        return false;
    }
    /**
     * A successful checkCaseLabel only rewinds current and does not end the search, so token 75 is
     * still tested after it.
     */
    public final boolean matchAssignment() {
        boolean matched;
        if (matched = this.scanUntilSuccess()) return true;
        if (matched = this.matchesToken(70)) return true;
        if (matched = this.tryBranchOne()) return true;
        Node branchMarker = current;
        if (matched = this.checkCaseLabel()) {
            current = branchMarker;
        }
        if (matched = this.matchesToken(75)) return true;
        return false;
    }
    /**
     * Each of the four checks starts from the same marker node, and the result is true only when
     * all four succeed in order.
     */
    public final boolean matchDeclarator() {
        boolean matched;
        Node branchMarker = current;
        if (matched = this.isAssignmentOp()) {
            current = branchMarker;
            if (matched = this.matchIntegerLiteral()) {
                current = branchMarker;
                if (matched = this.matchDeclaratorName()) {
                    current = branchMarker;
                    if (matched = this.matchPrefixPart()) return true;
                }
            }
        }
        return false;
    }
    public final boolean matchPunctuation() {
        boolean matched;
        if (matched = this.matchesToken(102)) return true;
        if (matched = this.isEnd()) return true;
        return false;
    }
    // Builds the parse error listing the tokens expected at the current position
    public ParseException buildParseTable() {
        // Clearing first means sequences from an earlier error never leak into this one.
        knownSequences.removeAllElements();
        boolean[] expected = new boolean[135];
        for (int i = 0; i < 135; i++) {
            expected[i] = false;
        }
        // The single pending token from depth2 is marked before the masks are merged.
        if (depth2 >= 0) {
            expected[depth2] = true;
            depth2 = -1;
        }
        int i = 0;
        while (i < 92) {
            // Only choice points whose skipped branch was recorded at this exact position
            // contribute. For example, if errorCodes[5] equals position and codeTable[5] is 4, bit
            // 2 is set and token 34 becomes expected.
            if (errorCodes[i] == position) {
                for (int bit = 0; bit < 32; bit++) {
                    if ((firstMask0[i] & 1 << bit) != 0) {
                        expected[bit] = true;
                    }
                    if ((codeTable[i] & 1 << bit) != 0) {
                        expected[bit + 32] = true;
                    }
                    if ((firstMask2[i] & 1 << bit) != 0) {
                        expected[bit + 64] = true;
                    }
                    if ((firstMask3[i] & 1 << bit) != 0) {
                        expected[bit + 96] = true;
                    }
                    if ((firstMask4[i] & 1 << bit) != 0) {
                        expected[bit + 128] = true;
                    }
                }
            }
            i++;
        }
        // Each expected token becomes its own one-element sequence, in ascending token order.
        for (i = 0; i < 135; i++) {
            if (expected[i]) {
                currentSequence = new int[]{i};
                knownSequences.addElement(currentSequence);
            }
        }
        // The replay runs after the single-token sequences are added, so its recordings append to
        // the same vector before recordSequence(0, 0) is called.
        depth3 = 0;
        runReductions();
        recordSequence(0, 0);
        int[][] expectedSequences = new int[knownSequences.size()][];
        for (i = 0; i < knownSequences.size(); i++) {
            expectedSequences[i] = (int[]) knownSequences.elementAt(i);
        }
        // The error is anchored at current2, the node the replay started from.
        return new ParseException(current2, expectedSequences, Expectable.tokens);
    }
    /**
     * Both checks start from the marker; the result is true only when checkTypeSuffix and then
     * checkStringLiteral succeed.
     */
    public final boolean matchPrefixOp() {
        boolean matched;
        Node branchMarker = current;
        if (matched = this.checkTypeSuffix()) {
            current = branchMarker;
            if (matched = this.checkStringLiteral()) return true;
        }
        return false;
    }
    /**
     * Frame type 19 wraps a qualified name followed by parseReturn; any throw discards it.
     */
    public final void parseEntry() throws ParseException {
        Group group;
        group = new Group(19);
        stack.beginFrame(group);
        attachListener(group);
        boolean err = true;
        try {
            parseQualifiedName();
            parseReturn();
        } catch (Throwable e) {
            stack.discardFrame(group);
            err = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException) throw (ParseException) e;
            throw (Error) e;
        } finally {
            if (err) {
                stack.endFrame(group, true);
                attachRoot(group);
            }
        }
    }
    /**
     * Alternatives in order: matchAssignmentTail, then tokens 81 and 13.
     */
    public final boolean matchTerminal() {
        boolean matched;
        if (matched = this.matchAssignmentTail()) return true;
        if (matched = this.matchesToken(81)) return true;
        if (matched = this.matchesToken(13)) return true;
        return false;
    }
    /**
     * Picks the literal form from the next token kind. Each case closes and attaches the frame
     * before computing the value, so a failure while converting the text goes through rollback
     * rather than discard.
     */
    public final void parseLiteral2() throws ParseException {
        LiteralNode data;
        data = new LiteralNode(21);
        stack.beginFrame(data);
        attachListener(data);
        boolean err = true;
        try {
            int nt = lookahead2;
            if (nt == -1) nt = readNextToken();
            switch (nt) {
                case 26:
                case 55: {
                    // Tokens 26 and 55 share one case; parseBooleanLiteral's result selects TRUE
                    // or FALSE.
                    boolean flag = parseBooleanLiteral();
                    stack.endFrame(data, true);
                    err = false;
                    attachRoot(data);
                    data.value = flag ? LiteralValue.TRUE : LiteralValue.FALSE;
                    break;
                }
                case 41: {
                    parseNullKeyword();
                    stack.endFrame(data, true);
                    err = false;
                    attachRoot(data);
                    data.value = LiteralValue.NULL;
                    break;
                }
                case 57: {
                    parseVoidKeyword();
                    stack.endFrame(data, true);
                    err = false;
                    attachRoot(data);
                    data.value = LiteralValue.VOID;
                    break;
                }
                case 60: {
                    Node num = enterNode(60);
                    stack.endFrame(data, true);
                    err = false;
                    attachRoot(data);
                    String image = num.image;
                    // The last character chooses the type: for "42L", it is stripped and
                    // parseLongLiteral receives "42"; for "42", parseIntLiteral gets the whole
                    // image.
                    char last = image.charAt(image.length() - 1);
                    if (last != 'l' && last != 'L') {
                        try {
                            data.value = new LiteralValue(parseIntLiteral(image));
                        } catch (NumberFormatException e) {
                            throw parseError(e.getMessage(), e);
                        }
                        break;
                    }
                    String digits = image.substring(0, image.length() - 1);
                    try {
                        data.value = new LiteralValue(parseLongLiteral(digits));
                    } catch (NumberFormatException e) {
                        throw parseError(e.getMessage(), e);
                    }
                    break;
                }
                case 64: {
                    Node num = enterNode(64);
                    stack.endFrame(data, true);
                    err = false;
                    attachRoot(data);
                    String image = num.image;
                    // An f or F suffix gives a Float from the stripped text, so "1.5f" yields
                    // 1.5f. A d or D suffix is stripped and the text is parsed as a Double, and
                    // with no suffix "2.0" is parsed whole. A NumberFormatException here is not
                    // wrapped by parseError.
                    char last = image.charAt(image.length() - 1);
                    if (last != 'f' && last != 'F') {
                        String digits = last == 'd' || last == 'D'
                                ? image.substring(0, image.length() - 1) : image;
                        data.value = new LiteralValue(new Double(digits).doubleValue());
                        break;
                    }
                    String digits = image.substring(0, image.length() - 1);
                    data.value = new LiteralValue(new Float(digits).floatValue());
                    break;
                }
                case 66: {
                    Node ch = enterNode(66);
                    stack.endFrame(data, true);
                    err = false;
                    attachRoot(data);
                    try {
                        String image = ch.image;
                        // Drops one delimiter character from each end before the character literal
                        // is decoded; any exception is reported with the full image.
                        data.setCharLiteral(image.substring(1, image.length() - 1));
                    } catch (Exception e) {
                        throw parseError("Error parsing character: " + ch.image, e);
                    }
                    break;
                }
                case 67: {
                    Node str = enterNode(67);
                    stack.endFrame(data, true);
                    err = false;
                    attachRoot(data);
                    try {
                        String image = str.image;
                        data.setStringLiteral(image.substring(1, image.length() - 1));
                    } catch (Exception e) {
                        throw parseError("Error parsing string: " + str.image, e);
                    }
                    break;
                }
                case 68: {
                    Node lstr = enterNode(68);
                    stack.endFrame(data, true);
                    err = false;
                    attachRoot(data);
                    try {
                        String image = lstr.image;
                        // Drops three characters from each end: an image of length 10 keeps
                        // characters 3 to 6. An image shorter than 6 makes substring throw, which
                        // is reported as a parse error.
                        data.value = image.substring(3, image.length() - 3);
                    } catch (Exception e) {
                        throw parseError("Error parsing long string: " + lstr.image, e);
                    }
                    break;
                }
                // With no literal token, choice point 64 records the position before the parse
                // fails.
                default: {
                    errorCodes[64] = position;
                    enterNode(-1);
                    throw new ParseException();
                }
            }
        } catch (Throwable e) {
            // err is still true only if no case closed the frame (the default path), so it is
            // discarded; otherwise the already attached frame is rolled back.
            if (err) {
                stack.discardFrame(data);
                err = false;
            } else {
                stack.rollback();
            }
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException) throw (ParseException) e;
            throw (Error) e;
        } finally {
            if (err) {
                stack.endFrame(data, true);
                attachRoot(data);
            }
        }
    }

}
