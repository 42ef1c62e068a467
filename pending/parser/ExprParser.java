/*
 * Parses a token stream by recursive descent, with one method per grammar rule, and builds nodes
 * through a shared mark stack. Each rule takes the next token kind from lookahead2, calling
 * readNextToken only while it holds -1, and picks an alternative with a switch; enterNode is
 * called with each expected kind in grammar order, and enterNode(-1) followed by a ParseException
 * reports that nothing fits. Rules that build a node push a mark onto stack and register it with
 * attachListener; on success they finish it and pass it to attachRoot, and any throwable discards
 * it first. When an optional alternative is skipped, the current position is stored in errorCodes
 * at a slot fixed for that choice point. Where alternatives share a first token, a predicate with
 * a lookahead limit is tried before the switch.
 */
package parser;

import java.io.Reader;
import java.util.Vector;

/**
 * All parser state lives in public instance fields, and the token source is fixed by the
 * constructor, which builds the lexer and node factory from a single Reader.
 */
public class ExprParser implements Grammar, Expectable {

    /**
     * A singly linked entry chained through next; the constructor allocates one per bucket, so no
     * bucket slot starts out null.
     */
    public static final class Cell {
        public Node action;

        public Cell next;

        public int position;

        public int flag;
    }

    /**
     * Extends Error rather than Exception, so it needs no throws clause. In every rule's catch
     * block it falls through to the final throw (Error) branch: the open mark is discarded and the
     * signal keeps unwinding through each enclosing rule.
     */
    public static final class BacktrackSignal extends Error {
        public BacktrackSignal() {
        }
    }

    /**
     * Five static int tables, each filled once by the static initializer. Each init method
     * replaces its whole array, so calling one again rebuilds only that table.
     */
    public static int[] firstMask2;
    public static int[] firstMask4;
    public static int[] firstMask0;
    public static int[] firstMask1;
    public static int[] firstMask3;

    public boolean jumpPending;
    public Node scanNode;
    public int[] currentSequence;
    public int lookahead;
    public Node lastNode;
    public Node current;
    public int depth;

    public ClassWriter stack = new ClassWriter();

    public boolean lookingAhead = false;
    public boolean semanticLookahead = false;

    /**
     * One slot per recorded choice point. The constructor sets all 92 slots to -1, and a failed or
     * skipped alternative overwrites its slot with the current position, as parseLiteral does with
     * slot 27.
     */
    public final int[] errorCodes = new int[92];

    /**
     * Heads of 31 Cell chains, each allocated by the constructor.
     */
    public final Cell[] buckets = new Cell[31];

    public boolean rescan = false;
    public int callCount = 0;

    /**
     * One instance is created up front, so throwing it needs no new Error allocation.
     */
    public final BacktrackSignal abortSignal = new BacktrackSignal();

    public Vector knownSequences = new Vector();

    public int expectedKind = -1;
    public int[] lastTokens = new int[100];

    public Lexer lexer;

    public NodeFactory nodeFactory;

    /**
     * Starts as a fresh Node created by the constructor.
     */
    public Node current2;

    /**
     * <p>This field holds the next token kind, or -1 if it has not been read yet.</p>
     */
    public int lookahead2 = -1;

    /**
     * Starts at 0 and is the value copied into errorCodes when an alternative is skipped or fails.
     */
    public int position = 0;

    static {
        // The five calls write separate fields, so their order does not change the result.
        initRuleMaskA();
        initRuleMaskC();
        initRuleMaskE();
        initRuleMaskD();
        initRuleMaskB();
    } // static


    /**
     * @param source the object to read the input.
     */
    public ExprParser(Reader source) {
        super();

        lexer = new Lexer(source, 1, 1);
        // The node factory is handed the same lexer instance the parser reads from.
        nodeFactory = new NodeFactory(lexer);
        current2 = new Node();

        // Every slot starts at -1, so a slot no rule has written can be told apart from any
        // recorded position, including the starting position 0.
        for (int index1 = 0; index1 < 92; index1++) {
            errorCodes[index1] = -1;
        }
        // Every bucket is filled here, so none is null after construction.
        for (int index2 = 0; index2 < buckets.length; index2++) {
            buckets[index2] = new Cell();
        }
    } // ExprParser


    /**
     * Each initRuleMask method builds its table from a literal and replaces any earlier array; the
     * values are used exactly as written.
     */
    public static void initRuleMaskA() {
        firstMask0 = new int[]{1, 134218752, 134218752, 8192, 33554432, 0, 541214720, 0, 0, 0, 0, 0, 0, 608323584,
                608323584, 0, 0, 675432448, 134217728, 0, 0, 541214720, 0, 541214720, 541214720, 0, 608323584, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 608323584, 0, 0, 608323584, 67108864, 0, 0,
                608323584, 0, 0, 67108864, 0, 0, 0, 67108864, 67108864, 608323584, 0, 0, 0, 0, 0, 0, 610420736,
                1074270208, 0, 1081344, 1081344, 8388608, 742542336, 608323584, 608323584, 1073741824, 608323584, 0, 0,
                0, 0, 0, 608323584, 65536, 268435456};
    } // initRuleMaskA

    public static void initRuleMaskB() {
        firstMask4 = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 127, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    } // initRuleMaskB

    public static void initRuleMaskC() {
        firstMask1 = new int[]{0, 68892800, 68892800, 32, 0, 2, 33587280, 4194304, 0, 65536, 0, 4, 0, 310412112, 310412112,
                0, 0, 32848, 0, 0, 0, 32848, 0, 33587280, 32848, 0, 310412112, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 310412112, 0, 0, 310412112, 310379264, 0, 0, 310412112, 0, 0, 310379264, 0,
                0, 0, 310379008, 8388608, 310412112, 0, 0, 0, 256, 0, 0, 444891985, 19415040, 66564, 0, 0, 0, 379304912,
                310412112, 310412112, 0, 310412112, 0, 0, 0, 0, 0, 310412112, 0, 0};
    } // initRuleMaskC

    public static void initRuleMaskD() {
        firstMask3 = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 480, 480, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 480,
                -1350565888, 0, 6, 6, 24, 24, 24576, 24576, 32768, 6144, 6144, 1, 1, 0, 0, 0, 8257536, 8257536, 384,
                384, 67072, 67072, 384, 480, 0, 0, 0, 0, 0, 96, 0, 0, 0, 0, 0, 0, 0, 0, 0, 480, 0, 0, 0, 0, 0, 0, 480,
                0, 0, 0, 0, 0, 480, 480, 480, 0, 480, 0, 0, 0, 0, 0, 480, 0, 0};
    } // initRuleMaskD

    public static void initRuleMaskE() {
        firstMask2 = new int[]{0, 0, 0, 0, 0, 0, 64, 0, 34816, 0, 131072, 0, 262144, 25168477, 25168477, 65536, 65536,
                64, 0, 2097152, 64, 64, 2097152, 64, 0, 65536, 25166429, 262144, 33554432, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                134217728, 134217728, 0, -260571136, -260571136, 0, 0, 0, 0, 0, 0, 0, 25166429, 25165824, 25165824, 605,
                25166429, 512, 0, 605, 512, 141312, 541, 64, 512, 141312, 29, 0, 25166429, 65536, 2097152, 8704, 0,
                8192, 8192, 25201245, 0, 32, 0, 0, 0, 25166429, 25166429, 25166429, 0, 25166429, 2097152, 65536, 65536,
                64, 64, 25166429, 0, 0};
    } // initRuleMaskE


    public final void parseImport() throws ParseException {
        // The WhenMark(17) scope covers both alternatives below, so either path produces the same
        // mark kind.
        WhenMark rule = new WhenMark(17);
        stack.push(rule);
        attachListener(rule);

        // The node scope is closed unless it was discarded after an error.
        boolean open = true;
        try {
            // Both paths require kinds 73 and 74 around parseCondition and differ only in what
            // follows 74. When notLookaheadAt with an unbounded limit succeeds, parseStatement2
            // follows; when the switch path is taken, parseSubexpression follows.
            if (notLookaheadAt(Integer.MAX_VALUE)) {
                enterNode(73);
                parseCondition();
                enterNode(74);
                parseStatement2();
            } else {
                // On the fallback path only kind 73 is accepted; any other kind stores the
                // position in slot 58 and fails.
                switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
                    case 73:
                        enterNode(73);
                        parseCondition();
                        enterNode(74);
                        parseSubexpression();
                        break;
                    default:
                        errorCodes[58] = position;
                        enterNode(-1);
                        throw new ParseException();
                } // switch
            } // if

        } catch (Throwable e) {
            // Any throwable removes the mark from the stack and clears open, so the finally block
            // does not also finish and attach it.
            stack.discard(rule);
            open = false;
            // Rethrows with the original type; the casts keep the throws clause down to
            // ParseException.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (open) {
                stack.finish(rule, true);

                attachRoot(rule);
            }
        } // try
    } // parseImport


    public final void parseSeparator() throws ParseException {
        // Matches only the kind 79 token and pushes no mark of its own.
        enterNode(79);
    } // parseSeparator


    /**
     * @return the kind of the literal token that was consumed.
     */
    public final int parseLiteral()
            throws ParseException {
        int rule;

        // Accepts 15 literal kinds, each handled the same way: enterNode for that kind, then the
        // token of nodeAtDepth(0) is returned. For a lookahead of 121, the case calls
        // enterNode(121) and returns nodeAtDepth(0).token. Kinds 124 and 126 are not listed, so
        // they reach the default case, store the position in slot 27 and throw.
        rule = lookahead2 == -1 ? readNextToken() : lookahead2;
        switch (rule) {
            case 82:
                enterNode(82);
                return nodeAtDepth(0).token;
            case 119:
                enterNode(119);
                return nodeAtDepth(0).token;
            case 120:
                enterNode(120);
                return nodeAtDepth(0).token;
            case 121:
                enterNode(121);
                return nodeAtDepth(0).token;
            case 122:
                enterNode(122);
                return nodeAtDepth(0).token;
            case 123:
                enterNode(123);
                return nodeAtDepth(0).token;
            case 125:
                enterNode(125);
                return nodeAtDepth(0).token;
            case 127:
                enterNode(127);
                return nodeAtDepth(0).token;
            case 128:
                enterNode(128);
                return nodeAtDepth(0).token;
            case 129:
                enterNode(129);
                return nodeAtDepth(0).token;
            case 130:
                enterNode(130);
                return nodeAtDepth(0).token;
            case 131:
                enterNode(131);
                return nodeAtDepth(0).token;
            case 132:
                enterNode(132);
                return nodeAtDepth(0).token;
            case 133:
                enterNode(133);
                return nodeAtDepth(0).token;
            case 134:
                enterNode(134);
                return nodeAtDepth(0).token;
            default:
                errorCodes[27] = position;
                enterNode(-1);
                throw new ParseException();
        } // switch
    } // parseLiteral


    public final void parseEnumBody()
            throws ParseException {
        // One DoMark(6) spans the whole construct: kind 75, an optional list of parseLoopBody
        // items separated by 80, an optional trailing 80, and then 76.
        DoMark rule = new DoMark(6);
        stack.push(rule);
        attachListener(rule);

        boolean open = true;
        try {
            enterNode(75);
            // The list is optional. A start kind outside these 27 only records slot 14, and
            // parsing continues without an error.
            switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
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
                case 75:
                case 87:
                case 88:
                case 101:
                case 102:
                case 103:
                case 104:
                    parseLoopBody();
                    // The separator in this loop and the trailing separator below both start with
                    // 80, so one token cannot tell them apart; lookaheadLabel(2) decides whether
                    // an 80 begins another item. For 75 a 80 b 80 76, the loop takes 80 b and
                    // leaves the last 80 for the next switch.
                    while (lookaheadLabel(2)) {
                        enterNode(80);
                        parseLoopBody();
                    } // loop
                    break;
                default:
                    errorCodes[14] = position;
            } // switch
            // The trailing 80 is optional; when it is missing, only slot 15 is recorded.
            switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
                case 80:
                    enterNode(80);
                    break;
                default:
                    errorCodes[15] = position;
            } // switch
            enterNode(76);
        } catch (Throwable e) {
            stack.discard(rule);
            open = false;
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (open) {
                stack.finish(rule, true);

                attachRoot(rule);
            }
        } // try
    } // parseEnumBody


    public final void parseOperatorChain()
            throws ParseException {
        OperatorMark rule;
        // The left operand comes first. Each loop pass then needs an operator of kind 107 or 108,
        // followed by another parseSuffixes operand.
        parseSuffixes();
        label2:
        for (; ; ) {
            // This switch only tests whether the chain goes on. The next switch checks the same
            // kinds again and keeps the operator node in node1.
            switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
                case 107:
                case 108:
                    break;
                default:
                    errorCodes[36] = position;
                    break label2;
            } // switch
            Node node1;
            switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
                case 107:
                    node1 = enterNode(107);
                    break;
                case 108:
                    node1 = enterNode(108);
                    break;
                default:
                    errorCodes[37] = position;
                    enterNode(-1);
                    throw new ParseException();
            } // switch
            parseSuffixes();
            // The mark is pushed after the right operand, and rewind is given 2, matching the two
            // operands of this pass. The left one is the chain built so far, so for a 107 b 108 c
            // the second pass works on the earlier result and c, and the chain nests to the left.
            rule = new OperatorMark(15);
            stack.push(rule);
            attachListener(rule);

            boolean open = true;
            try {
                stack.rewind(rule, 2);
                // open is cleared straight after rewind, so the finally block repeats rewind and
                // attachRoot only when that first rewind throws.
                open = false;
                attachRoot(rule);

                // The mark keeps the matched operator's token, which is the only thing that tells
                // 107 from 108 once the node is built.
                rule.result = node1.token;
            } finally {
                if (open) {
                    stack.rewind(rule, 2);
                    attachRoot(rule);
                }
            } // try
        } // loop
    } // parseOperatorChain


    public final void parseAdditiveChain()
            throws ParseException {
        // Operands are whole parseOperatorChain results, so 107 and 108 group before 111. In a 111
        // b 107 c, b and c are paired inside the right operand before the 111 mark is pushed.
        parseOperatorChain();
        label1:
        for (; ; ) {
            // Only kind 111 continues the chain. Any other kind stores slot 35 and ends the loop
            // normally, leaving that token unconsumed for the caller.
            switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
                case 111:
                    break;
                default:
                    errorCodes[35] = position;
                    break label1;
            } // switch
            Node node1;
            node1 = enterNode(111);
            parseOperatorChain();
            // Uses the same mark kind, 15, as parseOperatorChain, so both precedence levels yield
            // the same node type and differ only in the stored operator token.
            OperatorMark rule = new OperatorMark(15);
            stack.push(rule);
            attachListener(rule);

            boolean open = true;
            try {
                stack.rewind(rule, 2);
                open = false;
                attachRoot(rule);

                rule.result = node1.token;
            } finally {
                if (open) {
                    stack.rewind(rule, 2);
                    attachRoot(rule);
                }
            } // try
        } // loop
    } // parseAdditiveChain


    public final void parseExpression()
            throws ParseException {
        // An unbounded tryStatementRule check runs first. Only when it fails does the switch pick
        // parseBlock for one of 26 start kinds; any other kind fails with slot 26.
        if (tryStatementRule(Integer.MAX_VALUE)) {
            parseWhenClause();
        } else {
            switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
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
                case 101:
                case 102:
                case 103:
                case 104:
                    parseBlock();
                    break;
                default:
                    errorCodes[26] = position;
                    enterNode(-1);
                    throw new ParseException();
            } // switch
        } // if
    } // parseExpression


    public final void parseTypeDeclaration()
            throws ParseException {
        RuleMark rule;
        rule = new RuleMark(23);
        stack.push(rule);
        attachListener(rule);

        boolean open = true;
        try {
            // Both alternatives start with kind 40, so tryMatchGroup(2) looks two tokens ahead to
            // choose the parsePrimitiveClassLiteral form before the switch handles the
            // parseQualifiedName form.
            if (tryMatchGroup(2)) {
                enterNode(40);
                parsePrimitiveClassLiteral();
                parseArgumentList();
            } else {
                switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
                    case 40:
                        enterNode(40);
                        parseQualifiedName();
                        // An optional kind 85 after the name is handled by expectCloseTriple; when
                        // it is absent, slot 68 is recorded.
                        switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
                            case 85:
                                expectCloseTriple();
                                break;
                            default:
                                errorCodes[68] = position;
                        } // switch
                        // The name must then be followed by 73, which leads to parseReturn and to
                        // parseBody when speculateGroup(2) agrees, or by 77, which leads to
                        // parseArgumentList. Anything else fails with slot 69.
                        switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
                            case 73:
                                parseReturn();
                                if (speculateGroup(2)) {
                                    parseBody();
                                } // if
                                break;
                            case 77:
                                parseArgumentList();
                                break;
                            default:
                                errorCodes[69] = position;
                                enterNode(-1);
                                throw new ParseException();
                        } // switch
                        break;
                    default:
                        errorCodes[70] = position;
                        enterNode(-1);
                        throw new ParseException();
                } // switch
            } // if
        } catch (Throwable e) {
            stack.discard(rule);
            open = false;
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (open) {
                stack.finish(rule, true);

                attachRoot(rule);
            }
        } // try
    } // parseTypeDeclaration


    public final void parseBlock()
            throws ParseException {
        CancelTask rule;
        // A factor chain, optionally followed by 89, an expression, 90 and a further block.
        parseFactorChain();
        switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
            case 89:
                enterNode(89);
                parseExpression();
                enterNode(90);
                // The mark is pushed only after the middle expression, before the nested block is
                // parsed. rewind is then given 3, matching the factor chain, the expression and
                // the nested block.
                rule = new CancelTask(14);
                stack.push(rule);
                attachListener(rule);

                boolean open = true;
                try {
                    // The recursion nests to the right. For x 89 e 90 y 89 f 90 z, the inner call
                    // handles y 89 f 90 z and finishes its own CancelTask before the outer rewind
                    // runs.
                    parseBlock();

                } catch (Throwable e) {
                    stack.discard(rule);
                    open = false;
                    if (e instanceof RuntimeException) {
                        throw (RuntimeException) e;
                    }
                    if (e instanceof ParseException) {
                        throw (ParseException) e;
                    }
                    throw (Error) e;
                } finally {
                    if (open) {
                        stack.rewind(rule, 3);

                        attachRoot(rule);
                    }
                } // try
                break;
            default:
                // Without 89 the block is only the factor chain: slot 28 is recorded and no mark
                // is created.
                errorCodes[28] = position;
        } // switch
    } // parseBlock


    public final void parseModifiers()
            throws ParseException {
        ModifierMark rule = new ModifierMark(31);
        stack.push(rule);
        attachListener(rule);

        boolean open = true;
        try {
            // Kinds 30 and 73 open the form. Three optional parts follow, separated by 79 tokens
            // that are required even when a part is empty, and then come 74 and parseSequence.
            enterNode(30);
            enterNode(73);
            // This first slot accepts 11 more start kinds than the two slots after it and parses
            // with parseOperand. Each present part sets its own flag on the mark. For 30 73 79 79
            // 74, all three parts are empty, slots 79, 80 and 81 are recorded, and no flag is set
            // here.
            switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
                case 10:
                case 11:
                case 14:
                case 17:
                case 22:
                case 26:
                case 27:
                case 29:
                case 36:
                case 38:
                case 39:
                case 40:
                case 41:
                case 43:
                case 44:
                case 45:
                case 47:
                case 48:
                case 49:
                case 51:
                case 52:
                case 55:
                case 57:
                case 58:
                case 60:
                case 64:
                case 66:
                case 67:
                case 68:
                case 70:
                case 73:
                case 87:
                case 88:
                case 101:
                case 102:
                case 103:
                case 104:
                    parseOperand();
                    rule.isPublic = true;
                    break;
                default:
                    errorCodes[79] = position;
            } // switch
            enterNode(79);
            switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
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
                case 101:
                case 102:
                case 103:
                case 104:
                    parseExpression();
                    rule.isStatic = true;
                    break;
                default:
                    errorCodes[80] = position;
            } // switch
            enterNode(79);
            switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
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
                case 101:
                case 102:
                case 103:
                case 104:
                    parseSimple();
                    rule.isFinal = true;
                    break;
                default:
                    errorCodes[81] = position;
            } // switch
            enterNode(74);
            parseSequence();
        } catch (Throwable e) {
            stack.discard(rule);
            open = false;
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (open) {
                stack.finish(rule, true);

                attachRoot(rule);
            }
        } // try
    } // parseModifiers


    public final void parseArgumentList()
            throws ParseException {
        // Two shapes share the leading 77. In one, the pairs wrap an expression, checked by
        // tryLambdaRule(2); in the other, empty 77 78 pairs are followed by parseEnumBody.
        ArgumentMark rule = new ArgumentMark(24);
        stack.push(rule);
        attachListener(rule);

        boolean open = true;
        try {
            if (tryLambdaRule(2)) {
                // At least one filled pair is required, and each is reported to the mark through
                // parseArgumentItem. tryMatch(2) decides whether another filled pair follows,
                // since an empty pair also begins with 77.
                do {
                    enterNode(77);
                    parseExpression();
                    enterNode(78);
                    rule.parseArgumentItem();
                } while (tryMatch(2));
                // Empty pairs may only come after every filled pair, and each one calls
                // parseArgumentTail. For 77 e 78 77 78, one item is reported and then one tail.
                while (speculateOption(2)) {
                    enterNode(77);
                    enterNode(78);
                    rule.parseArgumentTail();
                } // loop
            } else {
                switch (lookahead2 == -1 ? readNextToken() : lookahead2) {
                    case 77:
                        // On this path every pair must be empty, and pairs repeat while the next
                        // kind is 77. parseEnumBody must follow, and it starts by entering kind
                        // 75.
                        do {
                            enterNode(77);
                            enterNode(78);
                            rule.parseArgumentTail();
                        } while ((lookahead2 == -1 ? readNextToken() : lookahead2) == 77);
                        // Slot 71 is written after the loop on every pass through this branch, not
                        // only on failure.
                        errorCodes[71] = position;
                        parseEnumBody();
                        break;
                    default:
                        errorCodes[72] = position;
                        enterNode(-1);
                        throw new ParseException();
                } // switch
            } // if

        } catch (Throwable e) {
            stack.discard(rule);
            open = false;
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            if (e instanceof ParseException) {
                throw (ParseException) e;
            }
            throw (Error) e;
        } finally {
            if (open) {
                stack.finish(rule, true);

                attachRoot(rule);
            }
        } // try
    } // parseArgumentList
}
