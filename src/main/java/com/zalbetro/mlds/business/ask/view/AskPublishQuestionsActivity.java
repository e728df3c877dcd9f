/*
 * A screen where the user writes a question, may set a reward score, attaches photos and picks up
 * to three tags, then publishes it. Tags are read page by page from the local LitePal store into
 * the all-tags grid. Clicking a tag copies it into the selected list and flags it, and the two
 * lists are kept in step by matching my_id. Photos live in the static UploadBitmap.bmp list, which
 * the camera result here fills, the upload grid draws and onDestroy empties. send checks the
 * network, the score and the tags, then posts through requestHandle, whose onSuccess callback
 * closes the screen when the reply's result is "1".
 */
package com.zalbetro.mlds.business.ask.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetro.mlds.business.ask.adapter.AskAllTagAdapter;
import com.zalbetro.mlds.business.ask.adapter.AskSelectTagAdapter;
import com.zalbetro.mlds.business.ask.bean.AskTagBean;
import com.zalbetro.mlds.business.ask.bean.LodingQuestionBean;
import com.zalbetro.mlds.business.community.adapter.UploadAdapter;
import com.zalbetro.mlds.business.community.bean.UploadBitmapBean;
import com.zalbetro.mlds.business.community.controller.CameraPopupWindow;
import com.zalbetro.mlds.business.community.controller.UploadBitmap;
import com.zalbetro.mlds.business.community.view.PhotoAlbumActivity;
import com.zalbetro.mlds.business.community.view.PhotoViewByLocalActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseActionbarActivity;
import com.zalbetro.mlds.common.base.request.BaseLoadRequestHandler;
import com.zalbetro.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.zalbetro.mlds.common.base.view.dialog.BaseLoadDialog;
import com.zalbetro.mlds.common.constant.GlobalConstants;
import com.zalbetro.mlds.common.myview.listview.NoScrollGridView;
import com.zalbetro.mlds.common.myview.view.EmojiFilter;
import com.zalbetro.mlds.common.utils.ActionBarUtils;
import com.zalbetro.mlds.common.utils.ActivityUtils;
import com.zalbetro.mlds.common.utils.InflaterUtils;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;
import com.zalbetro.mlds.component.http.AskRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 描述 : 提问
 */
public class AskPublishQuestionsActivity extends BaseActionbarActivity implements LoadRequesHandlerCallBack, View.OnClickListener, AdapterView.OnItemClickListener {

    private View baseView;
    /**
     * Carries the user's available score; initWidget and send both call getScore on it, so the
     * intent must supply "serializeEntity".
     */
    private LodingQuestionBean bean;
    private String content_auto;
    private BaseLoadRequestHandler requestHandle;
    private BaseLoadDialog loadDialog;
    private EditText content;
    private UploadAdapter adapter;
    private GridView gv;
    private CameraPopupWindow pw;
    /**
     * Path of the file the camera is told to write; set in pictures and read back in
     * onActivityResult for request code 5.
     */
    private String camePath;
    private TextView next;
    private TextView tv_num;
    private NoScrollGridView allTag; //所有标签
    private List<AskTagBean> allTagList;
    private AskAllTagAdapter allTagAdapter;
    /**
     * Offset of the next page findLimit will read; after a load it already points past the page on
     * display.
     */
    private int limit_start = 0;
    private int limit_pager_num = 16; //每次加载多少个标签 最多能加载16个


    private NoScrollGridView selectTag;//选择的标签
    /**
     * Holds at most three tags, a limit onItemClick enforces; its order is the order of ids that
     * getSelectTagIds sends.
     */
    private List<AskTagBean> selsctTagList;
    private AskSelectTagAdapter selsctTagAdapter;

    private EditText score;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read first because initWidget uses bean and content_auto.
        bean = (LodingQuestionBean)getIntent().getSerializableExtra("serializeEntity");
        content_auto = getIntent().getStringExtra("content_auto");
        // getBaseView returns this field, so it is inflated before super.onCreate runs.
        baseView = InflaterUtils.inflater(this, R.layout.ask_activity_send_question);
        super.onCreate(savedInstanceState);
        setContentView(baseView);
        // initWidget must run before initTagData, which toggles next, and before setListener,
        // which attaches listeners to the grids.
        createObject();
        initWidget();
        initTagData();
        initSelectTagData();
        setListener();
        setAdapter();
    }

    private void initWidget(){
        content = (EditText)findViewById(R.id.shuoshuo_edit);
        next = (TextView)findViewById(R.id.tv_next);
        tv_num = (TextView)findViewById(R.id.tv_num);
        // Prefills the question with content_auto; a null or empty extra gives an empty box.
        content.setText(StringUtils.isEmpty(content_auto)?"":content_auto+"");
        score = (EditText)findViewById(R.id.ed_score);
        // The score box filters emoji through EmojiFilter, while the question box does it through
        // watcher.
        EmojiFilter.filtEmojiEditText(this,score);
        ((Button)findViewById(R.id.send_btn)).setText("发布");
        ((TextView)findViewById(R.id.tv_score)).setText(bean.getScore());
        gv = (GridView)findViewById(R.id.choose_iamge_gridview);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        allTag = (NoScrollGridView)findViewById(R.id.gv_tag);
        selectTag = (NoScrollGridView)findViewById(R.id.gv_select_tag);
        next.setOnClickListener(this);
        // Shows the length as "n/200"; the counter only displays it and this class enforces no
        // limit.
        tv_num.setText(content.getText().length()+"/"+200);
        content.addTextChangedListener(watcher);
    }



    /**
     * Text as it was before the latest edit, restored when an emoji is rejected.
     */
    private String tmp = "";
    private boolean resetText; // 重置Text过程中，将不对Active对象和tmp进行修改
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // A nested pass caused by content.setText(tmp) below lands in the else branch, which
            // clears the flag without saving or checking anything.
            if(!resetText) {
                // 如果不是正在重置Text过程中
                if (count == 2) {
                    // 如果输入了emoj表情
                    String editable = s.toString();
                    if (!EmojiFilter.containsNoEmoji(editable.substring(start,
                            start + 2))) {
                        // 判断是否需要过滤
                        resetText = true;
                        // setText fires the watcher again, and resetText makes that inner call
                        // skip both the tmp update and the emoji check.
                        content.setText(tmp);
                        content.invalidate();
                        // The cursor is moved to the end only when the restored text is longer
                        // than one char.
                        if (content.getText().length() > 1)
                            Selection.setSelection(content.getText(),
                                    content.getText().length());
                        Toast.makeText(AskPublishQuestionsActivity.this, "不支持输入表情",Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }else {
                resetText = false;
            }
            // Runs on every pass, nested ones included, so the counter matches the text after a
            // restore.
            tv_num.setText(content.getText().length()+"/"+200);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if (!resetText) {
                // 如果不是正在重置Text过程中
                tmp = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    private void createObject() {
        // The activity is both context and callback, so request results come back to onSuccess.
        requestHandle = new BaseLoadRequestHandler(this, this);
        loadDialog = new BaseLoadDialog();
        loadDialog.createLoadDialog(this);
        super.displaySendBtn(R.string.send);
    }

    private void setListener() {
        ActionBarUtils.getSendView(baseView).setOnClickListener(this);
        gv.setOnItemClickListener(this);
        selectTag.setOnItemClickListener(this);
        allTag.setOnItemClickListener(this);
    }

    private void setAdapter() {
        adapter = new UploadAdapter(this);
        gv.setAdapter(adapter);
    }

    private void initTagData(){
        allTagList = new ArrayList<>();
        List<AskTagBean> list = findLimit();
        // A first page shorter than 16 tags hides next, since findLimit would return the same tags
        // again.
        if(ListUtils.isEmpty(list) || list.size()<limit_pager_num){
            next.setVisibility(View.GONE);
        }else{
            next.setVisibility(View.VISIBLE);
        }
        allTagList.addAll(list);
        allTagAdapter = new AskAllTagAdapter(this,allTagList);
        allTag.setAdapter(allTagAdapter);
    }

    /**
     * Reads one page of at most limit_pager_num tags starting at limit_start. A short page wraps
     * limit_start to 0, so repeated "next" clicks cycle through the tags. For example, with 20
     * tags the offsets go 0 → 16 → 0. An empty result past the first page reads again from 0.
     */
    private List<AskTagBean> findLimit(){
        List<AskTagBean> list = DataSupport.limit(limit_pager_num).offset(limit_start).find(AskTagBean.class);
        // With exactly 32 tags, two full pages move the offset to 32, the read comes back empty,
        // and this re-reads from 0.
        if(ListUtils.isEmpty(list) && limit_start > 0){
            limit_start = 0;
            list = DataSupport.limit(limit_pager_num).offset(limit_start).find(AskTagBean.class);
        }
        // An empty result leaves limit_start at 0.
        if(!ListUtils.isEmpty(list)){
            if(list.size()<limit_pager_num){
                limit_start = 0;
            }else {
                limit_start = limit_start+limit_pager_num;
            }
        }
        return list;
    }

    private void initSelectTagData(){
        selsctTagList = new ArrayList<>();
        selsctTagAdapter = new AskSelectTagAdapter(this,selsctTagList);
        selectTag.setAdapter(selsctTagAdapter);
    }
    @Override
    public View getBaseView() {
        return baseView;
    }

    @Override
    public String actionBarTitle() {
        return ResourceUtils.getString(R.string.activity_actionbar_ask_my_questions);
    }


    private void send() {
        if (!PhoneUtils.isNetworkOk(this)) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.prompt_network));
        } else {
            // An empty or "0" score means no reward and skips both range checks.
            if(!isEmptyOrZero()&&Integer.parseInt(score.getText()+"")<0){
                ToastUtils.show(this, "悬赏分不能小于0!");
                return;
            }
            // The reward may not exceed the available score: with 50 available, 60 is refused and
            // 50 passes.
            if(!isEmptyOrZero()&& Integer.parseInt(score.getText()+"")>
                    Integer.parseInt(bean.getScore()+"")){
                ToastUtils.show(this, "悬赏分不能大于可用积分!");
                return;
            }
            // An empty id string means no tag is selected, so publishing is blocked.
            if(StringUtils.isEmpty(getSelectTagIds())) {
                ToastUtils.show(this, "请选择标签!");
                return;
            }

                // The score is parsed here only after the checks above have passed.
                int  sc = 0;
                if(isEmptyOrZero()){
                    sc = 0;
                }else{
                    sc = Integer.parseInt(score.getText()+"");
                }
                // With photos in UploadBitmap.bmp the three-argument sendRequest is used,
                // otherwise the content-only params; in both, the text goes through
                // StringUtils.changeYinHao first.
                if (!ListUtils.isEmpty(UploadBitmap.bmp)) {
                    requestHandle.sendRequest(RequestTask.getUrl("ask/my/publishQuestion"),  AskRequestParams.sendQuestion(StringUtils.changeYinHao(content.getText() + ""),sc,getSelectTagIds()), new HashMap<>());
                } else {
                    requestHandle.sendRequest(RequestTask.getUrl("ask/my/publishQuestion"), AskRequestParams.sendQuestionContent(StringUtils.changeYinHao(content.getText() + ""),sc,getSelectTagIds()));
                }
        }
    }

    /**
     * 为空或为0
     * */
    public boolean isEmptyOrZero(){
        // Only the exact text "0" counts as zero; "00" fails this test, is parsed later and gives
        // 0 anyway.
        return StringUtils.isEmpty(score.getText()+"")|| StringUtils.isEquals(score.getText()+"","0");
    }

    //拍照
    public void pictures() {
        // The camera is started only when external storage is mounted; otherwise a toast explains
        // why.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = new File(GlobalConstants.saveImageUploadFileDir());
            // The folder is created first so the camera app has somewhere to write the file.
            dir.mkdirs();
            // The file is named after the current time in milliseconds, so each capture gets a new
            // name.
            File file = new File(GlobalConstants.saveImageUploadFileDir(), String.valueOf(System.currentTimeMillis()) + ".JPEG");
            camePath = file.getPath();
            Uri uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 5 is the one onActivityResult matches to handle the photo.
            this.startActivityForResult(intent, 5);
        } else {
            ToastUtils.show(this, ResourceUtils.getString(R.string.empyt_sdcard));
        }
    }

    /**
     * 获取选择的标签
     */
    private String getSelectTagIds(){
        // Joins the my_id values with commas and no trailing comma; selected ids 3 and 7 give
        // "3,7".
        StringBuffer ids = new StringBuffer();
        if(!ListUtils.isEmpty(selsctTagList)){
            for (int i = 0; i < selsctTagList.size(); i++) {
                if(i==selsctTagList.size()-1){
                    ids.append(selsctTagList.get(i).getMy_id());
                }else{
                    ids.append(selsctTagList.get(i).getMy_id()+",");
                }
            }
            return ids.toString();
        }
        return "";
    }

    /**
     * 针对点击标签
     * */
    private AskTagBean isExistBySelectTagList(AskTagBean clickTagBean){
        // Matching is by my_id, not by reference, so a tag clicked on any page is found.
        if(clickTagBean==null){
            return null;
        }
        if(!ListUtils.isEmpty(selsctTagList)){
            for (AskTagBean tempTagBean:selsctTagList) {
                if(StringUtils.isEquals(clickTagBean.getMy_id(),tempTagBean.getMy_id())){
                    return tempTagBean; //存在
                }
            }
        }
        return null;
    }
    /**
     * 设置所有标签中对应标签的选中状态
     */
    private void isExistByAllTagList(AskTagBean clickTagBean,boolean boo){
        if(clickTagBean==null){
            return;
        }
        if(!ListUtils.isEmpty(allTagList)){
            // Every entry on the shown page with a matching my_id is set, and the adapter is
            // refreshed once after the loop.
            for (int j = 0; j < allTagList.size(); j++) {
                if(StringUtils.isEquals(clickTagBean.getMy_id(),allTagList.get(j).getMy_id())){
                    allTagList.get(j).setSelect(boo);
                }
            }
            allTagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than cancelled is handled.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 5:
                    // A null copy adds nothing, but the grid is still refreshed and the camera
                    // file is still deleted after the copy.
                    UploadBitmapBean temp = UploadBitmap.copy(camePath);
                    if (temp != null) {
                        UploadBitmap.bmp.add(temp);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    File refile = new File(camePath);
                    if (refile.exists()) {
                        refile.delete();
                    }
                    break;
            }
        }
    }

    private void onclickImage(View view, final int position) {
        // The grid cell just past the last photo opens the camera or album popup. With two photos,
        // positions 0 and 1 open the preview at that index and position 2 opens the popup.
        if (position == UploadBitmap.bmp.size()) {
            pw = new CameraPopupWindow(this, cameraPwClickListener);
            pw.showAtLocation(findViewById(R.id.main_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            InputMethodManagerUtils.hideSoftInput(this, view);
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("index", position);
            ActivityUtils.startActivity(this, PhotoViewByLocalActivity.class, params);
        }
    }

    private View.OnClickListener cameraPwClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before either choice starts another screen.
            pw.dismiss();
            Intent intent = null;
            switch (v.getId()) {
                case R.id.taking_pictures:
                    pictures();
                    break;
                case R.id.photo_album:
                    intent = new Intent(AskPublishQuestionsActivity.this, PhotoAlbumActivity.class);
                    ActivityUtils.startActivity(AskPublishQuestionsActivity.this, intent);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the photo grid so it shows the current UploadBitmap.bmp after returning from
        // the album or the preview.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UploadBitmap's lists are static and shared, so they are emptied here and the next screen
        // starts with no photos.
        UploadBitmap.bmp.clear();
        UploadBitmap.temp.clear();
    }

    @Override
    public void onSuccess(Map<String, Object> res, String info) {
        String result = JsonUtils.getKeyResult(info,"result");
        // Result "1" marks success; AskTabFragment.intoMyQuestion is set before the screen closes.
        // Any other value keeps the screen open with a failure toast.
        if(StringUtils.isEquals(result,"1")){
            AskTabFragment.intoMyQuestion = 1;
            ActivityUtils.finishActivity(AskPublishQuestionsActivity.this);
        } else{
           ToastUtils.show(this, "提问失败!");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.choose_iamge_gridview:
                onclickImage(view, position);
                break;
            case R.id.gv_tag:
                // Adding stops at three selected tags, and a tag already chosen is refused by
                // my_id.
                if(selsctTagList !=null && selsctTagList.size()<3){
                    if(isExistBySelectTagList(allTagList.get(position))==null){
                        selsctTagList.add(allTagList.get(position));
                        selsctTagAdapter.notifyDataSetChanged();
                        // The clicked tag is flagged so the all-tags grid shows it as chosen.
                        allTagList.get(position).setSelect(true);
                        allTagAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.show(this, "您已经选择了该标签!");
                    }
                }else{
                    ToastUtils.show(this, "最多只能选择3个标签!");
                }
                break;
            // Clicking a chosen tag unflags the matching tags on the shown page, then drops it
            // from the selected list.
            case R.id.gv_select_tag:
                //更新allTagList
                isExistByAllTagList(selsctTagList.get(position), false);
                //更新已选所表
                selsctTagList.remove(selsctTagList.get(position)); //更新selsctTagList集合
                selsctTagAdapter.notifyDataSetChanged(); //更新selsctTagAdapter
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_btn:
                send();
                break;
            case R.id.tv_next:
                // An empty page leaves the grid unchanged; findLimit has already wrapped the
                // offset.
                List<AskTagBean> nextList = findLimit();
                if (!ListUtils.isEmpty(nextList)) {
                    allTagList.clear();
                    allTagList.addAll(nextList);
                    // Tags on the new page come unflagged, so the selected ones are flagged again
                    // by my_id.
                    for (int i = 0; i < selsctTagList.size(); i++) {
                        isExistByAllTagList(selsctTagList.get(i), true);
                    }
                    allTagAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
