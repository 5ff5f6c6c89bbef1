/*
 * Holds a fixed catalogue of 22 event types. It keeps two parallel resource arrays, plain
 * drawables and colourful mipmaps, and a method that turns an embedded JSON list into
 * EventImageBean objects. Position is the link between them: the i-th JSON entry gets the drawable
 * at index i. Reordering any one list therefore means reordering the others.
 */
package com.belsafen.app.Utils;

import com.belsafen.app.Entity.EventImageBean;
import com.belsafen.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventBinder {
    /**
     * A single shared list that each buildBeans call clears and refills. Every caller gets this
     * same instance, so a later call changes lists already handed out.
     */
    private static ArrayList<EventImageBean> images = new ArrayList<>();
    private static EventImageBean bean =null;
    /**
     * The drawable for each event, in the same order as the JSON entries. eventImageColorful below
     * follows that order too, so both arrays and the JSON have 22 entries.
     */
    public static int[] eventImages= {R.drawable.drawable_zhengyan,R.drawable.drawable_wanju,R.drawable.drawable_waich,
            R.drawable.drawable_lvxing,R.drawable.drawable_lingshi,R.drawable.drawable_xizao,R.drawable.drawable_henai,
            R.drawable.drawable_chuanyifu,R.drawable.drawable_jiyang,R.drawable.drawable_quchong,R.drawable.drawable_dahulu,
            R.drawable.drawable_paobu,R.drawable.drawable_dazhen,R.drawable.drawable_maosha,R.drawable.drawable_zoulu,
            R.drawable.drawable_zuoche,R.drawable.drawable_quyiyuan,R.drawable.drawable_shuaidao,R.drawable.drawable_dajia,
            R.drawable.drawable_gouliang,R.drawable.drawable_meirong,R.drawable.drawable_chiguantou
    };
    /**
     * 彩色的图片
     */
    public static int[] eventImageColorful={R.mipmap.dashiji_zhengyan,
            R.mipmap.dashiji_wanju,R.mipmap.dashiji_waichu,R.mipmap.dashiji_lvxing,
            R.mipmap.dashiji_lingshi,R.mipmap.dashiji_xizao,R.mipmap.dashiji_henai,
            R.mipmap.dashiji_chuanyifu,R.mipmap.dashiji_jiyang,R.mipmap.dashiji_quchong,
            R.mipmap.dashiji_dahulu,R.mipmap.dashiji_paobu,R.mipmap.dashiji_dazhen,
            R.mipmap.dashiji_maosha,R.mipmap.dashiji_zoulu,R.mipmap.dashiji_zuoche,
            R.mipmap.dashiji_yiyuan,R.mipmap.dashiji_shuaidao,R.mipmap.dashiji_dajia,
            R.mipmap.dashiji_chigouliang,R.mipmap.dashiji_meirong,R.mipmap.dashiji_chiguantou};
    public static ArrayList<EventImageBean> buildBeans(){
        // Clearing first stops repeated calls from adding the catalogue twice.
        images.clear();
        // The entries carry IDs 1001 to 1022 in order. The icon field is never read, because the
        // image comes from the entry's position.
        String json = "[{\"name\":\"睁眼\",\"icon\":\"zhengyan\",\"ID\":\"1001\"},{\"name\":\"玩玩具\",\"icon\":\"wanju\",\"ID\":\"1002\"},{\"name\":\"外出\",\"icon\":\"waichu\",\"ID\":\"1003\"},{\"name\":\"旅行\",\"icon\":\"lvxing\",\"ID\":\"1004\"},{\"name\":\"吃零食\",\"icon\":\"lingshi\",\"ID\":\"1005\"},{\"name\":\"洗澡\",\"icon\":\"xizao\",\"ID\":\"1006\"},{\"name\":\"喝奶\",\"icon\":\"henai\",\"ID\":\"1007\"},{\"name\":\"穿衣服\",\"icon\":\"chuanyifu\",\"ID\":\"1008\"},{\"name\":\"寄养\",\"icon\":\"jiyang\",\"ID\":\"1009\"},{\"name\":\"驱虫\",\"icon\":\"quchong\",\"ID\":\"1010\"},{\"name\":\"打呼噜\",\"icon\":\"dahulu\",\"ID\":\"1011\"},{\"name\":\"跑步\",\"icon\":\"paobu\",\"ID\":\"1012\"},{\"name\":\"打针\",\"icon\":\"dazhen\",\"ID\":\"1013\"},{\"name\":\"用猫砂\",\"icon\":\"maosha\",\"ID\":\"1014\"},{\"name\":\"走路\",\"icon\":\"zoulu\",\"ID\":\"1015\"},{\"name\":\"坐车\",\"icon\":\"zuoche\",\"ID\":\"1016\"},{\"name\":\"去医院\",\"icon\":\"yiyuan\",\"ID\":\"1017\"},{\"name\":\"摔倒\",\"icon\":\"shuaidao\",\"ID\":\"1018\"},{\"name\":\"打架\",\"icon\":\"dajia\",\"ID\":\"1019\"},{\"name\":\"吃狗粮\",\"icon\":\"chigouliang\",\"ID\":\"1020\"},{\"name\":\"美容\",\"icon\":\"meirong\",\"ID\":\"1021\"},{\"name\":\"吃罐头\",\"icon\":\"chiguantou\",\"ID\":\"1022\"}]";
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject= (JSONObject) jsonArray.get(i);
                // Uses name and ID as strings and the drawable at the same index. Each bean starts
                // with the boolean flag set to false. If the JSON had more entries than the array,
                // the array index would throw, and that exception is not caught here.
                EventImageBean bean = new EventImageBean(jsonObject.get("name").toString(),eventImages[i],jsonObject.get("ID").toString(),false);
                images.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return images;
    }



}
