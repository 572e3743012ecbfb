/*
 * A plain holder of two strings, set in the constructor and public to change.
 */
package com.ralvenia.adapter;

/**
 * A product category: its title and its icon's name on the server.
 */
public class CategoryItem {
    public String name, icon;

    public CategoryItem(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }
}
