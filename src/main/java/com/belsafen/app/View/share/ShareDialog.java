/*
 * Bottom-anchored dialog offering five social share targets, a cancel button and an optional
 * report entry. Callers construct it, chain the setters to store share text, link, image and
 * report identifiers, then show it; onCreate installs the view already inflated in the
 * constructor. Each share button copies desc, h5Url, title and imageUrl into the ShareUtils
 * instance, passes the matching SHARE_MEDIA platform to performShare, then dismisses. The report
 * entry instead starts ReportActivity with type, targetId, sourceId and sessionId as extras.
 * Fields are read at click time, so setters called after show still take effect.
 */
package com.belsafen.app.View.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsafen.app.Mine.Activity.ReportActivity;
import com.belsafen.app.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    /**
     * One instance per dialog; every share click overwrites all four of its share values before
     * sharing, so nothing from an earlier click leaks through.
     */
    private ShareUtils shareUtils;
    /**
     * Cached so setShowReport can toggle the report row and its divider.
     */
    private LinearLayout reportLl;
    private TextView divider;

    /**
     * Kept as an Activity because ShareUtils requires one and the report branch calls
     * startActivity on it.
     */
    private Activity mContext;
    private String targetId;
    private String sourceId;
    private String type;
    private String h5Url;
    private String sessionId;
    private String title;
    private String desc;
    private String imageUrl;

    public ShareDialog(Activity context) {
        super(context);
        mContext = context;
        shareUtils = new ShareUtils(mContext);

        // Inflating here rather than in onCreate lets setShowReport and initViews reach the child
        // views before the dialog is first shown; otherwise reportLl would still be null.
        mCreateView = LayoutInflater.from(mContext).inflate(R.layout.layout_share_bottom, null);
        initViews();
    }

    private void initViews() {
        mCreateView.findViewById(R.id.tv_wechat).setOnClickListener(this);
        mCreateView.findViewById(R.id.tv_wechat_moment).setOnClickListener(this);
        mCreateView.findViewById(R.id.tv_weibo).setOnClickListener(this);
        mCreateView.findViewById(R.id.tv_qq).setOnClickListener(this);
        mCreateView.findViewById(R.id.tv_qzone).setOnClickListener(this);
        mCreateView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mCreateView.findViewById(R.id.ll_report).setOnClickListener(this);
        reportLl = (LinearLayout) mCreateView.findViewById(R.id.ll_report);
        divider = (TextView) mCreateView.findViewById(R.id.view8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws; the transparent
        // background lets the layout's own shape show instead of the default dialog frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(mCreateView);
        // Runs after setContentView so the window attributes apply to the installed content.
        setLayout();
    }

    private void setLayout() {
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Width comes from mScreenWidth, and the gravity pins the dialog to the bottom edge,
        // centred horizontally.
        wlp.width = mScreenWidth;
        wlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlp);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat:
                // desc becomes the share description and h5Url the link; the chain must end in
                // performShare, which reads the values just set.
                shareUtils.setShareContent(this.desc)
                        .setshreURL(this.h5Url)
                        .setShareTitle(this.title)
                        .setShareImgUrl(this.imageUrl).performShare(SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.tv_wechat_moment:
                shareUtils.setShareContent(this.desc)
                        .setshreURL(this.h5Url)
                        .setShareTitle(this.title)
                        .setShareImgUrl(this.imageUrl).performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.tv_weibo:
                shareUtils.setShareContent(this.desc)
                        .setshreURL(this.h5Url)
                        .setShareTitle(this.title)
                        .setShareImgUrl(this.imageUrl).performShare(SHARE_MEDIA.SINA);
                dismiss();
                break;
            case R.id.tv_qq:
                shareUtils.setShareContent(this.desc)
                        .setshreURL(this.h5Url)
                        .setShareTitle(this.title)
                        .setShareImgUrl(this.imageUrl).performShare(SHARE_MEDIA.QQ);
                dismiss();
                break;
            case R.id.tv_qzone:
                shareUtils.setShareContent(this.desc)
                        .setshreURL(this.h5Url)
                        .setShareTitle(this.title)
                        .setShareImgUrl(this.imageUrl).performShare(SHARE_MEDIA.QZONE);
                dismiss();
                break;
            // Cancel only dismisses; no share or report runs.
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.ll_report:
                // Identifier fields never set through the setters are passed as null extras.
                Intent reportIntent = new Intent(mContext, ReportActivity.class);
                reportIntent.putExtra("type", type);
                reportIntent.putExtra("targetId", targetId);
                reportIntent.putExtra("sourceId", sourceId);
                reportIntent.putExtra("sessionId", sessionId);
                mContext.startActivity(reportIntent);
                dismiss();
                break;
        }
    }

    /**
     * Each setter returns this so calls can be chained before show.
     */
    public ShareDialog setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public ShareDialog setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    /**
     * When hidden, the report row uses GONE and takes no space, while the divider uses INVISIBLE
     * and keeps its space in the layout.
     */
    public ShareDialog setShowReport(boolean isShowReport) {
        if (isShowReport) {
            reportLl.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            reportLl.setVisibility(View.GONE);
            divider.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    public ShareDialog setType(String type) {
        this.type = type;
        return this;
    }

    public ShareDialog setH5Url(String h5Url) {
        this.h5Url = h5Url;
        return this;
    }

    public ShareDialog setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public ShareDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }
}
