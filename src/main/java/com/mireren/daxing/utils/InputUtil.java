/*
 * Reads back one Java-serialized object from a file in the app's private files directory and casts
 * it to the caller's type. A missing file, a read error or an unknown class all give null.
 */
package com.mireren.daxing.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * 读出 OutputUtil 写入应用私有目录的对象；文件不存在或读不出来时返回 null
 */
public class InputUtil<T> {

    @SuppressWarnings("unchecked")
    public T readObjectFromLocal(Context context, String fileName) {
        File file = context.getFileStreamPath(fileName);
        // A missing file gives null without any attempt to open it.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            ois = new ObjectInputStream(fis);
            // Because of type erasure this cast checks nothing, so an object of another type
            // reaches the caller and fails at its first typed use.
            return (T) ois.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the object stream also closes the file stream; the file stream is closed on
            // its own only when the object stream was never created.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
