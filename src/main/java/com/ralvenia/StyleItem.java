/*
 * Holds one style row; link is already a full frame-list URL built by LoadItemsTask.
 */
package com.ralvenia;

/**
 * A style card: its style name, the link of its frame list and its preview image name.
 */
public class StyleItem {
    public String style, link, image;

    public StyleItem(String style, String link, String image) {
        this.style = style;
        this.link = link;
        this.image = image;
    }
}
