/*
 * Shows the classes the user has joined, loaded page by page, and lets the user join another class
 * by its number. onCreate binds the views, hooks the swipe layout so a top pull reloads page 1 and
 * a bottom pull requests the next page, and then starts the first load. Both loaders parse the
 * "data" array of the string reply into Clazz objects. On the UI thread they then stop the spinner
 * and either replace or append the adapter's rows. The page field is the shared cursor between the
 * two loaders. In every request, an expired-session callback shows a toast and opens
 * LoginActivity.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.Clazz;
import com.garbenor.kywy.R;
import com.garbenor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link Activity}
 * 加入班级
 */
public class JoinClassActivity extends Activity {
    @Bind(R.id.etClassNumber)
    public EditText etClassNumber;
    @Bind(R.id.srlJoinClass)
    public SwipyRefreshLayout srlJoinClass;
    @Bind(R.id.lvJoinClass)
    public ListView lvJoinClass;

    /**
     * Last page shown. A bottom pull requests page+1 and advances this only on success, so a
     * failed pull retries the same page: after a top load page is 1, a bottom pull asks for "2",
     * success sets 2, and the next pull asks for "3".
     */
    public int page = 1;
    /**
     * Sent as the second argument of every getJoinClass call, unchanged.
     */
    public String list = "10";

    private JoinClassAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_class);
        // Must run after setContentView so the binder can find the views; until then the bound
        // fields are null.
        ButterKnife.bind(this);
        //监听下拉刷新
        srlJoinClass.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
                // Any direction other than TOP, meaning the bottom pull, appends rather than
                // reloads.
                if (swipyRefreshLayoutDirection == SwipyRefreshLayoutDirection.TOP){
                    getJoinClassTop();
                }else {
                    getJoinClassBottom();
                }
            }
        });
        // The adapter is attached before the first load so the load's callback has rows to fill.
        adapter = new JoinClassAdapter(JoinClassActivity.this);
        lvJoinClass.setAdapter(adapter);
        getJoinClassTop();
    }

    /*
    * 顶部刷新数据
    * */
    private void getJoinClassTop() {
        MyClazzModel.getInstance().getJoinClass("1", list, new ICallBack() {
            @Override
            public void onSuccess(String tag, Object o) {
                // The cursor is reset before parsing, so it goes back to 1 even if the reply turns
                // out not to parse.
                JoinClassActivity.this.page = 1;
                List<Clazz> clazzs = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    // A missing or non-array "data" throws JSONException, which is caught below.
                    // The list is then replaced with whatever was parsed before the error,
                    // possibly nothing, which clears the rows.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is turned back into a JSON string and mapped onto Clazz
                            // by Gson one at a time.
                            clazzs.add(new Gson().fromJson(String.valueOf(jsonArray.get(i)), Clazz.class));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlJoinClass.setRefreshing(false);
                        // Replacing drops every earlier page, matching the cursor reset to 1.
                        adapter.replaceJoinClazz(clazzs);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlJoinClass.setRefreshing(false);
                        // The failure text is shown as received; page is left untouched.
                        ToastUtils.showShortToast(s);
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
                // The login screen is opened straight from the callback, without waiting for the
                // posted toast.
                LoginActivity.launch(JoinClassActivity.this);
            }
        });
    }
    /*
    * 底部刷新数据
    * */
    private void getJoinClassBottom() {
        // Only page+1 is requested here; page itself changes in onSuccess, so overlapping pulls
        // started before a reply would both ask for the same page.
        MyClazzModel.getInstance().getJoinClass(String.valueOf(page +1), list, new ICallBack() {
            @Override
            public void onSuccess(String tag, Object o) {
                JoinClassActivity.this.page += 1;
                List<Clazz> clazzs = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject((String) o);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            clazzs.add(new Gson().fromJson(String.valueOf(jsonArray.get(i)), Clazz.class));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlJoinClass.setRefreshing(false);
                        // Appending keeps the earlier pages. A reply with an empty "data" array
                        // adds no rows but still advances page.
                        adapter.addJoinClazz(clazzs);
                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlJoinClass.setRefreshing(false);
                        ToastUtils.showShortToast(s);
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
                LoginActivity.launch(JoinClassActivity.this);
            }
        });
    }

    /**
     * Entry point for other screens; no extras are passed, so the screen always starts from page
     * 1.
     */
    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity, JoinClassActivity.class));
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View v){
        finish();
    }



    @OnClick(R.id.btnJoinClass)
    public void btnJoinClass(View v) {
        // The class number is trimmed of surrounding whitespace and sent with no local check, so
        // an empty field is sent as an empty string.
        MyClazzModel.getInstance().joinClass(etClassNumber.getText().toString().trim(), new ICallBack() {
            @Override
            public void onSuccess(String tag, Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("加入班级成功");
                    }
                });
                // Reloads from page 1 so the newly joined class can appear; getJoinClassTop posts
                // its own UI work.
                getJoinClassTop();
            }

            @Override
            public void onFailed(final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(s);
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
                LoginActivity.launch(JoinClassActivity.this);
            }
        });
    }
}
