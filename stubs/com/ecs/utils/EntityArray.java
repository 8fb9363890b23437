// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.utils;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** A growable array that keeps its elements in the order they were added. */
public class EntityArray<E> implements Iterable<E> {
	private Object[] data;
	private int size;

	public EntityArray() {
		this(16);
	}

	public EntityArray(int capacity) {
		data = new Object[Math.max(capacity, 1)];
	}

	@SuppressWarnings("unchecked")
	public E get(int index) {
		if (index >= size) {
			throw new IndexOutOfBoundsException("index " + index + ", size " + size);
		}
		return (E) data[index];
	}

	public int size() {
		return size;
	}

	public boolean isEmpty() {
		return size == 0;
	}

	public void add(E e) {
		if (size == data.length) {
			Object[] grown = new Object[size * 2];
			System.arraycopy(data, 0, grown, 0, size);
			data = grown;
		}
		data[size++] = e;
	}

	public boolean contains(E e) {
		return indexOf(e) >= 0;
	}

	public int indexOf(E e) {
		for (int i = 0; i < size; i++) {
			if (data[i] == e) {
				return i;
			}
		}
		return -1;
	}

	/** Removes the element (the same instance) and keeps the others in order. */
	public boolean remove(E e) {
		int i = indexOf(e);
		if (i < 0) {
			return false;
		}
		System.arraycopy(data, i + 1, data, i, size - i - 1);
		data[--size] = null;
		return true;
	}

	public void clear() {
		for (int i = 0; i < size; i++) {
			data[i] = null;
		}
		size = 0;
	}

	public E a(int index) { return get(index); }
	public int b() { return size(); }

	@Override
	public Iterator<E> iterator() {
		return new Iterator<E>() {
			int next;

			@Override
			public boolean hasNext() {
				return next < size;
			}

			@Override
			public E next() {
				if (next >= size) {
					throw new NoSuchElementException();
				}
				return get(next++);
			}
		};
	}
}
