package enumlist;

import java.util.List;

/**
 * A raw List of enum constants that is also a core.Node.
 */
public interface EnumList extends List, core.Node {
}
