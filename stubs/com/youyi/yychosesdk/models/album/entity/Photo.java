// Stand-in for the maker's com.youyi.yychosesdk (not served): a picked picture.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
