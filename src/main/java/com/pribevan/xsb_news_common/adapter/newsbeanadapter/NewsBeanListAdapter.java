/*
 * Shows a list of NewsBean, using a forum row when the item has a news_forum_bean and a plain row
 * otherwise. Every bind gives the holder this adapter before bindData, so holders can reach
 * recyclerView. That field is set while the adapter is attached and null after it detaches. The
 * list passed in is kept as it is, not copied.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A news list: forum posts (beans with a news_forum_bean) as forum rows, other news as plain rows.
 * recyclerView is the list it is attached to.
 */
public class NewsBeanListAdapter extends RecyclerView.Adapter<NewsNoPicViewHolder> {
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_FORUM = 1;

    public RecyclerView recyclerView;
    private final List<NewsBean> data;

    public NewsBeanListAdapter(List<NewsBean> data) {
        // A null list becomes an empty one. getData hands back this same list, so any change made
        // through it must be followed by a notify call.
        this.data = data != null ? data : new ArrayList<>();
    }

    public List<NewsBean> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type depends only on whether news_forum_bean is present. For example, a bean
        // with a forum post gets TYPE_FORUM (1), and any other bean gets TYPE_NEWS (0).
        return data.get(position).getNews_forum_bean() != null ? TYPE_FORUM : TYPE_NEWS;
    }

    @NonNull
    @Override
    public NewsNoPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FORUM) {
            // Both row types are built with imgShowWhat 0.
            return new NewsNoPicForumItemViewHolder(inflater.inflate(R.layout.news_item_forum_no_pic, parent, false), 0);
        }
        return new NewsNoPicViewHolder(inflater.inflate(R.layout.news_item_no_pic, parent, false), 0);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsNoPicViewHolder holder, int position) {
        // This is set before bindData so that the hooks called during the first bind, such as
        // isNestingInside, can already reach the list.
        holder.newsBeanListAdapter = this;
        holder.bindData(position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }
}
