/*
 * Shows the signed-in user's feedback as a list, fetched in pages of 10 from the tool service.
 * init builds the adapter and points both load-more and pull-to-refresh at load, then makes the
 * first call. load and its callback share the page field: page 1 marks a request that replaces the
 * list, and every successful answer moves page on. done runs after each answer, stopping the
 * spinner and turning load-more back on only for replacing requests.
 */
package com.galralix.xiashi.ui.other;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;
import com.galralix.xiashi.entity.FeedBackRecordEntity;
import com.galralix.xiashi.http.HttpHeper;
import com.galralix.xiashi.http.callback.CommonCallBack;
import com.galralix.xiashi.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's feedback, paged by 10, with pull-to-refresh and load-more as in NewsActivity.
 */
@ActivityInfo(layout = R.layout.activity_feedback_record, title = "反馈记录")
public class FeedbackRecordActivity extends BaseActivity {
    /**
     * Labels of feedBack's group 1, 2 and 3, as offered in ProblemFeedbackActivity.
     */
    private static final String[] GROUPS = {"交易问题", "功能吐槽", "系统故障"};
    /**
     * Pull-to-refresh layout; done stops its spinner after a replacing request.
     */
    private MySwipeRefreshLayout myswip;
    private BaseQuickAdapter adapter;
    /**
     * Next page to request; 1 means the list is being replaced.
     */
    private int page = 1;

    @Override
    protected void init() {
        RecyclerView recycler = findViewById(R.id.recycler);
        myswip = findViewById(R.id.myswip);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<FeedBackRecordEntity, BaseViewHolder>(R.layout.item_feedbackrecord, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, FeedBackRecordEntity item) {
                helper.setText(R.id.tv_desc, item.getDesc());
                // Groups 1 to 3 map to GROUPS[0] to GROUPS[2], so group 2 shows GROUPS[1]; 0, 4 or
                // any other value falls back to "其他".
                helper.setText(R.id.tv_type, item.getGroup() >= 1 && item.getGroup() <= 3 ? GROUPS[item.getGroup() - 1] : "其他");
                helper.setText(R.id.tv_time, item.getCreate_time());
            }
        };
        recycler.setAdapter(adapter);
        // Load-more calls load with the page the last successful answer left, so after page 1 it
        // asks for page 2.
        adapter.setOnLoadMoreListener(this::load, recycler);
        myswip.setOnRefreshListener(() -> {
            // Load-more is off while the list is replaced; the answer turns it back on.
            adapter.setEnableLoadMore(false);
            // Resetting page before load makes that call a replacing request.
            page = 1;
            load();
        });
        load();
    }

    private void load() {
        // Captured when the request is made, so the callback acts on the kind of request it
        // answers.
        final boolean refresh = page == 1;
        HttpHeper.get(this).toolService().getFeedBackRecord(page).compose(getThread()).compose(bindToLifecycle())
                .subscribe(new CommonCallBack<List<FeedBackRecordEntity>>(this) {
                    @Override
                    public void onCallBackSuccess(List<FeedBackRecordEntity> result) {
                        // A replacing answer leaves page 2, and an answer to page 3 leaves page 4.
                        page = refresh ? 2 : page + 1;
                        // A null list counts as an empty page.
                        int size = result == null ? 0 : result.size();
                        if (refresh) {
                            adapter.setNewData(result);
                        } else if (size > 0) {
                            adapter.addData(result);
                        }
                        // Fewer than 10 rows means no further page. A final page of exactly 10
                        // rows asks once more, and that empty answer ends the list.
                        if (size < 10) {
                            adapter.loadMoreEnd(refresh);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        done(refresh);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        if (!refresh) {
                            // page stays, so the retry asks for the same page.
                            adapter.loadMoreFail();
                        }
                        done(refresh);
                    }
                });
    }

    /**
     * Only replacing requests turned load-more off and showed the spinner, so only they need this;
     * a failed refresh still turns load-more back on.
     */
    private void done(boolean refresh) {
        if (refresh) {
            myswip.setRefreshing(false);
            adapter.setEnableLoadMore(true);
        }
    }
}
