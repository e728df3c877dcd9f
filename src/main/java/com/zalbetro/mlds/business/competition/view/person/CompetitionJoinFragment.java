/*
 * Loads one filtered list of competitions from the server, requested with the parameter "0", and
 * shows it in a ListView behind a BasePromptView that covers the loading, empty and error states.
 * onCreateView inflates the layout, then createObject builds the shared list, the adapter and the
 * prompt view, and then startRequest sends the request with handler as its reply target. The
 * handler parses the response text into JoinCompetitionBean objects and copies them into the same
 * list the adapter reads. refresh is the prompt's retry callback and sends the same request again.
 */
package com.zalbetro.mlds.business.competition.view.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalbetro.mlds.business.competition.adapter.person.JoinAdapter;
import com.zalbetro.mlds.business.competition.bean.JoinCompetitionBean;
import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.base.activity.BaseFragment;
import com.zalbetro.mlds.common.base.view.prompt.BasePromptView;
import com.zalbetro.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.zalbetro.mlds.common.constant.UrlConstants;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.common.utils.ListUtils;
import com.zalbetro.mlds.common.utils.StringUtils;
import com.zalbetro.mlds.component.http.CompetitionRequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class CompetitionJoinFragment extends BaseFragment implements PromptOnclickCallBack {
    
    private View view;
    
    protected ListView listView;
    
    protected JoinAdapter adapter;
    
    protected List list;
    
    private BasePromptView promptView;
    
    /**
     * Handler(Callback) binds to the looper of the thread that builds the fragment, so the
     * callback runs on that thread. Returning true marks every message as handled. It dereferences
     * promptView, list and adapter, so no message may arrive before createObject has run.
     */
    Handler handler = new Handler(new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    promptView.displayLoad();
                    break;
                
                case 3:// 成功
                    String date = (String) msg.obj;
                    // The reply text "", "null" or "[]" never reaches the parser. The prompt
                    // layout is made visible explicitly and shows the area-specific empty text.
                    if (StringUtils.isEmpty(date) || "null".equals(date) || "[]".equals(date)) {
                        promptView.getLayoutPrompt().setVisibility(View.VISIBLE);
                        promptView.displayEmpty(R.string.prompt_empty_area);
                    } else {
                        try {
                            // A parse failure is caught below and shown as a service error instead
                            // of crashing the fragment.
                            List listJson = JsonUtils.parseToObjectList(date, JoinCompetitionBean.class);
                            // A parsed but empty list shows the plain empty prompt and leaves
                            // earlier list contents in place.
                            if (ListUtils.isEmpty(listJson)) {
                                promptView.displayEmpty();
                            } else {
                                // The list is cleared and refilled in place because the adapter
                                // holds this exact list object. Assigning a new list to the field
                                // would leave the adapter showing the old data.
                                list.clear();
                                list.addAll(listJson);
                                adapter.notifyDataSetChanged();
                                promptView.getLayoutPrompt().setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            promptView.displayServiceError();
                        }
                    }
                    break;
                // The codes 4, 7 and 8 all show the same service-error prompt. Any other code is
                // ignored.
                case 4:
                case 7:
                case 8:
                    promptView.displayServiceError();
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, and view must be set before createObject, which
        // calls findViewById on it.
        view = inflater.inflate(R.layout.competition_join_fragment, null);
        super.onCreateView(inflater, container, savedInstanceState);
        // createObject must run before startRequest so the handler finds its views and list
        // already built.
        createObject();
        startRequest();
        return view;
    }
    
    /**
     * The list must exist before the adapter that wraps it. Passing this to BasePromptView routes
     * its retry clicks to refresh.
     */
    private void createObject() {
        list = new ArrayList();
        adapter = new JoinAdapter(getActivity(), list);
        listView = (ListView) view.findViewById(R.id.pull_refresh_list);
        promptView = new BasePromptView(getActivity(), this, view);
        listView.setAdapter(adapter);
    }
    
    /**
     * The "0" argument is the only difference from the request in CompetitionUnJoinFragment, which
     * passes "1".
     */
    public void startRequest() {
        RequestTask.task(UrlConstants.COMPETITION_MY_COMPETITION_LIST,
            CompetitionRequestParams.myCompetitionList("0"), handler);
    }
    
    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }
    
    /**
     * promptType is ignored, and every retry repeats the identical request.
     */
    @Override
    public void refresh(int promptType) {
        startRequest();
    }
}
