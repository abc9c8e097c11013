/*
 * A mutable tally of the duplicate selection, holding a count and a total in bytes that callers
 * set separately; nothing here checks that the two agree.
 */
package com.solrenia.seach.model.duplicate;

/**
 * How many duplicates are selected, and their size in bytes.
 */
public class DupFileSelectInfo {

    private int selectedCount;
    private long selectedSize;

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public long getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(long selectedSize) {
        this.selectedSize = selectedSize;
    }
}
