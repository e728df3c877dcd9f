/*
 * Connects the personal-centre screens to the server and the LitePal cache. It sends the
 * profile-brief edit request and writes an edited sex and description into the stored user. It
 * also parses the statistics JSON into a PersonBean that replaces the cached row, and reads that
 * row back. The database and parsing methods catch their own exceptions and return null or an
 * empty string.
 */
package com.zalbetro.mlds.business.person.controller;

import android.content.ContentValues;
import android.os.Handler;

import com.zalbetro.mlds.business.person.bean.PersonBean;
import com.zalbetro.mlds.common.base.bean.UserBean;
import com.zalbetro.mlds.common.utils.JsonUtils;
import com.zalbetro.mlds.component.http.RequestParams;
import com.zalbetro.mlds.component.http.RequestTask;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class PersonController {

    public void requestSaveEditBrief(String sex, String descrip, Handler personBriefHandler){
        RequestTask.task(RequestTask.getUrl("user/modifyPersonalInfo"),
                RequestParams.get_MODIFY_PERSONALINFO(sex,descrip),personBriefHandler);
    }

    public void updatePersonBrief(String sex, String descrip) {
        try {
            ContentValues values = new ContentValues();
            values.put("description", descrip);
            values.put("sex", sex);
            // updateAll with no conditions writes these two columns into every UserBean row.
            DataSupport.updateAll(UserBean.class, values);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public PersonBean parsePersonBean(String result){
        PersonBean personBean = null;
        try {
            personBean = (PersonBean) JsonUtils.parseToObjectBean(result,PersonBean.class);
            if(personBean != null){
                //删除数据库中原有的数据
                DataSupport.deleteAll(PersonBean.class);
                // Because the old rows are deleted first, a later getCarchPersonBean finds this
                // row through findFirst.
                personBean.save();
            }
        }catch (Exception e){
            e.printStackTrace();
            personBean = null;
        }
        return personBean;
    }

    public PersonBean getCarchPersonBean(){
        try {
            return (PersonBean) DataSupport.findFirst(PersonBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public String parseResult(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.getString("result");
        }catch (Exception e){}
        // Malformed JSON and a missing result key both end here, so a caller gets an empty string
        // in either case.
        return "";
    }
}
