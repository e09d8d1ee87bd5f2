/*
 * Pair of indexes that names a favourite: a section, and an item within that section.
 */
package com.solnoro.test;

public class Favorite {

    public int sectionIndex;
    public int itemIndex;

    public Favorite(int sectionIndex, int itemIndex) {
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
    }
}
