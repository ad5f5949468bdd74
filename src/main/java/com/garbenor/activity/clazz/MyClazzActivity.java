/*
 * Shows the user's classes in a pull-to-refresh list, and what the user may do depends on the role
 * from SpUtil.getIdentity(). getClazzList() is the single loading path. Teachers first go through
 * school binding: pick and bind a school, wait for review, or load the classes of the approved
 * school. Students load their classes directly. Each ICallBack result reaches the views only
 * through runOnUiThread, and the parsed list is stored in clazzList and passed to MyClazzAdapter
 * in the same step. Long press deletes a class or applies to leave it. The join button creates or
 * joins a class, and onBackLogin clears the session id and opens login.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.activity.personal.PersonalModel;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.Clazz;
import com.garbenor.bean.School;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.EditTextDialog;
import com.garbenor.view.ListViewDialog;
import com.garbenor.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClazzActivity extends BaseActivity {
    @Bind(R.id.lvMyClazz)
    public ListView lvMyClazz;
    @Bind(R.id.srlMyClazz)
    public SwipyRefreshLayout srlMyClazz;

    private MyClazzAdapter adapter;
    /**
     * Replaced only inside a runOnUiThread runnable that also hands the same list to the adapter.
     * A row position therefore names the same Clazz here as in adapter.getItem(position). It is
     * null until the first class list has loaded.
     */
    public List<Clazz> clazzList;
    /**
     * Taken from the launching intent; it is null when the caller passed no "fromId" extra.
     */
    private String fromId;
    /**
     * Review state of the teacher's first school record: "0" means under review and "1" means
     * approved, as tested in getClazzList.
     */
    private String state;
    /**
     * Set together with schoolId from the first school record. ivJoin treats both being non-null
     * as the sign that the teacher already has a school.
     */
    private String proUserId;
    /**
     * School whose classes teacherGetClazzList loads; it is also passed on to CreateClazzActivity.
     */
    private String schoolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_clazz);
        // Must run after setContentView so the @Bind fields exist before the listeners below are
        // attached to them.
        ButterKnife.bind(this);
        fromId = getIntent().getStringExtra("fromId");
        //初始化页面
        adapter = new MyClazzAdapter(this);
        lvMyClazz.setAdapter(adapter);
        //列表项点击事件
        lvMyClazz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //判断不同的fromId跳到不同的页面
                if ("homeword".equals(fromId)) {
                    // The constant is written first so a null fromId takes the else branch instead
                    // of throwing; any value other than "homeword" opens the normal class detail
                    // page.
                    ClazzInfo_HomeworkActivity.launch(MyClazzActivity.this,clazzList.get(position));
                } else {
                    //点击跳到班级详情页面，传入点击位置对应的班级对象
                    ClazzInfoActivity.launch(MyClazzActivity.this, clazzList.get(position));
                }


            }
        });
        //列表项长按事件
        lvMyClazz.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //如果是老师就是解散班级
                if (SpUtil.getIdentity().equals("teacher")) {//teacher老师
                    final MyAlertDialog dialog = new MyAlertDialog(MyClazzActivity.this);
                    // Captured as final so the dialog buttons act on the pressed row's class even
                    // if the list reloads while the dialog is open.
                    final Clazz clazz = adapter.getItem(position);
                    dialog.setContent("是否确定删除 " + clazz.getClassX() + " ?");
                    dialog.setLeftButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //使用class对象里面的class_id作为参数
                            MyClazzModel.getInstance().teacherDelClazz(
                                    clazz.getClass_id(),
                                    new ICallBack() {
                                        @Override
                                        public void onSuccess(final String message, Object result) {
                                            // Toasts and list updates are posted to the UI thread
                                            // because the callback is not assumed to run there.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showShortToast(message);
                                                    //删除成功直接获取列表数据刷新
                                                    getClazzList();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailed(final String message) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showShortToast(message);
                                                }
                                            });

                                        }

                                        @Override
                                        public void onBackLogin() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                                }
                                            });
                                            // The stored session id is emptied before login opens,
                                            // so later requests do not reuse the rejected session.
                                            SpUtil.setSid("");
                                            LoginActivity.launch(MyClazzActivity.this);
                                        }
                                    }
                            );
                            // The dialog closes as soon as the request is sent; the result arrives
                            // later only as a toast.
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
                } else if (SpUtil.getIdentity().equals("student")) {//student学生
                    final MyAlertDialog dialog = new MyAlertDialog(MyClazzActivity.this);
                    final Clazz clazz = adapter.getItem(position);
                    dialog.setContent("是否申请退出 " + clazz.getClassX() + " ?");
                    dialog.setLeftButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //使用class对象里面的class_id作为参数
                            MyClazzModel.getInstance().studentApply(
                                    clazz.getClass_id(),
                                    "1",
                                    new ICallBack() {
                                        @Override
                                        public void onSuccess(final String message, Object result) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showShortToast(message);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailed(final String message) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showShortToast(message);
                                                }
                                            });

                                        }

                                        @Override
                                        public void onBackLogin() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                                }
                                            });
                                            SpUtil.setSid("");
                                            LoginActivity.launch(MyClazzActivity.this);
                                        }
                                    });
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
                // Returning true marks the long press as handled, so the normal item click does
                // not also fire for the same touch.
                return true;
            }
        });
        //下拉刷新
        srlMyClazz.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the top reloads; the other direction does not call
                // getClazzList.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getClazzList();
                }
            }
        });
        // Posted so it runs once the refresh layout is attached, letting the spinner appear; this
        // is also the first load of the screen.
        srlMyClazz.post(new Runnable() {
            @Override
            public void run() {
                srlMyClazz.setRefreshing(true);
                getClazzList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //获取班级列表方法
    private void getClazzList() {
        if (SpUtil.getIdentity().equals("teacher")) {
            //获取绑定的学校列表
            MyClazzModel.getInstance().getSchoolList(
                    new ICallBack() {
                        @Override
                        public void onSuccess(final String message, Object result) {
                            try {
                                // The callback result is turned into a string and parsed as an
                                // object with a "data" array. A body without that shape throws
                                // JSONException, which the catch below only logs.
                                JSONArray jsonArray = new JSONObject(String.valueOf(result)).getJSONArray("data");
                                //如果老师还没绑定学校
                                if (jsonArray.length() == 0) {
                                    // With no school record, schools are listed for the province
                                    // and city ids saved in SpUtil so the teacher can pick one to
                                    // bind.
                                    PersonalModel.getInstance().getSchoolList(
                                            SpUtil.getProvinceId(),
                                            SpUtil.getCityId(),
                                            new ICallBack() {
                                                @Override
                                                public void onSuccess(final String message, Object result) {
                                                    Gson gson1 = new Gson();
                                                    final School school = gson1.fromJson(String.valueOf(result), School.class);
                                                    List<School.DataBean> data = school.getData();
                                                    // Names are added in the same order as
                                                    // school.getData(), so picker position 2 maps back
                                                    // to school.getData().get(2) when binding.
                                                    final List<String> schoolList = new ArrayList<>();
                                                    //遍历给schoolList加数据
                                                    for (School.DataBean dataBean : data) {
                                                        schoolList.add(
                                                                dataBean.getSchool_name()
                                                        );
                                                    }
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The spinner stops here because this branch shows a
                                                            // picker instead of a class list.
                                                            srlMyClazz.setRefreshing(false);
                                                            final ListViewDialog listViewDialog = new ListViewDialog(MyClazzActivity.this, "所属学校",
                                                                    schoolList);
                                                            listViewDialog.show();
                                                            listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                                @Override
                                                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                                                    // The picker closes first, and the confirmation
                                                                    // dialog then refers to the chosen position captured
                                                                    // from this click.
                                                                    listViewDialog.dismiss();
                                                                    final MyAlertDialog dialog = new MyAlertDialog(MyClazzActivity.this);
                                                                    dialog.setContent("您是否确定要绑定学校:" + school.getData().get(position).getSchool_name());
                                                                    dialog.setLeftButton("确定", new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            //绑定学校
                                                                            MyClazzModel.getInstance().bindSchool(
                                                                                    school.getData().get(position).getSchool_id(),
                                                                                    new ICallBack() {
                                                                                        @Override
                                                                                        public void onSuccess(String message, Object result) {
                                                                                        }

                                                                                        @Override
                                                                                        public void onFailed(final String message) {
                                                                                            runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    srlMyClazz.setRefreshing(false);
                                                                                                    ToastUtils.showShortToast(message);
                                                                                                }
                                                                                            });
                                                                                        }

                                                                                        @Override
                                                                                        public void onBackLogin() {
                                                                                            runOnUiThread(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                                                                                }
                                                                                            });
                                                                                            SpUtil.setSid("");
                                                                                            LoginActivity.launch(MyClazzActivity.this);
                                                                                        }
                                                                                    }
                                                                            );
                                                                            // The confirmation closes once the bind request is
                                                                            // sent, without waiting for its result.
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
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailed(final String message) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            srlMyClazz.setRefreshing(false);
                                                            ToastUtils.showShortToast(message);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onBackLogin() {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                                        }
                                                    });
                                                    SpUtil.setSid("");
                                                    LoginActivity.launch(MyClazzActivity.this);
                                                }
                                            }
                                    );
                                } else {
                                    //取jsonArray第一个值
                                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                                    //老师绑定学校的状态
                                    state = jsonObject.getString("state");
                                    //学校id
                                    schoolId = jsonObject.getString("school_id");
                                    // All three fields are stored before the state check, so they
                                    // hold the first record's values whatever its state.
                                    proUserId = jsonObject.getString("pro_user_id");
                                    //0正在审核，1审核通过
                                    if (state.equals("0")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                srlMyClazz.setRefreshing(false);
                                                // The long toast asks the teacher to wait for review
                                                // or contact customer service.
                                                ToastUtils.showLongToast("您申请绑定的学校正在审核中，请耐心等待或联系客服了解审核情况");
                                            }
                                        });
                                    } else if (state.equals("1")) {
                                        // Only an approved binding reaches the class request,
                                        // which is keyed by the stored schoolId.
                                        MyClazzModel.getInstance().teacherGetClazzList(
                                                schoolId,
                                                new ICallBack() {
                                                    @Override
                                                    public void onSuccess(String message, Object result) {
                                                        try {
                                                            JSONArray jsonArray = new JSONObject(String.valueOf(result)).getJSONArray("data");
                                                            Gson gson = new Gson();
                                                            // Built off the UI thread as a local list and
                                                            // published to the field only inside the runnable
                                                            // below.
                                                            final List<Clazz> clazzList = new ArrayList<>();
                                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                                // Each array element is converted to a string and
                                                                // mapped onto Clazz by Gson field names.
                                                                Clazz clazz = gson.fromJson(String.valueOf(jsonArray.get(i)), Clazz.class);
                                                                clazzList.add(clazz);
                                                            }
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    //刷新班级列表
                                                                    srlMyClazz.setRefreshing(false);
                                                                    // Field and adapter get the same list in one
                                                                    // UI-thread step, so item clicks (which read the
                                                                    // field) and long presses (which read the adapter)
                                                                    // see the same rows.
                                                                    MyClazzActivity.this.clazzList = clazzList;
                                                                    adapter.notifyDataSetChanged(clazzList);
                                                                }
                                                            });
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailed(final String message) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                srlMyClazz.setRefreshing(false);
                                                                ToastUtils.showShortToast(message);
                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onBackLogin() {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                                            }
                                                        });
                                                        SpUtil.setSid("");
                                                        LoginActivity.launch(MyClazzActivity.this);
                                                    }
                                                }
                                        );
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    srlMyClazz.setRefreshing(false);
                                    ToastUtils.showShortToast(message);
                                }
                            });
                        }

                        @Override
                        public void onBackLogin() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                }
                            });
                            SpUtil.setSid("");
                            LoginActivity.launch(MyClazzActivity.this);
                        }
                    }
            );
        } else {
            //获取学生班级列表
            MyClazzModel.getInstance().studentGetClazzList(
                    new ICallBack() {
                        @Override
                        public void onSuccess(String message, final Object result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    srlMyClazz.setRefreshing(false);
                                    try {
                                        // Unlike the teacher path, parsing here happens inside the
                                        // UI-thread runnable.
                                        JSONArray jsonArray = new JSONObject(String.valueOf(result)).getJSONArray("data");
                                        Gson gson = new Gson();
                                        final List<Clazz> clazzList = new ArrayList<>();
                                        //将获取的jsonArray数据转成一个list集合
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            Clazz clazz = gson.fromJson(String.valueOf(jsonArray.get(i)), Clazz.class);
                                            clazzList.add(clazz);
                                        }
                                        // The nested post updates the field and adapter together,
                                        // as in the teacher path.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //刷新班级列表
                                                srlMyClazz.setRefreshing(false);
                                                MyClazzActivity.this.clazzList = clazzList;
                                                adapter.notifyDataSetChanged(clazzList);
                                            }
                                        });
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(final String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    srlMyClazz.setRefreshing(false);
                                    ToastUtils.showShortToast(message);
                                }
                            });
                        }

                        @Override
                        public void onBackLogin() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                }
                            });
                            SpUtil.setSid("");
                            LoginActivity.launch(MyClazzActivity.this);
                        }
                    }
            );
        }
    }

    /**
     * fromId travels as the "fromId" extra. "homeword" makes taps open the homework class page;
     * any other value, or none, opens the class detail page.
     */
    public static void launch(Activity activity, String fromId) {
        Intent intent = new Intent(activity, MyClazzActivity.class);
        //封装了fromId，根据不同的状态跳到不同的页面
        intent.putExtra("fromId", fromId);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ivJoin)
    public void ivJoin(View view) {
        // A teacher with both ids stored is sent to create a class under that school. Otherwise
        // getClazzList runs again, which shows the school picker or the pending notice depending
        // on the server's records.
        if (SpUtil.getIdentity().equals("teacher")) {
            if (schoolId != null && proUserId != null) {
                //schoolId != null&&proUserId != null说明老师已经绑定了，跳创建班级页面
                CreateClazzActivity.launch(this, proUserId, schoolId);
            } else {
                //否则重新获取，走绑定学校的流程
                getClazzList();

            }
        } else {
            //以输入的班级号加入班级
            final EditTextDialog dialog = new EditTextDialog(this);
            dialog.setContent("请输入要加入的班级号");
            dialog.setRightButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setLeftButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input is trimmed, so an entry of only spaces counts as empty. An empty entry
                    // keeps the dialog open and shows a toast.
                    String clazzNum = dialog.etContent.getText().toString().trim();
                    if (clazzNum.equals("")) {
                        ToastUtils.showShortToast("班级号不能为空");
                    } else {
                        MyClazzModel.getInstance().studentJoinClazz(
                                clazzNum,
                                new ICallBack() {
                                    @Override
                                    public void onSuccess(final String message, Object result) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showShortToast(message);
                                                // The dialog closes on both success and failure, but
                                                // stays open after an empty entry so the number can
                                                // be typed again.
                                                dialog.dismiss();
                                                // Reloading shows the newly joined class.
                                                getClazzList();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onFailed(final String message) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showShortToast(message);
                                                dialog.dismiss();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onBackLogin() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                            }
                                        });
                                        SpUtil.setSid("");
                                        LoginActivity.launch(MyClazzActivity.this);
                                    }
                                }
                        );
                    }
                }
            });
            dialog.show();
        }
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        // Closes this screen and returns to the activity that launched it.
        finish();
    }

    @OnClick(R.id.ivHelp)
    public void ivHelp(View view) {
        MyClazzHelpActivity.launch(this);
    }

}
