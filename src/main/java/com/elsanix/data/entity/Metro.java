/*
 * Immutable holder of a metro entry's id, resource id string and title, all set once in the
 * constructor and read through getters.
 */
package com.elsanix.data.entity;

public class Metro {
    private final Long id;
    private final String resId;
    private final String title;

    public Metro(Long id, String resId, String title) {
        this.id = id;
        this.title = title;
        this.resId = resId;
    }

    public Long getId() {
        return id;
    }

    public String getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }
}
