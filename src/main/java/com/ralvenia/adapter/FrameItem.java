/*
 * All fields are public and null until set, and each screen fills only the ones it uses.
 */
package com.ralvenia.adapter;

/**
 * A frame of a style list, a part of the parts list, or a saved photo (path only).
 */
public class FrameItem {
    public String path, thumbnail, style, categoryId, categoryName, title, name, theme;
}
