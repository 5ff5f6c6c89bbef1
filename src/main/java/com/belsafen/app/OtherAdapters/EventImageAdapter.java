/*
 * Lists EventImageBean items as text rows, each showing the bean's name with its drawable on the
 * left and its checked flag as the view's selected state. A tap on the text calls the onItemClick
 * callback with the text view and the position, and the callback decides what to do. The adapter
 * itself never changes beans.
 */
package com.belsafen.app.OtherAdapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsafen.app.Entity.EventImageBean;
import com.belsafen.app.R;

import java.util.ArrayList;

public class EventImageAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Replaced by the constructor argument, so the caller's list is used directly and its size
     * drives getItemCount.
     */
    private ArrayList<EventImageBean> beans = new ArrayList<>();
    private onItemClick onItemClick;

    public EventImageAdapter(Context context, ArrayList<EventImageBean> beans, EventImageAdapter.onItemClick onItemClick) {
        this.context = context;
        this.beans = beans;
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_event_layout, viewGroup, false);
        viewHolder viewHolder = new viewHolder(view);
        // Binds the holder's field to the view inside this row rather than to an activity.
        ButterKnife.bind(viewHolder, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        EventImageAdapter.viewHolder holder = (EventImageAdapter.viewHolder) viewHolder;
 Drawable drawable=context.getResources().getDrawable(beans.get(i).getResId());
        // Unlike the WithIntrinsicBounds variant, setCompoundDrawables draws nothing unless bounds
        // are set, so the bounds are taken from the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tv_description.setText(beans.get(i).getName());
        // The checked flag maps to the view's selected state, so rebinding after getChecked
        // changes updates the row's look.
        holder.tv_description.setSelected(beans.get(i).getChecked());
        holder.tv_description.setCompoundDrawables(drawable,null,null,null);
        holder.tv_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null callback, taps do nothing.
                if (onItemClick != null)
                    onItemClick.onClick(holder.tv_description, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_description)
        AppCompatTextView tv_description;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface onItemClick {
        void onClick(AppCompatTextView description, int position);
    }
}
