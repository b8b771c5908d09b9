/*
 * Holds a fixed key and value; equals and hashCode use only the key, so a hash set or map keeps
 * one pair per key, whatever value it carries.
 */
package com.syreza.mathanimations.geometry;

/**
 * One "key" = "value" line of a string table; two pairs with the same key are the same entry.
 */
class StringPair
{
    final String key;
    final String value;

    StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringPair && key.equals(((StringPair) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
