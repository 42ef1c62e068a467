/*
 * A recursive-descent parser over a token stream, with two layers that work together. The boolean
 * match and is methods are side-effect-light scanners: they call matchesToken or each other, save
 * and restore the shared cursor `current`, and combine results as sequences, choices and loops.
 * Entry points such as tryMatchAt reset the cursors to `current2` and run one scanner as a bounded
 * lookahead. The void and value-returning parse methods consume tokens through
 * `lookahead2`/readNextToken and enterNode, and on a dead end record `position` in errorCodes
 * before throwing ParseException. Tree building goes through `stack`: begin, nodeOpened, then
 * enter or exit and attachRoot.
 */
package parser;

public class ExprParser
    implements Grammar, Expectable
{

    public final boolean matchIntegerLiteral()
    {
        if(parseDeclaratorTail())
            return true;
        return false;
    }

    /**
     * Returns true right away when scanUntilSuccess does. Otherwise it returns true only if token
     * 13 and token 37 both return true, each tried from the same saved cursor.
     */
    public final boolean matchRangeSuffix()
    {
        if(scanUntilSuccess())
            return true;
        Node saved = current;
        if(matchesToken(13))
        {
            current = saved;
            if(matchesToken(37))
                return true;
        }
        return false;
    }

    /**
     * If matchCaseFold returns true, so does this method. Otherwise it calls matchWordSeries
     * repeatedly until that returns true, then moves `current` back to where that last call
     * started and returns false.
     */
    public final boolean matchStarSeries()
    {
        if(matchCaseFold())
            return true;
        Node saved;
        do
        {
            saved = current;
        } while(!matchWordSeries());
        current = saved;
        return false;
    }

    public final boolean matchQuantifierMark()
    {
        if(matchesToken(81))
            return true;
        if(matchesToken(70))
            return true;
        return false;
    }

    /**
     * Consumes a run of tokens from one fixed set of eleven codes, one enterNode per token, and
     * stops at the first token outside the set. When `flag` is false, each consumed token's label
     * is also added to a ClientHandler under key `i`. The result is null when `flag` is true or
     * when the first token is already outside the set.
     */
    public final ClientHandler parseAtoms(int i, boolean flag)
        throws ParseException
    {
        ClientHandler regionmap = null;
        do
        {
            // `lookahead2` caches a peeked token kind, and -1 means nothing is cached, so
            // readNextToken fetches the next one. Every decision point in this class uses this
            // same peek idiom.
            int lookahead = lookahead2 != -1 ? lookahead2 : readNextToken();
            switch(lookahead)
            {
            case 10:
            case 27:
            case 39:
            case 58:
            case 48:
            case 49:
            case 51:
            case 52:
            case 43:
            case 44:
            case 45:
                break;

            default:
                // Stores the current position in slot 1 before leaving the loop normally; slot 2
                // below is used only for the error path.
                errorCodes[1] = position;
                return regionmap;
            }
            lookahead = lookahead2 != -1 ? lookahead2 : readNextToken();
            switch(lookahead)
            {
            case 10:
                enterNode(10);
                break;

            case 27:
                enterNode(27);
                break;

            case 39:
                enterNode(39);
                break;

            case 58:
                enterNode(58);
                break;

            case 48:
                enterNode(48);
                break;

            case 49:
                enterNode(49);
                break;

            case 51:
                enterNode(51);
                break;

            case 52:
                enterNode(52);
                break;

            case 43:
                enterNode(43);
                break;

            case 44:
                enterNode(44);
                break;

            case 45:
                enterNode(45);
                break;

            default:
                errorCodes[2] = position;
                // enterNode(-1) is called before the throw, and each failing default branch in
                // this class follows the same order.
                enterNode(-1);
                throw new ParseException();
            }
            if(!flag)
                try
                {
                    // The handler is created lazily, so the method returns null if no token was
                    // added.
                    if(regionmap == null)
                        regionmap = new ClientHandler();
                    // nodeAtDepth(0) is the node the cursor starts from, so this adds the label of
                    // the token that enterNode just consumed.
                    regionmap.addNode(i, nodeAtDepth(0).label);
                }
                catch(IllegalStateException nse)
                {
                    // An IllegalStateException from addNode is turned into a parse error, and the
                    // original exception is kept as the cause.
                    throw createParseError(nse.getMessage(), nse);
                }
        } while(true);
    }

    public final boolean matchGroupBody()
    {
        if(matchGroupContent())
            return true;
        return false;
    }

    public final boolean matchEscapeSeq()
    {
        if(matchesToken(85))
            return true;
        if(matchesToken(70))
            return true;
        if(matchesToken(83))
            return true;
        return false;
    }

    /**
     * The method returns true only if both matchBlockStart and matchRepeatMark return true. The
     * cursor is rewound between the two calls, so both run from the same token.
     */
    public final boolean matchLazyGroup()
    {
        Node saved = current;
        if(matchBlockStart())
        {
            current = saved;
            if(matchRepeatMark())
                return true;
        }
        return false;
    }

    /**
     * Seven alternatives are checked in order, and the first call that returns true ends the scan
     * with true.
     */
    public final boolean matchAnchorToken()
    {
        if(matchesToken(21))
            return true;
        if(matchPrimaryExpression())
            return true;
        if(matchesToken(59))
            return true;
        if(matchesToken(73))
            return true;
        if(atColon())
            return true;
        if(matchesToken(74))
            return true;
        if(matchesToken(79))
            return true;
        return false;
    }

    /**
     * Takes one of two branches. If the next token is 87 or 88, that operator is consumed, a
     * statement is parsed, and a ByteBuffer2 node tagged with the operator's code is built.
     * Otherwise a full-depth syntactic lookahead chooses between parseImport and parseTail.
     */
    public final void parseSubexpression()
        throws ParseException
    {
        int lookahead = lookahead2 != -1 ? lookahead2 : readNextToken();
        switch(lookahead)
        {
        case 87:
        case 88:
            lookahead = lookahead2 != -1 ? lookahead2 : readNextToken();
            Node node;
            switch(lookahead)
            {
            case 87:
                node = enterNode(87);
                break;

            case 88:
                node = enterNode(88);
                break;

            default:
                errorCodes[51] = position;
                enterNode(-1);
                throw new ParseException();
            }
            parseStatement();
            // The node is built in a fixed order: stack.begin, nodeOpened, then stack.enter with
            // arity 1 and attachRoot. Only after that is the operator code stored on the node.
            ByteBuffer2 regionbuffer = new ByteBuffer2(16);
            stack.begin(regionbuffer);
            nodeOpened(regionbuffer);
            boolean success = true;
            try
            {
                stack.enter(regionbuffer, 1);
                success = false;
                attachRoot(regionbuffer);
                regionbuffer.node = node.code;
            }
            finally
            {
                // `success` stays true only if stack.enter throws. In that case the enter and
                // attachRoot calls run once more before the exception propagates.
                if(success)
                {
                    stack.enter(regionbuffer, 1);
                    attachRoot(regionbuffer);
                }
            }
            break;

        default:
            errorCodes[52] = position;
            // Passing Integer.MAX_VALUE as the depth means the lookahead has no practical length
            // bound.
            if(tryMatchCount(0x7fffffff))
            {
                parseImport();
            } else
            {
                lookahead = lookahead2 != -1 ? lookahead2 : readNextToken();
                // When the lookahead does not choose parseImport, the next token must be one of
                // twenty codes, or the parse fails with errorCodes[53] set.
                switch(lookahead)
                {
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
                    parseTail();
                    break;

                default:
                    errorCodes[53] = position;
                    enterNode(-1);
                    throw new ParseException();
                }
            }
            break;
        }
    }

    /**
     * Builds a BlockMarker node of kind 26 around a single consumed token 69. It closes the node
     * with stack.exit, passing the current `doFlag`, and then stores the token's label on the
     * node.
     */
    public final void parseLiteral()
        throws ParseException
    {
        BlockMarker cm = new BlockMarker(26);
        stack.begin(cm);
        nodeOpened(cm);
        boolean success = true;
        try
        {
            Node node = enterNode(69);
            stack.exit(cm, doFlag);
            success = false;
            attachRoot(cm);
            cm.node = node.label;
        }
        finally
        {
            if(success)
            {
                stack.exit(cm, doFlag);
                attachRoot(cm);
            }
        }
    }

    public final boolean matchLookahead()
    {
        if(isExpressionTail())
            return true;
        return false;
    }

    /**
     * An eight-way chain, each step starting from the same saved cursor. The method returns true
     * only when all eight scanners return true.
     */
    public final boolean atEnd()
    {
        Node saved = current;
        if(isLessStart())
        {
            current = saved;
            if(matchSuperTail())
            {
                current = saved;
                if(checkDefaultKeyword())
                {
                    current = saved;
                    if(isSimpleType())
                    {
                        current = saved;
                        if(matchSuperKeyword())
                        {
                            current = saved;
                            if(matchKeywordTail())
                            {
                                current = saved;
                                if(matchEmptyStatementLook())
                                {
                                    current = saved;
                                    if(isReservedWord())
                                        return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    // Syntactic lookahead from the current token; true when the lookahead succeeds.
    public final boolean tryMatchAt(int i)
    {
        // `depth` bounds the lookahead, and the cursors are reset to `current2` so the scan starts
        // from the real parse position. The scan itself moves only `current` and `lookahead`.
        depth = i;
        lookahead = current = current2;
        try
        {
            boolean flag = isClassBody();
            return !flag;
        }
        catch(BacktrackSignal b)
        {
            // A BacktrackSignal thrown anywhere inside the scan ends it at once, and it is
            // reported the same way as a false result from isClassBody.
            return true;
        }
        finally
        {
            // Runs on every exit path, logging entry 1 with the requested depth.
            recordMarkEntry(1, i);
        }
    }

    /**
     * Parses one repeat item and then one more for each token 80 that follows it. The result is
     * the number of items parsed: for items separated by two 80 tokens it is 1 + 2 = 3. It never
     * returns less than 1 unless parseRepeatItem throws.
     */
    public final int countRepeats()
        throws ParseException
    {
        int i = 1;
        parseRepeatItem();
        do
        {
            switch(lookahead2 != -1 ? lookahead2 : readNextToken())
            {
            case 80:
                enterNode(80);
                parseRepeatItem();
                i++;
                break;

            default:
                errorCodes[25] = position;
                return i;
            }
        } while(true);
    }

    /**
     * Returns true when isEnd does. Otherwise it returns true only if tokens 101 and 102 both
     * return true from the same saved cursor. matchLiteralRun has the same body.
     */
    public final boolean matchNonCapture()
    {
        if(isEnd())
            return true;
        Node saved = current;
        if(matchesToken(101))
        {
            current = saved;
            if(matchesToken(102))
                return true;
        }
        return false;
    }

    public final boolean matchEscapedChar()
    {
        if(matchEscapeSeq())
            return true;
        return false;
    }

    /**
     * Tokens 88 and 87 are tried from one saved cursor, and both must return true before the
     * result is true. If not, matchDeclarator decides the result.
     */
    public final boolean matchBackref()
    {
        Node saved = current;
        if(matchesToken(88))
        {
            current = saved;
            if(matchesToken(87))
                return true;
        }
        if(matchDeclarator())
            return true;
        return false;
    }

    /**
     * Returns true when isNewExpression does. Otherwise matchHexEscapeTail is called until it
     * returns true, the cursor is rewound to the start of that last call, and the method returns
     * false.
     */
    public final boolean isEnd()
    {
        if(isNewExpression())
            return true;
        Node saved;
        do
            saved = current;
        while(!matchHexEscapeTail());
        current = saved;
        return false;
    }

    public final boolean matchBoundary()
    {
        if(matchAnchorToken())
            return true;
        return false;
    }

    public final boolean matchDot()
    {
        if(isEnumTail2())
            return true;
        return false;
    }

    /**
     * A lookahead wrapper around matchRangeSuffix, built the same way as tryMatchAt and logged as
     * entry 23.
     */
    public final boolean isFunctionStart(int i)
    {
        depth = i;
        lookahead = current = current2;
        try
        {
            boolean flag = matchRangeSuffix();
            return !flag;
        }
        catch(BacktrackSignal b)
        {
            return true;
        }
        finally
        {
            recordMarkEntry(23, i);
        }
    }

    /**
     * Walks `i` links along the `next` chain, starting from `current` during a repeat and from
     * `current2` otherwise. Missing links are filled with new nodes from `factory`, so the call
     * never returns null. Example: with only the start node present, nodeAtDepth(2) creates two
     * nodes and returns the second one.
     */
    public final Node nodeAtDepth(int i)
    {
        Node node = inRepeat ? current : current2;
        for(int j = 0; j < i; j++)
        {
            Node next = node.next;
            if(next == null)
            {
                next = factory.create();
                node.next = next;
            }
            node = next;
        }

        return node;
    }

    public final boolean matchSetOperator()
    {
        if(matchAlternation())
            return true;
        return false;
    }

    /**
     * A lookahead wrapper around tryOptional, logged as entry 8. parseSubexpression calls it with
     * an unbounded depth.
     */
    public final boolean tryMatchCount(int i)
    {
        depth = i;
        lookahead = current = current2;
        try
        {
            boolean flag = tryOptional();
            return !flag;
        }
        catch(BacktrackSignal b)
        {
            return true;
        }
        finally
        {
            recordMarkEntry(8, i);
        }
    }

    /**
     * Returns true only if tokens 97 and 98 both return true from the same start, or else when
     * matchCaseFold returns true.
     */
    public final boolean matchWordSeries()
    {
        Node saved = current;
        if(matchesToken(97))
        {
            current = saved;
            if(matchesToken(98))
                return true;
        }
        if(matchCaseFold())
            return true;
        return false;
    }

    public final boolean matchPipe()
    {
        if(matchesToken(70))
            return true;
        return false;
    }

    public final boolean matchOrderedChoice()
    {
        if(matchesToken(80))
            return true;
        if(matchPrefixOp())
            return true;
        return false;
    }

    public final boolean matchCaptureEnd()
    {
        if(matchCharRange())
            return true;
        return false;
    }

    public final boolean matchLineStart()
    {
        if(isParameterList())
            return true;
        return false;
    }

    public final boolean matchHexEscape()
    {
        if(matchesToken(42))
            return true;
        if(isExpressionTail())
            return true;
        return false;
    }

    public final boolean matchHexEscapeTail()
    {
        if(matchHexEscapeBody())
            return true;
        return false;
    }

    public final boolean matchLiteralRun()
    {
        if(isEnd())
            return true;
        Node saved = current;
        if(matchesToken(101))
        {
            current = saved;
            if(matchesToken(102))
                return true;
        }
        return false;
    }

    public final boolean matchUnicodeClass()
    {
        if(tryPostfix())
            return true;
        return false;
    }

    /**
     * Returns true at once on token 75. Otherwise two optional parts, isLabelledStmt and token 80,
     * are each rewound if their call returns true. The result then depends on token 76 alone.
     */
    public final boolean matchFlagGroup()
    {
        if(matchesToken(75))
            return true;
        Node saved = current;
        if(isLabelledStmt())
            current = saved;
        saved = current;
        if(matchesToken(80))
            current = saved;
        if(matchesToken(76))
            return true;
        return false;
    }

    public final boolean matchEscapeTail()
    {
        if(matchEscapeSeq())
            return true;
        return false;
    }

    public final boolean matchMetaSequence()
    {
        if(matchesToken(30))
            return true;
        if(matchesToken(73))
            return true;
        if(matchAssignmentTail())
            return true;
        if(matchesToken(70))
            return true;
        if(matchesToken(90))
            return true;
        if(atColon())
            return true;
        if(matchesToken(74))
            return true;
        if(matchPrimaryExpression())
            return true;
        return false;
    }

    /**
     * Tokens 81 and 70 decide the result. The isAnnotation call only moves the cursor, and it is
     * rewound when that call returns true, so the method still returns false.
     */
    public final boolean matchModeSwitch()
    {
        if(matchesToken(81))
            return true;
        if(matchesToken(70))
            return true;
        Node saved = current;
        if(isAnnotation())
            current = saved;
        return false;
    }

    public final boolean tryMatchGroup(int i)
    {
        depth = i;
        lookahead = current = current2;
        try
        {
            boolean flag = matchExpressionStart();
            return !flag;
        }
        catch(BacktrackSignal b)
        {
            return true;
        }
        finally
        {
            recordMarkEntry(17, i);
        }
    }

    /**
     * Parses a statement and then loops over pairs of an operator (105, 106 or 112) and another
     * statement. Each pair is wrapped in a CallFrame node of kind 15, entered with arity 2 and
     * tagged with the operator's code. The loop ends with a plain return at the first token that
     * is not one of the three operators.
     */
    public final void parseBlocks()
        throws ParseException
    {
        parseStatement();
        do
        {
            int lookahead = lookahead2 != -1 ? lookahead2 : readNextToken();
            switch(lookahead)
            {
            case 105:
            case 106:
            case 112:
                break;

            default:
                // Slot 47 marks where the loop stopped. Slot 48 is used only when the second peek
                // disagrees with the first.
                errorCodes[47] = position;
                return;
            }
            Node node;
            switch(lookahead2 != -1 ? lookahead2 : readNextToken())
            {
            case 105:
                node = enterNode(105);
                break;

            case 106:
                node = enterNode(106);
                break;

            case 112:
                node = enterNode(112);
                break;

            default:
                errorCodes[48] = position;
                enterNode(-1);
                throw new ParseException();
            }
            parseStatement();
            CallFrame callframe = new CallFrame(15);
            stack.begin(callframe);
            nodeOpened(callframe);
            boolean success = true;
            try
            {
                stack.enter(callframe, 2);
                success = false;
                attachRoot(callframe);
                callframe.node = node.code;
            }
            finally
            {
                if(success)
                {
                    stack.enter(callframe, 2);
                    attachRoot(callframe);
                }
            }
        } while(true);
    }

    public final boolean matchComment()
    {
        if(matchAssignmentTail())
            return true;
        return false;
    }

    public final boolean matchQuantifierRange()
    {
        Node saved = current;
        if(isSimpleType2())
        {
            current = saved;
            if(isBooleanLiteral())
                return true;
        }
        return false;
    }

    /**
     * Returns true when matchDeclarator does. Otherwise it loops on matchBreakKeyword2 until that
     * returns true, rewinds the cursor, and returns false.
     */
    public final boolean matchSubsequence()
    {
        if(matchDeclarator())
            return true;
        Node saved;
        do
            saved = current;
        while(!matchBreakKeyword2());
        current = saved;
        return false;
    }

    /**
     * Like atEnd, this is an eight-step chain from one saved cursor. It returns true only if every
     * step returns true.
     */
    public final boolean matchAtomSequence()
    {
        Node saved = current;
        if(matchOpenBrace())
        {
            current = saved;
            if(matchIdentifier())
            {
                current = saved;
                if(isBreakTail())
                {
                    current = saved;
                    if(isThisMarker())
                    {
                        current = saved;
                        if(matchWhitespace())
                        {
                            current = saved;
                            if(matchOperator())
                            {
                                current = saved;
                                if(matchContinueKeyword())
                                {
                                    current = saved;
                                    if(matchClosingPart())
                                        return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public final boolean matchCloseParen()
    {
        if(matchesToken(70))
            return true;
        return false;
    }

    /**
     * Returns true on token 73. Otherwise isExpressionEnd runs as an optional step whose cursor
     * movement is undone when it returns true, and token 74 decides the result.
     */
    public final boolean matchOctalEscape()
    {
        if(matchesToken(73))
            return true;
        Node saved = current;
        if(isExpressionEnd())
            current = saved;
        if(matchesToken(74))
            return true;
        return false;
    }

    public final boolean matchControlChar()
    {
        if(isInstanceOfTail())
            return true;
        return false;
    }

    public final boolean matchPrefixPart()
    {
        if(isModifierStart())
            return true;
        return false;
    }

    public final boolean matchOpenBrace()
    {
        if(matchesToken(11))
            return true;
        return false;
    }

    /**
     * Converts an integer literal string to an int, taking the base from its prefix. "0x" or "0X"
     * gives base 16 and skips 2 characters. A leading "0" followed by more characters gives base 8
     * and skips 1. Anything else, including "0" on its own, is base 10. Examples: "0x1F" gives
     * 1*16 + 15 = 31, and "017" gives 1*8 + 7 = 15. An empty string, or "0x" alone, skips the loop
     * and returns 0.
     */
    public int parseNumber(String cs)
    {
        int base = 10;
        int start = 0;
        if(cs.startsWith("0x") || cs.startsWith("0X"))
        {
            base = 16;
            start = 2;
        } else
        if(cs.startsWith("0"))
        {
            if(cs.length() > 1)
            {
                base = 8;
                start = 1;
            }
        }
        int temp = 0;
        int digit = 0;
        int size = cs.length();
        for(int i = start; i < size; i++)
        {
            // This check runs before each digit is added, so it tests the value built from the
            // earlier digits.
            if(temp < 0)
                throw new NumberFormatException("Number too big for integer type: " + cs);
            // Character.digit returns -1 for a character that is not a digit in `base`, so a sign
            // or an '8' in an octal literal ends up in the error below.
            digit = Character.digit(cs.charAt(i), base);
            if(digit < 0)
                throw new NumberFormatException("Invalid integer type: " + cs);
            // Only decimal input gets this check. For "2147483648", the last step has temp
            // 214748364 and digit 8, and (2147483647 - 8) / 10 = 214748363 is smaller, so the
            // method throws before multiplying.
            if(base == 10 && temp > (Integer.MAX_VALUE - digit) / base)
                throw new NumberFormatException("Number too big for integer type: " + cs);
            temp *= base;
            temp += digit;
        }

        return temp;
    }

    public final boolean matchTrailingAnchor()
    {
        Node saved = current;
        if(matchSymbolPair())
        {
            current = saved;
            if(matchMetaSequence())
                return true;
        }
        return false;
    }

    /**
     * A lookahead wrapper around parseCastPrefix, logged as entry 30.
     */
    public final boolean canStart(int i)
    {
        depth = i;
        lookahead = current = current2;
        try
        {
            boolean flag = parseCastPrefix();
            return !flag;
        }
        catch(BacktrackSignal b)
        {
            return true;
        }
        finally
        {
            recordMarkEntry(30, i);
        }
    }

    public final boolean matchMultiLine()
    {
        if(isClassBody2())
            return true;
        Node saved;
        do
            saved = current;
        while(!matchTailSeq());
        current = saved;
        return false;
    }

    public final boolean matchSuffixMark()
    {
        if(matchesToken(53))
            return true;
        if(atColon())
            return true;
        if(matchesToken(79))
            return true;
        return false;
    }

    /**
     * Returns true when checkIdentifierKind does. Otherwise checkIdentifierKind is called
     * repeatedly until it returns true, that last attempt is rewound, and matchFlagGroup gives the
     * result.
     */
    public final boolean matchFullSequence()
    {
        if(checkIdentifierKind())
            return true;
        Node saved;
        do
            saved = current;
        while(!checkIdentifierKind());
        current = saved;
        if(matchFlagGroup())
            return true;
        return false;
    }

    public final boolean matchCaseFold()
    {
        if(matchOpSpecial2())
            return true;
        Node saved;
        do
            saved = current;
        while(!matchOpSpecial());
        current = saved;
        return false;
    }

    /**
     * Returns true if the first matchStarSeries2 call does. Otherwise two loops follow: first
     * matchStarSeries2, then matchChainTail. Each loop runs until its call returns true and then
     * rewinds that last attempt, and the method returns false.
     */
    public final boolean matchLabelChain()
    {
        if(matchStarSeries2())
            return true;
        Node saved;
        do
            saved = current;
        while(!matchStarSeries2());
        current = saved;
        do
            saved = current;
        while(!matchChainTail());
        current = saved;
        return false;
    }

    public final boolean matchSubexprEnd()
    {
        if(matchOctalEscape())
            return true;
        Node saved = current;
        if(matchExpressionOnly())
            current = saved;
        return false;
    }

    public final boolean matchRepeatMark()
    {
        if(matchesToken(20))
            return true;
        if(matchesToken(90))
            return true;
        return false;
    }

    public final boolean matchSetMember()
    {
        if(matchStarSeries())
            return true;
        Node saved = current;
        if(isArrayType())
            current = saved;
        return false;
    }

    public final boolean matchCharRange()
    {
        if(matchesToken(46))
            return true;
        Node saved = current;
        if(isEnumTail())
            current = saved;
        if(matchesToken(79))
            return true;
        return false;
    }

    /**
     * Returns true at once on token 40 or when isExpressionTail does. Next,
     * checkSemicolonStatement runs as an optional step that is rewound when it returns true. After
     * that, checkCallArgs and matchSubexprEnd must both return true, from the same saved cursor.
     */
    public final boolean matchFlagSpec()
    {
        if(matchesToken(40))
            return true;
        if(isExpressionTail())
            return true;
        Node saved = current;
        if(checkSemicolonStatement())
            current = saved;
        saved = current;
        if(checkCallArgs())
        {
            current = saved;
            if(matchSubexprEnd())
                return true;
        }
        return false;
    }

    public final boolean matchGroupTail()
    {
        Node saved = current;
        if(matchLabelChain())
        {
            current = saved;
            if(matchFullSequence())
                return true;
        }
        return false;
    }

    public final boolean matchPlainChar()
    {
        if(matchesToken(23))
            return true;
        if(matchPrimaryExpression())
            return true;
        return false;
    }

    /**
     * Returns true when isIdentityOp does. Otherwise tryPrimary is called repeatedly until it
     * returns true, the cursor is put back, and the method returns false.
     */
    public final boolean matchAlternation()
    {
        if(isIdentityOp())
            return true;
        Node saved;
        do
            saved = current;
        while(!tryPrimary());
        current = saved;
        return false;
    }

    public static int firstMask0[];
    public NodeFactory factory;
    /**
     * Indexed by decision point, with 92 slots, up to index 53 above. Each failing decision writes
     * the current `position` into its own slot.
     */
    public final int errorCodes[] = new int[92];
    /**
     * Peeked token kind, or -1 when no token is cached.
     */
    public int lookahead2;
    public Node lookahead;
    public Node current;
    /**
     * The starting cursor for every lookahead wrapper, and the node nodeAtDepth walks from outside
     * a repeat.
     */
    public Node current2;
    /**
     * The lookahead bound that the wrappers set from their argument before scanning.
     */
    public int depth;
    /**
     * Receives each node through begin, then enter or exit, in the order the parse methods call
     * them.
     */
    public ClassWriter stack = new ClassWriter();
    public boolean doFlag;
    /**
     * Chooses whether nodeAtDepth starts from `current` or from `current2`.
     */
    public boolean inRepeat;
    public int position;

    /**
     * Ends a lookahead scan early. Every wrapper catches it and returns true. Because it extends
     * Error, methods that throw it need no throws clause.
     */
    public static final class BacktrackSignal extends Error
    {

        public BacktrackSignal()
        {
        }

    }

}
