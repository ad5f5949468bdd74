/*
 * Shows the category menu of one book as a list, loads it from the server in pages through
 * BooksForOneModel, and lets the user drill down. onCreate reads the book name, book id and
 * category id from the intent, requests page 1, then installs the adapter and listeners. Each
 * response is handled on the UI thread: page 1 replaces the adapter's contents and later pages are
 * appended. Tapping an item opens either the test list for that category or another instance of
 * this screen for the sub-category.
 */
package com.garbenor.activity.listeningandspeakingtest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tt.util.httputil.TextUtils;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.BaseActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.BooksForOneMenuListRsp;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import java.util.ArrayList;

public class BooksForOneActivity extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tv_book_name)
    TextView tvBookName;
    @Bind(R.id.lv_book)
    ListView lvBook;
    @Bind(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    private String bookName;
    private String bookId;
    private String catId;
    private BooksForOneAdapter adapter;
    /**
     * Last page loaded successfully; it advances only in the success callback, so a failed
     * load-more retries the same next page.
     */
    public int page = 1;
    public int pageSize = 100;
    private ArrayList<BooksForOneMenuListRsp.DataBean> mArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_for_one);
        ButterKnife.bind(this);
        bookName = getIntent().getStringExtra("bookName");
        bookId = getIntent().getStringExtra("bookId");
        catId = getIntent().getStringExtra("catId");
        tvBookName.setText(TextUtils.isEmpty(bookName) ? "" : bookName);
        initObject();
    }

    private void initObject() {
        // The request is asynchronous and its success handler is posted to the UI thread, so
        // setAdapter below has already run when the adapter is used.
        getTestGroupBookMenu(page, pageSize);
        setAdapter();
    }

    private void setAdapter() {
        adapter = new BooksForOneAdapter(this,mArrayList);
        lvBook.setAdapter(adapter);
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Pulling from the top reloads page 1; pulling from the bottom asks for page + 1,
                // e.g. page 3 after page 2 was loaded.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getTestGroupBookMenu(1, pageSize);
                } else {
                    getTestGroupBookMenu(page + 1, pageSize);
                }
            }
        });
        lvBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the adapter holds every loaded page, mArrayList only the latest one
                BooksForOneMenuListRsp.DataBean item = (BooksForOneMenuListRsp.DataBean) adapter.getItem(position);
                // Calling equals on the literal means a null next_type falls into the else branch.
                if("1".equals(item.getNext_type())){
                    BooksTestListActivity.launch(BooksForOneActivity.this,item.getCat_title(),bookId,item.getCat_id(),"simulation");
                }else {
                    // Reopens this screen with the item's cat_id as the new catId and the same
                    // bookId, so nested categories are walked one level per screen.
                    BooksForOneActivity.launch(BooksForOneActivity.this,item.getCat_title(),bookId,item.getCat_id());
                }
            }
        });
    }

    private void getTestGroupBookMenu(final int page, final int pageSize) {
        BooksForOneModel.getInstance().getTestGroupBookMenuList("" + page, "" + pageSize,  bookId,catId, new ICallBack() {
            @Override
            public void onSuccess(String message, final Object json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        BooksForOneMenuListRsp booksForOneMenuListRspResult = new Gson().fromJson((String) json, BooksForOneMenuListRsp.class);
                        // mArrayList is pointed at the fresh page while the adapter keeps its own
                        // list, so the two are separate objects from the first response on.
                        mArrayList = booksForOneMenuListRspResult.getData();
                        if (page == 1) {
                            adapter.replaceMenuList(mArrayList);
                        } else {
                            adapter.addMenuList(mArrayList);
                        }
                    }
                });
                // Names the outer field explicitly because the method's page parameter shadows it.
                BooksForOneActivity.this.page = page;
            }

            @Override
            public void onFailed(final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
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
                // The stored sid is emptied before the login screen opens, so BooksForOneModel
                // omits the token until the user logs in again.
                SpUtil.setSid("");
                LoginActivity.launch(BooksForOneActivity.this);
            }
        });
    }

    public static void launch(Activity activity, String bookName, String bookId,String catId) {
        Intent intent = new Intent(activity, BooksForOneActivity.class);
        intent.putExtra("bookName", bookName);
        intent.putExtra("bookId", bookId);
        intent.putExtra("catId",catId);
        activity.startActivity(intent);
    }

    @OnClick(R.id.ivBack)
    public void ivBack(View view) {
        finish();
    }
}
