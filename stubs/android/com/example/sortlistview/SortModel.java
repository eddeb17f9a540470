/*
 * Replacement for the sortlistview demo's sorting parts, which can't be had: a name and the
 * letter it is sorted and grouped under.
 */
package com.example.sortlistview;

public class SortModel {

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
