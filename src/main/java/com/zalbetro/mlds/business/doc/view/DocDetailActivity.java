/*
 * Shows the detail screen for one study document. It reads a DocDetailBean from the launching
 * Intent, sets up the title, tab pager and bottom views, and gives the play area a background from
 * the cover. A DocDetailController, created with this activity, does the download, look-status and
 * document work, and it can reach the views and the bean through the getters here. While the
 * activity is alive it is the static callback in EncryptFileUtils. When it is destroyed it clears
 * that callback and deletes any document that is neither mp4 nor mp3.
 */
package com.zalbetro.mlds.business.doc.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zalbetro.mlds.business.doc.bean.DocDetailBean;
import com.zalbetro.mlds.business.doc.controller.DocDetailController;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.SimpleActivity;
import com.zalbetro.mlds.common.utils.EncryptFileUtils;
import com.zalbetro.mlds.common.utils.ImageViewUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.StringUtils;

/**
 * 
 * @ClassName: DocDetailActivity
 * @Description: 资料详情Activity
 */
public class DocDetailActivity extends SimpleActivity implements EncryptFileUtils.UpDateDocDetailBeanInter {

    public static final int LOOK_STATUS_NOAUTHOR = 0; // 不是作者
    public static final int LOOK_STATUS_AUTHOR = 1; // 是作者
    private DetailTitleView titleView; // 标题
    private DetailPlayView playView; // 播放模快
    private DetailTabViewPager tabViewPager; // tab页
    private DetailTabBottomView tabBottomView; // 底部模快
    private DetailInputContentView inputContentView; // 输入框模快
    private DocDetailBean detailBean; // 数据源
    private DocDetailController controller;
    private View notLookView; // 无查看权限时显示的View
    /**
     * Set once in initEvent from controller.hasDownloadFile, and read back through isDownedDoc.
     */
    private boolean isDownedDoc; // 文件是否是已下载的file

    /**
     * The controller is created with this activity at construction time, so it already exists when
     * initEvent calls into it.
     */
    public DocDetailActivity() {
        controller = new DocDetailController(this);
    }

    /**
     * 设置布局layout
     * 
     * @return int
     */
    @Override
    public int getLayout() {
        return R.layout.doc_activity_detail_new;
    }

    /**
     * 初始化VIEW
     * 
     * @return void
     */
    @Override
    protected void initView() {
        titleView = (DetailTitleView) findViewById(R.id.titleView);
        playView = (DetailPlayView) findViewById(R.id.playView);
        tabViewPager = (DetailTabViewPager) findViewById(R.id.tabViewPager);
        tabBottomView = (DetailTabBottomView) findViewById(R.id.tabBottomView);
        inputContentView = (DetailInputContentView) findViewById(R.id.inputContentView);
        notLookView = findViewById(R.id.notLookView);
    }

    /**
     * 初始化事件
     * 
     * @return void
     */
    @Override
    protected void initEvent() {
        // The bean is read before any controller or view call. If the "serializeEntity" extra is
        // missing, detailBean is null and the getCover call further down throws.
        detailBean = (DocDetailBean) getIntent().getSerializableExtra("serializeEntity");
        // The controller steps run in this order: download controller, then look status, then the
        // check for a downloaded file, whose result is kept in isDownedDoc.
        controller.setDownloadController();
        controller.initLookStatus();
        setDownedDoc(controller.hasDownloadFile());
        titleView.showView();
        tabViewPager.showView();
        tabBottomView.showView();
        // 更新doc对象
        EncryptFileUtils.upDateDocDetailBeanInter1 = this;
        // 设置背景
        if (!StringUtils.isEmpty(detailBean.getCover())) {
            // ImageViewUtils turns a non-empty cover into the background. If that throws, the same
            // blurred default image used for an empty cover is shown instead.
            try {
                playView.setBackgroundDrawable(ImageViewUtils.setBackground(detailBean
                        .getCover()));
            } catch (Exception e) {
                e.printStackTrace();
                Bitmap stackBlur = BitmapFactory.decodeResource(getResources(),
                        R.drawable.course_bg_play_default);
                playView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(stackBlur));
            }
        } else {
            Bitmap stackBlur = BitmapFactory.decodeResource(getResources(),
                    R.drawable.course_bg_play_default);
            playView.setBackgroundDrawable(ImageViewUtils.BoxBlurFilter(stackBlur));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 当选择并发送动态成功后返回
        if (resultCode == RESULT_OK && requestCode == 2457) {
            if (PhoneUtils.isNetworkOk(mContext)) { // 发表成功后切换到互动
                tabViewPager.updateTabView("com.zalbetro.mlds.business.doc.view.DetailDisView");
            }
        }
    }

    /**
     * 
     * @return DocDetailBean
     */
    public DocDetailBean getDetailBean() {
        return detailBean;
    }

    /**
     * 
     * @return DocDetailController
     */
    @Override
    public DocDetailController getController() {
        return controller;
    }

    /**
     * 发送互动成功后主界面的刷新
     * 
     * @return void
     */
    public void sendDisSuccess() {
        // Refreshes the tab at index 0 after a discussion post succeeds.
        tabViewPager.updateTabView(0);
    }

    /**
     * 
     * @return DetailTitleView
     */
    public DetailTitleView getTitleView() {
        return titleView;
    }

    /**
     * 
     * @return DetailPlayView
     */
    public DetailPlayView getPlayView() {
        return playView;
    }

    /**
     * 
     * @return DetailTabViewPager
     */
    public DetailTabViewPager getTabViewPager() {
        return tabViewPager;
    }

    /**
     * 
     * @return DetailTabBottomView
     */
    public DetailTabBottomView getTabBottomView() {
        return tabBottomView;
    }

    /**
     * 
     * @return DetailInputContentView
     */
    public DetailInputContentView getInputContentView() {
        return inputContentView;
    }

    /**
     * 
     * @return View
     */
    public View getNotLookView() {
        return notLookView;
    }

    /**
     * 当使用移动网络点击继续后请求doc长度
     * 
     * @return void
     */
    @Override
    public void continuRequest() {
        // The base handling runs first, then the controller requests the document length.
        super.continuRequest();
        controller.loadDocLength();
    }

    /**
     * @see com.zalbetro.mlds.common.utils.EncryptFileUtils.UpDateDocDetailBeanInter#updateDocDetailBean(java.lang.String)
     */
    @Override
    public void updateDocDetailBean(String doc_id) {
        // Reached from EncryptFileUtils through the registered interface. doc_id is not used: the
        // loading dialog is closed and controller.finishDesDoc runs.
        loadDialog.loadDialogDismiss();
        controller.finishDesDoc();
    }

    @Override
    protected void onDestroy() {
        // The static callback is cleared first, so EncryptFileUtils no longer reaches this
        // activity once it is destroyed.
        EncryptFileUtils.upDateDocDetailBeanInter1 = null;
        try {
            // Documents whose type is neither mp4 nor mp3 are deleted through the controller. A
            // null bean or type throws here and is caught, so super.onDestroy still runs.
            if (!getDetailBean().getType().equals("mp4") &&!getDetailBean().getType().equals("mp3") ) {
                controller.deleteDoc();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * 
     * @return boolean
     */
    public boolean isDownedDoc() {
        return isDownedDoc;
    }

    /**
     * 
     * @param isDownedDoc 文件是否是已下载的file
     */
    public void setDownedDoc(boolean isDownedDoc) {
        this.isDownedDoc = isDownedDoc;
    }
}
