/*
 * Shows a class's school accounts in a pull-to-refresh list and reloads them from the server on
 * demand. launch() passes the class in the intent, and onCreate builds the adapter for that class
 * id and requests the first load. A swipe from the top and a successful return from
 * ClazzAccountInfoActivity both repeat the same request. getClazzAccount parses the "data" array
 * of the reply into ClazzAccount items on the UI thread and hands them to the adapter, and an
 * expired login sends the user to the login screen.
 */
package com.garbenor.activity.clazz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.Clazz;
import com.garbenor.bean.ClazzAccount;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClazzSchoolAccountActivity extends BaseActivity {

    /**
     * launch() starts this screen with this code, so the caller's onActivityResult can recognise
     * when it returns.
     */
    public static int REQUEST_CODE = 200;

    @Bind(R.id.srlClazzAccount)
    public SwipyRefreshLayout srlClazzAccount;
    @Bind(R.id.lvClazzAccount)
    public ListView lvClazzAccount;
    @Bind(R.id.tvProUserPassword)
    public TextView tvProUserPassword;
    @Bind(R.id.tvChange)
    public TextView tvChange;

    public Clazz clazz;

    private ClazzAccountAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_school_account);
        ButterKnife.bind(this);

        // launch() always supplies this extra. If the activity is started without it, clazz is
        // null and the adapter setup on the next lines fails.
        clazz = (Clazz) getIntent().getSerializableExtra("clazz");

        adapter = new ClazzAccountAdapter(this,clazz.getClass_id());
        lvClazzAccount.setAdapter(adapter);

        // Only teachers see the password column and the change control; for any other identity the
        // layout's own visibility is kept.
        if (SpUtil.getIdentity().equals("teacher")){
            tvProUserPassword.setVisibility(View.VISIBLE);
            tvChange.setVisibility(View.VISIBLE);
        }else if (SpUtil.getIdentity().equals("student")){
            tvProUserPassword.setVisibility(View.GONE);
            tvChange.setVisibility(View.GONE);
        }

        getClazzAccount();

        srlClazzAccount.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the top reloads; a swipe from the bottom sends no request.
                if (direction == SwipyRefreshLayoutDirection.TOP){
                    getClazzAccount();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when ClazzAccountInfoActivity reports RESULT_OK, so an account edit shows
        // up without a manual refresh.
        if (requestCode == ClazzAccountInfoActivity.REQUEST_CODE && resultCode == RESULT_OK){
            getClazzAccount();
        }
    }

    private void getClazzAccount(){
        MyClazzModel.getInstance().getClazzAccount(clazz.getClass_id(), new ICallBack() {
            @Override
            public void onSuccess(String s, Object parame) {
                final Object object = parame;
                ClazzSchoolAccountActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the spinner before parsing, so it also stops when the reply is not
                        // valid JSON.
                        srlClazzAccount.setRefreshing(false);
                        try {
                            JSONObject jsonObject = new JSONObject(String.valueOf(object));
                            // Expects the reply to be an object with a "data" array, for example
                            // {"data":[{...},{...}]} gives two ClazzAccount items. Each element is
                            // turned back into a string and mapped with Gson.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            List<ClazzAccount> list = new ArrayList<ClazzAccount>();
                            Gson gson = new Gson();
                            for (int i = 0;i<jsonArray.length();i++){
                                list.add(gson.fromJson(String.valueOf(jsonArray.get(i)),ClazzAccount.class));
                            }
                            adapter.notifyDataSetChanged(list);

                        } catch (JSONException e) {
                            // On a parse error the adapter keeps its previous rows.
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onFailed(final String s) {
                ClazzSchoolAccountActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlClazzAccount.setRefreshing(false);
                        ToastUtils.showShortToast(s);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                // Unlike the failure path, this path does not stop the refresh spinner before the
                // login screen opens.
                ClazzSchoolAccountActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                // Clears the stored sid first, so the login screen starts without the expired
                // session.
                SpUtil.setSid("");
                LoginActivity.launch(ClazzSchoolAccountActivity.this);
            }
        });
    }
    public static void launch(Activity activity,Clazz clazz){
        Intent intent = new Intent(activity,ClazzSchoolAccountActivity.class);
        intent.putExtra("clazz",clazz);
        // Started for a result so that the opener gets control back through onActivityResult with
        // REQUEST_CODE.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view){
        this.finish();
    }
}
