/*
 * Drives the form for sending a red packet to a single person, with an amount field, a greeting
 * field and a send button. initView wires the views and attaches listeners that check the amount
 * on every keystroke and when focus leaves. Those checks compare the amount against the inherited
 * minAmount and maxAmount, enable or disable the button, recolour the labels and show tips.
 * Clicking send checks the trimmed amount again, fills the inherited redPacketInfo and hands off
 * to submitPacket. A separate click target cycles the greeting through the inherited hints array
 * using hintIndex.
 */
package com.easemob.redpacketui.ui.singlechat;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.listener.TextWatcherAdapter;
import com.easemob.redpacketui.utils.FastClickChecker;

/**
 * 发送单人红包界面
 */
public class SingleChatPacketFragment extends BasePacketFragment {

    private Button putMoneyButton;
    private EditText greetingEdit, amountEdit;
    private TextView amountLabel, unitLabel, moneyText;
    private String amountInput;

    /**
     * Stores the packet info in the fragment arguments under the key "money_info", so whatever
     * reads the arguments must use the same key.
     */
    public static SingleChatPacketFragment newInstance(RedPacketInfo moneyInfo) {
        SingleChatPacketFragment fragment = new SingleChatPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("money_info", moneyInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        greetingEdit = (EditText) view.findViewById(R.id.et_greetings);
        greetingEdit.setHint(hints[0]);
        putMoneyButton = (Button) view.findViewById(R.id.btn_single_put_money);
        putMoneyButton.setOnClickListener(this);
        view.findViewById(R.id.btn_layout).setOnClickListener(this);

        // The button starts disabled and is enabled only when onTextChanged accepts an amount
        // inside the allowed range.
        setSendButtonEnabled(false);
        amountLabel = (TextView) view.findViewById(R.id.tv_money_amount);
        unitLabel = (TextView) view.findViewById(R.id.tv_money_unit);
        amountEdit = (EditText) view.findViewById(R.id.et_money_amount);
        moneyText = (TextView) view.findViewById(R.id.tv_money);
        titleBar = getActivity().findViewById(R.id.title_bar);
        setupTitleBar();

        // This listener adds no behaviour of its own beyond the adapter's default
        // afterTextChanged.
        greetingEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }

        });

        moneyText.setText(getString(R.string.rp_str_amount_zero));

        // When focus leaves the amount field, a lone "." or any text that parses to zero, such as
        // "0.0", is marked as an error. Text that does not parse is only printed and leaves the
        // current state as it is.
        amountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String content = amountEdit.getText().toString();
                    if (!TextUtils.isEmpty(content)) {

                        if (content.length() == 1 && content.indexOf(".") == 0) {
                            setSendButtonEnabled(false);
                            markInputError();
                            showTip(titleBar, tipType, context.getString(R.string.input_money_error));
                        } else {
                            try {
                                if (Double.valueOf(content) == 0) {
                                    setSendButtonEnabled(false);
                                    markInputError();
                                    showTip(titleBar, tipType, context.getString(R.string.input_money_error));
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Every edit first resets the field, labels and amount display to black, so
                // onTextChanged below starts from a neutral state and only reapplies the error
                // colours when the new text is still invalid.
                clearInputState();
                amountEdit.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
                amountLabel.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
                unitLabel.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
                moneyText.setTextColor(ContextCompat.getColor(context, R.color.rp_text_black));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Empty text resets the displayed amount to zero and disables sending without
                // flagging an error. A lone "." is treated as unfinished input rather than as an
                // error.
                if (s.length() == 0) {
                    moneyText.setText(getString(R.string.rp_str_amount_zero));
                    setSendButtonEnabled(false);
                    clearErrorState();
                } else if (s.length() == 1 && s.toString().indexOf(".") == 0) {
                    setSendButtonEnabled(false);
                    clearErrorState();
                } else {
                    try {
                        double money = Double.valueOf(s.toString());
                        int isPoint = s.toString().indexOf(".");
                        // A zero value returns early so the minimum check below cannot flag
                        // unfinished input. For example "0.00" has the fraction "00" and is
                        // flagged, while "0.0" has the fraction "0" and is not, because more
                        // digits may still follow.
                        if (money == 0) {
                            if (isPoint >= 0 && s.length() > 2) {
                                String moneyStr = s.toString();
                                String[] s1 = moneyStr.split("\\.");
                                if (s1.length == 2 && s1[1].equals("00")) {
                                    moneyText.setText(getString(R.string.rp_str_amount_zero));
                                    moneyText.setTextColor(getResources().getColor(R.color.rp_text_black));
                                    setSendButtonEnabled(false);
                                    markInputError();
                                    showTip(titleBar, tipType, context.getString(R.string.input_money_error));
                                } else {
                                    clearErrorState();
                                    moneyText.setText(getString(R.string.rp_str_amount_zero));
                                    setSendButtonEnabled(false);
                                }
                            } else {
                                clearErrorState();
                                int length = countDigits(s.toString());
                                if (length < 9) {
                                    moneyText.setText(getString(R.string.rp_str_amount_zero));
                                    setSendButtonEnabled(false);
                                }
                            }
                            return;
                        } else if (isPoint < 0 && s.toString().startsWith("0") && money >= 1) {
                            int length = countDigits(s.toString());
                            if (length == 9) {
                                return;
                            }
                        }

                        // Below the minimum, the displayed amount turns light red but keeps its
                        // previous text. Above the maximum, the too-large amount is still shown
                        // next to the limit tip.
                        if (money < minAmount) {
                            setSendButtonEnabled(false);
                            markInputError();
                            moneyText.setTextColor(getResources().getColor(R.color.rp_money_red_light));
                            String errorMsg = String.format(getString(R.string.input_money_limited_minimum), formatAmount(minAmount));
                            showTip(titleBar, tipType, errorMsg);
                        } else if (money > maxAmount) {
                            setSendButtonEnabled(false);
                            markInputError();
                            moneyText.setText(String.format("￥%s", formatMoney(money)));
                            String errorMsg = String.format(context.getString(R.string.input_money_limited), formatAmount(maxAmount));
                            showTip(titleBar, tipType, errorMsg);
                        } else {
                            setSendButtonEnabled(true);
                            moneyText.setText(String.format("￥%s", formatMoney(money)));
                            clearErrorState();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();

                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here moneyText is a local string that shadows the label field of the same name.
                String moneyText = s.toString();
                int indexOfPoint = moneyText.indexOf(".");

                // Without a point, any character past the ninth is cut, so "1234567890" becomes
                // "123456789". Only one character is deleted per call, and the deletion triggers
                // the watcher again on the shortened text.
                if (indexOfPoint < 0) {
                    int preNum = moneyText.length() - 1;
                    if (preNum > 8) {
                        //整数部分最多保留9位
                        s.delete(9, 10);
                    }
                } else {

                    // With a point, any third decimal digit is cut, so "1.234" becomes "1.23".
                    int lastNum = moneyText.length() - indexOfPoint - 1;
                    if (lastNum > 2) {
                        //小数部分最多保留两位
                        s.delete(indexOfPoint + 3, indexOfPoint + 4);
                    }
                }

            }
        });
    }

    @Override
    protected View getTargetView() {
        // This relies on getView(), so it only works after the fragment's view has been created.
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_single_chat_packet;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_single_put_money) {
            // Repeated taps that FastClickChecker reports as too quick are dropped, which keeps
            // one tap from sending more than one packet.
            if (FastClickChecker.isFastClick()) return;
            dismissKeyboard();
            amountInput = amountEdit.getText().toString().trim();
            String greetings = greetingEdit.getText().toString().trim();
            if (hasInvalidAmount()) {
                return;
            }
            // An empty greeting falls back to the hint currently shown in the greeting field.
            greetings = TextUtils.isEmpty(greetings) ? greetingEdit.getHint().toString() : greetings;
            redPacketInfo.redPacketAmount = amountInput;
            // Every "\n" and "\r" is removed, so the greeting is stored as a single line.
            redPacketInfo.redPacketGreeting = greetings.replaceAll("\n|\r", "");

            submitPacket(putMoneyButton);
        }
        if (v.getId() == R.id.btn_layout) {
            String text;
            // Each click shows the next hint and advances hintIndex, wrapping to zero at the end
            // of the array. With three hints, clicks starting from zero give 0, 1, 2, 0 and so on.
            if (hintIndex < hints.length) {
                text = hints[hintIndex];
                hintIndex++;
            } else {
                hintIndex = 0;
                text = hints[hintIndex];
                hintIndex++;
            }

            greetingEdit.setText(text);
        }
    }

    private void setSendButtonEnabled(boolean enabled) {
        putMoneyButton.setEnabled(enabled);
    }

    /**
     * Only the input field and its two labels turn red. The amount display is recoloured
     * separately by the callers that need it.
     */
    private void markInputError() {
        setSendButtonEnabled(false);
        amountEdit.setTextColor(ContextCompat.getColor(context, R.color.rp_money_red_light));
        amountLabel.setTextColor(ContextCompat.getColor(context, R.color.rp_money_red_light));
        unitLabel.setTextColor(ContextCompat.getColor(context, R.color.rp_money_red_light));
    }

    /**
     * Returns true after showing a tip. Empty input asks for an amount, a value of zero or less
     * gets the error tip, and a value above maxAmount gets the limit tip. Only an amount that
     * passes all three checks returns false.
     */
    private boolean hasInvalidAmount() {
        boolean hasError = true;

        if (TextUtils.isEmpty(amountInput)) {

            showTip(titleBar, tipType, context.getString(R.string.input_money_amount));
        } else {
            if (Double.valueOf(amountInput) <= 0) {

                showTip(titleBar, tipType, context.getString(R.string.input_money_error));
            } else if (Double.valueOf(amountInput) > maxAmount) {
                String errorMsg = String.format(context.getResources().getString(R.string.input_money_limited), formatAmount(maxAmount));
                showTip(titleBar, tipType, errorMsg);
            } else {
                hasError = false;
            }
        }
        return hasError;
    }
}
