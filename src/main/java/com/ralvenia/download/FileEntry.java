/*
 * Pairs a name with an active flag; the fields are public and also readable through getters.
 */
package com.ralvenia.download;

public class FileEntry {
    public String name;
    public boolean active;

    public FileEntry(String name, boolean active){
        this.name=name;
        this.active=active;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }
}
