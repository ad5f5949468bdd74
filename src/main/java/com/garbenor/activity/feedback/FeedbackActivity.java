/*
 * Shows the user's feedback conversation and lets them send new feedback. onCreate binds the
 * views, sets up the adapter, adds a touch listener that hides the keyboard and a pull listener,
 * then loads the history through refreshFeedback. FeedbackModel does the network work and reports
 * through ICallBack, and the handlers move to the UI thread with runOnUiThread before touching
 * views. A successful commit clears the input and reloads the history. onResume registers the
 * activity as a layout listener on llFeedback, so that a rising keyboard, seen as the layout
 * shrinking, scrolls the list.
 */
package com.garbenor.activity.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.Feedback;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：反馈页面
 */
public class FeedbackActivity extends BaseActivity implements View.OnLayoutChangeListener{
    @Bind(R.id.llFeedback)
    public LinearLayout llFeedback;
    @Bind(R.id.lvFeedback)
    public ListView lvFeedback;
    @Bind(R.id.etSuggest)
    public EditText etSuggest;
    @Bind(R.id.srlFeedback)
    public SwipyRefreshLayout srlFeedback;

    public FeedbackAdapter feedbackAdapter;

    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity,FeedbackActivity.class));
    }

    /**
     * Both values are set once in onCreate and read by onLayoutChange.
     */
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;//判断软键盘弹起的高度阈值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        // This is the display height in pixels. For example, 1920 gives a keyHeight of 640.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        keyHeight = screenHeight/3;//弹起高度为屏幕高度的1/3


        feedbackAdapter = new FeedbackAdapter(this);
        lvFeedback.setAdapter(feedbackAdapter);
        lvFeedback.setSelection(130);
        // The listener returns false, so the ListView still handles the touch and scrolls normally
        // while the keyboard is dismissed.
        lvFeedback.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //当在列表中触屏时隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(etSuggest.getWindowToken(),0);
                return false;
            }
        });

        srlFeedback.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the bottom reloads. A pull from the top just stops the spinner
                // at once, so it never stays spinning.
                if (direction == SwipyRefreshLayoutDirection.TOP){
                    srlFeedback.setRefreshing(false);
                }else {
                    refreshFeedback();
                }
            }
        });

        // Initial load, after the adapter and listeners are in place so the result has somewhere
        // to go.
        refreshFeedback();
    }

    /**
     * 刷新反馈记录
     */
    private void refreshFeedback(){
        FeedbackModel.getInstance().getFeedback(new ICallBack() {
            @Override
            public void onSuccess(String message, Object o) {
                // getFeedback passes the raw response text as o. Its "data" array is read element
                // by element, and each element is mapped to a Feedback with Gson. On malformed
                // JSON the exception is printed and whatever items were parsed so far are still
                // shown, possibly none.
                final List<Feedback> feedbackList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(o));
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i=0;i<jsonArray.length();i++){
                        String feedBackS = jsonArray.getString(i);
                        Feedback feedback = new Gson().fromJson(feedBackS, Feedback.class);
                        feedbackList.add(feedback);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Views may only be changed on the UI thread, so the spinner reset and the adapter
                // update are posted there. The adapter takes over this new list; it does not merge
                // it with the old one.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlFeedback.setRefreshing(false);
                        FeedbackActivity.this.feedbackAdapter.notifyDataSetChanged(feedbackList);
                        lvFeedback.setSelection(130);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        srlFeedback.setRefreshing(false);
                        ToastUtils.showShortToast(msg);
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
                // Both FeedbackModel requests send SpUtil.getSid() as the token, so clearing it
                // here stops the expired value from being sent again before the login screen
                // opens.
                SpUtil.setSid("");
                LoginActivity.launch(FeedbackActivity.this);
            }
        });
    }


    @OnClick(R.id.ivBack)
    public void ivBack(View view){
        finish();
    }

    @OnClick(R.id.ivHelp)
    public void ivHelp(View view){
        FeedbackHelpActivity.launch(this);
    }

    @OnClick(R.id.tvCommit)
    public void tvCommit(View view){
        // The text is trimmed, so input made only of spaces counts as empty and is rejected before
        // any request is made.
        String suggest = etSuggest.getText().toString().trim();
        if (suggest.equals("")){
            ToastUtils.showShortToast("提交建议不能为空");
            return;
        }
        // The dialog is hidden in each callback branch: success, failure and re-login.
        showProgressDialog("","正在提交反馈");
        FeedbackModel.getInstance().commitFeedback(suggest, new ICallBack() {
            @Override
            public void onSuccess(final String message, Object o) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        ToastUtils.showShortToast(message);
                        etSuggest.setText("");
                        // Reloading after a successful commit makes the new entry appear in the
                        // list.
                        refreshFeedback();
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        ToastUtils.showShortToast(msg);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                LoginActivity.launch(FeedbackActivity.this);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers onLayoutChange, which watches the root layout's bottom edge for the keyboard.
        llFeedback.addOnLayoutChangeListener(this);//添加layout大小发生改变监听器
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值

        //布局的底部坐标比之前变小超过keyHeight，说明软键盘弹起了，此时滚动到列表底部
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)){
            // Example: with keyHeight 640, a bottom that moves from 1920 to 1100 shrinks by 820
            // and scrolls the list, while a shrink of 300 does not. The check skips a zero on
            // either side, which occurs before the view has been laid out.
            lvFeedback.setSelection(130);
        }

    }
}
