/*
 * Shows the logged-in user's head photo full screen in a draggable image view, with a back button
 * that finishes the screen. The photo URL comes from the last stored UserBean. If a cached
 * head.jpg file exists, the image is decoded from it. Otherwise a LoadHeadImage thread is started
 * with mHandler, which shows any Bitmap sent in a message with what 10001. After layout, the view
 * is given the screen width and the screen height minus the status bar.
 */
package com.zalbetro.mlds.business.person.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.main.controller.LoadHeadImage;
import com.zalbetro.mlds.common.base.activity.BaseActivity;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.myview.imageview.DragImageView;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.BitmapUtils;
import com.zalbetro.mlds.common.utils.FileCache;
import com.zalbetro.mlds.common.utils.PhoneUtils;

import java.io.File;

import org.litepal.crud.DataSupport;

public class HeadViewActivity extends BaseActivity implements View.OnClickListener{
    private Bitmap headBitmap;
    private DragImageView head_pic;
    private Context mContext;
    private int state_height;//状态栏高度
    private ViewTreeObserver viewTreeObserver;
    private int window_height, window_width;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    head_pic.setImageBitmap(bitmap);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.person_layout_head_page);
        // Screen size is read before initView because the layout listener there subtracts the
        // status bar from window_height.
        window_width = PhoneUtils.getScreenWidth(mContext);
        window_height = PhoneUtils.getScreenHeight(mContext);
        initView();
    }

    // 初始化
    private void initView() {
        head_pic = (DragImageView) findViewById(R.id.head_pic);
        findViewById(R.id.common_activity_backImage).setOnClickListener(this);
        head_pic.setmActivity(HeadViewActivity.this);
        String imageUrl = DataSupport.findLast(UserBean.class).getHead_photo();
        showHead(imageUrl);
        viewTreeObserver = head_pic.getViewTreeObserver();
        viewTreeObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The status bar top is known only once the window has been laid out. The
                        // listener is never removed and fires on every layout, so the zero check
                        // limits this setup to the first pass that finds a nonzero top.
                        if (state_height == 0) {
                            // 获取状况栏高度
                            Rect frame = new Rect();
                            getWindow().getDecorView()
                                    .getWindowVisibleDisplayFrame(frame);
                            state_height = frame.top;
                            head_pic.setScreen_H(window_height - state_height);
                            head_pic.setScreen_W(window_width);
                        }
                    }
                });
    }

    /**
     * 显示头像图片，本地没有缓存时从网络加载
     *
     * @param imageUrl 头像地址
     */
    private void showHead(String imageUrl) {
        FileCache fileCache = new FileCache(mContext);
        String imagePath = fileCache.getHeadPath("head.jpg");
        File file = new File(imagePath);
        if (file.exists()) {
            headBitmap = BitmapUtils.getimage(imagePath);
            if (headBitmap != null) {
                head_pic.setImageBitmap(headBitmap);
            }
        } else {
            // The download runs off the UI thread, and its bitmap is not kept in headBitmap, so
            // onDestroy recycles only a bitmap decoded from the cache file.
            new Thread(new LoadHeadImage(imageUrl, mHandler, this, "head.jpg")).start();
        }
    }

    @Override
    protected void onDestroy() {
        if (headBitmap != null && !headBitmap.isRecycled()) {
            headBitmap.recycle();
            System.gc();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_activity_backImage:
                ActivityUtils.finishActivity(HeadViewActivity.this);
                break;
            default:
                break;
        }
    }
}
