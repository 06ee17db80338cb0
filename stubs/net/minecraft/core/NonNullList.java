// Stand-in for Minecraft 1.20.1's NonNullList: a list that refuses null elements.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * The default value is not kept, and remove and clear are not overridden, so both throw
 * UnsupportedOperationException, unlike Minecraft, which removes the element or refills the list
 * with its default.
 */
public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    protected NonNullList(List<E> list) {
        this.list = list;
    }

    public static <E> NonNullList<E> create() {
        return new NonNullList<>(new ArrayList<>());
    }

    public static <E> NonNullList<E> m_122780_(int size, E defaultValue) {
        Object[] elements = new Object[size];
        Arrays.fill(elements, Objects.requireNonNull(defaultValue));
        return new NonNullList<>(Arrays.asList((E[]) elements));
    }

    @SafeVarargs
    public static <E> NonNullList<E> m_122783_(E defaultValue, E... elements) {
        return new NonNullList<>(Arrays.asList(elements));
    }

    @Override
    public E get(int index) {
        return this.list.get(index);
    }

    @Override
    public E set(int index, E element) {
        return this.list.set(index, Objects.requireNonNull(element));
    }

    @Override
    public void add(int index, E element) {
        this.list.add(index, Objects.requireNonNull(element));
    }

    @Override
    public int size() {
        return this.list.size();
    }
}
