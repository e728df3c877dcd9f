/*
 * Drives the public chat pane of a live session. It attaches a ChatAdapter to the chat ListView,
 * builds ChatBean entries with toBean and appends them with getChatWithPublic, and both the
 * adapter and each append read the current user from the activity's player.
 */
package com.zalbetro.mlds.business.live.controller;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;

import com.zalbetro.mlds.business.live.adapter.ChatAdapter;
import com.zalbetro.mlds.business.live.base.ChatBean;
import com.zalbetro.mlds.business.live.view.LiveStartActivity;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天内容
 */
@SuppressLint({"InflateParams", "NewApi"})
@SuppressWarnings("unused")
public class ContentTabView {

    View baseView;
    private ChatAdapter adapter;
    public List list;
    public ListView lv;

    private LiveStartActivity context;

    public ContentTabView(LiveStartActivity context, View view) {
        this.context = context;
        this.baseView = view;
        initUI();
    }

    private void initUI() {
        list = new ArrayList();
        lv = (ListView) baseView.findViewById(R.id.list);
        // The adapter takes the player's self info here, so the activity's player must exist
        // before this view is built.
        adapter = new ChatAdapter(context, list, context.getmPlayer()
                .getSelfInfo());
        lv.setAdapter(adapter);
    }

    // 公聊
    public void getChatWithPublic(ChatBean chatBean) {
        list.add(chatBean);
        // Self info is read again for every message, so the adapter gets the player's current
        // value rather than the one captured in initUI.
        adapter.setmUserInfo(context.getmPlayer().getSelfInfo());
        this.adapter.notifyDataSetChanged();
        lv.smoothScrollToPosition(lv.getCount() - 1);
    }

    public ChatBean toBean(long senderId, String senderName, String text,
                           String richText) {
        ChatBean bean = new ChatBean();
        bean.setRich(richText);
        // The time is stamped locally when the bean is built, as HH:mm:ss; no sender time is taken
        // as input.
        bean.setTime(format());
        bean.setSenderName(senderName);
        bean.setSenderId(senderId);
        bean.setText(text);
        return bean;
    }

    private String format() {
        return DateUtils.dateStrToStr(DateUtils.getCurrentDate(), "HH:mm:ss");
    }

}
