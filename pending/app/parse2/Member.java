package app.parse2;

import java.util.List;

import app.text.Strings;
import app.format.ClassFile;
import app.api.Named;

public class Member implements Named {
    /** the class that declares the member */
    public String ownerName;

    /** the actual name of the member */
    public String name;

    /** the type the member returns */
    public String returnType;

    /** the arguments that the member takes */
    public List parameters;

    /** the raw flags for this member, with the class index in the upper 16 bits */
    public int flags;

    /** the index associated with this member */
    public int index;

    public ByteReader parent;
    
    @Override
    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getReturnType() {
        return returnType;
    }

    public void setReturnType(String type) {
        this.returnType = type;
    }

    @Override
    public List getParameters() {
        return parameters;
    }

    public void setParameters(List parameters) {
        this.parameters = parameters;
    }

    /**
     * Convenience method to clear this object
     */

    public void clear() {
        // Leaves flags, index and parent untouched.
        name = null;
        ownerName = null;
        returnType = null;
        parameters = null;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        // A member without a name prints only its packed flags in hex.
        if (name == null) {
            return Integer.toHexString(flags);
        } else {
            return getOwnerName()
                    + "->"
                    + getName()
                    + "("
                    + Strings.join(getParameters())
                    + ")"
                    + getReturnType();
        }
    }

    @Override
    public void release() {
        // Clearing parent makes a second call do nothing, so the member is handed back at most
        // once.
        if (parent != null) {
            parent.releaseMember(this, index);
            parent = null;
        }
    }

    public void setParent(ByteReader reader) {
        this.parent = reader;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    
    public void setFlags(ClassFile file, int flags) {
        int ix = file.getClassIndex();
        // Only the low 16 bits of each part survive, so class index 3 with flags 0x0009 gives
        // 0x00030009.
        this.flags = (ix & 0xffff) << 16 | flags & 0xffff;
    }
}
