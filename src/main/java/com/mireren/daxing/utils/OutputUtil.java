/*
 * Writes one object with Java serialization to a private file in the app's files directory,
 * replacing any earlier content, and reports whether it succeeded.
 */
package com.mireren.daxing.utils;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * 把可序列化的对象写入应用私有目录下的文件（用于缓存列表）
 */
public class OutputUtil<T> {

    /**
     * @return 写入成功返回 true
     */
    public boolean writeObjectIntoLocal(Context context, String fileName, T bean) {
        // Null is refused and nothing is written, so any existing file stays as it was.
        if (bean == null) {
            return false;
        }
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE));
            // Every object reachable from bean must be serializable; otherwise writeObject throws
            // NotSerializableException, which is an IOException, and false is returned.
            oos.writeObject(bean);
            oos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
