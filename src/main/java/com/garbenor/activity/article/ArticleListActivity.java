/*
 * Shows a pageable list of articles. onCreate binds the views, attaches ArticleListAdapter and
 * loads page 1. Pulling from the top reloads page 1 and replaces the list; pulling from the bottom
 * requests the next page and appends it. Both paths share the page cursor, and list is the page
 * size sent with each request. Success and failure both stop the refresh spinner, while an expired
 * login shows a toast, clears the stored sid and opens LoginActivity.
 */
package com.garbenor.activity.article;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.garbenor.activity.login.LoginActivity;
import com.garbenor.base.ICallBack;
import com.garbenor.bean.Article;
import com.garbenor.kywy.R;
import com.garbenor.utils.SpUtil;
import com.garbenor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListActivity extends Activity {
    public ArticleListAdapter articleListAdapter;
    /**
     * The 1-based number of the last page requested; every top refresh resets it to 1.
     */
    public int page = 1;
    public int list = 10;

    @Bind(R.id.lvEssayAppreciation)
    public ListView lvEssayAppreciation;
    @Bind(R.id.swipyRefreshLayout)
    public SwipyRefreshLayout swipyRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay_appreciation);
        ButterKnife.bind(this);
        articleListAdapter = new ArticleListAdapter(this);
        lvEssayAppreciation.setAdapter(articleListAdapter);
        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getArticleTop();
                } else {
                    getArticleBottom();
                }
            }
        });
        // The first load takes the top path, so paging starts from 1 and the adapter's list is
        // replaced.
        getArticleTop();
    }

    private void getArticleTop() {
        // Resetting the page before the request means a later bottom pull continues from page 2
        // once this response replaces the old rows.
        page = 1;
        ArticleModel.getInstance().getArtList("" + page, "" + list, new ICallBack() {
            @Override
            public void onSuccess(String description, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        // An unparseable body gives an empty list, which clears the rows shown
                        // here.
                        List<Article> articles = getArtList((String) obj);
                        articleListAdapter.notifyDataSetChanged(articles);
                    }
                });

            }

            @Override
            public void onFailed(String error) {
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
                // The toast is posted to the UI thread, while clearing the sid and opening
                // LoginActivity run on whichever thread delivers this callback.
                SpUtil.setSid("");
                LoginActivity.launch(ArticleListActivity.this);
            }
        });
    }

    private void getArticleBottom() {
        // Advanced before the request, so this call asks for the new page number; a failure steps
        // it back.
        page++;
        final int requestedPage = page;
        ArticleModel.getInstance().getArtList("" + page, "" + list, new ICallBack() {
            @Override
            public void onSuccess(String description, Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipyRefreshLayout.setRefreshing(false);
                        List<Article> articles = getArtList((String) obj);
                        // Appends rather than replaces, so the new page follows the rows already
                        // shown.
                        articleListAdapter.notifyDataSetAdd(articles);
                    }
                });

            }

            @Override
            public void onFailed(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The advance is undone only if no other load has moved page since. If a
                        // request for page 3 fails, page drops back to 2 and the next bottom pull
                        // asks for 3 again. If a top refresh reset page to 1 in the meantime, page
                        // stays at 1.
                        if (page == requestedPage) {
                            page--;
                        }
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
                SpUtil.setSid("");
                LoginActivity.launch(ArticleListActivity.this);
            }
        });

    }

    /**
     * Reads the "data" array of the response and converts each element to an Article with Gson. A
     * JSONException, such as a missing "data" key or a body that isn't JSON, stops the loop and
     * returns whatever was converted so far, possibly an empty list.
     */
    private List<Article> getArtList(String str) {
        List<Article> articles = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                Article article = gson.fromJson(String.valueOf((JSONObject) jsonArray.get(i)), Article.class);
                articles.add(article);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return articles;
    }
}
