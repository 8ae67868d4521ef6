/*
 * Edits a list of fee options in place. Each row has name, amount and number-limit fields plus a
 * delete button, and text typed into a field is written straight back into the matching
 * FeeOptionBean in the caller's list. Amount and limit are capped at 10000 as they are typed.
 * Deleting removes the bean from that same list and calls notifyDataSetChanged, which rebuilds
 * every row with fresh positions. The caller reads the edited beans through its own reference to
 * the list.
 */
package com.mireren.daxing.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.mireren.daxing.R;
import com.mireren.daxing.moudel.FeeOptionBean;

import java.util.ArrayList;

/**
 * 报名费用设置
 */
public class BmFeeAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ArrayList<FeeOptionBean> mList;

    public BmFeeAdapter(Context context, ArrayList<FeeOptionBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {
            // A fresh row is inflated on every call and convertView is ignored, so each row's
            // fields carry only the watchers attached below.
            convertView = mInflater.inflate(R.layout.grid_item_bm_fee, null);
            final EditText etName = (EditText) convertView.findViewById(R.id.et_name);
            // Each control is tagged with its position. The watchers and the delete listener act
            // only while that tag equals the position they were created for.
            etName.setTag(position);
            final EditText etMoney = (EditText) convertView.findViewById(R.id.et_money);
            etMoney.setTag(position);
            final EditText etLimit = (EditText) convertView.findViewById(R.id.et_limit);
            etLimit.setTag(position);
            final View imgDelete = convertView.findViewById(R.id.img_delete);
            imgDelete.setTag(position);
            // The option at position 0 gets no delete button, so it can never be removed from this
            // screen.
            if (position == 0) {
                imgDelete.setVisibility(View.GONE);
            } else {
                imgDelete.setVisibility(View.VISIBLE);
            }

            // Only the last row requests focus, so after a rebuild the cursor lands in the name
            // field of the final option.
            if (position == (mList.size() - 1)) {
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.requestFocus();
            }

            // The fields are filled before the watchers are attached, so setting the stored values
            // does not write them back into the beans.
            etName.setText(mList.get(position).getFeeName());
            etMoney.setText(mList.get(position).getFeeMoney());
            etLimit.setText(mList.get(position).getNumLimit());

            etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        if (etName.getTag() != null) {
                            int tag = (int) etName.getTag();
                            if (position == tag) {
                                String temp = etName.getText().toString();
                                // Every change is stored, including clearing the field, so an
                                // emptied name is saved as an empty string.
                                mList.get(position).setFeeName(temp);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            etMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        if (etMoney.getTag() != null) {
                            int tag = (int) etMoney.getTag();
                            if (position == tag) {
                                String temp = etMoney.getText().toString();
                                // Empty text is not stored, so clearing the amount keeps the
                                // bean's previous value until a new digit is typed.
                                if (temp.length() > 0) {
                                    // For example, typing "12000" parses to 12000.0, which is
                                    // above 10000, so both the bean and the field become "10000".
                                    // setText fires this watcher again, and because 10000 is not
                                    // above 10000 the bean keeps "10000". Text that does not
                                    // parse, such as a lone ".", throws NumberFormatException,
                                    // which is caught and leaves the bean unchanged.
                                    if (Double.valueOf(temp) > 10000) {
                                        mList.get(position).setFeeMoney("10000");
                                        etMoney.setText("10000");
                                    } else {
                                        mList.get(position).setFeeMoney(temp);
                                    }
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            etLimit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        if (etLimit.getTag() != null) {
                            int tag = (int) etLimit.getTag();
                            if (tag == position) {
                                String temp = etLimit.getText().toString();
                                // Same rules as the amount: empty text is skipped, values above
                                // 10000 are clamped to "10000", and unparseable text leaves the
                                // bean as it was.
                                if (temp.length() > 0) {
                                    if (Double.valueOf(temp) > 10000) {
                                        mList.get(position).setNumLimit("10000");
                                        etLimit.setText("10000");
                                    } else {
                                        mList.get(position).setNumLimit(temp);
                                    }
                                }
                            }
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (imgDelete.getTag() != null) {
                            int tag = (int) imgDelete.getTag();
                            if (tag == position) {
                                // The bean is fetched by position and removed as an object from
                                // the shared list. The refresh then redraws all rows, so later
                                // rows move up and are retagged with their new positions.
                                mList.remove(mList.get(position));
                                notifyDataSetChanged();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while building the row is only logged, and the view is still returned.
            e.printStackTrace();
        }
        return convertView;
    }
}
