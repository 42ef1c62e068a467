/*
 * Recursive-descent parsing for statements, clauses, argument lists and left-associative binary
 * operator chains, all working on one shared token cursor. Each method peeks at the next token
 * kind through lookahead2, calling readNextToken() when it is -1, and consumes expected tokens
 * with enterNode(kind). Node-building methods push a node onto the shared NodeStack, attach a
 * listener, and on success pop it, attach it as root and store a result taken from a consumed
 * token. When a check fails, the current position is stored in errorCodes; an unexpected token
 * leads to enterNode(-1) and a ParseException. The operator loops nest by precedence:
 * parseFactorChain calls parseTermChain, which calls parseLoopBody2.
 */
package parser;

/**
 * Every method reads and writes the same instance fields (lookahead2, position, stack,
 * errorCodes), so all calls on one instance advance a single parse position.
 */
public class ExprParser implements Grammar, Expectable {
    public static int[] expectedTokensLow;
    public static int[] expectedTokensHigh;
    public Node lookahead;
    public int[] expectedEntry;
    public int depth;
    public Node nextToken;
    public Node current;
    public int expectedKind;
    /**
     * Shared by every node-building method. Each push in this class is followed by a pop,
     * markFrame or unwind of the same node, which keeps nested calls balanced.
     */
    public NodeStack stack = new NodeStack();
    public boolean rescan;
    // position recorded at each decision point
    public final int[] errorCodes = new int[92];
    public final Cell[] cells;
    public int cellCount;
    public final BacktrackSignal backtrack;
    public int endPosition;
    public TokenSource tokenSource;
    public CharInput input;
    public Node current2;
    // kind of the next token, or -1 while it has not been read yet
    public int lookahead2;
    /**
     * Copied into errorCodes whenever a decision fails.
     */
    public int position;

    // Thrown to abandon a speculative lookahead.
    public static final class BacktrackSignal extends Error {
        /**
         * Extending Error lets the signal pass through methods that do not declare it; tryMatch
         * catches it.
         */
        public BacktrackSignal() {}
    }

    /**
     * Parses a statement made of atoms, a kind-13 or kind-37 token, an identifier (kind 70), an
     * optional kind-25 qualified name, an optional kind-33 repeat count and a body. The
     * identifier's text becomes the result.
     */
    public final void parseStatement() throws ParseException {
        // closeNode stays true until the node has been popped, so the catch block knows whether it
        // still has to unwind.
        ParseState parseState = new ParseState(1);
        this.stack.push(parseState);
        attachListener(parseState);
        boolean closeNode = true;
        try {
            // The handler is held until the whole statement has parsed and is stored only on
            // success.
            ClientHandler handler = parseAtoms(0, false);
            int thenLabel = this.lookahead2;
            if (thenLabel == -1) {
                thenLabel = readNextToken();
            }
            // Only kinds 13 and 37 are accepted here; 37 also sets alternate. Any other kind
            // stores the position at errorCodes[3] and throws.
            if (thenLabel == 13) {
                enterNode(13);
            } else if (thenLabel == 37) {
                enterNode(37);
                parseState.alternate = true;
            } else {
                this.errorCodes[3] = this.position;
                enterNode(-1);
                throw new ParseException();
            }
            // The identifier token is kept because its text becomes parseState.result after the
            // body has parsed.
            Node functionToken = enterNode(70);
            int inLabel = this.lookahead2;
            // An optional clause: a missing 25 is not an error, only the position is stored at
            // errorCodes[4].
            if ((inLabel == -1 ? readNextToken() : inLabel) != 25) {
                this.errorCodes[4] = this.position;
            } else {
                enterNode(25);
                parseQualifiedName();
                parseState.qualified = true;
            }
            int repeatLabel = this.lookahead2;
            // Also optional. countRepeats runs only after a kind-33 token has been consumed;
            // otherwise the position goes to errorCodes[5].
            if ((repeatLabel == -1 ? readNextToken() : repeatLabel) != 33) {
                this.errorCodes[5] = this.position;
            } else {
                enterNode(33);
                parseState.count = countRepeats();
            }
            parseBody();
            // closeNode is cleared right after the pop, so a failure in attachRoot or later
            // reaches the catch with the flag false and leads to commit, not a second unwind.
            this.stack.pop(parseState, true);
            closeNode = false;
            attachRoot(parseState);
            parseState.handler = handler;
            parseState.result = functionToken.text;
        } catch (Throwable e) {
            if (closeNode) {
                this.stack.unwind(parseState);
                closeNode = false;
            } else {
                this.stack.commit();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (closeNode) {
                this.stack.pop(parseState, true);
                attachRoot(parseState);
            }
        }
    }

    /**
     * Left-associative loop over kinds 91 and 96, with parseBlock4 for each operand. For the input
     * X 91 Y 96 Z it parses X, consumes 91, parses Y, closes a frame, then does the same for 96
     * and Z. It stops at the first other kind.
     */
    public final void parseSuffixes() throws ParseException {
        parseBlock4();
        while (true) {
            int postfixLabel = this.lookahead2;
            if (postfixLabel == -1) {
                postfixLabel = readNextToken();
            }
            // Leaving the loop is the normal end of the chain, not an error; only the position is
            // stored.
            if (postfixLabel != 91 && postfixLabel != 96) {
                this.errorCodes[38] = this.position;
                return;
            }
            int piecesLabel = this.lookahead2;
            if (piecesLabel == -1) {
                piecesLabel = readNextToken();
            }
            Node mark;
            if (piecesLabel != 91) {
                if (piecesLabel != 96) {
                    this.errorCodes[39] = this.position;
                    enterNode(-1);
                    throw new ParseException();
                }
                mark = enterNode(96);
            } else {
                mark = enterNode(91);
            }
            parseBlock4();
            // The frame is created after both operands are parsed, and its result is the operator
            // token's value.
            CallFrame frame = new CallFrame(15);
            this.stack.push(frame);
            attachListener(frame);
            boolean closeNode = true;
            try {
                // If markFrame throws, closeNode is still true and the finally block calls
                // markFrame and attachRoot again.
                this.stack.markFrame(frame, 2);
                closeNode = false;
                attachRoot(frame);
                frame.result = mark.value;
            } finally {
                if (closeNode) {
                    this.stack.markFrame(frame, 2);
                    attachRoot(frame);
                }
            }
        }
    }

    /**
     * Parses a kind-30 clause in one of two forms: 30 73 70 90 expression 74 sequence, or the same
     * with parseCondition between 73 and 70. In both forms the text of the kind-70 token becomes
     * the result.
     */
    public final void parseWithClause() throws ParseException {
        OptionNode optionNode = new OptionNode(32);
        this.stack.push(optionNode);
        attachListener(optionNode);
        boolean closeNode = true;
        try {
            // hasLookahead(4) selects the form without a condition. When it is false the else
            // branch requires a leading 30.
            if (hasLookahead(4)) {
                enterNode(30);
                enterNode(73);
                Node fallbackToken = enterNode(70);
                enterNode(90);
                parseExpression();
                enterNode(74);
                parseSequence();
                this.stack.pop(optionNode, true);
                closeNode = false;
                attachRoot(optionNode);
                optionNode.result = fallbackToken.text;
            } else {
                int optionLabel = this.lookahead2;
                // A non-30 token stores errorCodes[82] and throws, because neither form can start
                // without it.
                if ((optionLabel == -1 ? readNextToken() : optionLabel) != 30) {
                    this.errorCodes[82] = this.position;
                    enterNode(-1);
                    throw new ParseException();
                }
                enterNode(30);
                enterNode(73);
                parseCondition();
                Node elseToken = enterNode(70);
                enterNode(90);
                parseExpression();
                enterNode(74);
                parseSequence();
                this.stack.pop(optionNode, true);
                closeNode = false;
                attachRoot(optionNode);
                optionNode.result = elseToken.text;
            }
        } catch (Throwable e) {
            if (closeNode) {
                this.stack.unwind(optionNode);
                closeNode = false;
            } else {
                this.stack.commit();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (closeNode) {
                this.stack.pop(optionNode, true);
                attachRoot(optionNode);
            }
        }
    }

    /**
     * canStart is tried first, so a declaration takes precedence over any operand that the kind
     * switch below would also accept.
     */
    public final void parseOperand() throws ParseException {
        if (canStart(Integer.MAX_VALUE)) {
            parseDeclaration();
        } else {
            int wrapperLabel = this.lookahead2;
            if (wrapperLabel == -1) {
                wrapperLabel = readNextToken();
            }
            // The same start set as in parseReturn; any kind outside it stores errorCodes[83] and
            // throws.
            switch (wrapperLabel) {
                case 11: case 14: case 17:
                case 22: case 26: case 29:
                case 36: case 38: case 40:
                case 41: case 47: case 55:
                case 57: case 60: case 64:
                case 66: case 67: case 68:
                case 70: case 73:
                case 87: case 88:
                case 101: case 102: case 103: case 104: {
                    parseBlock3();
                    break;
                }
                default: {
                    this.errorCodes[83] = this.position;
                    enterNode(-1);
                    throw new ParseException();
                }
            }
        }
    }

    /**
     * Left-associative loop over kinds 103 and 104, with parseBlocks operands; it works like
     * parseSuffixes. Because 103 and 104 are also in parseOperand's start set, a 103 or 104 after
     * an operand is always taken as an operator here.
     */
    public final void parseComparisons() throws ParseException {
        parseBlocks();
        while (true) {
            int constLabel = this.lookahead2;
            if (constLabel == -1) {
                constLabel = readNextToken();
            }
            if (constLabel != 103 && constLabel != 104) {
                this.errorCodes[45] = this.position;
                return;
            }
            int typeLabel = this.lookahead2;
            if (typeLabel == -1) {
                typeLabel = readNextToken();
            }
            Node mark;
            if (typeLabel != 103) {
                if (typeLabel != 104) {
                    this.errorCodes[46] = this.position;
                    enterNode(-1);
                    throw new ParseException();
                }
                mark = enterNode(104);
            } else {
                mark = enterNode(103);
            }
            parseBlocks();
            CallFrame errorFrame = new CallFrame(15);
            this.stack.push(errorFrame);
            attachListener(errorFrame);
            boolean closeNode = true;
            try {
                this.stack.markFrame(errorFrame, 2);
                closeNode = false;
                attachRoot(errorFrame);
                errorFrame.result = mark.value;
            } finally {
                if (closeNode) {
                    this.stack.markFrame(errorFrame, 2);
                    attachRoot(errorFrame);
                }
            }
        }
    }

    /**
     * Parses 19, then an optional identifier, then 79; the result is the constant 19. There is no
     * catch block, so on failure the finally block pops the node and attaches it.
     */
    public final void parseInvocation() throws ParseException {
        ChoiceNode choiceNode = new ChoiceNode(35);
        this.stack.push(choiceNode);
        attachListener(choiceNode);
        boolean closeNode = true;
        try {
            enterNode(19);
            int addLabel = this.lookahead2;
            // A missing identifier is allowed and only stores errorCodes[88]; 79 is still
            // required.
            if ((addLabel == -1 ? readNextToken() : addLabel) != 70) {
                this.errorCodes[88] = this.position;
            } else {
                enterNode(70);
            }
            enterNode(79);
            this.stack.pop(choiceNode, true);
            closeNode = false;
            attachRoot(choiceNode);
            choiceNode.result = 19;
        } finally {
            if (closeNode) {
                this.stack.pop(choiceNode, true);
                attachRoot(choiceNode);
            }
        }
    }

    /**
     * Joins identifiers separated by kind-81 tokens with dots. For the tokens a 81 b 81 c the
     * result is "a.b.c". The loop runs while hasMore(2) holds.
     */
    public final void parseQualifiedName() throws ParseException {
        NameNode nameNode = new NameNode(12);
        this.stack.push(nameNode);
        attachListener(nameNode);
        boolean closeNode = true;
        try {
            Node idToken = enterNode(70);
            StringBuilder result = new StringBuilder(idToken.text);
            while (hasMore(2)) {
                enterNode(81);
                idToken = enterNode(70);
                result.append("." + idToken.text);
            }
            this.stack.pop(nameNode, true);
            closeNode = false;
            attachRoot(nameNode);
            nameNode.result = result.toString();
        } finally {
            if (closeNode) {
                this.stack.pop(nameNode, true);
                attachRoot(nameNode);
            }
        }
    }

    /**
     * Parses 21 sequence 59 73 expression 74 79. The result is set to true only after the final 79
     * has been consumed.
     */
    public final void parseTemplate() throws ParseException {
        SequenceNode sequenceNode = new SequenceNode(30);
        this.stack.push(sequenceNode);
        attachListener(sequenceNode);
        boolean closeNode = true;
        try {
            enterNode(21);
            parseSequence();
            enterNode(59);
            enterNode(73);
            parseExpression();
            enterNode(74);
            enterNode(79);
            this.stack.pop(sequenceNode, true);
            closeNode = false;
            attachRoot(sequenceNode);
            sequenceNode.result = true;
        } catch (Throwable e) {
            if (closeNode) {
                this.stack.unwind(sequenceNode);
                closeNode = false;
            } else {
                this.stack.commit();
            }
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (closeNode) {
                this.stack.pop(sequenceNode, true);
                attachRoot(sequenceNode);
            }
        }
    }

    /**
     * The predicates are tried in order, and the first one that holds picks the branch, so
     * changing the order changes which rule wins when several match. Both the second and the third
     * test lead to parseGroup.
     */
    public final void parseChoice() throws ParseException {
        if (isFunctionStart(Integer.MAX_VALUE)) {
            parseStatement();
        } else if (speculateCondition(Integer.MAX_VALUE)) {
            parseGroup();
        } else if (isLoopStart(Integer.MAX_VALUE)) {
            parseGroup();
        } else if (lookaheadStatement(Integer.MAX_VALUE)) {
            parseDeclaration();
            // A declaration in statement position must end with a kind-79 token.
            enterNode(79);
        } else if (isAhead(1)) {
            parseSequence();
        } else {
            int symbolLabel = this.lookahead2;
            if (symbolLabel == -1) {
                symbolLabel = readNextToken();
            }
            // When no predicate matched, the choice falls back to the next token kind; an unlisted
            // kind stores errorCodes[75] and throws.
            switch (symbolLabel) {
                case 34: case 48: {
                    parseAlternative();
                    break;
                }
                case 42: {
                    parseRepeat();
                    break;
                }
                case 69: {
                    parseLiteral();
                    break;
                }
                default: {
                    this.errorCodes[75] = this.position;
                    enterNode(-1);
                    throw new ParseException();
                }
            }
        }
    }

    /**
     * Has the same shape as parseInvocation with leading kind 12: 12, an optional identifier
     * (errorCodes[87] when it is absent), then 79. The result is 12.
     */
    public final void parseAnnotation() throws ParseException {
        ChoiceNode choiceNode = new ChoiceNode(35);
        this.stack.push(choiceNode);
        attachListener(choiceNode);
        boolean closeNode = true;
        try {
            enterNode(12);
            int nameLabel = this.lookahead2;
            if ((nameLabel == -1 ? readNextToken() : nameLabel) != 70) {
                this.errorCodes[87] = this.position;
            } else {
                enterNode(70);
            }
            enterNode(79);
            this.stack.pop(choiceNode, true);
            closeNode = false;
            attachRoot(choiceNode);
            choiceNode.result = 12;
        } finally {
            if (closeNode) {
                this.stack.pop(choiceNode, true);
                attachRoot(choiceNode);
            }
        }
    }

    /**
     * Parses 73, an optional argument list, then 74. With the input 73 74 the switch finds 74
     * outside the start set, stores errorCodes[66] and goes on to consume 74. No result is set.
     */
    public final void parseReturn() throws ParseException {
        ArgumentsNode argumentsNode = new ArgumentsNode(22);
        this.stack.push(argumentsNode);
        attachListener(argumentsNode);
        boolean closeNode = true;
        try {
            enterNode(73);
            int expressionLabel = this.lookahead2;
            switch (expressionLabel == -1 ? readNextToken() : expressionLabel) {
                case 11: case 14: case 17:
                case 22: case 26: case 29:
                case 36: case 38: case 40:
                case 41: case 47: case 55:
                case 57: case 60: case 64:
                case 66: case 67: case 68:
                case 70: case 73:
                case 87: case 88:
                case 101: case 102: case 103: case 104: {
                    parseArguments();
                    break;
                }
                default: {
                    this.errorCodes[66] = this.position;
                    break;
                }
            }
            // The try block has no pop of its own. On success the finally block pops and attaches
            // the node, and on failure the catch unwinds it.
            enterNode(74);
        } catch (Throwable e) {
            this.stack.unwind(argumentsNode);
            closeNode = false;
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (closeNode) {
                this.stack.pop(argumentsNode, true);
                attachRoot(argumentsNode);
            }
        }
    }

    /**
     * Parses one expression, then more expressions as long as a kind-80 separator follows. For e
     * 80 e 80 e it parses three expressions and returns at the next non-80 kind.
     */
    public final void parseArguments() throws ParseException {
        parseExpression();
        while (true) {
            int separatorLabel = this.lookahead2;
            if ((separatorLabel == -1 ? readNextToken() : separatorLabel) != 80) {
                this.errorCodes[67] = this.position;
                return;
            }
            enterNode(80);
            parseExpression();
        }
    }

    public final void parseSimple() throws ParseException {
        parseBlock3();
    }

    /**
     * Parses 75, then choices while continuesBlock(1) holds, then 76. An empty body 75 76 parses
     * no choices. Any failure inside a choice unwinds the block node.
     */
    public final void parseBody() throws ParseException {
        BlockNode blockNode = new BlockNode(25);
        this.stack.push(blockNode);
        attachListener(blockNode);
        boolean closeNode = true;
        try {
            enterNode(75);
            while (continuesBlock(1)) {
                parseChoice();
            }
            enterNode(76);
        } catch (Throwable e) {
            this.stack.unwind(blockNode);
            closeNode = false;
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (closeNode) {
                this.stack.pop(blockNode, true);
                attachRoot(blockNode);
            }
        }
    }

    /**
     * Binds kinds 99 and 100 around parseLoopBody2 operands. Because parseFactorChain calls this
     * method for each of its operands, 99 and 100 group tighter than 97 and 98.
     */
    public final void parseTermChain() throws ParseException {
        parseLoopBody2();
        while (true) {
            int opLabel = this.lookahead2;
            if (opLabel == -1) {
                opLabel = readNextToken();
            }
            if (opLabel != 99 && opLabel != 100) {
                this.errorCodes[31] = this.position;
                return;
            }
            int complexityLabel = this.lookahead2;
            if (complexityLabel == -1) {
                complexityLabel = readNextToken();
            }
            Node operator;
            if (complexityLabel != 99) {
                if (complexityLabel != 100) {
                    this.errorCodes[32] = this.position;
                    enterNode(-1);
                    throw new ParseException();
                }
                operator = enterNode(100);
            } else {
                operator = enterNode(99);
            }
            parseLoopBody2();
            CallFrame div = new CallFrame(15);
            this.stack.push(div);
            attachListener(div);
            boolean closeNode = true;
            try {
                this.stack.markFrame(div, 2);
                closeNode = false;
                attachRoot(div);
                div.result = operator.value;
            } finally {
                if (closeNode) {
                    this.stack.markFrame(div, 2);
                    attachRoot(div);
                }
            }
        }
    }

    /**
     * For the input A 97 B 99 C, the term chain for A returns at 97. Then 97 is consumed, the term
     * chain for B also takes 99 C, and one frame closes for 97. The loop ends at the next kind
     * that is not 97 or 98.
     */
    public final void parseFactorChain() throws ParseException {
        parseTermChain();
        while (true) {
            int opLabel = this.lookahead2;
            if (opLabel == -1) {
                opLabel = readNextToken();
            }
            if (opLabel != 97 && opLabel != 98) {
                this.errorCodes[29] = this.position;
                return;
            }
            int quantityLabel = this.lookahead2;
            if (quantityLabel == -1) {
                quantityLabel = readNextToken();
            }
            Node subtractionStart;
            if (quantityLabel != 97) {
                if (quantityLabel != 98) {
                    this.errorCodes[30] = this.position;
                    enterNode(-1);
                    throw new ParseException();
                }
                subtractionStart = enterNode(98);
            } else {
                subtractionStart = enterNode(97);
            }
            parseTermChain();
            CallFrame frame = new CallFrame(15);
            this.stack.push(frame);
            attachListener(frame);
            boolean closeNode = true;
            try {
                this.stack.markFrame(frame, 2);
                closeNode = false;
                attachRoot(frame);
                frame.result = subtractionStart.value;
            } finally {
                if (closeNode) {
                    this.stack.markFrame(frame, 2);
                    attachRoot(frame);
                }
            }
        }
    }

    /**
     * Consumes the token it checks: 55 gives true, 26 gives false, and any other kind stores
     * errorCodes[65] and throws.
     */
    public final boolean isSeparatorAhead() throws ParseException {
        int delimiterLabel = this.lookahead2;
        if (delimiterLabel == -1) {
            delimiterLabel = readNextToken();
        }
        if (delimiterLabel != 26) {
            if (delimiterLabel != 55) {
                this.errorCodes[65] = this.position;
                enterNode(-1);
                throw new ParseException();
            }
            enterNode(55);
            return true;
        }
        enterNode(26);
        return false;
    }

    /**
     * Parses a constant declaration, then a number, then an expression. The number becomes the
     * result before the expression is parsed, and the node is popped in the finally block on
     * success.
     */
    public final void parseConstStatement() throws ParseException {
        ValueNode valueNode = new ValueNode(13);
        this.stack.push(valueNode);
        attachListener(valueNode);
        boolean closeNode = true;
        try {
            parseConstDeclaration();
            valueNode.result = parseNumber();
            parseExpression();
        } catch (Throwable e) {
            this.stack.unwind(valueNode);
            closeNode = false;
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (closeNode) {
                this.stack.pop(valueNode, true);
                attachRoot(valueNode);
            }
        }
    }

    public final boolean isOptionalPrefix() {
        return atColon();
    }

    public final boolean isModifierStart() {
        return matchesToken(101) || isEnd();
    }

    // Speculative lookahead: true when checkLoopKeyword matches or backtracks.
    public final boolean tryMatch(int code) {
        // Returns true when checkLoopKeyword returns false or throws BacktrackSignal, and false
        // when it returns true. The cursor fields are reset from current2 before the check runs.
        this.depth = code;
        this.current = this.current2;
        this.lookahead = this.current;
        boolean result;
        try {
            result = checkLoopKeyword();
        } catch (BacktrackSignal backtrack) {
            return true;
        } finally {
            // Because this is in finally, recordMarkEntry(18, code) also runs on the early return
            // taken after a BacktrackSignal.
            recordMarkEntry(18, code);
        }
        return !result;
    }

    public final boolean isLessStart() {
        return matchesToken(60);
    }

    public final boolean isEmptyAhead() {
        return atEnd();
    }
}
