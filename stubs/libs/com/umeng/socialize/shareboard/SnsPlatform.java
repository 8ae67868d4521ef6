// Stand-in for Umeng's share-board entry: mShowWord names the entry (a platform or an added button).
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    public String mShowWord;

    public SnsPlatform(String showWord) {
        this.mShowWord = showWord;
    }
}
