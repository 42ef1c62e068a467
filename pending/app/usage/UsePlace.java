/*
 * Immutable pairing of a Region and a Block, both set once by the constructor. equals and hashCode
 * go through Objects.equals and Objects.hash, so either part may be null and two nulls count as
 * equal.
 */
package app.usage;

import java.util.Objects;

import app.code.Block;
import app.code.Region;

public class UsePlace
{
    public final Region       region;
    public final Block        block;

    public UsePlace(Region reg, Block blk) {
        region = reg;   block = blk;
    }
    public  Region getRegion() {
        return region;
    }
    public  Block getBlock() {
        return block;
     }
    @Override
    public String toString() {
        return "UsePlace{" +
               "region=" + region +
               ", block=" + block +
               '}';
    }
    @Override
    public boolean equals(Object o) {
        if ( this == o )
            return true;
        // Exact class comparison: a subclass instance is never equal to a UsePlace.
        if ( o == null || getClass() != o.getClass() )
            return false;
        UsePlace useplace = (UsePlace) o;
        return Objects.equals(region, useplace.region) && Objects.equals(block, useplace.block);
    }
    @Override
    public int hashCode() {
        return Objects.hash(region, block);
    }
}
