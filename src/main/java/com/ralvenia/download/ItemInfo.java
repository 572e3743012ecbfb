/*
 * Holds an index and path plus either a text label or an integer total, depending on the
 * constructor; the unset field stays null or zero.
 */
package com.ralvenia.download;

public class ItemInfo {
    public String label;
    public int total;
    public int index;
    public String path;
    public ItemInfo( int index,String label, String path){
        this.label = label;
        this.index = index;
        this.path = path;

    }
    public ItemInfo( int index,int total, String path){
        this.total = total;
        this.index = index;
        this.path = path;
    }
}
