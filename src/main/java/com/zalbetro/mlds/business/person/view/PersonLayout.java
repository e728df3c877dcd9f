/*
 * A personal-center panel that inflates its own layout and fills it from the last stored UserBean
 * and the PersonBean that PersonController returns. Taps on it open other screens. The constructor
 * runs initView and then initEvent, so every view field is bound before data and listeners are
 * applied. Each count view opens PersonModelActivity with a tag string through startModel. The
 * head image opens PersonEditActivity, and image-picker results with codes 8001–8003 are passed on
 * to the head view. mContext is cast to Activity, and to PersonActivity for the head tap, to read
 * intent extras, set results and start screens; pressBack passes a changed avatar URL back to the
 * caller.
 */
package com.zalbetro.mlds.business.person.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.business.offline.view.OfflineActivity;
import com.zalbetro.mlds.business.pay.bean.MyAccountBean;
import com.zalbetro.mlds.business.person.bean.PersonBean;
import com.zalbetro.mlds.business.person.controller.PersonController;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.myview.imageview.PersonHeadView;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.text.DecimalFormat;

import org.litepal.crud.DataSupport;

public class PersonLayout extends RelativeLayout implements View.OnClickListener{

    /**
     * The host context. It is cast to Activity and to PersonActivity below, so this panel only
     * works inside those hosts.
     */
    private Context mContext;
    private PersonController controller;
    private PersonHeadView person_head;

    private LinearLayout collectLayout;
    private LinearLayout offlineLayout;

    /**********************************************************************************************
     * 以下人员变量
     *********************************************************************************************/
    private TextView person_text_name;
    private TextView partMentName;
    private TextView levelScore;
    private TextView levelName;

    private TextView course_over;
    private TextView course_unover;
    private TextView live_join;
    private TextView live_unjoin;
    private TextView peixun_over;
    private TextView peixun_unover;
    private TextView exam_over;
    private TextView exam_unover;
    private TextView doc_over;
    private TextView ask_over;
    private TextView ask_unover;

    private TextView communit_over;
    private TextView communit_unover;
    private TextView compe_join;
    private TextView compe_unjoin;

    private ImageView back_btn;
    private TextView titleName;
    /**
     * Filled once from the host intent; the null check in showModelNum means the badge is chosen
     * only on the first call.
     */
    private MyAccountBean myAccountBean;
    private ImageView isVIpImg;

    /**
     * Delegates to the two-argument constructor, so creation from code and from XML run the same
     * setup.
     */
    public PersonLayout(Context context){
        this(context,null);
    }

    public PersonLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        this.mContext = context;
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById in initView can reach them.
        LayoutInflater.from(context).inflate(R.layout.person_activity_layout_view,this,true);
        initView();
        initEvent();
    }

    private void initView() {
        person_text_name=findViewById(R.id.person_text_name);
        partMentName=findViewById(R.id.partMentName);
        person_head= findViewById(R.id.head_img);

        levelScore=findViewById(R.id.levelScore);
        levelName=findViewById(R.id.levelName);

        course_over=findViewById(R.id.course_over);
        course_unover=findViewById(R.id.course_unover);
        live_join=findViewById(R.id.live_join);
        live_unjoin=findViewById(R.id.live_unjoin);
        peixun_over=findViewById(R.id.peixun_over);
        peixun_unover=findViewById(R.id.peixun_unover);
        exam_over=findViewById(R.id.exam_over);
        exam_unover=findViewById(R.id.exam_unover);
        doc_over=findViewById(R.id.doc_over);
        ask_over=findViewById(R.id.ask_over);
        ask_unover=findViewById(R.id.ask_unover);
        communit_over=findViewById(R.id.communit_over);
        communit_unover=findViewById(R.id.communit_unover);
        compe_join=findViewById(R.id.compe_join);
        compe_unjoin=findViewById(R.id.compe_unjoin);
        back_btn=findViewById(R.id.common_activity_backImage);
        titleName=findViewById(R.id.common_activity_title_textview);
        collectLayout=findViewById(R.id.collectLayout);
        offlineLayout=findViewById(R.id.offlineLayout);
        titleName.setText(pre(R.string.person_centrality_study_docs_title));
        isVIpImg=findViewById(R.id.isVIpImg);
    }

    private void initEvent() {
        controller=new PersonController();
        UserBean userBean= DataSupport.findLast(UserBean.class);
        String userName=userBean.getName();
        String org_name=userBean.getOrg_name();
        // With no name, the placeholder text is shown and partMentName is left as laid out. The
        // org name is set only when a name exists, and the placeholder "暂无" shows as blank.
        if(StringUtils.isEmpty(userName)){
            person_text_name.setText(ResourceUtils.getString(R.string.person_centrality_none));
        }else{
            person_text_name.setText(userName);
            if(org_name.equals("暂无")) {
                partMentName.setText("");
            }else{
                partMentName.setText(org_name);
            }
        }
        // 数据的显示
        showModelNum(controller.getCarchPersonBean());

        if(person_head!=null){
            // The photo comes from a fresh findLast query, not from the userBean read above.
            person_head.showHead(DataSupport.findLast(UserBean.class).getHead_photo(),true);
        }
        back_btn.setOnClickListener(this);
        // The head view takes this layout as its click handler through its own method rather than
        // setOnClickListener.
        person_head.setPersonOnClick(this);
        collectLayout.setOnClickListener(this);
        offlineLayout.setOnClickListener(this);
        course_over.setOnClickListener(this);
        course_unover.setOnClickListener(this);
        live_join.setOnClickListener(this);
        live_unjoin.setOnClickListener(this);
        peixun_over.setOnClickListener(this);
        peixun_unover.setOnClickListener(this);
        exam_over.setOnClickListener(this);
        exam_unover.setOnClickListener(this);
        doc_over.setOnClickListener(this);
        ask_over.setOnClickListener(this);
        ask_unover.setOnClickListener(this);
        communit_over.setOnClickListener(this);
        communit_unover.setOnClickListener(this);
        compe_join.setOnClickListener(this);
        compe_unjoin.setOnClickListener(this);
    }

    /*****************************************************************************
     * 人员信息模块数据加载
     * @param personBean    加载数据
     ****************************************************************************/
    private void showModelNum(PersonBean personBean){
        if(personBean == null){
            return;
        }
       // The pattern always gives two decimals and at least one integer digit: 12.5 → "12.50", 0 →
       // "0.00", 3 → "3.00".
       DecimalFormat df=new DecimalFormat("######0.00");
        String credit=df.format(personBean.getCredit());
        if(credit.endsWith(".00")){
            credit.substring(0,credit.length()-3);
        }
        String course_hour=df.format(personBean.getCourse_hour());
        if(course_hour.endsWith(".00")){
            course_hour.substring(0,course_hour.length()-3);
        }
        String integral=df.format(personBean.getIntegral());
        // Only a whole number loses its decimals: "3.00" → "3", while "12.50" stays "12.50".
        if(integral.endsWith(".00")){
            integral=integral.substring(0,integral.length()-3);
        }
        // 显示积分
        levelScore.setText("积分："+integral);
        // 显示等级
        levelName.setText(pre(R.string.person_centrality_levelName).replace("%s",personBean.getLevel()));
        // 控件赋值
        course_over.setText(str(personBean.getFinished_course_count()));
        course_unover.setText(str(personBean.getUnfinished_course_count()));
        live_join.setText(str(personBean.getJoin_gensee_count()));
        live_unjoin.setText(str(personBean.getUnjoin_gensee_count()));
        peixun_over.setText(str(personBean.getFinished_train_count()));
        peixun_unover.setText(str(personBean.getGoing_train_count()));
        exam_over.setText(str(personBean.getFinished_exam_count()));
        exam_unover.setText(str(personBean.getUnbegin_exam_count()));
        // 控件赋值----[发布的知识]
        doc_over.setText(str(personBean.getPublish_doc_count()));
        ask_over.setText(str(personBean.getQuestion_ask_count()));
        ask_unover.setText(str(personBean.getAnswer_ask_count()));
        communit_over.setText(str(personBean.getPublic_community_count()));
        communit_unover.setText(str(personBean.getClass_community_count()));
        compe_join.setText(str(personBean.getComp_joined_count()));
        compe_unjoin.setText(str(personBean.getComp_applied_count()));

        if(myAccountBean==null) {
            // The host intent must carry a serializable "myAccountBean", because its fields are
            // read without a null check.
            myAccountBean = (MyAccountBean) ((Activity) mContext).getIntent().getSerializableExtra("myAccountBean");
            // is_bigshot "1" wins medal a. Otherwise is_vip "0" gives medal b and "1" gives medal
            // c; any other value leaves the background unchanged.
            if (myAccountBean.getIs_bigshot().equals("1")) { //大神优先显示大神
                isVIpImg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_medal_a));
            } else if (myAccountBean.getIs_vip().equals("0")) {
                isVIpImg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_medal_b));
            } else if (myAccountBean.getIs_vip().equals("1")) {
                isVIpImg.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_medal_c));
            }
        }
    }

    /**
     * 头像图片选择的结果交给头像控件处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the three picker request codes are forwarded; the host activity must call this from
        // its own onActivityResult.
        if (requestCode == 8001 || requestCode == 8002 || requestCode == 8003) {
            if (person_head != null) {
                person_head.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_activity_backImage:
                pressBack();
                break;
            case R.id.head_img:
                // The latest stored UserBean goes under "serializeEntity". The edit screen is
                // started from PersonActivity with request code 31, so its result returns to that
                // activity.
                Intent intent = new Intent(mContext, PersonEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("serializeEntity", DataSupport.findLast(UserBean.class));
                intent.putExtras(bundle);
                ((PersonActivity)mContext).startActivityForResult(intent,31);
                break;
            case R.id.collectLayout:
                // Collections need the network; the offline list opens without a check.
                if (!PhoneUtils.isNetworkOk(mContext)) {
                    ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
                    return;
                }
                ActivityUtils.startActivity(mContext, PersonCollectActivity.class);
                break;
            case R.id.offlineLayout:
                ActivityUtils.startActivity(mContext, OfflineActivity.class);
                break;
            // 各项数目：打开个人中心跳转模块的对应列表
            case R.id.course_over:
                // Each count opens its matching list. startModel passes the resolved tag string,
                // which PersonModelActivity compares against the same resources.
                startModel(R.string.course_fragment_tag_my_finish);
                break;
            case R.id.course_unover:
                startModel(R.string.course_fragment_tag_my_study);
                break;
            case R.id.live_join:
                startModel(R.string.live_fragment_tag_join);
                break;
            case R.id.live_unjoin:
                startModel(R.string.live_fragment_tag_unjoin);
                break;
            case R.id.peixun_over:
                startModel(R.string.train_fragment_tag_my_end);
                break;
            case R.id.peixun_unover:
                startModel(R.string.train_fragment_tag_my_singup);
                break;
            case R.id.exam_over:
                startModel(R.string.exam_fragment_tag_my_end);
                break;
            case R.id.exam_unover:
                startModel(R.string.exam_fragment_tag_my_wait);
                break;
            case R.id.doc_over:
                startModel(R.string.doc_fragment_tag_publish);
                break;
            case R.id.ask_over:
                startModel(R.string.ask_fragment_tag_my_ask);
                break;
            case R.id.ask_unover:
                startModel(R.string.ask_fragment_tag_my_answer);
                break;
            case R.id.communit_over:
                startModel(R.string.community_fragment_tag_community_open);
                break;
            case R.id.communit_unover:
                startModel(R.string.community_fragment_tag_community_class);
                break;
            case R.id.compe_join:
                startModel(R.string.competition_fragment_tag_join);
                break;
            case R.id.compe_unjoin:
                startModel(R.string.competition_fragment_tag_unjoin);
                break;
        }
    }

    private void startModel(int tagId){
        Intent intent = new Intent(mContext, PersonModelActivity.class);
        // The resolved string is passed rather than the resource id, because the receiver matches
        // by string equality.
        intent.putExtra(PersonModelActivity.TAGNAME, pre(tagId));
        ActivityUtils.startActivity(mContext, intent);
    }

    private String pre(int reId){
       return ResourceUtils.getString(reId);
    }

    private String str(int count){
        return String.valueOf(count);
    }

    /**
     * 点击返回按钮和手机上返回按钮
     * 如果编辑页面完成头像的更改，那么需要动态修改视图中个人头像
     */
    public void pressBack(){
        //人员信息的需要数据回传
        if (!StringUtils.isEmpty(person_head.getImageUrl()) && person_head.getUpdatePhotoResult().equals("1")) {
            final Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("imageUrl", person_head.getImageUrl());
            data.putExtras(bundle);
            ((Activity)mContext).setResult(Activity.RESULT_OK, data);
        }
        ActivityUtils.finishActivity(mContext);
    }

    /**
     * Exposes the head view so the host can reach it directly.
     */
    public PersonHeadView getPerson_head() {
        return person_head;
    }

}
