/*
 * Shows two lists of channel names in one RecyclerView as four row kinds and moves names between
 * them by changing the two lists in place. Adapter positions map as follows: 0 is the first
 * header, 1..n the n names of the first list, n+1 the second header, and everything after that the
 * second list. A header tap flips the shared edit flag and rebinds every row. Row taps move a name
 * between lists or report its index to the listener, and a long press hands the row to the
 * ItemTouchHelper, which calls back into onItemMove. Callers read the results through the two
 * getters.
 */
package com.belsafen.app.Home.Adapter.channel;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsafen.app.Home.Adapter.helper.ItemDragHelperCallback;
import com.belsafen.app.R;

import java.util.List;

/**
 * Channel editor: the "my channels" header, my channels, the "other channels" header, the other
 * channels. Tapping another channel adds it to mine; tapping one of mine opens it, or in edit mode
 * (the header's switch) moves it back to the others; a long press on one of mine drags it to a new
 * place. The lists handed in are edited in place.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemDragHelperCallback.OnItemMoveListener {

    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_OTHER = 3;

    private LayoutInflater mInflater;
    private Context mContext;
    private ItemTouchHelper mItemTouchHelper;
    private List<String> mMyChannelItems;
    private List<String> mOtherChannelItems;
    /** The channel the home screen shows now, highlighted wherever it moves. */
    private String mSelectChannel;
    /**
     * Shared by every row: it decides what the first header shows, whether delete marks show, and
     * whether a tap on the first list removes or opens.
     */
    private boolean isEditMode;
    private OnMyChannelItemClickListener mChannelItemClickListener;

    public ChannelAdapter(Context context, ItemTouchHelper helper, List<String> mMyChannelItems,
                          List<String> mOtherChannelItems, int selectPosition) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mItemTouchHelper = helper;
        this.mMyChannelItems = mMyChannelItems;
        this.mOtherChannelItems = mOtherChannelItems;
        // An out-of-range index leaves the selection null, and then no row is highlighted, because
        // equals(null) is false.
        if (selectPosition >= 0 && selectPosition < mMyChannelItems.size()) {
            mSelectChannel = mMyChannelItems.get(selectPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 channels of mine and 2 others: 7 rows; 0 is the header, 1-3 are mine, 4
        // is the second header, 5-6 are the others.
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == mMyChannelItems.size() + 1) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if (position <= mMyChannelItems.size()) {
            return TYPE_MY;
        }
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        // The +2 counts the two header rows.
        return mMyChannelItems.size() + mOtherChannelItems.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MY_CHANNEL_HEADER || viewType == TYPE_OTHER_CHANNEL_HEADER) {
            final HeaderViewHolder holder = new HeaderViewHolder(mInflater.inflate(R.layout.item_channel_header, parent, false));
            // Both header kinds get this listener, but the second header hides its switch when
            // bound, so only the first can flip the mode.
            holder.mEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEditMode = !isEditMode;
                    // A full rebind is needed because the header text and every delete mark depend
                    // on the mode.
                    notifyDataSetChanged();
                }
            });
            return holder;
        }
        final ChannelViewHolder holder = new ChannelViewHolder(mInflater.inflate(R.layout.item_channel, parent, false));
        if (viewType == TYPE_MY) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // After a full rebind, a tapped row can briefly have no position, and a stale
                    // index would change the wrong channel.
                    if (position == RecyclerView.NO_POSITION) return;
                    if (isEditMode) {
                        // In edit mode the channel leaves my list; outside it, the tap is
                        // reported.
                        moveMyToOther(position);
                    } else if (mChannelItemClickListener != null) {
                        // The listener gets the list index (adapter position minus the header),
                        // not the adapter position.
                        mChannelItemClickListener.onItemClick(v, position - 1, mMyChannelItems);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Dragging starts from a long press in either mode; the drag callback then
                    // only lets the row swap with rows of its own kind.
                    mItemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // A tap on another channel always adds it, with no edit mode needed.
                    moveOtherToMy(position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_MY_CHANNEL_HEADER: {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                header.mTitle.setText("我的频道");
                header.mTip.setText(isEditMode ? "点击移除频道，长按拖动排序" : "点击进入频道，长按拖动排序");
                header.mEdit.setVisibility(View.VISIBLE);
                header.mEdit.setText(isEditMode ? "完成" : "编辑");
                break;
            }
            case TYPE_OTHER_CHANNEL_HEADER: {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                header.mTitle.setText("频道推荐");
                header.mTip.setText("点击添加频道");
                header.mEdit.setVisibility(View.GONE);
                break;
            }
            case TYPE_MY: {
                ChannelViewHolder cell = (ChannelViewHolder) holder;
                // For example, position 1 reads index 0 of my channels.
                String channel = mMyChannelItems.get(position - 1);
                cell.mName.setText(channel);
                // Every bind recolours the row, so a recycled row never keeps an old highlight.
                cell.mName.setTextColor(ContextCompat.getColor(mContext,
                        channel.equals(mSelectChannel) ? R.color.colorAccent : R.color.font_black));
                cell.mDelete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                break;
            }
            default: {
                ChannelViewHolder cell = (ChannelViewHolder) holder;
                // Offset by my list's size plus both headers: with 3 of mine, position 5 reads
                // index 0 of the others.
                cell.mName.setText(mOtherChannelItems.get(position - mMyChannelItems.size() - 2));
                cell.mName.setTextColor(ContextCompat.getColor(mContext, R.color.font_black));
                cell.mDelete.setVisibility(View.GONE);
                break;
            }
        }
    }

    /** Drag step between two of my channels (adapter positions). */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // The drag callback only calls this for two rows of my list, so both positions minus one
        // are valid indexes in it. For example, a drag from 1 to 3 removes index 0 and reinserts
        // it at index 2.
        String item = mMyChannelItems.remove(fromPosition - 1);
        mMyChannelItems.add(toPosition - 1, item);
        // A move notice, not a full rebind, keeps the dragged view attached so the drag can go on.
        notifyItemMoved(fromPosition, toPosition);
    }

    private void moveMyToOther(int position) {
        String item = mMyChannelItems.remove(position - 1);
        // A removed channel goes to the front of the others, where it is seen first.
        mOtherChannelItems.add(0, item);
        // Removing a row shifts the second header and every later position, so the whole list is
        // rebound.
        notifyDataSetChanged();
    }

    private void moveOtherToMy(int position) {
        String item = mOtherChannelItems.remove(position - mMyChannelItems.size() - 2);
        // An added channel goes to the end of my list; the header and the other rows shift again,
        // so everything is rebound.
        mMyChannelItems.add(item);
        notifyDataSetChanged();
    }

    public List<String> getmMyChannelItems() {
        // This is the live list the adapter edits, so it shows every move made so far.
        return mMyChannelItems;
    }

    public List<String> getmOtherChannelItems() {
        return mOtherChannelItems;
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.mChannelItemClickListener = listener;
    }

    /** A tap on one of my channels outside edit mode; position is its index in myChannels. */
    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position, List<String> myChannels);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mTip;
        TextView mEdit;

        HeaderViewHolder(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_channel_title);
            mTip = itemView.findViewById(R.id.tv_channel_tip);
            mEdit = itemView.findViewById(R.id.tv_channel_edit);
        }
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        View mDelete;

        ChannelViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_channel);
            mDelete = itemView.findViewById(R.id.tv_channel_delete);
        }
    }
}
