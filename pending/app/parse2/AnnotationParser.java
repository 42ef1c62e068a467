/*
 * Builds one list of annotations from an annotation set reader, using a count, offset, pool,
 * member and index set through setters. getAnnotations first adds the set read at offset, then
 * reads count raw set entries, converts them to descriptors and adds those after. The setters must
 * run before any read, because offset and count are used as they stand.
 */
package app.parse2;

import java.util.ArrayList;
import java.util.List;

import app.annotation.AnnotationSetReader;
import app.text.Strings;
import app.types.Descriptors;
import app.api.AnnotationSource;
import app.api.Pool;

public class AnnotationParser implements AnnotationSource {
    public int count;
    public int offset;
    public final AnnotationSetReader reader;
    public ConstantPool pool;
    public Member member;

    public AnnotationParser(AnnotationSetReader reader) {
        this.reader = reader;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public Pool getPool() {
        return pool;
    }

    public void setPool(ConstantPool pool) {
        this.pool = pool;
    }

    @Override
    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }


    public int index;
    public void setIndex(int index) {
        this.index = index;
    }



    @Override
    public int getIndex() {
        return index;
    }

    public final AnnotationSetReader getReader() {
        // The reader is final and assigned only in the constructor, so this fires only when the
        // constructor received null.
        if (reader == null) {
            throw new NullPointerException("Annotation parser not initialized");
        }

        return reader;
    }

    public final List readAnnotations() {
        return getReader().readAnnotationSet(offset);
    }

    public final List getRawAnnotations() {
        return getReader().readAnnotationSetList(count);
    }

    @Override
    public List getAnnotations() {
        List annotations = new ArrayList();

        Annotations.addAll(annotations, readAnnotations());
        List descriptors = Descriptors.toDescriptors(getRawAnnotations());
        Strings.addAll(annotations, descriptors);

        return annotations;
    }

    @Override
    public String toString() {
        // Throws NullPointerException if setMember was never called.
        return getMember().toString();
    }
}
