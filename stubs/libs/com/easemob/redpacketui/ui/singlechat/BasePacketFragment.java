// Stand-in for the Easemob red packet UI's BasePacketFragment: the amount form's shared parts; sending answers unpaid (cancelled), as no payment service is reached.
package com.easemob.redpacketui.ui.singlechat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

import java.util.Locale;

/**
 * Base for a red packet amount form: onAttach keeps the context, onCreateView takes the
 * RedPacketInfo from the "money_info" argument or starts an empty one before inflating
 * getLayoutId(), and onViewCreated then runs initView. The current tip Toast is held so that a new
 * tip or clearErrorState cancels the one still showing.
 */
public abstract class BasePacketFragment extends Fragment implements View.OnClickListener {
    protected Context context;
    protected View titleBar;
    protected int tipType;
    protected String[] hints = {"恭喜发财，大吉大利"};
    protected int hintIndex;
    protected double minAmount = 0.01;
    protected double maxAmount = 200;
    protected RedPacketInfo redPacketInfo;
    private Toast tip;

    protected abstract View getTargetView();

    protected abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            redPacketInfo = args.getParcelable("money_info");
        }
        if (redPacketInfo == null) {
            redPacketInfo = new RedPacketInfo();
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    protected void initView(View view, Bundle savedInstanceState) {
        hintIndex = 1;
    }

    protected void setupTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void showTip(View anchor, int type, String message) {
        clearErrorState();
        tip = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        tip.show();
    }

    protected void clearErrorState() {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }

    protected void clearInputState() {
        clearErrorState();
    }

    protected void dismissKeyboard() {
        View target = getTargetView();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    protected int countDigits(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    protected String formatAmount(double amount) {
        return String.format(Locale.CHINA, "%.2f", amount);
    }

    protected String formatMoney(double money) {
        return String.format(Locale.CHINA, "%.2f", money);
    }

    /** No payment service is reached: nothing is sent and the screen closes as cancelled. */
    protected void submitPacket(View button) {
        button.setEnabled(false);
        showTip(titleBar, tipType, "未支付，红包未发送");
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
