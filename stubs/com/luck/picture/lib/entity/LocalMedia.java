/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves: a picked file, by its path.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
