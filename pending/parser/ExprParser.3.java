/*
 * A recursive-descent parser builds tree nodes through parse methods and decides between branches
 * with boolean scan methods that move a separate cursor. Each parse method pushes its node on
 * stack, attaches data with attachListener, and reads the next token kind (the cached lookahead2,
 * or readNextToken when it is -1). It then switches on that kind to call further parse methods,
 * and on success closes the node and hands it to attachRoot. Scan methods report true on mismatch
 * and rewind current between alternatives. The lookahead methods seed both cursors from current2,
 * run one scan, and always record a mark through recordMarkEntry.
 */
package parser;

import java.io.Reader;

/**
 * All state lives in public fields shared by every parse and scan method, so scans and parse
 * methods must agree on current, current2 and lookahead2.
 */
public class ExprParser implements Grammar, Expectable
{
   public static int[] firstTokenMask;
   public static int[] secondTokenMask;
   public static int[] thirdTokenMask;
   /**
    * Holds the result of isLambdaStart as last evaluated inside matchPrimaryExpression.
    */
   public boolean hasPendingToken;
   /**
    * Set to current2 together with current at the start of each lookahead method.
    */
   public Node lookahead;
   public int[] kindBuffer;
   /**
    * Depth last passed to a lookahead method, which also forwards it to recordMarkEntry.
    */
   public int depth;
   /**
    * Scan cursor; scan methods save it before an alternative and restore it before the next, so a
    * failed attempt leaves no advance behind.
    */
   public Node current;
   /**
    * Nodes under construction; each parse method pushes its own node and later either closes it or
    * clears its scope.
    */
   public NodeStack stack = new NodeStack();
   public boolean rescan;
   /**
    * True only while isLambdaStart runs inside matchPrimaryExpression and reset to false right
    * after.
    */
   public boolean inRepeat;
   /**
    * One slot per choice point; when no branch of a choice is taken, jj_gen is stored in its slot,
    * e.g. slot 17 in parseBlock2 when no list item starts.
    */
   public final int[] errorCodes = new int[92];
   public final CallRecord[] callRecords;
   public boolean allMatched;
   public int callIndex;
   public int[] expectedKinds;
   /**
    * Starting token for lookahead scans; createParseError also reads its line and column.
    */
   public Node current2;
   /**
    * Cached next token kind; -1 means nothing is cached, and each dispatch then asks readNextToken
    * instead.
    */
   public int lookahead2;
   public int jj_gen;

   /**
    * Extends Error rather than Exception; the lookahead methods catch it and answer true, and the
    * catch-all in parse methods rethrows it unchanged through the Error cast.
    */
   public static final class BacktrackSignal extends Error
   {
      public BacktrackSignal() {}
   }

   /**
    * Builds a BlockNode for kind 73, an optional list of parseTypeDeclaration2 items separated by
    * kind 80, then kind 74. The list is entered only when the next kind is one of the ten listed
    * kinds; for input 73 X 80 Y 74 the loop body runs once after the first item.
    */
   public final void parseBlock2()
      throws ParseException
   {
      BlockNode node = new BlockNode(7);
      boolean open = true;
      stack.push(node);

      attachListener(node);
      try
      {
         enterNode(73);
         int i = lookahead2 == -1 ? readNextToken() : lookahead2;
         switch (i) {
         case 11:
         case 14:
         case 17:
         case 22:
         case 27:
         case 29:
         case 36:
         case 38:
         case 47:
         case 70:
            parseTypeDeclaration2();
            // The kind is read again on each round because the calls just made may have changed
            // lookahead2; the loop continues only while it is 80.
            while (true) {
               i = lookahead2 == -1 ? readNextToken() : lookahead2;
               if (i != 80) break;
               enterNode(80);
               parseTypeDeclaration2();
            }

            // Stamped once the separator loop stops.
            errorCodes[16] = jj_gen;
            break;
         default:
            errorCodes[17] = jj_gen;
         }
         enterNode(74);
      } catch (Throwable e) {
         stack.clearScope(node);
         open = false;
         if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
         }
         if (e instanceof ParseException) {
            throw (ParseException) e;
         }
         throw (Error) e;
      } finally {
         // open is still true here only when the try block finished normally, so a successful
         // parse closes the node and passes it to attachRoot.
         if (open) {
            stack.close(node, true);
            attachRoot(node);
         }
      }
   }

   // Scan methods return true when the input does NOT match.
   public final boolean matchArrayDims()
   {
      Node saved = this.current;
      if (!isMethodCall()) return false;
      this.current = saved;
      return matchArrayDim();
   }

   /**
    * Runs isMethodCall from current2 and returns its negation, so true means the scan reported a
    * match; a BacktrackSignal also yields true. Because recordMarkEntry(2, depth) sits in finally,
    * the mark is recorded on every path, including a thrown signal.
    */
   public final boolean lookaheadDeclaration(int depth)
   {
      this.depth = depth;

      // Both cursors start from current2 so the scan begins at the parser's present token.
      current = current2;
      lookahead = current2;
      try
      {
         boolean matched = isMethodCall();
         return !matched;
      }
      catch (BacktrackSignal signal) {}finally
      {
         recordMarkEntry(2, depth);
      }
      return true;
   }

   /**
    * Three alternatives tried from the same saved position: matchLocalStart, isParameterList2,
    * then matchStatementHead, whose result is returned if the first two fail.
    */
   public final boolean matchCastPrefix()
   {
      Node saved = this.current;
      if (!matchLocalStart()) return false;
      this.current = saved;
      if (!isParameterList2()) return false;
      this.current = saved;
      return matchStatementHead();
   }

   /**
    * A sequence: scanUntilSuccess, then kind 13 or else isSemi, then kind 70, an optional sign, an
    * optional package tail, and finally matchStarLoop. Any required step reporting true ends the
    * scan as a mismatch.
    */
   public final boolean matchPrimaryPrefix()
   {
      if (scanUntilSuccess()) return true;
      Node saved = this.current;
      if (matchesToken(13)) {
         this.current = saved;
         if (isSemi()) return true;
      }
      if (matchesToken(70)) return true;
      Node savedSign = this.current;
      // Optional element: on mismatch current is rewound so the sign consumes nothing.
      if (checkOptionalSign()) this.current = savedSign;
      Node savedTail = this.current;
      if (isPackageTail()) this.current = savedTail;
      return matchStarLoop();
   }

   /**
    * matchTrailerHead must match, then matchTrailer repeats zero or more times. Current is saved
    * before each try and the failing try is undone, so once the head matched the result is always
    * false.
    */
   public final boolean matchWithTrailers()
   {
      if (matchTrailerHead()) return true;
      Node saved;
      do {
         saved = this.current;
      } while (!matchTrailer());
      this.current = saved;
      return false;
   }

   public final boolean matchEmptyStatementLook()
   {
      return matchesToken(41);
   }

   /**
    * Sequence of kind 73, isExpressionTail and kind 74, followed by one of kinds 88, 87, 73, 70 or
    * 40, each tried from the same saved position, or failing all of them isEmptyAhead.
    */
   public final boolean matchStatementHead()
   {
      if (matchesToken(73)) return true;
      if (isExpressionTail()) return true;
      if (matchesToken(74)) return true;
      Node saved = this.current;
      if (!matchesToken(88)) return false;
      this.current = saved;
      if (!matchesToken(87)) return false;
      this.current = saved;
      if (!matchesToken(73)) return false;
      this.current = saved;
      if (!matchesToken(70)) return false;
      this.current = saved;
      if (!matchesToken(40)) return false;
      this.current = saved;
      return isEmptyAhead();
   }

   /**
    * A two-step sequence, not a choice: the short-circuit || stops at the first step reporting a
    * mismatch, so both must match in order.
    */
   public final boolean matchUnaryOp()
   {
      return (isExpressionTail()) || (matchOctalEscape());
   }

   /**
    * Same short-circuit sequence: kind 40, then matchAtomSequence, then matchPlainChar, all
    * required.
    */
   public final boolean matchExpressionStart()
   {
      return (matchesToken(40)) || (matchAtomSequence()) || (matchPlainChar());
   }

   public final boolean matchSuperKeyword()
   {
      return matchesToken(68);
   }

   /**
    * lookaheadSequence(2) is consulted first; when it answers true, parseRoot runs and calls back
    * into parseSequence, so a run of leading 70 90 pairs is handled by recursion. Otherwise the
    * next kind picks a branch, and unlisted kinds reach the default fallbacks.
    */
   public final void parseSequence()
      throws ParseException
   {
      if (lookaheadSequence(2))
      {
         parseRoot();
      }
      else
      {
         int j = lookahead2 == -1 ? readNextToken() : lookahead2;
         switch (j) {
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
            // Each listed kind is parsed by parseNextItem and must be followed by kind 79.
            parseNextItem();
            enterNode(79);
            break;
         case 21:
            parseTemplate();
            break;
         case 32:
            parseSequence2();
            break;
         case 50:
            parseForStatement();
            break;
         case 59:
            parseForStatement2();
            break;
         case 75:
            parseBody();
            break;
         case 79:
            parseSemicolon();
            break;
         default:
            // Slot 73 is stamped before the fallbacks: the isLambdaStart check, then a second
            // switch. If both fail, slot 74 is stamped too and a ParseException is thrown after
            // enterNode(-1).
            errorCodes[73] = jj_gen;
            if (isLambdaStart()) {
               parseModifiers();
            }
            else {
               j = lookahead2 == -1 ? readNextToken() : lookahead2;
               switch (j)
               {
               case 51:
                  parseClass();
                  break;
               case 53:
                  parseImport2();
                  break;
               case 56:
                  parseSelectStatement();
                  break;
               case 46:
                  parseCaseBody();
                  break;
               case 12:
                  parseAnnotation();
                  break;
               case 30:
                  parseWithClause();
                  break;
               case 19:
                  parseInvocation();
                  break;
               default:
                  errorCodes[74] = jj_gen;
                  enterNode(-1);
                  throw new ParseException();
               }
            }
            break;
         }
      }
   }

   /**
    * Sequence of kinds 32 and 73, atColon, kind 74 and matchPrimaryExpression, then an optional
    * matchPlainCharTail. Reaching the end always reports a match.
    */
   public final boolean matchPostfixSuffix()
   {
      if (matchesToken(32)) return true;
      if (matchesToken(73)) return true;
      if (atColon()) return true;
      if (matchesToken(74)) return true;
      if (matchPrimaryExpression()) return true;
      Node saved = this.current;
      if (matchPlainCharTail()) this.current = saved;
      return false;
   }

   /**
    * Two alternatives: matchSubsequence, or else isTypeArgument from the same position.
    */
   public final boolean matchStatementStart()
   {
      Node saved = this.current;
      if (!matchSubsequence()) return false;
      this.current = saved;
      return isTypeArgument();
   }

   public final boolean matchExpressionOnly()
   {
      return matchStarLoop();
   }

   /**
    * Kind 19, an optional kind 70, then kind 79; e.g. input 19 79 matches with the optional step
    * rewound.
    */
   public final boolean matchModifierTail()
   {
      if (matchesToken(19)) return true;
      Node saved = this.current;
      if (matchesToken(70)) this.current = saved;
      return matchesToken(79);
   }

   /**
    * Four alternatives tried in order from one saved position, the last being tryRepeat.
    */
   public final boolean matchTypeParams()
   {
      Node saved = this.current;
      if (!matchModifierSpecial()) return false;
      this.current = saved;
      if (!isAssignmentOp2()) return false;
      this.current = saved;
      if (!matchTypeParamBound()) return false;
      this.current = saved;
      return tryRepeat();
   }

   public final boolean matchModeSwitch()
   {
      return matchModeGroup();
   }

   /**
    * Kinds 77 and 78 in sequence, not a choice between them, because || returns at the first
    * mismatch.
    */
   public final boolean matchIncDec()
   {
      return (matchesToken(77)) || (matchesToken(78));
   }

   public final boolean matchLiteralStart()
   {
      return (matchesToken(80)) || (matchNameSegment());
   }

   /**
    * Same shape as matchWithTrailers: matchSuffixHead once, then zero or more matchSuffix, with
    * the failing try rewound.
    */
   public final boolean matchWithSuffixes()
   {
      if (matchSuffixHead()) return true;
      Node saved;
      do {
         saved = this.current;
      } while (!matchSuffix());
      this.current = saved;
      return false;
   }

   public final boolean matchBreakKeyword()
   {
      return matchesToken(29);
   }

   public final boolean matchLocalStart()
   {
      return (matchesToken(73)) || (matchAtomSequence());
   }

   public final boolean matchModifierSpecial()
   {
      return (matchesToken(81)) || (matchesToken(13));
   }

   /**
    * Two alternatives: matchCommaHead, else matchCommaTail from the same position.
    */
   public final boolean matchCommaList()
   {
      Node saved = this.current;
      if (!matchCommaHead()) return false;
      this.current = saved;
      return matchCommaTail();
   }

   public ParseException createParseError(String errorMsg, Exception cause)
   {
      Node token = this.current2;
      int line = token.line;
      int column = token.column;
      if (token.errorFlag == 0) {
         String message = Expectable.messages[0];
      }
      return new ParseException(
         "Parse error at line " + line +
         ", column " + column + " : " + errorMsg, cause);
   }

   /**
    * Eight alternatives tried in order from the same saved position; the first reporting false
    * wins, and isUnaryPrefix decides if all others fail.
    */
   public final boolean matchPrimarySuffixChain()
   {
      Node saved = this.current;
      if (!matchNullLiteral()) return false;
      this.current = saved;
      if (!isIdentifierStart()) return false;
      this.current = saved;
      if (!matchPrimarySuffix()) return false;
      this.current = saved;
      if (!tryUnary()) return false;
      this.current = saved;
      if (!tryCharSet()) return false;
      this.current = saved;
      if (!matchVariableDeclTail()) return false;
      this.current = saved;
      if (!isIdentifierPart()) return false;
      this.current = saved;
      return isUnaryPrefix();
   }

   /**
    * Builds a CaseBodyNode: kind 46, an optional expression when the next kind is listed, then
    * kind 79. The node is closed and attached inside the try and node.current is set to 46, so
    * open is already false there; a throwable after that point makes the catch pop the closed node
    * with popNode rather than clear its scope.
    */
   public final void parseCaseBody()
      throws ParseException
   {
      CaseBodyNode node = new CaseBodyNode(35);
      boolean open = true;
      stack.push(node);

      attachListener(node);
      try
      {
         enterNode(46);
         int i = lookahead2 == -1 ? readNextToken() : lookahead2;
         switch (i) {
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
            break;
         default:
            // Stamped when no expression follows kind 46.
            errorCodes[89] = jj_gen;
         }
         enterNode(79);
         stack.close(node, true);
         open = false;
         attachRoot(node);
         node.current = 46;
      } catch (Throwable e) {
         if (open) {
            stack.clearScope(node);
            open = false;
         } else {
            stack.popNode();
         }
         if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
         }
         if (e instanceof ParseException) {
            throw (ParseException) e;
         }
         throw (Error) e;
      } finally {
         if (open) {
            stack.close(node, true);
            attachRoot(node);
         }
      }
   }

   /**
    * Builds a GroupNode: position from parseAtoms(1, false), then kind 70, reached either directly
    * or after parseForInit. The choiceState of the node returned for 70 goes into node.current.
    * Then come parseBlock2, an optional kind 54 that stores countRepeats in node.buckets, and
    * finally a body or kind 79.
    */
   public final void parseGroup()
      throws ParseException
   {
      GroupNode node = new GroupNode(2);
      boolean open = true;
      stack.push(node);

      attachListener(node);
      try
      {
         node.position = parseAtoms(1, false);

         // The lookahead is asked first; only when it answers false does the kind-based switch
         // choose parseForInit or fail.
         if (tryMatchAt(Integer.MAX_VALUE)) {
            node.current = enterNode(70).choiceState;
         }
         else {
            int i = lookahead2 == -1 ? readNextToken() : lookahead2;
            switch (i) {
            case 11:
            case 14:
            case 17:
            case 22:
            case 29:
            case 36:
            case 38:
            case 47:
            case 57:
            case 70:
               parseForInit();
               node.current = enterNode(70).choiceState;
               break;
            default:
               errorCodes[6] = jj_gen;
               enterNode(-1);
               throw new ParseException();
            }
         }

         parseBlock2();
         int j = lookahead2 == -1 ? readNextToken() : lookahead2;
         // Kind 54 is optional; its absence stamps slot 7 and leaves buckets untouched.
         if (j != 54) {
            errorCodes[7] = jj_gen;
         }
         else {
            enterNode(54);
            node.buckets = countRepeats();
         }
         int k = lookahead2 == -1 ? readNextToken() : lookahead2;
         // The group must end with a body (kind 75) or kind 79; any other kind stamps slot 8 and
         // fails.
         switch (k) {
         case 75:
            parseBody();
            break;
         case 79:
            enterNode(79);
            break;
         default:
            errorCodes[8] = jj_gen;
            enterNode(-1);
            throw new ParseException();
         }
      } catch (Throwable e) {
         stack.clearScope(node);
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
            stack.close(node, true);
            attachRoot(node);
         }
      }
   }

   /**
    * Same protocol as lookaheadDeclaration, running parseNewExpression and recording mark 26 on
    * every path.
    */
   public final boolean lookaheadStatement(int depth)
   {
      this.depth = depth;

      current = current2;
      lookahead = current2;
      try
      {
         boolean matched = parseNewExpression();
         return !matched;
      }
      catch (BacktrackSignal signal) {}finally
      {
         recordMarkEntry(26, depth);
      }
      return true;
   }

   public final boolean matchContinueKeyword()
   {
      return matchesToken(22);
   }

   /**
    * Stores nodeData(1) in the node's data field; the node must be a DataNode or the cast throws
    * ClassCastException.
    */
   public void attachListener(TreeNode node) {
      ((DataNode) node).data = nodeData(1);
   }

   /**
    * Same protocol as lookaheadDeclaration, running isBodyTail and recording mark 28 on every
    * path.
    */
   public final boolean lookaheadExpression(int depth)
   {
      this.depth = depth;

      current = current2;
      lookahead = current2;
      try
      {
         boolean matched = isBodyTail();
         return !matched;
      }
      catch (BacktrackSignal signal) {}finally
      {
         recordMarkEntry(28, depth);
      }
      return true;
   }

   public final boolean matchBoolLiteral()
   {
      return matchTrailingAnchor();
   }

   /**
    * isBlockTail or, failing it, checkIncrement must match; then matchIncDec repeats zero or more
    * times with the failing try rewound, so the tail ends with false.
    */
   public final boolean matchAssignmentTail()
   {
      Node saved = this.current;
      if (isBlockTail()) {
         this.current = saved;
         if (checkIncrement()) return true;
      }
      Node repeat;
      do {
         repeat = this.current;
      } while (!matchIncDec());
      this.current = repeat;
      return false;
   }

   public final boolean matchVariableDeclTail()
   {
      return matchArrayDims();
   }

   /**
    * Builds a ForInitNode from either a condition optionally followed by kind 85, which
    * expectCloseTriple handles, or a lone kind 57.
    */
   public final void parseForInit()
      throws ParseException
   {
      ForInitNode node = new ForInitNode(10);
      boolean open = true;
      stack.push(node);

      attachListener(node);
      try
      {
         int i = lookahead2 == -1 ? readNextToken() : lookahead2;
         switch (i)
         {
         case 11:
         case 14:
         case 17:
         case 22:
         case 29:
         case 36:
         case 38:
         case 47:
         case 70:
            parseCondition();
            int j = lookahead2 == -1 ? readNextToken() : lookahead2;
            // Without kind 85, slot 22 is stamped and the condition alone forms the node.
            if (j != 85) {
               errorCodes[22] = jj_gen;
            }
            else {
               expectCloseTriple();
            }
            break;
         // This branch closes and attaches the node itself, sets node.current to true and returns
         // early; open is already false, so the finally block does not close it a second time.
         case 57:
            enterNode(57);
            stack.close(node, true);
            open = false;
            attachRoot(node);
            node.current = true;
            return;
         default:
            errorCodes[23] = jj_gen;
            enterNode(-1);
            throw new ParseException();
         }
      } catch (Throwable e) {
         if (open) {
            stack.clearScope(node);
            open = false;
         } else {
            stack.popNode();
         }
         if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
         }
         if (e instanceof ParseException) {
            throw (ParseException) e;
         }
         throw (Error) e;
      } finally {
         if (open) {
            stack.close(node, true);
            attachRoot(node);
         }
      }
   }

   public final boolean matchTypeDecl() {
      return matchTypeBody();
   }

   public final boolean matchCastOrExpr()
   {
      return matchPostfixSuffix();
   }

   public final boolean matchIncDecOperator()
   {
      return (matchesToken(77)) || (matchesToken(78));
   }

   /**
    * Delegates to resetParser with the new reader.
    */
   public void reInit(Reader reader)
   {
      resetParser(reader);
   }

   /**
    * Requires kinds 70 and 90 before recursing into parseSequence, which calls this only when
    * lookaheadSequence(2) answers true.
    */
   public final void parseRoot()
      throws ParseException
   {
      enterNode(70);
      enterNode(90);
      parseSequence();
   }

   /**
    * A long list of alternatives, each tried from the same saved position; the first reporting
    * false ends the scan with a match, and parseBlockTail decides if all others fail.
    */
   public final boolean matchPrimaryExpression()
   {
      Node saved = this.current;
      if (!matchPrimaryHead()) return false;
      this.current = saved;
      if (!matchRepeatGroup()) return false;
      this.current = saved;
      if (!matchesToken(79)) return false;
      this.current = saved;
      if (!matchLineStart()) return false;
      this.current = saved;
      if (!tryTerminal()) return false;
      this.current = saved;
      if (!matchCastOrExpr()) return false;
      this.current = saved;
      if (!checkNameSuffix()) return false;
      this.current = saved;
      if (!matchBoundary()) return false;
      this.current = saved;
      // Guarded alternative: isLambdaStart runs with inRepeat set and its result is kept in
      // hasPendingToken. matchDot is tried only when that result is true; otherwise the
      // alternative is skipped without scanning.
      inRepeat = true;
      boolean pending = hasPendingToken = isLambdaStart();
      inRepeat = false;
      if (pending && !matchDot()) return false;
      this.current = saved;
      if (!matchBoolLiteral()) return false;
      this.current = saved;
      if (!matchUnicodeClass()) return false;
      this.current = saved;
      if (!isPrimary()) return false;
      this.current = saved;
      if (!matchCaptureEnd()) return false;
      this.current = saved;
      if (!checkLeadingToken()) return false;
      this.current = saved;
      if (!checkBooleanLiteral()) return false;
      this.current = saved;
      return parseBlockTail();
   }

   /**
    * One of kinds 105, 106 or 112, each tried from the same saved position, followed by
    * matchDeclarator; if none of the three matches, the scan reports a mismatch.
    */
   public final boolean matchNewPrefix()
   {
      Node saved = this.current;
      if (matchesToken(105)) {
         this.current = saved;
         if (matchesToken(106)) {
            this.current = saved;
            if (matchesToken(112)) return true;
         }
      }
      return matchDeclarator();
   }

   /**
    * Kind 28 followed by matchStarLoop, both required.
    */
   public final boolean matchSuperOrThis() {
      return (matchesToken(28)) || (matchStarLoop());
   }

   /**
    * Dispatches without building a node of its own: the same kinds that start an expression in
    * parseCaseBody go to parseExpression, kind 75 goes to parseBlockBody, and any other kind
    * stamps slot 13 and fails.
    */
   public final void parseExpressionOrBlock()
      throws ParseException
   {
      int i = lookahead2 == -1 ? readNextToken() : lookahead2;
      switch (i) {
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
         break;
      case 75:
         parseBlockBody();
         break;
      default:
         errorCodes[13] = jj_gen;
         enterNode(-1);
         throw new ParseException();
      }
   }
}
