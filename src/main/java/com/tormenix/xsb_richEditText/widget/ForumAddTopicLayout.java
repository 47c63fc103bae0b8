/*
 * Holds a post's chosen topics in a RecyclerView of chips. Tapping clTopicTag opens the topic list
 * with REQUEST_CHOOSE_TOPIC. The host must pass results to onActivityForResult, which adds a new
 * pick by replacing the adapter's data through setSelectData. showChosen hides the divider and
 * chip area whenever the list is empty. getHasChooseTopicIds reads the same adapter data.
 */
package com.tormenix.xsb_richEditText.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditTex.databinding.ForumAddTopicLayoutBinding;
import com.tormenix.xsb_richEditTex.databinding.ForumItemAddTopicTagChooseLayoutBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The topics a post is about: "添加话题" opens the topic list (ForumAddTopicListActivity, through
 * are_router_forum_add_topic), whose pick (extra TO_TOPIC_LIST_REQUEST_CHOOSE) is added as a chip;
 * a chip's delete removes it. getHasChooseTopicIds joins the chosen ids with ",".
 */
public class ForumAddTopicLayout extends LinearLayout {
    /**
     * Request code used for the topic list; the host must route results with it here.
     */
    public static final int REQUEST_CHOOSE_TOPIC = 7104;
    private final ForumAddTopicLayoutBinding binding;
    private final BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder> adapter =
            new BaseRecyclerAdapter<ForumTopicBean, BaseRecycleViewHolder>(null, R.layout.forum_item_add_topic_tag_choose_layout) {
                @Override
                public void setViewData(BaseRecycleViewHolder holder, ForumTopicBean data, int position) {
                    ForumItemAddTopicTagChooseLayoutBinding item = ForumItemAddTopicTagChooseLayoutBinding.bind(holder.itemView);
                    // Shown as "#" plus the topic name.
                    item.tvName.setText(data == null ? null : "#" + data.getTopicName());
                    item.imgDel.setOnClickListener(v -> {
                        // remove uses equals and drops the first matching topic. The visibility is
                        // refreshed afterwards, so deleting the last chip hides the area.
                        getData().remove(data);
                        notifyDataSetChanged();
                        showChosen();
                    });
                }
            };

    public ForumAddTopicLayout(Context context) {
        this(context, null);
    }

    public ForumAddTopicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // inflate with attach true adds the layout as this view's child.
        binding = ForumAddTopicLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        binding.rvChooseTopicTag.setAdapter(adapter);
        binding.clTopicTag.setOnClickListener(v ->
                JumpUtils.activityJump(getContext(), R.string.are_router_forum_add_topic, REQUEST_CHOOSE_TOPIC));
        // Sets the chip area's visibility for the starting data.
        showChosen();
    }

    /**
     * Replaces the whole list and refreshes the visibility.
     */
    public void setSelectData(List<ForumTopicBean> topics) {
        adapter.setData(topics);
        showChosen();
    }

    public void showViewLineHor(boolean show) {
        binding.viewLineHor.setVisibility(show ? VISIBLE : GONE);
    }

    public void setGoneScrollBottomLine(boolean gone) {
        binding.scrollBottomLine.setVisibility(gone ? GONE : VISIBLE);
    }

    public void onActivityForResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes, cancelled picks and missing data are ignored.
        if (requestCode != REQUEST_CHOOSE_TOPIC || resultCode != Activity.RESULT_OK || data == null) return;
        Serializable topic = data.getSerializableExtra("TO_TOPIC_LIST_REQUEST_CHOOSE");
        // contains uses equals, so picking a topic already chosen adds nothing.
        if (topic instanceof ForumTopicBean && !adapter.getData().contains(topic)) {
            // A new list is built and handed to setData, not appended in place.
            List<ForumTopicBean> chosen = new ArrayList<>(adapter.getData());
            chosen.add((ForumTopicBean) topic);
            setSelectData(chosen);
        }
    }

    public String getHasChooseTopicIds() {
        List<String> ids = new ArrayList<>();
        for (ForumTopicBean topic : adapter.getData()) ids.add(topic.getId());
        // Ids in chip order: "12" and "30" give "12,30", and no topics give "".
        return TextUtils.join(",", ids);
    }

    private void showChosen() {
        boolean any = !adapter.getData().isEmpty();
        binding.lineVer.setVisibility(any ? VISIBLE : GONE);
        binding.clChooseTopicTag.setVisibility(any ? VISIBLE : GONE);
    }
}
