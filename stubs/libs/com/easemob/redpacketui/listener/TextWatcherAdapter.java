// Stand-in for the Easemob red packet UI's TextWatcherAdapter: a TextWatcher whose methods do nothing until overridden.
package com.easemob.redpacketui.listener;

import android.text.Editable;
import android.text.TextWatcher;

public class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
