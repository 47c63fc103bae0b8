/*
 * Binds a tag's title and selection state to its chip. The selected state is read from the item on
 * each bind, so the chip only changes when its row is bound again.
 */
package com.tormenix.xsb_richEditText.adapters;

import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.models.ForumTagData;

import java.util.List;

/**
 * Subject tags as chips (a row layout with tv_tag_name); a selected tag's chip shows as selected.
 */
public class PublishTagAdapter extends BaseRecyclerAdapter<ForumTagData, BaseRecycleViewHolder> {
    public PublishTagAdapter(List<ForumTagData> list, int layoutId) {
        super(list, layoutId);
    }

    @Override
    public void setViewData(BaseRecycleViewHolder holder, ForumTagData data, int position) {
        TextView name = (TextView) holder.getView(R.id.tv_tag_name);
        name.setText(data == null ? null : data.getTitle());
        // A null item shows no text and an unselected chip.
        name.setSelected(data != null && data.isSelect());
    }
}
