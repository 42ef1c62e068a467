package filter;

/**
 * Enumerates the four possible filter outcomes, in declared order.
 */
public enum Decision {

    ALLOW,
    
    INDECISIVE,

    BLOCK_INACCESSIBLE,

    BLOCK_ALL

}
