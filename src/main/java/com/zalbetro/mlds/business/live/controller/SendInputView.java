/*
 * Runs the live room's message input bar: a text field, a send button, and a toggle icon that
 * switches between the system keyboard and a grid of expressions. The send button's tag, set
 * through setExpression, picks the target: 1 sends a public chat message and any other value posts
 * a question. Both send paths check the text, a mute flag on the LiveStartActivity, the network
 * and the static LiveStartActivity.bean join state, then call the activity's player. The toggle
 * icon's tag is shared state: 0 means the expression panel is hidden and 1 means it is shown;
 * setTools flips it and sendChat puts it back to 0.
 */
package com.zalbetro.mlds.business.live.controller;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gensee.view.ChatEditText;
import com.zalbetro.mlds.business.live.adapter.ExpressionAdapter;
import com.zalbetro.mlds.business.live.bean.ExpressionBean;
import com.zalbetro.mlds.business.live.view.LiveStartActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.emoji.EmojiResUtils;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 该类进行发送消息总控制
 */
@SuppressLint({ "InflateParams", "NewApi" })
public class SendInputView implements View.OnClickListener ,AdapterView.OnItemClickListener{
	private LinearLayout sendInputLayout;
	private LinearLayout expressionLayout;
	// Its tag records the panel mode (0 hidden, 1 shown) and is read by setTools to decide which
	// way to switch.
	private ImageView expressionOrInputMethodView;

	private ChatEditText sendComments;

	private Button sendBtn;

	// Backs the grid adapter, and onItemClick indexes it by grid position, so it must hold the
	// same items in the same order as the adapter.
	private List<ExpressionBean> expressionList;
	private ExpressionAdapter expressionAdapter;
	private GridView gv;
	private LiveStartActivity context;
	View baseView;

	public SendInputView(LiveStartActivity context,View baseView) {
		this.context = context;
		this.baseView = baseView;
		initUI();
	}

	/**
	 * 数据：表情图标数据暂时在此方法中，可修改
	 */
	private void initUI() {
		expressionList = new ArrayList<ExpressionBean>();
		expressionList.addAll(EmojiResUtils.initMmojiResBeanList2());
		//初始化控件
		expressionOrInputMethodView = (ImageView) baseView.findViewById(R.id.tool);
		sendInputLayout = (LinearLayout) baseView.findViewById(R.id.send_input);
		expressionLayout = (LinearLayout) baseView.findViewById(R.id.layout_tool);
		gv = (GridView) baseView.findViewById(R.id.gv_tool);
		// Starting at 0 makes the first tap on the icon open the expression panel.
		expressionOrInputMethodView.setTag(0);

		//控件需要数据依赖（获取相关数据）
		 sendComments = (ChatEditText) baseView.findViewById(R.id.comments_input_editView);
		expressionAdapter = new ExpressionAdapter(context, expressionList);
		gv.setAdapter(expressionAdapter);
		 sendBtn = (Button) baseView.findViewById(R.id.send_comments);
			
		//添加监听事件
		 sendBtn.setOnClickListener(this);
		 expressionOrInputMethodView.setOnClickListener(this);
		 sendComments.setOnClickListener(this);
		 gv.setOnItemClickListener(this);
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tool:
			setTools();
			break;
		case R.id.comments_input_editView:
			inputMethodManager();
			break;
		case R.id.send_comments:
			// The tag comes from setExpression; for example setExpression(0) makes a tap post a
			// question, and setExpression(1) makes it send chat.
			if(((Integer) sendBtn.getTag() == 1)){
				sendChat();
			}else{
				sendQA();
			}
			break;
		default:
			break;
		}
	}
	private void sendChat(){
		// The checks run in this order: empty text, chat mute, network, then join state. Any
		// failure shows a toast and returns with the typed text left in place.
		if(StringUtils.isEmpty(""+sendComments.getText())){
			ToastUtils.show(context, "聊天内空不能为空");
			return;
		}
		if(context. isMute){
			ToastUtils.show(context, "您被禁止聊天,请联系讲师.");
			return;
		}
		if(!PhoneUtils.isNetworkOk(context)){
			ToastUtils.show(context, "请检查你您的网络是否正常");
			return;
		}
		if(!LiveStartActivity.bean.isJoinSuccess()){
			ToastUtils.show(context, "您还未进入直播，禁止聊天.");
			return;
		}
		// The plain text goes through StringUtils.changeYinHao and a second rich-text form goes
		// through EmojiStrChangeUtils.changeRichText, both built from getChatText.
		context.getmPlayer().chatToPublic(StringUtils.changeYinHao(sendComments.getChatText()), EmojiStrChangeUtils.changeRichText(sendComments.getChatText()+""), null);
		// Echoes the message into the activity's own chat list under the user's id and name, using
		// the raw field text; this must run before the field is cleared on the next line.
		context. onChatWithPublic(context.getmPlayer().getSelfInfo().getUserId(), context.getmPlayer().getSelfInfo().getName(), sendComments.getText().toString(), "", 0);
		context. sendInputView.getSendComments().setText("");
		InputMethodManagerUtils.hideSoftInput(context, baseView);
		// Puts the bar back in keyboard mode like the else branch of setTools, but it does not
		// raise the keyboard.
		expressionLayout.setVisibility(View.GONE);
		expressionOrInputMethodView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
		sendComments.setFocusableInTouchMode(true);
		expressionOrInputMethodView.setTag(0);

	}private void sendQA(){
		// Unlike sendChat, the network is checked before the text is checked.
		if(!PhoneUtils.isNetworkOk(context)){
			ToastUtils.show(context, "请检查你您的网络是否正常");
			return;
		}
		if(StringUtils.isEmpty(""+sendComments.getText())){
			ToastUtils.show(context, "提问内空不能为空");
			return;
		}
		if(context. isQaMute){
			ToastUtils.show(context, "您被禁止提问,请联系讲师.");
			return;
		}
		if(!LiveStartActivity.bean.isJoinSuccess()){
			ToastUtils.show(context, "您还未进入直播，禁止提问.");
			return;
		}
		InputMethodManagerUtils.hideSoftInput(context, baseView);
		// Each question gets a fresh random UUID as its id. The text is read here and by toBean
		// before onQa clears the field.
		context. getmPlayer().question(UUID.randomUUID().toString(), StringUtils.changeYinHao(""+sendComments.getText()));
		context. discussTabView.onQa(context. discussTabView.toBean());
	}
	private void setTools() {
		// With tag 0 the panel opens: the keyboard is hidden and touch focus is switched off on
		// the field, so the keyboard does not come back while the panel is showing.
		if((Integer) expressionOrInputMethodView.getTag() == 0){
			expressionOrInputMethodView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_keyboard));
			InputMethodManagerUtils.hideSoftInput(context, expressionOrInputMethodView);
			expressionLayout.setVisibility(View.VISIBLE);
			sendComments.setFocusableInTouchMode(false);
			expressionOrInputMethodView.setTag(1);

		}else{
			// Closing the panel restores touch focus before toggling the keyboard and asking for
			// focus, so the field can take the input again.
			expressionOrInputMethodView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
			expressionLayout.setVisibility(View.GONE);
			sendComments.setFocusableInTouchMode(true);
			InputMethodManagerUtils.toggleSoftInput(context);
			sendComments.requestFocus();
			expressionOrInputMethodView.setTag(0);
		}
	}

	private void inputMethodManager() {
		// When the panel is open, a tap on the field hides the keyboard; otherwise it toggles the
		// keyboard.
		if(expressionLayout.getVisibility() ==View.VISIBLE){
			InputMethodManagerUtils.hideSoftInput(context, baseView);
		}else if(expressionLayout.getVisibility() !=View.VISIBLE){
			InputMethodManagerUtils.toggleSoftInput(context);
		}
	}
	
	public LinearLayout getSendInputLayout() {
		return sendInputLayout;
	}
	
	public LinearLayout getExpressionLayout() {
		return expressionLayout;
	}
	public ChatEditText getSendComments() {
		return sendComments;
	}
	public Button getSendBtn() {
		return sendBtn;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// TextView.append adds the expression's name string at the end of the text, whatever the
		// cursor position.
		sendComments.append(expressionList.get(position).getNameStr());
	}
	/**
	 * 点击问答 确定
	 */
	public void setExpression( int tag) {
		// Both branches show the input bar and hide the panel; the only difference is that tag 0
		// hides the expression toggle and any other tag shows it.
		sendBtn.setTag(tag);
		if(tag == 0){
			sendInputLayout.setVisibility(View.VISIBLE);
			expressionLayout.setVisibility(View.GONE);
			expressionOrInputMethodView.setVisibility(View.GONE);
		}else{
			sendInputLayout.setVisibility(View.VISIBLE);
			expressionLayout.setVisibility(View.GONE);
			expressionOrInputMethodView.setVisibility(View.VISIBLE);
		}
	}
	
}
