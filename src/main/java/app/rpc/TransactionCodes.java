/*
 * Holds one shared integer constant, transactionFlag, for use elsewhere.
 */
package app.rpc;

public abstract class TransactionCodes {
    public static final int transactionFlag = 67108864;
}
