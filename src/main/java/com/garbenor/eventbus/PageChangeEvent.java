/*
 * Carries the new page position as an int fixed at construction, so every subscriber sees the same
 * value.
 */
package com.garbenor.eventbus;

/**
 * Posted when the practice pager moves to another page.
 */
public class PageChangeEvent {

    private int curPosition;

    public PageChangeEvent(int curPosition) {
        this.curPosition = curPosition;
    }

    public int getCurPosition() {
        return curPosition;
    }
}
