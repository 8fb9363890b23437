// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.utils;

/** The general-purpose name of the library's growable array, used for filling with components. */
public class Bag<E> extends EntityArray<E> {
}
