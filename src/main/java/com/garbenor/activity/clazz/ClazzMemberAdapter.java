/*
 * Shows the members of one class in a list row by row and lets the viewer open score or account
 * screens for a member. The stored session id is split on '|' to find the current user's id, and
 * that id controls which rows get an active check button and which dialog options are wired. Each
 * row's click handling depends on the member's binding state: state 0 offers the person view and,
 * on the viewer's own row, the school account screen; states 1 and 2 add a school score view and
 * an unbind request. The hosting context must be an Activity, because every screen launch and
 * every UI-thread hop casts it.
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
import com.garbenor.bean.Clazz;
import com.garbenor.bean.ClazzMember;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.MyAlertDialog;
import com.garbenor.view.ViewScoreDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from clazzMemberList, which is replaced as a whole through notifyDataSetChanged(List);
 * clazz is passed unchanged to every screen the rows open.
 */
public class ClazzMemberAdapter extends BaseAdapter {

    public Context context;
    public List<ClazzMember> clazzMemberList;
    public Clazz clazz;

    /**
     * Holds the second '|'-separated field of the session id, read once when the adapter is built;
     * for example a sid of "t|42|x" gives "42".
     */
    public String userId = "";

    public ClazzMemberAdapter(Context context,Clazz clazz) {
        this.context = context;
        this.clazz = clazz;
        clazzMemberList = new ArrayList<>();
        // Indexes [1] directly, so the stored sid must contain at least one '|' when the adapter
        // is created.
        userId = SpUtil.getSid().split("\\|")[1];
    }

    @Override
    public int getCount() {
        return clazzMemberList.size();
    }

    @Override
    public ClazzMember getItem(int position) {
        return clazzMemberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not tied to a member and change when the
        // list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder as its tag; only a new row is inflated and
        // has its views looked up.
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_clazz_member,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClazzMember clazzMember = getItem(position);
        viewHolder.tvUserName.setText(clazzMember.getUser_name());
        final String proUserLogin = clazzMember.getPro_user_login();
        final String proUserName = clazzMember.getPro_user_name();
        final int state = clazzMember.getState();

        // Teachers see the check button on every row, and other users see it only on their own
        // row. INVISIBLE keeps the button's space in the layout, so the columns stay aligned.
        if (SpUtil.getIdentity().equals("teacher") || userId.equals(clazzMember.getUser_id())){
            viewHolder.tvCheck.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tvCheck.setVisibility(View.INVISIBLE);
        }
        // The listener is set again on every bind because a recycled row still holds the listener
        // of the member it showed before.
        if (state == 0){
            viewHolder.tvProUserLogin.setText("未绑定");
            viewHolder.tvProUserName.setText("未绑定");
            viewHolder.tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog gets the state and whether this row is the viewer, so it can
                    // choose which options to show; the viewer id is read again from the sid at
                    // click time rather than taken from userId.
                    final ViewScoreDialog dialog = new ViewScoreDialog(context,state,
                            clazzMember.getUser_id().equals(sidUserId()));
                    dialog.setOnClickListenerPerson(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClazzScoreActivity.launch((Activity) context,"person",clazzMember,clazz);
                            dialog.dismiss();
                        }
                    });
                    // The school option is wired only on the viewer's own row, where it opens the
                    // class's school account list instead of a score screen.
                    if (clazzMember.getUser_id().equals(sidUserId())){
                        dialog.setOnClickListenerSchool(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClazzSchoolAccountActivity.launch((Activity) context,clazz);
                                dialog.dismiss();
                            }
                        });
                    }

                    dialog.show();
                }
            });
        }else if (state == 1 || state == 2){
            viewHolder.tvProUserLogin.setText(proUserLogin);
            viewHolder.tvProUserName.setText(proUserName);
            viewHolder.tvCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final ViewScoreDialog dialog = new ViewScoreDialog(context,state,
                            clazzMember.getUser_id().equals(sidUserId()));
                    dialog.setOnClickListenerPerson(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClazzScoreActivity.launch((Activity) context,"person",clazzMember,clazz);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnClickListenerSchool(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClazzScoreActivity.launch((Activity) context,"school",clazzMember,clazz);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnClickListenerUnBind(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The choice dialog is closed before the confirmation is shown, so the
                            // two dialogs never stack.
                            dialog.dismiss();
                            final MyAlertDialog alertDialog = new MyAlertDialog(context);
                            alertDialog.setContent("是否确定申请解绑？");
                            alertDialog.setLeftButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The unbind request sends only the class id and the fixed
                                    // type "2"; the member on this row is not part of the request.
                                    MyClazzModel.getInstance().studentApply(clazz.getClass_id(),"2",new ICallBack() {
                                        @Override
                                        public void onSuccess(String s, Object o) {

                                        }

                                        // Failure and expired-login messages are posted to the UI
                                        // thread because the callback is not assumed to run on it.
                                        @Override
                                        public void onFailed(String s) {
                                            ((Activity)context).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showShortToast(s);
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
                                            // An expired login clears the stored sid before the
                                            // login screen opens, so later sid reads find no user
                                            // id.
                                            SpUtil.setSid("");
                                            LoginActivity.launch((Activity)context);
                                        }
                                    });
                                    // The confirmation closes right after the request is sent,
                                    // without waiting for its result.
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.setRightButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.show();
                        }
                    });
                    dialog.show();
                }
            });
        }
        return convertView;
    }

    public void notifyDataSetChanged(List<ClazzMember> clazzMemberList){
        // Keeps the caller's list itself rather than a copy, so later changes to that list show on
        // the next refresh.
        this.clazzMemberList = clazzMemberList;
        notifyDataSetChanged();
    }

    private static String sidUserId() {
        String[] parts = SpUtil.getSid().split("\\|");
        // Returns "" when the sid has no '|', so the comparisons with a member's user id at click
        // time simply fail.
        return parts.length > 1 ? parts[1] : "";
    }

    class ViewHolder{
        public TextView tvUserName;
        public TextView tvProUserLogin;
        public TextView tvProUserName;
        public TextView tvCheck;

        public ViewHolder(View view){
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvProUserLogin = (TextView) view.findViewById(R.id.tvProUserLogin);
            tvProUserName = (TextView) view.findViewById(R.id.tvProUserName);
            tvCheck = (TextView) view.findViewById(R.id.tvCheck);
        }
    }
}
