/*
 * Subclasses Pass with a prepare step that catches any Exception and reports it through the class
 * logger.
 */
package app.passes;

import u30a2u30c3u30b0.Pass;
import u30a2u30d6u30f3.Key;

import u30bfu30b4.Logger2;
import u30bfu30b4.LoggerFactory;

import u30ddu30ea.PassRegistry;

public class PreparePass extends Pass {

    /**
     * A single logger is shared by every instance because the field is static.
     */
    public static final Logger2 LOG = LoggerFactory.getLogger(PreparePass.class);

    public PreparePass(PassRegistry registry) {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void prepare(Key key) {
        try {

        } catch (Exception e) {
            LOG.error("Error in prepare pass init: {}", this, e);
        }
    }
}
