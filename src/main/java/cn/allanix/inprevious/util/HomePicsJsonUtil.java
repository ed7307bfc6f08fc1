/*
 * Parses a JSON array of news objects into HomeNews beans. It reads id, content, headpic, subtitle
 * and title as required fields, and reads date and titlepic only when they are present and not
 * JSON null.
 */
package cn.allanix.inprevious.util;

import cn.allanix.inprevious.bean.HomeNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePicsJsonUtil {

    public static List<HomeNews> getHomeNewsForJson(String jsonString){
        List<HomeNews> data = null;
        try{
            data = new ArrayList<HomeNews>();
            // An empty array yields an empty list. Any malformed JSON or missing required key
            // throws; the catch then discards the partly built list and returns null, so callers
            // must handle null.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                HomeNews homeNews = new HomeNews();
                homeNews.setId(jsonObject.getInt("id"));
                homeNews.setContent(jsonObject.getString("content"));
                if (!jsonObject.isNull("date")){
                    homeNews.setDate(jsonObject.getString("date"));
                }
                homeNews.setHeadPic(jsonObject.getString("headpic"));
                homeNews.setSubTitle(jsonObject.getString("subtitle"));
                homeNews.setTitle(jsonObject.getString("title"));
                if (!jsonObject.isNull("titlepic")){
                    homeNews.setTitlePic(jsonObject.getString("titlepic"));
                }
                data.add(homeNews);
            }

        }catch(JSONException e){
            e.printStackTrace();
            data = null;
        }
        return data;
    }
}
