/*
 * Lets a teacher publish homework. onCreate reads the chosen test type from the launching Intent,
 * requests the teacher's class list and prepares two date-time pickers. Classes appear as tags in
 * a TagFlowLayout, and every selection change rebuilds the joined class-id string from the
 * selected positions. Each picker keeps both the shown text and the value from
 * DateUtils.dateToStamp10 in startTime or endtime; these default to the current minute and seven
 * days later. tvPublish checks the name, the class selection and the time order before calling
 * MyClazzModel.publishHomework. Server callbacks touch views only inside runOnUiThread, and
 * session loss clears the stored sid and opens login.
 */
package com.garbenor.activity.workSystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tt.util.httputil.TextUtils;
import com.garbenor.activity.clazz.MyClazzModel;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.TeacherClassListRsp;
import com.garbenor.eventbus.PublisHomeworkEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.DateUtils;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.StringUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.CustomDatePicker;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PublishWorkActivity extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.et_work_name)
    EditText etWorkName;
    @Bind(R.id.id_flowlayout)
    TagFlowLayout tagFlowLayout;
    @Bind(R.id.tv_select_start_time)
    TextView tvSelectStartTime;
    @Bind(R.id.tv_select_end_time)
    TextView tvSelectEndTime;
    @Bind(R.id.tv_publish)
    TextView tvPublish;

    private Set<Integer> selectedList;
    /**
     * Positions of the chosen tags, replaced on every selection change.
     */
    private ArrayList<Integer> selectedPositions;
    private LayoutInflater layoutInflater;
    private TagAdapter<TeacherClassListRsp.DataBean> adapter;
    /**
     * Selected class ids joined by StringUtil.listToString; it starts empty, so tvPublish refuses
     * to publish before a class is chosen.
     */
    private String selectClassId = "";
    /**
     * Taken from the launch Intent and passed unchanged to publishHomework; it is null when the
     * activity is started without that extra.
     */
    private String selectTestType;
    /**
     * Replaced by the server list in getTeacherClassList; tag positions index into it, so it must
     * stay the same list the adapter was given.
     */
    private List<TeacherClassListRsp.DataBean> classList = new ArrayList<>();
    private ArrayList<String> selectedClassIds = new ArrayList<>();
    private CustomDatePicker startTimePicker, endTimePicker;
    /**
     * Hold DateUtils.dateToStamp10 results that tvPublish compares with Long.valueOf, so they must
     * be numeric text.
     */
    private String startTime, endtime;
    /**
     * Start picker's lower bound and its fallback position when the shown text does not parse.
     */
    private String now;
    /**
     * Default deadline, also the end picker's fallback position.
     */
    private String endData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_work);
        // Binding must happen before initDatePicker, which writes into tvSelectStartTime and
        // tvSelectEndTime.
        ButterKnife.bind(this);
        selectTestType = getIntent().getStringExtra("selectTestType");
        initObject();
        initDatePicker();
    }

    private void initDatePicker() {
        // Same pattern the click handlers pass to isValidDate, so text written here is accepted
        // when a picker is reopened.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = simpleDateFormat.format(new Date());
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        // The default deadline is seven calendar days after the current minute, at the same time
        // of day.
        instance.add(Calendar.DATE, 7);
        endData = simpleDateFormat.format(instance.getTime());
        tvSelectStartTime.setText(now);
        tvSelectEndTime.setText(endData);
        try {
            startTime = DateUtils.dateToStamp10(now);
            endtime = DateUtils.dateToStamp10(endData);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // pickers range from now up to the last day of next year
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date());
        calendar1.add(Calendar.YEAR, 1);
        // The actual maximum is 365 or 366 depending on next year's length, so this always lands
        // on its last day at the current time of day.
        calendar1.set(Calendar.DAY_OF_YEAR, calendar1.getActualMaximum(Calendar.DAY_OF_YEAR));
        String endData1 = simpleDateFormat.format(calendar1.getTime());
        startTimePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                Log.d("yyyyy", time);
                tvSelectStartTime.setText(time);
                try {
                    startTime = DateUtils.dateToStamp10(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, now, endData1);
        startTimePicker.showSpecificTime(true);
        startTimePicker.setIsLoop(false);

        endTimePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                Log.d("yyyyy", time);
                tvSelectEndTime.setText(time);
                try {
                    endtime = DateUtils.dateToStamp10(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, now, endData1);
        endTimePicker.showSpecificTime(true);
        endTimePicker.setIsLoop(false);
    }

    private void initObject() {
        getTeacherClassList();
    }

    private void getTeacherClassList() {
        // Classes are fetched through MyClazzModel with the stored school id.
        MyClazzModel.getInstance().teacherGetClazzList(SpUtil.getSchoolId(), new ICallBack() {
            @Override
            public void onSuccess(String message, final Object object) {
                // Gson parsing and view updates are posted to the UI thread because the callback
                // may arrive on another thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        TeacherClassListRsp teacherClassListRsp = gson.fromJson((String) object, TeacherClassListRsp.class);
                        // With no classes there is nothing to publish to, so the screen asks the
                        // teacher to create a class and closes.
                        if (teacherClassListRsp.getData() == null || teacherClassListRsp.getData().size() == 0) {
                            ToastUtils.showLongToast("请先创建班级");
                            finish();
                        } else {
                            classList = teacherClassListRsp.getData();
                            setAdapter();
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(error);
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
                // These two steps run on the callback's own thread, not inside runOnUiThread.
                SpUtil.setSid("");
                LoginActivity.launch(PublishWorkActivity.this);
            }
        });
    }

    private void setAdapter() {
        layoutInflater = LayoutInflater.from(this);
        //初始化adapter
        adapter = new TagAdapter<TeacherClassListRsp.DataBean>(classList) {
            @Override
            public View getView(FlowLayout parent, int position, TeacherClassListRsp.DataBean o) {
                TextView tv = (TextView) layoutInflater.inflate(R.layout.flowlayout_item_tv,
                        tagFlowLayout, false);
                tv.setText(o.getClassX());
                return tv;
            }
        };
        //将adapter设置给控件
        tagFlowLayout.setAdapter(adapter);
        //设置多选监听事件
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The set holds positions, not ids; mapping them through classList on every change
                // keeps selectedClassIds matching the current selection, e.g. positions {0, 2}
                // yield the ids of the first and third classes.
                selectedPositions = new ArrayList<>(selectPosSet);
                selectedClassIds.clear();
                for (int i = 0; i < selectedPositions.size(); i++) {
                    String class_id = classList.get(selectedPositions.get(i)).getClass_id();
                    selectedClassIds.add(class_id);
                }
                selectClassId = StringUtil.listToString(selectedClassIds);

            }
        });
    }

    /**
     * The test type given here becomes selectTestType in onCreate.
     */
    public static void launch(Activity activity, String selectTestType) {
        Intent intent = new Intent(activity, PublishWorkActivity.class);
        intent.putExtra("selectTestType", selectTestType);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }

    @OnClick(R.id.tv_select_start_time)
    public void tvSelectStartTime(View view) {
        // Reopens the picker at the shown time when it parses with the picker's format, otherwise
        // at now.
        if (!TextUtils.isEmpty(tvSelectStartTime.getText().toString().trim()) && DateUtils.isValidDate(tvSelectStartTime.getText().toString().trim(), "yyyy-MM-dd HH:mm")) {
            startTimePicker.show(tvSelectStartTime.getText().toString());
        } else {
            startTimePicker.show(now);
        }
    }

    @OnClick(R.id.tv_select_end_time)
    public void tvSelectEndTime(View view) {
        // Same as the start picker, but falls back to the default deadline.
        if (!TextUtils.isEmpty(tvSelectEndTime.getText().toString().trim()) && DateUtils.isValidDate(tvSelectEndTime.getText().toString().trim(), "yyyy-MM-dd HH:mm")) {
            endTimePicker.show(tvSelectEndTime.getText().toString());
        } else {
            endTimePicker.show(endData);
        }
    }

    @OnClick(R.id.tv_publish)
    public void tvPublish(View view) {
        // Checks run in order: name, then class, then times; the first failure shows a toast and
        // stops.
        if (etWorkName.getText().toString().trim().length() == 0) {
            ToastUtils.showLongToast("请输入作业名称");
            return;
        }
        if (selectClassId.trim().length() == 0) {
            ToastUtils.showLongToast("请选中班级");
            return;
        }
        // Equal stamps are refused too, e.g. a start and end in the same minute.
        if (Long.valueOf(endtime) <= Long.valueOf(startTime)) {
            ToastUtils.showLongToast("截止时间应大于起始时间");
            return;
        }

        MyClazzModel.getInstance().publishHomework(etWorkName.getText().toString().trim(), selectClassId, selectTestType, startTime, endtime, new ICallBack() {
            @Override
            public void onSuccess(final String message, Object object) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(message);
                        // After a success, other screens are notified through PublisHomeworkEvent,
                        // the work home screen opens, and this screen closes.
                        EventBus.getDefault().post(new PublisHomeworkEvent());
                        WorkHomeActivity.launch(PublishWorkActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(error);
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
                // Clears the stored session and opens login outside runOnUiThread, as in
                // getTeacherClassList.
                SpUtil.setSid("");
                LoginActivity.launch(PublishWorkActivity.this);
            }
        });
    }
}
