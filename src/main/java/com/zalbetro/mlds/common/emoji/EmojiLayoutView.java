/*
 * Wires an emoji input bar inside an existing layout: a toggle that swaps between an expression
 * grid and the soft keyboard, a text field, and a send button. The constructor looks up every
 * child view from baseView, so that view must already contain the expected ids. Tapping a grid
 * item appends that expression's name text to the field, and the send button is handed to the
 * supplied listener. A TextWatcher rejects typed emoji by restoring the text captured just before
 * the change. The toggle's tag, 0 for keyboard and 1 for grid, records the current mode.
 */
package com.zalbetro.mlds.common.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalbetro.mlds.business.live.adapter.ExpressionAdapter;
import com.zalbetro.mlds.business.live.bean.ExpressionBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.myview.view.EmojiFilter;
import com.zalbetro.mlds.common.utils.InputMethodManagerUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 表情控件
 * 
 */
public class EmojiLayoutView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    /**
     * Set while the watcher itself restores the text, so the callbacks fired by that restore are
     * ignored once.
     */
    private boolean resetText;
    private IEmojiSendOnClickListener emojiSendOnClickListener;
    private List<ExpressionBean> expressionList;
    private GridView gv;
    private EditText contentText;
    private ImageView expressionChange;
    private RelativeLayout inputLayout;
    private LinearLayout expressionLayout;
    private Button sendBtn;
    private ExpressionAdapter expressionAdapter;
    /**
     * Last accepted text, captured by beforeTextChanged and put back when an emoji is rejected.
     */
    private String tmp = "";

    View baseView;

    public EmojiLayoutView(Context context, View baseView, IEmojiSendOnClickListener emojiSendOnClickListener) {
        super();
        this.context = context;
        this.baseView = baseView;
        this.emojiSendOnClickListener = emojiSendOnClickListener;
        initUI();
    }

    /**
     * Copies the expression list so that the adapter and onItemClick index the same list by
     * position.
     */
    private void initUI() {
        expressionList = new ArrayList<ExpressionBean>();
        expressionList.addAll(EmojiResUtils.initMmojiResBeanList());

        expressionChange = (ImageView) baseView.findViewById(R.id.expression_chage);
        inputLayout = (RelativeLayout) baseView.findViewById(R.id.input_layout);
        expressionLayout = (LinearLayout) baseView.findViewById(R.id.expression_library_layout);
        gv = (GridView) baseView.findViewById(R.id.gv_expression_library);
        // Tag 0 means the grid is hidden. onClick unboxes this tag, so it must be set before any
        // click arrives.
        expressionChange.setTag(0);

        contentText = (EditText) baseView.findViewById(R.id.content_text);
        expressionAdapter = new ExpressionAdapter(context, expressionList);
        gv.setAdapter(expressionAdapter);

        sendBtn = (Button) baseView.findViewById(R.id.btn_send_content);

        expressionChange.setOnClickListener(this);
        gv.setOnItemClickListener(this);
        contentText.addTextChangedListener(watcher);
        sendBtn.setOnClickListener(this);
        // Tapping the field while the grid is open closes it and resets the toggle to 0, without
        // touching the keyboard.
        contentText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 如果表情选项列表开着,点击输入框时,关闭
                if (expressionLayout.getVisibility() == View.VISIBLE) {
                    expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
                    expressionLayout.setVisibility(View.GONE);
                    expressionChange.setTag(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expression_chage:
                // The tag is stored as an Integer, so unboxing it here passes 0 or 1.
                setExpressionChage((Integer) expressionChange.getTag());
                break;
            case R.id.btn_send_content:
                // The listener is called without a null check, so the constructor must receive
                // one.
                emojiSendOnClickListener.emojiOnClick(v);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Appends at the end of the text, not at the cursor. The position indexes expressionList,
        // the same list the adapter shows.
        contentText.append(expressionList.get(position).getNameStr() + "");
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {// 过滤 emoji 表情输入
                // Only insertions of exactly two UTF-16 chars are checked, which is the length of
                // one surrogate-pair character.
                if (count == 2) {
                    if (!EmojiFilter.containsNoEmoji(s.toString().substring(start, start + 2))) {
                        // The flag is set first because setText below fires beforeTextChanged and
                        // onTextChanged again. Those calls see the flag and skip the snapshot, and
                        // onTextChanged then clears it.
                        resetText = true;
                        contentText.setText(tmp);
                        contentText.invalidate();
                        // Moves the cursor to the end; for text of length 0 or 1 it stays where
                        // setText put it.
                        if (contentText.getText().length() > 1) {
                            Selection.setSelection(contentText.getText(), contentText.getText().length());//设置mEditText的光标在最后
                        }
                        Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
                    }

                }
            } else {// 由还原文本触发的回调,复位标志
                resetText = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Skipped during a restore so that tmp keeps the last accepted text.
            if (!resetText) {
                tmp = s.toString();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 设置表情点击事件
     * 
     */
    public void setExpressionChage(int tag) {
        // From tag 0 it shows the grid, hides the keyboard and sets tag 1. From any other tag it
        // hides the grid, toggles the keyboard, focuses the field and sets tag 0.
        if (tag == 0) {
            expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_keyboard));
            InputMethodManagerUtils.hideSoftInput(context, expressionChange);
            expressionLayout.setVisibility(View.VISIBLE);
            contentText.setFocusableInTouchMode(true);
            expressionChange.setTag(1);
        } else {
            expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
            expressionLayout.setVisibility(View.GONE);
            contentText.setFocusableInTouchMode(true);
            InputMethodManagerUtils.toggleSoftInput(context);
            contentText.requestFocus();
            expressionChange.setTag(0);
        }
    }

    /**
     * 完成情况下重置
     * 
     */
    public void emojifinish() {
        // Returns to keyboard mode like the else branch of setExpressionChage, but hides the
        // keyboard instead of toggling it.
        expressionChange.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.tool_view_emotion));
        expressionLayout.setVisibility(View.GONE);
        contentText.setFocusableInTouchMode(true);
        contentText.requestFocus();
        expressionChange.setTag(0);
        InputMethodManagerUtils.hideSoftInput(context, expressionChange);
    }

    public EditText getContentText() {
        return contentText;
    }

    public ImageView getExpressionChange() {
        return expressionChange;
    }

    public RelativeLayout getInputLayout() {
        return inputLayout;
    }

    public LinearLayout getExpressionLayout() {
        return expressionLayout;
    }

    public Button getSendBtn() {
        return sendBtn;
    }

}
