/*
 * Lists a class's members with a button on each row that removes the member from the class after a
 * confirmation. Each row shows the member's login and name; confirming sends the class id and the
 * member's user id to MyClazzModel.teacherDelClazzMember. On success the adapter asks the hosting
 * ClazzInfo_HomeworkActivity to reload its member list, which then reaches the adapter again
 * through notifyDataSetChanged(List). The hosting context must be that activity, since both the
 * refresh and the UI-thread hops cast it.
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

import java.util.ArrayList;
import java.util.List;

public class ClazzMemberHomeWorkAdapter extends BaseAdapter {

    public Context context;
    public List<ClazzMember> clazzMemberList;
    public Clazz clazz;

    public String userId = "";

    public ClazzMemberHomeWorkAdapter(Context context,Clazz clazz) {
        this.context = context;
        this.clazz = clazz;
        clazzMemberList = new ArrayList<>();
        // Requires a '|' in the stored sid, as it reads index [1] directly; userId is not used
        // anywhere else in this adapter.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_clazz_member_homeword,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ClazzMember clazzMember = getItem(position);
        // The view named tvUserName receives the login and tvProUserName receives the display
        // name.
        viewHolder.tvUserName.setText(clazzMember.getUser_login());
        viewHolder.tvProUserName.setText(clazzMember.getUser_name());
        // The listener is set again on every bind so that a recycled row removes the member it now
        // shows, not the one it showed before.
        viewHolder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MyAlertDialog alertDialog = new MyAlertDialog(context);
                // The confirmation names the member by display name, for example "确定将用户:Ann 移出班级？"
                // for a member named Ann.
                alertDialog.setContent("确定将用户:"+clazzMember.getUser_name()+" 移出班级？");
                alertDialog.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyClazzModel.getInstance().teacherDelClazzMember(clazz.getClass_id(), clazzMember.getUser_id(), new ICallBack() {
                            @Override
                            public void onSuccess(String s, Object o) {
                                //刷新
                                ((ClazzInfo_HomeworkActivity)context).getClazzMember();
                            }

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
                                // Clears the stored sid before opening the login screen, so the
                                // expired session is not reused.
                                SpUtil.setSid("");
                                LoginActivity.launch((Activity)context);
                            }
                        });
                        // Closes the confirmation as soon as the request is sent; the list changes
                        // only after the reload on success.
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
        return convertView;
    }

    public void notifyDataSetChanged(List<ClazzMember> clazzMemberList){
        // Stores the caller's list reference, not a copy, then redraws every row.
        this.clazzMemberList = clazzMemberList;
        notifyDataSetChanged();
    }

    class ViewHolder{
        public TextView tvUserName;
        public TextView tvProUserName;
        public TextView tvCheck;

        public ViewHolder(View view){
            tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            tvProUserName = (TextView) view.findViewById(R.id.tvProUserName);
            tvCheck = (TextView) view.findViewById(R.id.tvCheck);
        }
    }
}
