/*
 * Lets the user edit a profile made of a nickname, a grade and an area, plus a school, phone and
 * activation code when the teacher toggle is on, and submits it through PersonalModel. The id
 * fields start from SpUtil when the object is constructed, and onCreate fills the views and
 * preloads the area list. The pickers and the school list overwrite provinceId, cityId, degreeId,
 * gradeId and schoolId together with the visible text. tvCommit checks the input, sends the
 * teacher or student request, and on success writes the values back to SpUtil, posts
 * AreaChangeEvent and finishes. Network callbacks switch to the UI thread for toasts, and
 * onBackLogin clears the sid and opens LoginActivity.
 */
package com.garbenor.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.Province;
import com.garbenor.bean.School;
import com.garbenor.eventbus.AreaChangeEvent;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;
import com.garbenor.view.ListViewDialog;
import com.garbenor.view.mypickerview.PickerDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonInfoActivity extends BaseActivity {

    @Bind(R.id.tvNickName)
    public EditText tvNickName;
    @Bind(R.id.tvGrade)
    public TextView tvGrade;
    @Bind(R.id.tvProvince)
    public TextView tvProvince;
    /**
     * Starts false whatever identity is stored. It decides which request tvCommit sends and
     * whether school, phone and activation code are required.
     */
    public boolean isTeacherCheck = false;
    @Bind(R.id.ivTeacherCheck)
    public ImageView ivTeacherCheck;
    @Bind(R.id.llSchool)
    public LinearLayout llSchool;
    @Bind(R.id.tvSchool)
    public TextView tvSchool;
    @Bind(R.id.etPhone)
    public EditText etPhone;
    @Bind(R.id.etTCode)
    public EditText etTCode;
    @Bind(R.id.llPhone)
    public LinearLayout llPhone;
    @Bind(R.id.llVerifyNum)
    public LinearLayout llVerifyNum;

    /**
     * These initialisers read SpUtil at construction, before onCreate runs. They hold the values
     * tvCommit sends until a picker replaces them.
     */
    public String name = SpUtil.getNickName();
    public String provinceId = SpUtil.getProvinceId();
    public String cityId = SpUtil.getCityId();
    public String degreeId = SpUtil.getDegreeId();
    public String gradeId = SpUtil.getGradeId();
    /**
     * Never read from storage. It is set only by picking an item in the school list and is reset
     * to null when the area changes, and the teacher submit refuses a null value.
     */
    public String schoolId;
    /**
     * Cached parsed area list. It is filled by the request in onCreate or by provinceDialogShow(),
     * and tvProvince opens the picker directly once it is non-null.
     */
    public Province province;
    /**
     * Grade choices parsed from gradeJson in the shape of an area list. The picker's first wheel
     * therefore holds degrees and its second wheel holds grades.
     */
    public Province grade;
    /**
     * School list for the current area. Null means it must be fetched again, which is why
     * confirming a new area sets it back to null.
     */
    public School school;
    /**
     * Built when a school list arrives. tvSchool reuses it instead of fetching again while school
     * is non-null.
     */
    public ListViewDialog listViewDialog;
    /**
     * Province part of the last confirmed area, without the city. It stays null until the area
     * picker is confirmed here, and submit stores it only when it is set.
     */
    String provinceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        // The views start from the stored values. School and phone are filled only when the stored
        // identity is "teacher".
        tvNickName.setText(SpUtil.getNickName());
        tvGrade.setText(SpUtil.getGradeName());
        tvProvince.setText(SpUtil.getProvinceName());
        if (SpUtil.getIdentity().equals("teacher")) {
            tvSchool.setText(SpUtil.getSchoolName());
            etPhone.setText(SpUtil.getPhone());
        }

        // gradeJson is declared at the end of the class, but instance field initialisers run
        // during construction, so it is already set when onCreate parses it here.
        grade = new Gson().fromJson(gradeJson, Province.class);
        // Preloads the area list so a first tap on tvProvince can open the picker without waiting.
        // On failure nothing is shown, province stays null, and the tap path fetches again.
        PersonalModel.getInstance().getAreaIdList(new ICallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                Gson gson = new Gson();
                province = gson.fromJson(String.valueOf(data), Province.class);
            }

            @Override
            public void onFailed(String error) {
                PersonInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onBackLogin() {
                PersonInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
                LoginActivity.launch(PersonInfoActivity.this);
            }
        });
    }

    /**
     * Fetch-then-show path used when no area list is cached. The parsed result is cached in
     * province before the picker opens on the UI thread.
     */
    private void provinceDialogShow() {
        PersonalModel.getInstance().getAreaIdList(new ICallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                Gson gson = new Gson();
                province = gson.fromJson(String.valueOf(data), Province.class);
                PersonInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        provinceDialogShow(province);
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                PersonInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(error);
                    }
                });
            }

            @Override
            public void onBackLogin() {
                PersonInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast("帐号信息失效，请重新登录");
                    }
                });
                SpUtil.setSid("");
                LoginActivity.launch(PersonInfoActivity.this);
            }
        });
    }

    /**
     * Cancel only dismisses. Confirm reads the current positions of both wheels from the dialog
     * and turns them into ids and display text.
     */
    private void provinceDialogShow(Province province) {
        PickerDialog pickerDialog = new PickerDialog(this, province);
        pickerDialog.show();
        pickerDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });
        pickerDialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the grade picker, this writes the field rather than a local, so a later
                // successful submit can store the province name on its own.
                provinceName = pickerDialog.province.getData().get(pickerDialog.mViewProvince.getCurrentItem()).getProvince_name();
                String p_id = pickerDialog.province.getData().get(pickerDialog.mViewProvince.getCurrentItem()).getProvince_id();
                List<Province.DataBean.CityListBean> cityList = pickerDialog.province.getData().get(pickerDialog.mViewProvince.getCurrentItem()).getCity_list();
                String cityName = null;
                String city_id = null;
                // A province with an empty city list leaves cityName and city_id null. The else
                // branch then shows only the province name and sets cityId to "" rather than null.
                if (cityList.size() > 0) {
                    cityName = cityList.get(pickerDialog.mViewCity.getCurrentItem()).getCity_name();
                    city_id = cityList.get(pickerDialog.mViewCity.getCurrentItem()).getCity_id();
                }
                if (cityName != null && city_id != null) {
                    provinceId = p_id;
                    cityId = city_id;
                    // Clearing school makes tvSchool and ivTeacherCheck fetch the list for the new
                    // area. Clearing schoolId and the text below stops a school from the previous
                    // area from being submitted.
                    school = null;
                    tvProvince.setText(provinceName + cityName);
                } else {
                    provinceId = p_id;
                    cityId = "";
                    school = null;
                    tvProvince.setText(provinceName);
                }
                schoolId = null;
                tvSchool.setText("");
                pickerDialog.dismiss();
            }
        });
    }

    /**
     * Same picker as the area one, fed the parsed gradeJson. For example, confirming the first
     * group with its second entry sets degreeId "1000" and gradeId "1011", and the text shows both
     * names joined with no separator.
     */
    private void gradeDialogShow(Province grade) {
        PickerDialog pickerDialog = new PickerDialog(this, grade);
        pickerDialog.show();
        pickerDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerDialog.dismiss();
            }
        });
        pickerDialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String provinceName = pickerDialog.province.getData().get(pickerDialog.mViewProvince.getCurrentItem()).getProvince_name();
                String p_id = pickerDialog.province.getData().get(pickerDialog.mViewProvince.getCurrentItem()).getProvince_id();
                List<Province.DataBean.CityListBean> cityList = pickerDialog.province.getData().get(pickerDialog.mViewProvince.getCurrentItem()).getCity_list();
                String cityName = null;
                String city_id = null;
                if (cityList.size() > 0) {
                    cityName = cityList.get(pickerDialog.mViewCity.getCurrentItem()).getCity_name();
                    city_id = cityList.get(pickerDialog.mViewCity.getCurrentItem()).getCity_id();
                }
                if (cityName != null && city_id != null) {
                    degreeId = p_id;
                    gradeId = city_id;
                    tvGrade.setText(provinceName + cityName);
                } else {
                    degreeId = p_id;
                    gradeId = city_id;
                    tvGrade.setText(provinceName);
                }
                pickerDialog.dismiss();
            }
        });
    }

    /**
     * The intent carries no extras; the screen takes everything it shows from SpUtil.
     */
    public static void launch(Activity a) {
        a.startActivity(new Intent(a, PersonInfoActivity.class));
    }

    /**
     * The check reads the stored values, not the views, so choices made on screen do not allow
     * leaving until a successful submit has saved them.
     */
    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        if (SpUtil.getProvinceName().isEmpty() || SpUtil.getGradeName().isEmpty() || SpUtil.getNickName().isEmpty()) {
            ToastUtils.showShortToast("请完善个人信息");
        } else {
            finish();
        }
    }

    @OnClick(R.id.tvProvince)
    public void tvProvince(View view) {
        if (province != null) {
            provinceDialogShow(province);
        } else {
            provinceDialogShow();
        }

    }

    @OnClick(R.id.tvGrade)
    public void tvGrade(View view) {
        gradeDialogShow(grade);
    }

    /**
     * Switching off hides the teacher rows but keeps their contents. Switching on shows the rows,
     * refills school and phone from storage, and prefetches the school list when none is cached.
     */
    @OnClick(R.id.ivTeacherCheck)
    public void ivTeacherCheck(View view) {
        if (isTeacherCheck) {
            isTeacherCheck = false;
            ivTeacherCheck.setImageResource(R.drawable.new_ic_toggle_nor);
            llSchool.setVisibility(View.GONE);
            llPhone.setVisibility(View.GONE);
            llVerifyNum.setVisibility(View.GONE);
        } else {
            isTeacherCheck = true;
            ivTeacherCheck.setImageResource(R.drawable.new_ic_toggle_sel);
            llSchool.setVisibility(View.VISIBLE);
            llPhone.setVisibility(View.VISIBLE);
            llVerifyNum.setVisibility(View.VISIBLE);
            // The rows are already visible when this returns. No school list is fetched until an
            // area has been chosen.
            if (provinceId.equals("")) {
                ToastUtils.showShortToast("请先选择当前地区");
                return;
            }

            // This shows the stored school name, but schoolId is not loaded from storage. A
            // teacher submit therefore still asks for a school until one is picked from the list.
            tvSchool.setText(SpUtil.getSchoolName());
            etPhone.setText(SpUtil.getPhone());

            if (school == null) {
                // The prefetch builds listViewDialog without showing it. Because school is then
                // non-null, the next tvSchool tap takes the branch that shows this dialog.
                PersonalModel.getInstance().getSchoolList(provinceId, cityId, new ICallBack() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        Gson gson = new Gson();
                        school = gson.fromJson(String.valueOf(data), School.class);
                        List<School.DataBean> mData = school.getData();
                        List<String> mRlist = new ArrayList<>();
                        for (School.DataBean dataBean : mData) {
                            mRlist.add(dataBean.getSchool_name());
                        }
                        PersonInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listViewDialog = new ListViewDialog(PersonInfoActivity.this, "所属学校", mRlist);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String error) {
                        PersonInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast(error);
                            }
                        });
                    }

                    @Override
                    public void onBackLogin() {
                        PersonInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShortToast("帐号信息失效，请重新登录");
                            }
                        });
                        SpUtil.setSid("");
                        LoginActivity.launch(PersonInfoActivity.this);
                    }
                });
            }
        }
    }

    @OnClick(R.id.tvSchool)
    public void tvSchool(View view) {
        // With no cached list, the list is fetched for the current provinceId and cityId, then the
        // dialog is built and shown. A picked row sets both the visible name and schoolId from the
        // same position.
        if (school == null) {
            PersonalModel.getInstance().getSchoolList(provinceId, cityId, new ICallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    Gson gson = new Gson();
                    school = gson.fromJson(String.valueOf(data), School.class);
                    List<School.DataBean> mData = school.getData();
                    List<String> mRlist = new ArrayList<>();
                    for (School.DataBean dataBean : mData) {
                        mRlist.add(dataBean.getSchool_name());
                    }
                    PersonInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listViewDialog = new ListViewDialog(PersonInfoActivity.this, "所属学校", mRlist);
                            listViewDialog.show();
                            listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    tvSchool.setText(mData.get(position).getSchool_name());
                                    schoolId = mData.get(position).getSchool_id();
                                    listViewDialog.dismiss();
                                }
                            });
                        }
                    });


                }

                @Override
                public void onFailed(String error) {
                    PersonInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(error);
                        }
                    });
                }

                @Override
                public void onBackLogin() {
                    PersonInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("帐号信息失效，请重新登录");
                        }
                    });
                    SpUtil.setSid("");
                    LoginActivity.launch(PersonInfoActivity.this);
                }
            });
        } else {
            // The cached dialog is shown again with a fresh listener. Positions index into
            // school.getData(), the same list the dialog's names were built from.
            listViewDialog.show();
            listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    com.garbenor.bean.School.DataBean dataBean = school.getData().get(position);
                    tvSchool.setText(dataBean.getSchool_name());
                    schoolId = dataBean.getSchool_id();
                    listViewDialog.dismiss();
                }
            });
        }
    }

    /**
     * Checks run in this order: nickname, grade, area, then school, phone and code for teachers.
     * The first check that fails shows a long toast and returns before any request is made.
     */
    @OnClick(R.id.tvCommit)
    public void tvCommit(View view) {
        if (tvNickName.getText().toString().trim().isEmpty()) {
            ToastUtils.showLongToast("请填写您的昵称");
            return;
        }
        if (gradeId == null) {
            ToastUtils.showLongToast("请选择您当前年级");
            return;
        }
        if (provinceId == null) {
            ToastUtils.showLongToast("请选择您当前地区");
            return;
        }

        if (isTeacherCheck) {
            if (schoolId == null) {
                ToastUtils.showLongToast("请选择您所属学校");
                return;
            }
            if (etPhone.getText().toString().trim().isEmpty()) {
                ToastUtils.showLongToast("请填写您的联系方式");
                return;
            }
            if (etTCode.getText().toString().trim().isEmpty()) {
                ToastUtils.showLongToast("请填写您的教师激活码");
                return;
            }
            // Local copies take a snapshot of the ids at submit time. The success callback stores
            // these snapshots, so a picker change made while the request is pending does not
            // change what is saved.
            final String provinceId = this.provinceId;
            final String cityId = this.cityId;
            final String degreeId = this.degreeId;
            final String gradeId = this.gradeId;
            final String schoolId = this.schoolId;
            PersonalModel.getInstance().perfectTeacherInfo(tvNickName.getText().toString().trim(), provinceId, cityId, degreeId, gradeId, etTCode.getText().toString().trim(),
                    schoolId, etPhone.getText().toString().trim(), new ICallBack() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            PersonInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("个人信息已完善");
                                }
                            });
                            // Only the teacher branch sets the identity. The display texts are
                            // read from the views when the callback runs, while the ids come from
                            // the snapshots.
                            SpUtil.setIdentity("teacher");
                            SpUtil.setNickName(tvNickName.getText().toString().trim());
                            SpUtil.setProvinceName(tvProvince.getText().toString());
                            // provinceName is set only by confirming the area picker on this
                            // screen; when the area was left unchanged, the stored province-only
                            // name is kept.
                            if (provinceName != null) {
                                SpUtil.setOnlyProvinceName(provinceName);
                            }
                            SpUtil.setProvinceId(provinceId);
                            SpUtil.setCityId(cityId);
                            SpUtil.setGradeName(tvGrade.getText().toString());
                            SpUtil.setDegreeId(degreeId);
                            SpUtil.setGradeId(gradeId);
                            SpUtil.setSchoolId(schoolId);
                            SpUtil.setSchoolName(tvSchool.getText().toString());
                            SpUtil.setPhone(etPhone.getText().toString());
                            // Posted after every SpUtil write, so subscribers that read SpUtil in
                            // response see the new values.
                            EventBus.getDefault().post(new AreaChangeEvent());
                            finish();
                        }

                        @Override
                        public void onFailed(String error) {
                            PersonInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast(error);
                                }
                            });
                        }

                        @Override
                        public void onBackLogin() {
                            PersonInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShortToast("帐号信息失效，请重新登录");
                                }
                            });
                            SpUtil.setSid("");
                            LoginActivity.launch(PersonInfoActivity.this);
                        }
                    });
        } else {
            final String provinceId = this.provinceId;
            final String cityId = this.cityId;
            final String degreeId = this.degreeId;
            final String gradeId = this.gradeId;
            PersonalModel.getInstance().perfectStudentInfo(tvNickName.getText().toString().trim(), provinceId, cityId, degreeId, gradeId, new ICallBack() {
                @Override
                public void onSuccess(String msg, Object data) {
                    PersonInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("个人信息已完善");
                        }
                    });
                    // The student branch never writes the identity, school or phone, so any stored
                    // teacher values remain.
                    SpUtil.setNickName(tvNickName.getText().toString().trim());
                    SpUtil.setProvinceName(tvProvince.getText().toString());
                    if (provinceName != null) {
                        SpUtil.setOnlyProvinceName(provinceName);
                    }
                    SpUtil.setProvinceId(provinceId);
                    SpUtil.setCityId(cityId);
                    SpUtil.setGradeName(tvGrade.getText().toString());
                    SpUtil.setDegreeId(degreeId);
                    SpUtil.setGradeId(gradeId);
                    EventBus.getDefault().post(new AreaChangeEvent());
                    finish();
                }

                @Override
                public void onFailed(String error) {
                    PersonInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(error);
                        }
                    });
                }

                @Override
                public void onBackLogin() {
                    PersonInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast("帐号信息失效，请重新登录");
                        }
                    });
                    SpUtil.setSid("");
                    LoginActivity.launch(PersonInfoActivity.this);
                }
            });
        }
    }

    /**
     * Uses the same gate as ivBack and does not call super, so back is blocked until stored
     * province, grade and nickname are all non-empty.
     */
    @Override
    public void onBackPressed() {
        if (SpUtil.getProvinceName().isEmpty() || SpUtil.getGradeName().isEmpty() || SpUtil.getNickName().isEmpty()) {
            ToastUtils.showShortToast("请完善个人信息");
        } else {
            finish();
        }
    }

    /**
     * Written in the same JSON shape as the area list, so it parses into Province and can drive
     * the same PickerDialog. Outer entries supply degreeId and inner entries supply gradeId: the
     * first group has three entries and the second has four.
     */
    public String gradeJson = "{" +
            "\"error_code\":900," +
            "\"message\":\"获取成功\"," +
            "\"data\":[" +
        /*高中年级*/
            "{\"province_id\":\"1000\",\"province_name\":\"高中\",\"city_list\":[" +
            "{\"city_id\":\"1010\",\"city_name\":\"高一\"}," +
            "{\"city_id\":\"1011\",\"city_name\":\"高二\"}," +
            "{\"city_id\":\"1012\",\"city_name\":\"高三\"}]}," +
        /*初中年级*/
            "{\"province_id\":\"1100\",\"province_name\":\"初中\",\"city_list\":[" +
            "{\"city_id\":\"1113\",\"city_name\":\"六年级\"}," +
            "{\"city_id\":\"1110\",\"city_name\":\"七年级\"}," +
            "{\"city_id\":\"1111\",\"city_name\":\"八年级\"}," +
            "{\"city_id\":\"1112\",\"city_name\":\"九年级\"}]}]}";

}
