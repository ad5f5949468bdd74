/*
 * Fills a list of class accounts, and each row's controls depend on the identity stored in SpUtil.
 * A teacher sees the password and an edit link that opens ClazzAccountInfoActivity for a result.
 * On rows whose state is 1, a teacher also gets a confirmed unbind action that calls
 * teacherReplyInfo, then sets the row's state to 0 and redraws. A student gets a bind action on
 * state-0 rows. That action calls bindAccount and, on success, returns RESULT_OK and closes the
 * hosting activity. Every network callback shows its UI changes through the hosting Activity's
 * runOnUiThread.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.ClazzAccount;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ClazzAccountAdapter extends BaseAdapter {

    /**
     * Starts empty and is replaced by reference through notifyDataSetChanged(List), with no copy.
     * It must not be null, because getCount calls size on it.
     */
    public List<ClazzAccount> clazzAccountList;
    /**
     * Cast to Activity for launch, runOnUiThread, setResult and finish. Passing any other kind of
     * Context fails with a ClassCastException once one of these handlers runs.
     */
    public Context context;
    /**
     * Sent with the unbind request, together with the row's user id.
     */
    public String  clazzId;

    public ClazzAccountAdapter(Context context, String clazzId) {
        this.context = context;
        clazzAccountList = new ArrayList<>();
        this.clazzId = clazzId;
    }


    @Override
    public int getCount() {
        return clazzAccountList.size();
    }

    @Override
    public ClazzAccount getItem(int position) {
        return clazzAccountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps in the new list reference and then asks the view to redraw. Later changes made to that
     * same list object show up on the next redraw.
     */
    public void notifyDataSetChanged(List<ClazzAccount> clazzAccountList) {
        this.clazzAccountList = clazzAccountList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row views are recycled. Whatever a branch below does not set on a reused view (text,
        // color, visibility, listener) stays as it was for the previous item in that row.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_clazz_account, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ClazzAccount clazzAccount = getItem(position);

        holder.tvProUserName.setText(clazzAccount.getPro_user_name());
        holder.tvProUserLogin.setText(clazzAccount.getPro_user_login());
        holder.tvProUserPassword.setText(clazzAccount.getPro_user_password());

        // Identity is compared exactly with "teacher" and then with "student". Any other value
        // leaves the password, edit link and state label as inflated or as last recycled.
        if (SpUtil.getIdentity().equals("teacher")) {
            holder.tvProUserPassword.setVisibility(View.VISIBLE);
            holder.tvChange.setVisibility(View.VISIBLE);
            holder.tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // launch starts the edit screen for a result with
                    // ClazzAccountInfoActivity.REQUEST_CODE, so the hosting Activity receives the
                    // outcome.
                    ClazzAccountInfoActivity.launch((Activity)context, clazzAccount);
                }
            });

            // Only state 1 gets the blue unbind label and a click listener. The click opens a
            // confirmation dialog before any request is sent.
            if (clazzAccount.getState() == 1) {
                holder.tvState.setTextColor(context.getResources().getColor(R.color.blue_ff1983ec));
                holder.tvState.setText("解绑");

                holder.tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final MyAlertDialog dialog = new MyAlertDialog(context);
                        dialog.setContent("是否将该学生：" + clazzAccount.getPro_user_name() + " 解绑？");

                        dialog.setLeftButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the row's user id and this adapter's class id. The two
                                // string arguments after them are passed through unchanged.
                                MyClazzModel.getInstance().teacherReplyInfo(clazzAccount.getUser_id(), clazzId, "2", "1", new ICallBack() {
                                    @Override
                                    public void onSuccess(String message, Object result) {
                                        // Writes state 0 into the current list at the position
                                        // captured when the row was bound. The redraw posted next
                                        // then renders this row through the state-0 branch.
                                        clazzAccountList.get(position).setState(0);
                                        ((Activity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed(final String message) {
                                        ((Activity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showShortToast(message);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onBackLogin() {
                                        ((Activity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                            }
                                        });
                                        SpUtil.setSid("");
                                        LoginActivity.launch((Activity)context);
                                    }
                                });
                                // The dialog closes as soon as the request is sent, without
                                // waiting for the response.
                                dialog.dismiss();
                            }
                        });

                        dialog.setRightButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            } else if(clazzAccount.getState() == 0) {
                // The state-0 teacher label turns gray and is made non-clickable.
                holder.tvState.setTextColor(context.getResources().getColor(R.color.gary_ff6e6e6e));
                holder.tvState.setClickable(false);
                holder.tvState.setText("未绑定");
            }
        } else if (SpUtil.getIdentity().equals("student")) {
            // Students never see the password or the edit link, including on rows recycled from a
            // teacher layout.
            holder.tvProUserPassword.setVisibility(View.GONE);
            holder.tvChange.setVisibility(View.GONE);

            if (clazzAccount.getState() == 1) {
                holder.tvState.setTextColor(context.getResources().getColor(R.color.gary_ff6e6e6e));
                // Clears any listener left from a recycled state-0 row, so a state-1 row cannot
                // trigger a bind.
                holder.tvState.setOnClickListener(null);
                holder.tvState.setClickable(false);
                holder.tvState.setText("已绑定");
            } else if (clazzAccount.getState() == 0) {
                holder.tvState.setTextColor(context.getResources().getColor(R.color.blue_ff1983ec));
                holder.tvState.setText("绑定");
                // Setting a click listener also makes the label clickable again after an earlier
                // setClickable(false) on a recycled view.
                holder.tvState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Binds using the row's account id. On success the hosting activity
                        // returns RESULT_OK and finishes, so this adapter's list is not updated
                        // here.
                        MyClazzModel.getInstance().bindAccount(clazzAccount.getAccount_id(), new ICallBack() {
                            @Override
                            public void onSuccess(final String message, Object result) {
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast(message);
                                        ((Activity)context).setResult(Activity.RESULT_OK);
                                        ((Activity)context).finish();
                                    }
                                });
                            }

                            @Override
                            public void onFailed(final String message) {
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast(message);
                                    }
                                });
                            }

                            @Override
                            public void onBackLogin() {
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                    }
                                });
                                SpUtil.setSid("");
                                LoginActivity.launch((Activity)context);
                            }
                        });
                    }
                });
            }
        }
        return convertView;

    }

    /**
     * Caches the five TextView lookups for a row view. It is stored as the view's tag, so recycled
     * rows skip findViewById.
     */
    class ViewHolder {
        public TextView tvProUserName;
        public TextView tvProUserLogin;
        public TextView tvProUserPassword;
        public TextView tvState;
        public TextView tvChange;

        public ViewHolder(View view) {
            tvProUserName = (TextView) view.findViewById(R.id.tvProUserName);
            tvProUserLogin = (TextView) view.findViewById(R.id.tvProUserLogin);
            tvProUserPassword = (TextView) view.findViewById(R.id.tvProUserPassword);
            tvState = (TextView) view.findViewById(R.id.tvState);
            tvChange = (TextView) view.findViewById(R.id.tvChange);
        }
    }
}
