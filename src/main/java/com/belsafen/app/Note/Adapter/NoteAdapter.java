/*
 * Shows a list of notes as rows and wires every tap on a row to a screen, a dialog or the host.
 * The host passes in the list, a context, a fromWhere tag and a click listener. onBindViewHolder
 * fills each row from its NoteBean. Collect, praise and share taps go to the listener, while
 * avatar, row and comment taps start activities directly. The adapter registers itself with the
 * default EventBus when it first creates a holder and unregisters when it is detached. Opening a
 * note records its row in itemPos, so a sticky NoteBean posted later can update that row's flags
 * and counts.
 */
package com.belsafen.app.Note.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsafen.app.Http.NoteBean;
import com.belsafen.app.Mine.Activity.UserCenterActivity;
import com.belsafen.app.Mine.IntentTag.MineIntentTag;
import com.belsafen.app.Note.NoteDetailActivity;
import com.belsafen.app.R;
import com.belsafen.app.Utils.DialogUtils;
import com.belsafen.app.Utils.ImageUtils;
import com.belsafen.app.Utils.TimeUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's own list, not a copy, so the "not interested" removal also changes the
     * host's data.
     */
    private ArrayList<NoteBean> noteBeans = new ArrayList<>();
    private Context context;
    private int fromWhere;
    /**
     * This may be null; each click handler checks it before calling.
     */
    private noteOnItemChildClickListener listener;

    /**
     * Holds the position of the row last opened in the detail screen. onEvent reads it to decide
     * which row a returned NoteBean updates.
     */
    private int itemPos =0 ;

    public NoteAdapter(ArrayList<NoteBean> noteBeans, Context context, int fromWhere,noteOnItemChildClickListener listener) {
        this.noteBeans = noteBeans;
        this.context = context;
        this.fromWhere = fromWhere;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Registration happens lazily and only once, because EventBus rejects registering the same
        // subscriber twice. Any sticky NoteBean already on the bus is delivered at this point.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        View view = LayoutInflater.from(context).inflate(R.layout.item_note_layout, parent, false);
        Viewholder viewholder = new Viewholder(view);
        ButterKnife.bind(viewholder, view);
        return viewholder;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Unregistering on detach stops events reaching an adapter that is no longer shown. The
        // guard skips this when the adapter never created a holder.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Viewholder viewholder = (Viewholder) holder;
        NoteBean noteBean = noteBeans.get(position);

        ImageUtils.loadImgCircle(noteBean.getUserPhoto(), viewholder.ivAvator, R.mipmap.icon_profile_default);
        viewholder.tvNickName.setText(noteBean.getNickName());
        // Long addresses are cut to their first 8 characters plus "...". For example, a
        // 12-character address shows as its first 8 characters followed by the dots.
        if (noteBean.getAddress().length() > 8) {
            String address = noteBean.getAddress().substring(0, 8) + "...";
            viewholder.tvAddress.setText(address);
        } else {
            viewholder.tvAddress.setText(noteBean.getAddress());
        }

        viewholder.tvTimeago.setText(TimeUtils.getTimeDistance(noteBean.getCreateTime()));

        viewholder.tvContent.setText(noteBean.getContent());

        viewholder.tv_collection.setText(noteBean.getCollectCount()+"");
        viewholder.tv_like.setText(noteBean.getPraiseCount()+"");
        viewholder.tv_message.setText(noteBean.getCommentCount()+"");

        // The address row is hidden when the address is empty, and also when it contains the fixed
        // marker text checked next.
        viewholder.tvAddress.setVisibility(TextUtils.isEmpty(noteBean.getAddress())? View.GONE : View.VISIBLE);
        if (noteBean.getAddress().contains("不显示位置"))
            viewholder.tvAddress.setVisibility(View.GONE);
        viewholder.tvContent.setVisibility(TextUtils.isEmpty(noteBean.getContent())? View.GONE : View.VISIBLE);




        // The boxes are checked only when the flag equals 1; any other value leaves them
        // unchecked.
        viewholder.tv_collection.setChecked(noteBean.getIsCollect()==1);
        viewholder.tv_like.setChecked(noteBean.getIsPraise()==1);

        // Tapping the avatar opens that author's user center, passing the name, id and photo.
        viewholder.ivAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserCenterActivity.class);
                intent.putExtra(MineIntentTag.USER_NAME, noteBean.getNickName());
                intent.putExtra(MineIntentTag.USER_ID, noteBean.getUserId());
                intent.putExtra(MineIntentTag.USER_PHOTO, noteBean.getUserPhoto());
                context.startActivity(intent);
            }
        });

        // The "not interested" tap asks for confirmation in a dialog. Only sured() removes the
        // row, and cancled() does nothing.
        viewholder.iv_noInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showNoInterestingDialog(context, new DialogUtils.DialogClick() {
                    @Override
                    public void sured() {
                        noteBeans.remove(position);
                        notifyItemRemoved(position);//删除并在指定的position播放动画
                        // Rows after the removed one move up a place. Rebinding them refreshes the
                        // positions their click handlers captured. With 5 items and a removal at
                        // 1, the size becomes 4 and rows 1 to 3 are rebound.
                        notifyItemRangeChanged(position, noteBeans.size() - position);//刷新数据
                    }

                    @Override
                    public void cancled() {

                    }
                });
            }
        });

        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording the row here lets onEvent find it when the detail screen sends back an
                // updated NoteBean.
                itemPos = position;
                Intent intent = new Intent(context, NoteDetailActivity.class);
                intent.putExtra("FROMWHERE", fromWhere);
                intent.putExtra("DIARYID",noteBean.getDiaryId());
                context.startActivity(intent);
            }
        });
        // The media list is shown when the note has at least one photo or a non-empty record URL.
        // A new NotePhotoAdapter is created on every bind.
        if ((noteBean.getPhotos() != null && noteBean.getPhotos().size() > 0) || !TextUtils.isEmpty(noteBean.getRecordUrl())) {
            viewholder.notePhotoRecycler.setVisibility(View.VISIBLE);
            viewholder.notePhotoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            NotePhotoAdapter adapter = new NotePhotoAdapter(noteBeans.get(position), context);
            viewholder.notePhotoRecycler.setAdapter(adapter);
        } else {
            viewholder.notePhotoRecycler.setVisibility(View.GONE);
        }

        // Collect, praise and share are left to the host, which gets the bound position. No
        // handling of the tap happens in this class.
        viewholder.tv_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.onCollectClick(position);
            }
        });

        viewholder.tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.onPraiseClick(position);
            }
        });

        viewholder.tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This does the same as the row tap but adds ISCOMMENT=true, so the detail screen
                // knows it was opened from the comment button.
                itemPos = position;
                Intent intent = new Intent(context, NoteDetailActivity.class);
                intent.putExtra("FROMWHERE", fromWhere);
                intent.putExtra("DIARYID",noteBean.getDiaryId());
                intent.putExtra("ISCOMMENT",true);
                context.startActivity(intent);
            }
        });

        viewholder.tv_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.onShareClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.noteBeans.size();
    }

    /**
     * The fields are filled by ButterKnife.bind in onCreateViewHolder through the generated
     * binding class.
     */
    class Viewholder extends RecyclerView.ViewHolder {
        //日志
        @BindView(R.id.ivAvator)
        ImageView ivAvator;
        @BindView(R.id.tvNickName)
        TextView tvNickName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvTimeago)
        TextView tvTimeago;
        @BindView(R.id.notePhotoRecycler)
        RecyclerView notePhotoRecycler;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.iv_noInterested)
        ImageView iv_noInterested;
        @BindView(R.id.tv_Share)
        TextView tv_Share;
        @BindView(R.id.tv_collection)
        CheckedTextView tv_collection;
        @BindView(R.id.tv_like)
        CheckedTextView tv_like;
        @BindView(R.id.tv_message)
        CheckedTextView tv_message;

        public Viewholder(View view) {
            super(view);
        }
    }


    /**
     * The host implements this to handle the three actions the adapter does not handle itself.
     */
    public interface noteOnItemChildClickListener{


        void onCollectClick(int position);
        void onPraiseClick(int position);
        void onShareClick(int position);
    }

    /**
     * A sticky event stays on the bus, so one posted before registration is still delivered after
     * it; once applied it is removed, so a later adapter does not get it again. This runs on the
     * main thread because it changes the adapter. Null notes, notes with another fromWhere and an
     * itemPos outside the list are ignored. Only the collect and praise flags and the three counts
     * are copied into the row at itemPos, and only that row is redrawn.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(NoteBean newNoteBean){
        if (newNoteBean == null || newNoteBean.getFromWhere()!=fromWhere || itemPos >= noteBeans.size())
        //如果传回来的是空值或者传回来的日志不是  这个地方
        return;
        // The note in the list is changed in place, so set() stores the same object back, and
        // notifyItemChanged redraws the row from it.
        NoteBean oldNoteBean = noteBeans.get(itemPos);
        oldNoteBean.setIsCollect(newNoteBean.getIsCollect());
        oldNoteBean.setIsPraise(newNoteBean.getIsPraise());
        oldNoteBean.setCollectCount(newNoteBean.getCollectCount());
        oldNoteBean.setPraiseCount(newNoteBean.getPraiseCount());
        oldNoteBean.setCommentCount(newNoteBean.getCommentCount());
        noteBeans.set(itemPos,oldNoteBean);
        notifyItemChanged(itemPos);
        EventBus.getDefault().removeStickyEvent(newNoteBean);
    }


}
