/*
 * Converts an arbitrary iterable into one of three view types whose elements have passed through
 * the subclass's transform, with isTransformed deciding whether that work can be skipped. Each
 * conversion first returns a fixed result for null input. It then reuses the input unchanged when
 * the input already has the target type and every element passes isTransformed. Otherwise it wraps
 * the input's iterator so that transform runs on each element as it is pulled. Reuse therefore
 * costs one full pass over the input, and a rejected input is iterated again from a fresh
 * iterator.
 */
package app.collect.util;

import java.util.Comparator;
import java.util.Iterator;

import app.collect.IterableView;
import u30a2u30adu30d4.finally__2;
import u30a2u30adu30d4.u30d5u30ea_2;

public abstract class ViewTransforms {

    public abstract Object transform(Object e);

    public abstract boolean isTransformed(Object e);

    @SuppressWarnings("unchecked")
    public IterableView toIterableView(Iterable<?> it) {
        if (it == null) {
            return IterableView.empty();
        } else if (it instanceof IterableView) {
            // reuse the iterable if every element is already transformed
            boolean transformed = true;
            for (Object elem : it) {
                if (!isTransformed(elem)) {
                    transformed = false;
                    break;
                }
            }
            if (transformed) {
                return (IterableView) it;
            }
        }
        // Removal through the returned view goes straight to this source iterator, so it acts on
        // the untransformed source element.
        final Iterator<Object> source = (Iterator<Object>) it.iterator();
        return IterableView.fromIterator(new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public Object next() {
                return transform(source.next());
            }

            @Override
            public void remove() {
                source.remove();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public finally__2 toFluentIterable(Iterable<?> it) {
        if (it == null) {
            return finally__2.synchronized__3();
        } else if (it instanceof finally__2) {
            // reuse the iterable if every element is already transformed
            boolean transformed = true;
            for (Object elem : it) {
                if (!isTransformed(elem)) {
                    transformed = false;
                    break;
                }
            }
            if (transformed) {
                return (finally__2) it;
            }
        }
        final Iterator<Object> source = (Iterator<Object>) it.iterator();
        return finally__2.public__3(new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public Object next() {
                return transform(source.next());
            }

            @Override
            public void remove() {
                source.remove();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public u30d5u30ea_2 toSortedView(Comparator<?> base, Iterable<?> it) {
        if (it == null) {
            return u30d5u30ea_2.ヸャ();
        }
        final Comparator<Object> cmp = (Comparator<Object>) base;
        if (it instanceof u30d5u30ea_2 && ((u30d5u30ea_2) it).comparator().equals(cmp)) {
            // reuse the set if every element is already transformed
            boolean transformed = true;
            for (Object elem : it) {
                if (!isTransformed(elem)) {
                    transformed = false;
                    break;
                }
            }
            if (transformed) {
                return (u30d5u30ea_2) it;
            }
        }
        final Iterator<Object> source = (Iterator<Object>) it.iterator();
        return u30d5u30ea_2.for__3(cmp, new Iterator<Object>() {
            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public Object next() {
                return transform(source.next());
            }

            @Override
            public void remove() {
                source.remove();
            }
        });
    }

}
