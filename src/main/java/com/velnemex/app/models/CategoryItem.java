package com.velnemex.app.models;

import java.io.Serializable;

/**
 * One choice on a category page. Gson stores it by its two fields, name and selected.
 */
public class CategoryItem implements Serializable {
    private String name;
    private boolean selected;

    public CategoryItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
