/*
 * Shows a full-width dialog anchored to the bottom of the screen with two lists: areas, and the
 * subcategories of one area. The caller builds it, calls init with the area list and a starting
 * subcategory list, sets a listener and then shows it. Tapping an area marks it, fills the second
 * list with that area's subcategories and reports the area. Tapping a subcategory reports it and
 * closes the dialog.
 */
package com.garbenor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garbenor.bean.TestGroupSelectRsp;
import com.garbenor.kywy.R;

import java.util.ArrayList;

public class BottomSelectCityDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ProvienceAdapter mAdapter;
    private CityInfoAdapter1 mCommAdaptr;
    /**
     * Holds the list passed to init, which replaces this empty default, so each area tap can
     * reload the area adapter from the same data.
     */
    private ArrayList<TestGroupSelectRsp.Area> provinceList = new ArrayList<>();

    public interface OnTextViewClickListener{
        void onCancle();
        void onGroupItemClick(TestGroupSelectRsp.Subcat group);
        void onAreaItemClick(TestGroupSelectRsp.Area group);
    }

    public OnTextViewClickListener onTextViewClickListener;

    public BottomSelectCityDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    /**
     * Must run before show and before any tap, because it creates both adapters that onItemClick
     * reads; list1 is what the subcategory list shows until an area is picked.
     */
    public  void init(Context context , ArrayList<TestGroupSelectRsp.Area> list,ArrayList<TestGroupSelectRsp.Subcat> list1){

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_city, null);
        ListView lv_city = (ListView) view.findViewById(R.id.ll_city_list);
        ListView lv_community =(ListView)view.findViewById(R.id.ll_community_list);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        setContentView(view);
        provinceList = list;
        mAdapter = new ProvienceAdapter(context);
        mCommAdaptr = new CityInfoAdapter1(context);
        lv_city.setAdapter(mAdapter);
        lv_community.setAdapter(mCommAdaptr);

        mAdapter.replaceAll(provinceList);
        mCommAdaptr.replaceAll(list1);
        // The window attributes are set after setContentView so the dialog spans the screen width,
        // takes its height from its content and sits at the bottom.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        tv_cancle.setOnClickListener(this);

        lv_city.setOnItemClickListener(this);
        lv_community.setOnItemClickListener(this);

    }

    /**
     * With both turned off, the back key and taps outside no longer close the dialog, so only the
     * cancel text or a subcategory pick closes it.
     */
    public  void setDialogCancleable(){

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        // Dismiss runs for any clicked view before the id is checked, so the dialog closes even
        // when no listener is set.
        dismiss();
        switch (v.getId()){
            case R.id.tv_cancle:
                if (onTextViewClickListener != null){
                    onTextViewClickListener.onCancle();
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The switch reads the id of the tapped row view, not the ListView's id, so the adapters'
        // row layouts must carry ll_city and ll_community; a row with any other id does nothing.
        switch (view.getId()){
            case R.id.ll_city:
                // The area adapter is reloaded from the stored list before the tapped row is
                // marked, then that area's subcategories replace the second list, e.g. tapping row
                // 2 shows area 2's subcategories.
                mAdapter.replaceAll(provinceList);
                mAdapter.updataItemState(position);
                TestGroupSelectRsp.Area area = mAdapter.getItem(position);
                mCommAdaptr.replaceAll(area.getSubcat());
                if (onTextViewClickListener != null){
                    onTextViewClickListener.onAreaItemClick(area);
                }
                break;
            case R.id.ll_community:
                TestGroupSelectRsp.Subcat group = mCommAdaptr.getItem(position);
                if (onTextViewClickListener != null){
                    onTextViewClickListener.onGroupItemClick(group);
                    dismiss();
                }
                break;
            default:
                break;

        }

    }

    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClickListener) {
        this.onTextViewClickListener = onTextViewClickListener;
    }
}
