package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * A news list row without a picture: title, time, and the read, comment and like counts (the ll_zan
 * row). Subclasses change what the hooks show.
 */
public class NewsNoPicViewHolder extends RecyclerView.ViewHolder {
    protected final int imgShowWhat;
    protected AlignCornerTextView tv_title;
    protected TextView rtv_time;
    protected View ll_zan;
    protected TextView rtv_readNum;
    protected TextView rtv_commentNum;
    protected TextView rtv_zanNum;
    /** The list the row is bound in (set by the adapter). */
    protected NewsBeanListAdapter newsBeanListAdapter;

    public NewsNoPicViewHolder(View view, int imgShowWhat) {
        super(view);
        this.imgShowWhat = imgShowWhat;
        tv_title = view.findViewById(R.id.tv_title);
        rtv_time = view.findViewById(R.id.rtv_time);
        ll_zan = view.findViewById(R.id.ll_zan);
        rtv_readNum = view.findViewById(R.id.rtv_readNum);
        rtv_commentNum = view.findViewById(R.id.rtv_commentNum);
        rtv_zanNum = view.findViewById(R.id.rtv_zanNum);
    }

    /**
     * The hooks run in this order: title, time visibility, time text, then the count row.
     */
    public void bindData(int position, NewsBean bean) {
        setTitleTag(bean);
        NewsCommonUtils.setVisibility(rtv_time, showTimeTv() ? VISIBLE : GONE);
        setTimeText(bean);
        // Layouts without ll_zan skip the counts. A layout that has ll_zan must also have
        // rtv_readNum, rtv_commentNum and rtv_zanNum.
        if (ll_zan != null) {
            // Only the top padding changes. The like count's visibility is read before this bind
            // sets any text.
            ll_zan.setPadding(ll_zan.getPaddingLeft(), getZanPadding(rtv_zanNum.getVisibility() == VISIBLE), ll_zan.getPaddingRight(), ll_zan.getPaddingBottom());
            rtv_readNum.setText(count(bean.read_count_general));
            rtv_commentNum.setText(count(bean.comment_count_general));
            // A missing like count still shows as "0" followed by the suffix.
            rtv_zanNum.setText(count(bean.like_count_general) + itemView.getResources().getString(R.string.news_like_count_general_suffix));
        }
    }

    /**
     * A null or empty count shows "0". Any other text, even a non-number, is shown unchanged.
     */
    private static String count(String count) {
        return count == null || count.isEmpty() ? "0" : count;
    }

    public boolean showTimeTv() {
        return true;
    }

    /** The width/height ratio of the row's picture (none here). */
    protected float getAspect(NewsBean bean) {
        return 0;
    }

    public void setTimeText(NewsBean bean) {
    }

    public void setTitleTag(NewsBean bean) {
        // The base row shows no corner tag (tagRes 0).
        NewsCommonUtils.setVisibility(tv_title, VISIBLE).setText(bean.list_title, 0);
    }

    public boolean showPlayVoice() {
        return false;
    }

    /** The space above the count row. */
    public int getZanPadding(boolean zanShown) {
        return 0;
    }

    public int getShuffleTextPadding(boolean is_figuration) {
        return 0;
    }

    /** Whether the row's list is itself inside a row of another list. */
    public boolean isNestingInside() {
        RecyclerView list = newsBeanListAdapter == null ? null : newsBeanListAdapter.recyclerView;
        // The walk starts at the list's parent, so the list itself never counts. Without an
        // adapter or an attached list the answer is false.
        for (ViewParent parent = list == null ? null : list.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof RecyclerView) return true;
        }
        return false;
    }
}
