/*
 * Lists recommended friends as rows with a round avatar and a nickname. Tapping a row opens that
 * user's center page with the friend's name, id and photo as extras. Holders are created from one
 * layout and bound through ButterKnife.
 */
package com.belsafen.app.Note.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsafen.app.Entity.FriendsBean;
import com.belsafen.app.Mine.Activity.UserCenterActivity;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.R;
import com.belsafen.app.Utils.ImageUtils;

import java.util.ArrayList;

public class RecommandFriendAdapter extends RecyclerView.Adapter {
    private ArrayList<FriendsBean> friendsBeans = new ArrayList<>();
    private Context context;

    public RecommandFriendAdapter(Context context,ArrayList<FriendsBean> friends) {
        this.context = context;
        this.friendsBeans = friends;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row's layout parameters without adding
        // the row to the parent here; RecyclerView attaches it later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommand_friend_layout,parent,false);
        ViewHolder holder = new ViewHolder(view);
        ButterKnife.bind(holder,view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder friendHolder = (ViewHolder)holder;
        FriendsBean bean = friendsBeans.get(position);

        ImageUtils.loadImgCircle(bean.getUserPhoto(),friendHolder.ivAvator,R.mipmap.icon_profile_default);
        friendHolder.tvNickName.setText(bean.getNickName());

        // The handler captures the position from bind time and reads the friend from the list
        // again when tapped. It relies on the list still holding an entry at that index.
        friendHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserCenterActivity.class);
                intent.putExtra(MineIntentTag.USER_NAME,friendsBeans.get(position).getNickName());
                intent.putExtra(MineIntentTag.USER_ID,friendsBeans.get(position).getUserId());
                intent.putExtra(MineIntentTag.USER_PHOTO,friendsBeans.get(position).getUserPhoto());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return friendsBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ivAvator)
        ImageView ivAvator;
        @BindView(R.id.tvNickName)
        TextView tvNickName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
