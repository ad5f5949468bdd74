/*
 * Shows a paged list of daily words or sentences for the date held in tvTimeChoose. onCreate reads
 * the "type" extra that launch supplies, titles the tab, attaches a DayWordAdapter and a swipe
 * listener, then loads page 1. Pulling down or confirming a date calls getDayWordTop, which resets
 * page to 1 and replaces the adapter's rows. Pulling up calls getDayWordBottom, which advances
 * page and appends rows. Both request through DayWordModel and apply their results inside
 * runOnUiThread before touching any views.
 */
package com.garbenor.activity.dayword;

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
import com.garbenor.base.ICallBack;
import com.garbenor.bean.DayWord;
import com.garbenor.kywy.R;
import com.garbenor.utils.FormatUtil;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.MyDatePickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//每日词句
public class DayWordActivity extends Activity {


    public String list = "10";
    /**
     * This is the page index of the last request. It is 1 after a refresh, goes up by one on each
     * pull-up, and steps back when a load-more request fails.
     */
    public int page = 1;
    @Bind(R.id.tvTimeChoose)
    public TextView tvTimeChoose;
    @Bind(R.id.tvTab)
    public TextView tvTab;
    @Bind(R.id.lvDayWord)
    public ListView lvDayWord;

    @Bind(R.id.srlDayWord)
    public SwipyRefreshLayout srlDayWord;

    /**
     * Overwritten in onCreate by the intent extra. "1" titles the tab for words and "2" for
     * sentences. The same string goes to the model request and the adapter.
     */
    private String type = "1";
    private DayWordAdapter dayWordAdapter;

    /**
     * The success callbacks declare local lists with this same name, which shadow this field.
     */
    public List<DayWord> dayWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_word);
        ButterKnife.bind(this);

        // A switch on a String throws NullPointerException when the value is null, so this needs
        // the "type" extra that launch always puts in.
        type = getIntent().getStringExtra("type");
        switch (type) {
            case "1":
                tvTab.setText("单词学习");
                break;
            case "2":
                tvTab.setText("句子学习");
                break;
            default:
                break;
        }
        dayWords = new ArrayList<>();
        dayWordAdapter = new DayWordAdapter(this, type);
        lvDayWord.setAdapter(dayWordAdapter);

        srlDayWord.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // TOP is a pull-down and refreshes from page 1. Any other direction loads the next
                // page.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    //下拉刷新，拿最新数据
                    getDayWordTop();
                } else {
                    getDayWordBottom();
                }
            }
        });
        // The first load uses whatever date text tvTimeChoose holds at this point, converted by
        // FormatUtil.timeToLong.
        getDayWordTop();
    }

    //获取每日单词_刷新
    private void getDayWordTop() {
        // Resetting page here means the next pull-up asks for page 2, whatever page was loaded
        // before.
        page = 1;

        // Page size is fixed at "10" for both refresh and load-more.
        DayWordModel.getInstance().getDayWordList(type, FormatUtil.timeToLong(tvTimeChoose.getText().toString()), page + "", "10", new ICallBack() {
            @Override
            public void onSuccess(String msg, final Object data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            List<DayWord> dayWords = new ArrayList<DayWord>();
                            // data is the whole raw response body passed on by DayWordModel. Its
                            // "data" array is read, and each element is turned into a DayWord by
                            // Gson.
                            JSONObject jsonObject = new JSONObject(data + "");

                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                                dayWords.add(new Gson().fromJson(jsonObjectData + "", DayWord.class));
                            }
                            srlDayWord.setRefreshing(false);
                            // Replaces the adapter's list instead of appending, so a new date or a
                            // pull-down drops the earlier pages.
                            dayWordAdapter.notifyDataSetChanged(dayWords);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onBackLogin() {

            }

            @Override
            public void onFailed(final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the spinner and shows the error text. page is already 1, so there
                        // is nothing to roll back.
                        srlDayWord.setRefreshing(false);
                        ToastUtils.showShortToast(error);
                    }
                });
            }
        });
    }

//获取每日单词_加载
    private void getDayWordBottom() {
        // Advanced before the request. For example, after a refresh (page 1), the first pull-up
        // requests page 2. A failure steps it back.
        page++;
        // Records which page this request asked for. A rollback then undoes only its own
        // increment. For example, if a pull-up to page 2 is followed by a refresh that sets page
        // to 1 and the pull-up then fails, 1 does not equal 2 and page stays 1.
        final int requestedPage = page;

        DayWordModel.getInstance().
                getDayWordList(type, FormatUtil.timeToLong(tvTimeChoose.getText().toString()),
                        page + "", "10", new ICallBack() {
                            @Override
                            public void onSuccess(String msg, final Object data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            List<DayWord> dayWords = new ArrayList<DayWord>();
                                            JSONObject jsonObject = new JSONObject(data + "");
                                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                                                dayWords.add(new Gson().fromJson(jsonObjectData + "", DayWord.class));
                                            }
                                            srlDayWord.setRefreshing(false);
                                            // Appends this page to the rows already shown.
                                            dayWordAdapter.notifyDataSetAdd(dayWords);
                                        } catch (JSONException e) {
                                            // A response that cannot be parsed rolls back the page
                                            // like a network failure, so the next pull-up asks for
                                            // the same page again.
                                            if (page == requestedPage) {
                                                page--;
                                            }
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onBackLogin() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The toast must be posted to the UI thread; the two steps
                                        // below run on the thread that delivered the callback.
                                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                    }
                                });
                                // Clears the stored session id before opening the login screen.
                                SpUtil.setSid("");
                                LoginActivity.launch(DayWordActivity.this);
                            }

                            @Override
                            public void onFailed(final String error) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (page == requestedPage) {
                                            page--;
                                        }
                                        srlDayWord.setRefreshing(false);
                                        ToastUtils.showShortToast(error);
                                    }
                                });
                            }
                        });
    }

    /**
     * Puts the "type" extra that onCreate switches on.
     */
    public static void launch(Activity activity, String type) {
        Intent intent = new Intent(activity, DayWordActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    @OnClick(R.id.tvTimeChoose)
    public void tvTimeChoose(View view) {
        // The dialog is shown first and the confirm listener attached afterwards; only confirming
        // changes the date.
        final MyDatePickerDialog datePickerDialog = new MyDatePickerDialog(DayWordActivity.this);
        datePickerDialog.show();
        datePickerDialog.setConfirmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String choose = datePickerDialog.getCurrentDate();
                // Loads read this text as their date, so it must be set before the refresh below.
                tvTimeChoose.setText(choose);
                datePickerDialog.dismiss();
                //获取数据
                DayWordActivity.this.getDayWordTop();
            }
        });
    }

}
