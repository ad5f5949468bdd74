/*
 * Shows a full-width dialog at the bottom of the screen with two lists: areas, and the
 * subcategories of the area last picked. The caller calls init with the area list and a starting
 * subcategory list, sets a listener and shows the dialog. An area tap marks that row, refills the
 * second list from that area and reports the area without closing. A subcategory tap reports the
 * subcategory and then closes the dialog.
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

import com.garbenor.bean.HomeworkSelectRsp;
import com.garbenor.kywy.R;

import java.util.ArrayList;

public class BottomSelectHomeworkCityDialog  extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ProvienceforHomeworkAdapter mAdapter;
    private CityInfoForHomeworkAdapter mCommAdaptr;


    public interface OnTextViewClickListener{
        void onCancle();
        void onAreaItemClick(HomeworkSelectRsp.AreaBean area);
        void onGroupItemClick(HomeworkSelectRsp.SubcatBean group);
    }

    public OnTextViewClickListener onTextViewClickListener;

    public BottomSelectHomeworkCityDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    /**
     * Call before show: it builds both adapters that onItemClick uses, and list1 stays in the
     * second list until an area is tapped.
     */
    public  void init(Context context , ArrayList<HomeworkSelectRsp.AreaBean> list, ArrayList<HomeworkSelectRsp.SubcatBean> list1){

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_city, null);
        ListView lv_city = (ListView) view.findViewById(R.id.ll_city_list);
        ListView lv_community =(ListView)view.findViewById(R.id.ll_community_list);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        setContentView(view);
        mAdapter = new ProvienceforHomeworkAdapter(context);
        mCommAdaptr = new CityInfoForHomeworkAdapter(context);
        lv_city.setAdapter(mAdapter);
        lv_community.setAdapter(mCommAdaptr);

        mAdapter.replaceAll(list);
        mCommAdaptr.replaceAll(list1);
        // The size and gravity are set after setContentView so the dialog fills the width, wraps
        // its content in height and sits at the bottom.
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
     * Blocks closing by the back key and by outside taps, leaving cancel and a subcategory pick as
     * the ways out.
     */
    public  void setDialogCancleable(){

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        // Any click closes the dialog before the id is checked; onCancle fires only for tv_cancle
        // with a listener set.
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

        // The case is chosen by the tapped row view's id, so the two adapters' row layouts must
        // use ll_city and ll_community; rows with other ids are ignored.
        switch (view.getId()){
            case R.id.ll_city:
                // The tapped row is marked in place and its own subcategories replace the second
                // list, e.g. tapping area 3 shows area 3's subcategories.
                mAdapter.updataItemState(position);
                HomeworkSelectRsp.AreaBean area = mAdapter.getItem(position);
                mCommAdaptr.replaceAll(area.getSubcat());
                if (onTextViewClickListener != null){
                    onTextViewClickListener.onAreaItemClick(area);
                }
                break;
            case R.id.ll_community:
                HomeworkSelectRsp.SubcatBean group = mCommAdaptr.getItem(position);
                if (onTextViewClickListener != null){
                    onTextViewClickListener.onGroupItemClick(group);
                    // Dismiss happens only when a listener is set, so without one a subcategory
                    // tap leaves the dialog open.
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
