/*
 * An abstract Channel with no members of its own, so subclasses must implement isOpen and close.
 */
package app.archive.io;

import java.nio.channels.Channel;

public abstract class BaseChannel implements Channel {

}
