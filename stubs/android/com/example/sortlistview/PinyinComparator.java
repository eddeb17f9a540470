/*
 * Replacement for the sortlistview demo's sorting parts, which can't be had: orders names by
 * their letter, "#" (names that start with no letter) last, then by their pinyin.
 */
package com.example.sortlistview;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel a, SortModel b) {
        boolean aOther = "#".equals(a.getSortLetters());
        boolean bOther = "#".equals(b.getSortLetters());
        if (aOther != bOther) {
            return aOther ? 1 : -1;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.getSelling(a.getName()).compareTo(parser.getSelling(b.getName()));
    }
}
