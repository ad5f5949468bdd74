/*
 * Shows a teacher's score statistics for one homework in one class. launch passes the class and
 * homework ids as extras, and onCreate binds the views and requests the scores. The success
 * callback parses the JSON reply, draws a pie chart of the score spread, fills the completion and
 * average texts and lists the students. Callbacks switch to the UI thread before touching views; a
 * failure shows a toast, and an expired login clears the stored sid and opens the login screen.
 */
package com.garbenor.activity.workSystem;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.google.gson.Gson;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.TeacherCheckScoreBean;
import com.garbenor.kywy.R;
import com.garbenor.utils.HttpUtil;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 分数统计
 */
public class ScoreStatisticsActivity extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.score_total)
    TextView score_total;
    @Bind(R.id.finish_num)
    TextView finish_num;
    @Bind(R.id.lvClazzMember)
    ListView lvClazzMember;
    /**
     * Created in the success callback; stays null until a reply with a student list arrives.
     */
    ScoreStatisticsAdapter scoreStatisticsAdapter;
    @Bind(R.id.spread_pie_chart)
    PieChart spread_pie_chart;

    private String class_id;
    private String homework_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_statistics);
        // Binding must follow setContentView so the ids can be found, and must come before
        // getCheck_score because its callback writes to these views.
        ButterKnife.bind(this);

        class_id = getIntent().getStringExtra("class_id");
        homework_id = getIntent().getStringExtra("homework_id");

        getCheck_score();
        initView();
    }

    private void initView() {
    }

    public static void launch(Activity activity, String class_id,String homework_id){
        Intent intent = new Intent(activity,ScoreStatisticsActivity.class);
        // These extra keys must match the ones onCreate reads back.
        intent.putExtra("class_id",class_id);
        intent.putExtra("homework_id",homework_id);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view){
        finish();
    }

    private void showChart(PieChart pieChart, PieData pieData){
        // Slice values are printed with zero decimal places.
        pieData.setValueFormatter(new DefaultValueFormatter(0));
        pieChart.setHoleRadius(25f);
        pieChart.setTransparentCircleRadius(0f);
        // This later call is the one in effect, so the pie is drawn solid with no centre hole.
        pieChart.setHoleRadius(0f);
        pieChart.setDrawEntryLabels(false);
        pieChart.setDescription("");
        // Offsets are left, top, right, bottom; the wide right margin leaves room for the vertical
        // legend placed to the right of the chart.
        pieChart.setExtraOffsets(5, 10, 60, 10);
        pieChart.setData(pieData);
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setXOffset(-180f);

        pieChart.animateXY(1000, 1000);//设置动画
    }

    /**
     * 饼状图
     */
    private PieData getPieData(TeacherCheckScoreBean.DataBean.ChartDataBean chart_data){
        //饼图
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        // Entries are built by index, so seriesData must hold at least as many values as tooltip
        // has labels; each entry pairs a value with its label.
        for(int i = 0;i<chart_data.getTooltip().size();i++){
            pieEntries.add(new PieEntry(chart_data.getSeriesData().get(i),chart_data.getTooltip().get(i)));
        }
        PieDataSet set = new PieDataSet(pieEntries, "");
        set.setSliceSpace(0);//设置个饼状图之间的距离
        ArrayList<Integer> colors = new ArrayList<>();
        // The five colours are applied to the slices in entry order.
        colors.add(Color.parseColor("#74DF00"));
        colors.add(Color.parseColor("#F4FA58"));
        colors.add(Color.parseColor("#58ACFA"));
        colors.add(Color.parseColor("#FE9A2E"));
        colors.add(Color.parseColor("#FF4000"));
        set.setColors(colors);

        //选中态多出的长度
        float px = 5 * (getResources().getDisplayMetrics().densityDpi / 160f);
        // The shift is 5 density-independent pixels turned into pixels: on a 480 dpi screen, 5 ×
        // 480 / 160 = 15 px of extra radius for a selected slice.
        set.setSelectionShift(px);

        PieData pieData = new PieData(set);
        return pieData;
    }

    /**
     * 获取老师批改列表
     */
    private void getCheck_score(){
        WorkHomeModel.getInstance().getHomework_teacher_check_score(class_id, homework_id, new ICallBack() {
            @Override
            public void onSuccess(String s, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reply object is cast to a String, so the model must hand back the
                        // raw JSON text.
                        TeacherCheckScoreBean teacherCheckScoreBean = new Gson().fromJson((String) obj,TeacherCheckScoreBean.class);
                        // Only error_code SUCCESS (900) updates the screen. Any other code shows nothing.
                        if(teacherCheckScoreBean.getError_code() == HttpUtil.SUCCESS){
                            //饼状图
                            TeacherCheckScoreBean.DataBean.ChartDataBean chart_data = teacherCheckScoreBean.getData().getChart_data();
                            // When the student list is present but empty, the fifth series value
                            // is set to 10 before the chart is built, which needs seriesData to
                            // have at least five entries; a null list skips this step.
                            if(teacherCheckScoreBean.getData().getStudent_list() != null && teacherCheckScoreBean.getData().getStudent_list().size() == 0){
                                //学生为0人时
                                chart_data.getSeriesData().set(4,10);
                            }
                            PieData pieData = getPieData(chart_data);
                            showChart(spread_pie_chart, pieData);

                            TeacherCheckScoreBean.DataBean.HomeworkInfoBean homeworkInfoBean = teacherCheckScoreBean.getData().getHomework_info();
                            // getHomework_info must be non-null here; with 12 finished out of 40
                            // in the class, the text reads 完成人数:12/40.
                            finish_num.setText("完成人数:" + homeworkInfoBean.getFinish_num() + "/" + homeworkInfoBean.getClass_num_total());
                            score_total.setText("平均分:" + homeworkInfoBean.getScore_average() + "/" + homeworkInfoBean.getScore_total());
                            // A null student list leaves the list view without a new adapter,
                            // while an empty one installs an adapter with zero rows.
                            if(teacherCheckScoreBean.getData().getStudent_list() != null){
                                //列表
                                scoreStatisticsAdapter = new ScoreStatisticsAdapter(ScoreStatisticsActivity.this,teacherCheckScoreBean.getData().getStudent_list());
                                lvClazzMember.setAdapter(scoreStatisticsAdapter);
                            }
                        }
                    }
                });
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
                // Clearing the sid and launching login run on the callback's thread, outside the
                // runOnUiThread block that shows the toast.
                SpUtil.setSid("");
                LoginActivity.launch(ScoreStatisticsActivity.this);
            }
        });
    }
}
