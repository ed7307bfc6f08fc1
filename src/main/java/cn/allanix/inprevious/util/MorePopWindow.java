/*
 * Shows a full-width drop-down popup where the user edits a set of matching conditions held in an
 * OnLineBean. Ten rows each open a picker on tap. Most rows store the chosen label's position in a
 * fixed label array as a decimal string, and the constructor turns those strings back into labels.
 * The address and jiguan rows store text picked from a city list read from the assets file
 * city.json. Pressing ok_tv writes both edited sub-objects back into the bean and passes it to the
 * listener set through setListener. The class also handles button clicks from three other popups
 * by starting activities or dismissing them.
 */
package cn.allanix.inprevious.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.bean.OnLineBean;
import cn.allanix.inprevious.ui.AccountActivity;
import cn.allanix.inprevious.ui.OnlinePersonDetailInfoActivity;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

/**
 * Acts as the click listener for its own views and for the callbacks of the three popup classes it
 * implements, so every tap in this popup and in those popups is routed through this one object.
 */
public class MorePopWindow extends PopupWindow implements View.OnClickListener, OnLineQuChongZhiPopupWindow.OnItemClickListenerschongzhi, OnLineBaseInfoPopupWindow.OnItemClickListenerbase, OnLineDetailInfoPopupWindow.OnItemClickListenersdetail {
    /**
     * Callback that receives the edited bean when ok_tv is pressed; it is the only way results
     * leave this popup.
     */
    public interface onListener {
        void OnListener(OnLineBean onlineBean);
    }

    /**
     * Stays null until setListener is called; a press on ok_tv with no listener still updates
     * onLineBean but reports nothing.
     */
    private onListener listener;
    /**
     * The label arrays are the codes for the stored values: a stored string "k" means element k,
     * and index 0 of every array is the "不限" label. For example, a stored age of "2" shows
     * "25-35".
     */
    private String[] jiaoyouAge = new String[]{"不限", "18-25", "25-35", "35-45", "45-60"};
    private String[] jiaoyouHeight = new String[]{"不限", "150-160CM", "160-165CM", "165-170CM", "170-175CM", "175-180CM", "180-190CM", "190-210CM"};
    private String[] jiaoyouxueli = new String[]{"不限", "大专以下", "大专", "本科", "硕士", "博士", "博士后"};
    private String[] jiaoyoushouru = new String[]{"不限", "2K以下", "2K-4K", "4K-6K", "6K-10K", "10K-15K", "15K-20K", "20K-50K", "50K以上"};
    private String[] jiaoyouzhufang = new String[]{"不限", "已购房", "租房", "单位宿舍", "和家人同住"};
    private String[] jiaoyougouche = new String[]{"不限", "未购车", "已购车"};
    /**
     * Used by the minzu row, whose value lives in userDetailInfo rather than in
     * userRequirementInfo.
     */
    private String[] jiaoyouminzu = new String[]{"不限", "汉族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族", "朝鲜族", "满族", "侗族", "瑶族", "白族", "土家族", "哈尼族", "哈萨克族", "傣族", "黎族", "僳僳族", "佤族", "畲族", "高山族", "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族", "达斡尔族", "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族", "普米族", "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族", "京族", "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族"};
    private String[] jiaoyouzongjiao = new String[]{"不限", "无宗教信仰", "佛教", "基督教", "道教", "儒教", "犹太教", "伊斯兰教", "印度教", "神道教", "萨满教", "其他教派"};
    /**
     * The defaults are empty beans used when the constructor gets null or null sub-objects, so the
     * rest of the class can dereference these fields without null checks.
     */
    private OnLineBean onLineBean = new OnLineBean();
    private OnLineBean.UserRequirementInfo userRequirementInfo = new OnLineBean.UserRequirementInfo();
    private OnLineBean.UserDetailInfo userDetailInfo = new OnLineBean.UserDetailInfo();
    /**
     * Root of the inflated online_tiaojian layout; every row view below is looked up inside it.
     */
    private View mPopView;
    /**
     * Used as the Context for pickers and asset reads and to start activities, so it must be a
     * live Activity while the popup is in use.
     */
    private Activity mcontext;
    private LinearLayout ageLl;
    private TextView ageTv;
    private LinearLayout heightLl;
    private TextView heightTv;
    private LinearLayout addressLl;
    private TextView addressTv;
    private LinearLayout moneyLl;
    private TextView moneyTv;
    private LinearLayout zhufangLl;
    private TextView zhufangTv;
    private LinearLayout goucheLl;
    private TextView goucheTv;
    private LinearLayout minzuLl;
    private TextView minzuTv;
    private LinearLayout jiguanLl;
    private TextView jiguanTv;
    private LinearLayout hunyinLl;
    private TextView hunyinTv;
    private LinearLayout xueliLl;
    private TextView xueliTv;
    private int baseInfoStatus;
    private int detailInfoStatus;
    private int vipLevel;
    /**
     * Passed as the "personid" extra when the base or detail popup's button opens
     * OnlinePersonDetailInfoActivity.
     */
    private int id;
    private TextView okTv;
    /**
     * These two popups are created in the constructor with this object as their item-click
     * listener; their button clicks arrive in setOnItemClickbase and setOnItemClicksdetail.
     */
    private OnLineBaseInfoPopupWindow onLineBaseInfoPopupWindow;
    private OnLineDetailInfoPopupWindow onLineDetailInfoPopupWindow;
    private static final String TAG = "MorePopWindow";

    /**
     * 构造器初始化视图
     *
     * @param baseInfoStatus 基本资料
     */
    public MorePopWindow(Activity context, OnLineBean tiaojian, int baseInfoStatus, int detailInfoStatus, int vipLevel, int id) {
        // Inflated with a null parent because the view becomes the popup's content below, not a
        // child of an existing view group.
        mPopView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.online_tiaojian, null);

        mcontext = context;
        this.baseInfoStatus = baseInfoStatus;
        this.detailInfoStatus = detailInfoStatus;
        this.vipLevel = vipLevel;
        this.id = id;
        // Keeps the caller's bean itself, so the edits applied on ok_tv land in the caller's
        // object.
        if (tiaojian != null) {
            onLineBean = tiaojian;
        }
        // The sub-objects are shared by reference, so each picker callback changes the caller's
        // data right away, even if ok_tv is never pressed.
        if (tiaojian != null && tiaojian.getUserDetailInfo() != null) {
            userDetailInfo = tiaojian.getUserDetailInfo();
        }
        if (tiaojian != null && tiaojian.getUserRequirementInfo() != null) {
            userRequirementInfo = tiaojian.getUserRequirementInfo();
        }
        // All rows must exist in online_tiaojian; a missing id returns null and fails at the
        // setOnClickListener calls below.
        ageLl = mPopView.findViewById(R.id.age_ll);
        ageTv = mPopView.findViewById(R.id.age_tv);
        heightLl = mPopView.findViewById(R.id.height_ll);
        heightTv = mPopView.findViewById(R.id.height_tv);
        addressLl = mPopView.findViewById(R.id.address_ll);
        addressTv = mPopView.findViewById(R.id.address_tv);
        moneyLl = mPopView.findViewById(R.id.money_ll);
        moneyTv = mPopView.findViewById(R.id.money_tv);
        zhufangLl = mPopView.findViewById(R.id.zhufang_ll);
        zhufangTv = mPopView.findViewById(R.id.zhufang_tv);
        goucheLl = mPopView.findViewById(R.id.gouche_ll);
        goucheTv = mPopView.findViewById(R.id.gouche_tv);
        minzuLl = mPopView.findViewById(R.id.minzu_ll);
        minzuTv = mPopView.findViewById(R.id.minzu_tv);
        jiguanLl = mPopView.findViewById(R.id.jiguan_ll);
        jiguanTv = mPopView.findViewById(R.id.jiguan_tv);
        hunyinLl = mPopView.findViewById(R.id.hunyin_ll);
        hunyinTv = mPopView.findViewById(R.id.hunyin_tv);
        xueliLl = mPopView.findViewById(R.id.xueli_ll);
        xueliTv = mPopView.findViewById(R.id.xueli_tv);
        okTv = mPopView.findViewById(R.id.ok_tv);
        /**
         * 初始数据
         * */
        if (userDetailInfo.getNation() != null) {
            // The stored nation string is parsed as an index, so "3" shows jiaoyouminzu[3]. A
            // non-numeric string throws NumberFormatException, and a number outside 0 to 56 throws
            // ArrayIndexOutOfBoundsException.
            minzuTv.setText(jiaoyouminzu[Integer.parseInt(userDetailInfo.getNation())]);
        }
        // Both the stored code "0" and null show "不限". The literal comes first, so
        // equalsIgnoreCase receives the possibly null value as its argument and returns false
        // instead of throwing.
        if (!"0".equalsIgnoreCase(userDetailInfo.getNativePlace()) && userDetailInfo.getNativePlace() != null) {
            jiguanTv.setText(userDetailInfo.getNativePlace());
        } else {
            jiguanTv.setText("不限");
        }

        // Same rule for the city: "0" is what the address picker stores when "不限" is chosen, so
        // the round trip shows "不限" again.
        if (!"0".equalsIgnoreCase(userRequirementInfo.getCity()) && userRequirementInfo.getCity() != null) {
            addressTv.setText(userRequirementInfo.getCity());
        } else {
            addressTv.setText("不限");
        }
        // When a value is null the TextView keeps whatever text the layout gives it. Each present
        // value is decoded through its own label array, as with nation.
        if (userRequirementInfo.getAge() != null) {
            ageTv.setText(jiaoyouAge[Integer.parseInt(userRequirementInfo.getAge())]);
        }
        if (userRequirementInfo.getHeight() != null) {
            heightTv.setText(jiaoyouHeight[Integer.parseInt(userRequirementInfo.getHeight())]);
        }
        if (userRequirementInfo.getEducation() != null) {
            xueliTv.setText(jiaoyouxueli[Integer.parseInt(userRequirementInfo.getEducation())]);
        }
        if (userRequirementInfo.getSalary() != null) {
            moneyTv.setText(jiaoyoushouru[Integer.parseInt(userRequirementInfo.getSalary())]);
        }
        if (userRequirementInfo.getHousingStatus() != null) {
            zhufangTv.setText(jiaoyouzhufang[Integer.parseInt(userRequirementInfo.getHousingStatus())]);
        }
        if (userRequirementInfo.getCarStatus() != null) {
            goucheTv.setText(jiaoyougouche[Integer.parseInt(userRequirementInfo.getCarStatus())]);
        }
        if (userRequirementInfo.getReligious() != null) {
            // The hunyin row displays and edits getReligious through jiaoyouzongjiao. Its picker
            // below uses the same array and setter, so the stored index and the label stay
            // consistent.
            hunyinTv.setText(jiaoyouzongjiao[Integer.parseInt(userRequirementInfo.getReligious())]);
        }

        // Both the label and its row container are registered, so a tap on either one reaches the
        // same case in onClick.
        okTv.setOnClickListener(this);
        ageTv.setOnClickListener(this);
        ageLl.setOnClickListener(this);
        heightTv.setOnClickListener(this);
        heightLl.setOnClickListener(this);
        addressTv.setOnClickListener(this);
        addressLl.setOnClickListener(this);
        xueliLl.setOnClickListener(this);
        xueliTv.setOnClickListener(this);
        moneyTv.setOnClickListener(this);
        moneyLl.setOnClickListener(this);
        zhufangTv.setOnClickListener(this);
        zhufangLl.setOnClickListener(this);
        goucheTv.setOnClickListener(this);
        goucheLl.setOnClickListener(this);
        minzuTv.setOnClickListener(this);
        minzuLl.setOnClickListener(this);
        jiguanTv.setOnClickListener(this);
        jiguanLl.setOnClickListener(this);
        hunyinTv.setOnClickListener(this);
        hunyinLl.setOnClickListener(this);
        // The two helper popups are built here but never shown by this class; it only handles
        // their callbacks.
        onLineBaseInfoPopupWindow = new OnLineBaseInfoPopupWindow(mcontext);
        onLineBaseInfoPopupWindow.setOnItemClickListener(this);
        onLineDetailInfoPopupWindow = new OnLineDetailInfoPopupWindow(mcontext);
        onLineDetailInfoPopupWindow.setOnItemClickListener(this);
        // 设置弹出窗体的View
        setContentView(mPopView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Together with the focusable flag above, this lets a tap outside the content dismiss the
        // popup.
        this.setOutsideTouchable(true);
        this.update();
        // The ARGB value gives a black background at alpha 0xb0 of 0xff, which is about 69 percent
        // opaque.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // Works as a toggle: a call while the popup is showing closes it instead of opening it
        // again.
        if (!this.isShowing()) {

            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 5);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

        // Only each row's *_ll and *_tv ids and ok_tv have branches; any other id falls through
        // to default and does nothing.
        switch (view.getId()) {
            // Each picker case builds a new picker on every tap, styled the same way, and its
            // callback updates both the row text and the stored code.
            case R.id.age_tv:
            case R.id.age_ll:
                ChineseZodiacPicker jiaoyouagePicker = new ChineseZodiacPicker(mcontext, jiaoyouAge);
                jiaoyouagePicker.setTextSize(15);
                jiaoyouagePicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouagePicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouagePicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouagePicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouagePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        ageTv.setText(option);
                        // The chosen label is matched back to its index, and that index is stored
                        // as a string. Picking "25-35" stores "2". If nothing matches, the
                        // previous value is kept.
                        for (int i = 0; i < jiaoyouAge.length; i++) {
                            if (jiaoyouAge[i].equals(option)) {
                                userRequirementInfo.setAge(i + "");
                            }
                        }

                    }
                });
                jiaoyouagePicker.show();
                break;
            // Same label-to-index scheme for height: choosing "160-165CM" stores "2".
            case R.id.height_tv:
            case R.id.height_ll:
                ChineseZodiacPicker jiaoyouHeightpicker = new ChineseZodiacPicker(mcontext, jiaoyouHeight);
                jiaoyouHeightpicker.setTextSize(15);
                jiaoyouHeightpicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouHeightpicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouHeightpicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouHeightpicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouHeightpicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        heightTv.setText(option);
                        for (int i = 0; i < jiaoyouHeight.length; i++) {
                            if (jiaoyouHeight[i].equals(option)) {
                                userRequirementInfo.setHeight(i + "");
                            }
                        }

                    }
                });
                jiaoyouHeightpicker.show();
                break;
            // The xueli row stores its index through setEducation, and the constructor decodes
            // getEducation back into a label.
            case R.id.xueli_tv:
            case R.id.xueli_ll:
                ChineseZodiacPicker jiaoyouxueliPicker = new ChineseZodiacPicker(mcontext, jiaoyouxueli);
                jiaoyouxueliPicker.setTextSize(15);
                jiaoyouxueliPicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouxueliPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouxueliPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouxueliPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouxueliPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        xueliTv.setText(option);
                        for (int i = 0; i < jiaoyouxueli.length; i++) {
                            if (jiaoyouxueli[i].equals(option)) {
                                userRequirementInfo.setEducation(i + "");
                            }
                        }

                    }
                });
                jiaoyouxueliPicker.show();
                break;
            // The city list is read from assets and parsed again on every tap. If city.json is
            // unreadable or malformed, the failure surfaces here while the picker is being built.
            case R.id.address_tv:
            case R.id.address_ll:
                ArrayList<AddressPicker.Province> jiaoyoudizhidata = new ArrayList<>();

                String jiaoyoudizhijson = AssetsUtils.readText(mcontext, "city.json");
                jiaoyoudizhidata.addAll(JSON.parseArray(jiaoyoudizhijson, AddressPicker.Province.class));
                AddressPicker jiaoyoudizhipicker = new AddressPicker(mcontext, jiaoyoudizhidata);
                // The picker opens preselected on this fixed province, city and county, not on the
                // value currently stored.
                jiaoyoudizhipicker.setSelectedItem("北京市", "北京市", "朝阳区");
                jiaoyoudizhipicker.setTextSize(15);
                jiaoyoudizhipicker.setHideQu(true);
                jiaoyoudizhipicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyoudizhipicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoudizhipicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoudizhipicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyoudizhipicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {
                        // Choosing "不限" as the province stores the code "0". Any other choice
                        // stores and shows "province-city", and the county is ignored.
                        if ("不限".equalsIgnoreCase(province)) {
                            addressTv.setText("不限");
                            userRequirementInfo.setCity("0");
                        } else {
                            addressTv.setText(province + "-" + city);
                            userRequirementInfo.setCity(province + "-" + city);
                        }

                    }
                });
                jiaoyoudizhipicker.show();
                break;
            // Salary codes follow jiaoyoushouru: "2K-4K" is stored as "2".
            case R.id.money_tv:
            case R.id.money_ll:
                ChineseZodiacPicker jiaoyoushouruPicker = new ChineseZodiacPicker(mcontext, jiaoyoushouru);
                jiaoyoushouruPicker.setTextSize(15);
                jiaoyoushouruPicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyoushouruPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoushouruPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoushouruPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyoushouruPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        moneyTv.setText(option);
                        for (int i = 0; i < jiaoyoushouru.length; i++) {
                            if (jiaoyoushouru[i].equals(option)) {
                                userRequirementInfo.setSalary(i + "");
                            }
                        }

                    }
                });
                jiaoyoushouruPicker.show();
                break;
            // Housing codes follow jiaoyouzhufang: index 0 is "不限".
            case R.id.zhufang_tv:
            case R.id.zhufang_ll:
                ChineseZodiacPicker jiaoyouzhufangPicker = new ChineseZodiacPicker(mcontext, jiaoyouzhufang);
                jiaoyouzhufangPicker.setTextSize(15);
                jiaoyouzhufangPicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouzhufangPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouzhufangPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouzhufangPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouzhufangPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        zhufangTv.setText(option);
                        for (int i = 0; i < jiaoyouzhufang.length; i++) {
                            if (jiaoyouzhufang[i].equals(option)) {
                                userRequirementInfo.setHousingStatus(i + "");
                            }
                        }

                    }
                });
                jiaoyouzhufangPicker.show();
                break;
            // Car codes follow jiaoyougouche, which has 3 entries, so the stored value is always
            // "0", "1" or "2".
            case R.id.gouche_tv:
            case R.id.gouche_ll:
                ChineseZodiacPicker jiaoyougouchePicker = new ChineseZodiacPicker(mcontext, jiaoyougouche);
                jiaoyougouchePicker.setTextSize(15);
                jiaoyougouchePicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyougouchePicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyougouchePicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyougouchePicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyougouchePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        goucheTv.setText(option);
                        for (int i = 0; i < jiaoyougouche.length; i++) {
                            if (jiaoyougouche[i].equals(option)) {
                                userRequirementInfo.setCarStatus(i + "");
                            }
                        }

                    }
                });
                jiaoyougouchePicker.show();
                break;
            // Writes to userDetailInfo, so on ok_tv this choice travels in the detail part of the
            // bean, not in the requirements.
            case R.id.minzu_tv:
            case R.id.minzu_ll:
                ChineseZodiacPicker jiaoyouminzuPicker = new ChineseZodiacPicker(mcontext, jiaoyouminzu);
                jiaoyouminzuPicker.setTextSize(15);
                jiaoyouminzuPicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouminzuPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouminzuPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouminzuPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouminzuPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        minzuTv.setText(option);
                        for (int i = 0; i < jiaoyouminzu.length; i++) {
                            if (jiaoyouminzu[i].equals(option)) {
                                userDetailInfo.setNation(i + "");
                            }
                        }

                    }
                });
                jiaoyouminzuPicker.show();
                break;
            // Uses the same city.json source as the address row but writes the native place in
            // userDetailInfo.
            case R.id.jiguan_tv:
            case R.id.jiguan_ll:
                ArrayList<AddressPicker.Province> jiaoyoujiguandata = new ArrayList<>();

                String jiaiyoujiguanjson = AssetsUtils.readText(mcontext, "city.json");
                jiaoyoujiguandata.addAll(JSON.parseArray(jiaiyoujiguanjson, AddressPicker.Province.class));
                AddressPicker jiaoyoujiguanpicker = new AddressPicker(mcontext, jiaoyoujiguandata);
                // Preselection is fixed here too and does not reflect the stored native place.
                jiaoyoujiguanpicker.setSelectedItem("山西", "吕梁", "柳林");
                jiaoyoujiguanpicker.setTextSize(15);
                jiaoyoujiguanpicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyoujiguanpicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoujiguanpicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyoujiguanpicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyoujiguanpicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {

                        // The display joins province and city with "-", but the stored value joins
                        // them with no separator. After reopening, the constructor shows the
                        // stored text as it is, for example "AB" rather than "A-B".
                        if ("不限".equalsIgnoreCase(province)) {
                            jiguanTv.setText("不限");
                            userDetailInfo.setNativePlace("0");
                        } else {
                            jiguanTv.setText(province + "-" + city);
                            userDetailInfo.setNativePlace(province + city);
                        }

                    }
                });
                jiaoyoujiguanpicker.show();
                break;
            // Despite the hunyin ids, this row edits the religious value using jiaoyouzongjiao,
            // with the same index rule as the other rows.
            case R.id.hunyin_tv:
            case R.id.hunyin_ll:
                ChineseZodiacPicker jiaoyouzongjiaoPicker = new ChineseZodiacPicker(mcontext, jiaoyouzongjiao);
                jiaoyouzongjiaoPicker.setTextSize(15);
                jiaoyouzongjiaoPicker.setLineColor(Color.parseColor("#ffdf2f"));
                jiaoyouzongjiaoPicker.setCancelTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouzongjiaoPicker.setSubmitTextColor(Color.parseColor("#ffdf2f"));
                jiaoyouzongjiaoPicker.setTextColor(Color.parseColor("#ffdf2f"), Color.parseColor("#9E9E9E"));
                jiaoyouzongjiaoPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String option) {
                        hunyinTv.setText(option);
                        for (int i = 0; i < jiaoyouzongjiao.length; i++) {
                            if (jiaoyouzongjiao[i].equals(option)) {
                                userRequirementInfo.setReligious(i + "");
                            }
                        }

                    }
                });
                jiaoyouzongjiaoPicker.show();
                break;
            // Reattaches the two sub-objects (needed when the bean started without them) and hands
            // the bean to the listener. The popup is not dismissed here, so closing it is up to
            // the listener or an outside tap.
            case R.id.ok_tv:
                onLineBean.setUserDetailInfo(userDetailInfo);
                onLineBean.setUserRequirementInfo(userRequirementInfo);
                if (listener != null) {
                    listener.OnListener(onLineBean);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Call this before the user can press ok_tv; a later call replaces the earlier listener.
     */
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Only quchongzhi_btn reacts: it opens AccountActivity with the int extra "tags" set to 1. The
     * popup stays open.
     */
    @Override
    public void setOnItemClickschongzhi(View v) {
        switch (v.getId()) {
            case R.id.quchongzhi_btn:
                Intent intent = new Intent(mcontext, AccountActivity.class);
                intent.putExtra("tags", 1);
                mcontext.startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * The cancel icon closes the base-info popup. The button opens OnlinePersonDetailInfoActivity
     * with "personid" set to the id given at construction, without dismissing anything.
     */
    @Override
    public void setOnItemClickbase(View v) {
        switch (v.getId()) {
            case R.id.quchongzhi_cancle_iv:
                onLineBaseInfoPopupWindow.dismiss();
                break;
            case R.id.quchongzhi_btn:
                Intent intent = new Intent(mcontext, OnlinePersonDetailInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("personid", id);
                intent.putExtras(bundle);
                mcontext.startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Same handling as setOnItemClickbase, but the cancel icon dismisses the detail-info popup
     * instead.
     */
    @Override
    public void setOnItemClicksdetail(View v) {
        switch (v.getId()) {
            case R.id.quchongzhi_cancle_iv:
                onLineDetailInfoPopupWindow.dismiss();
                break;
            case R.id.quchongzhi_btn:
                Intent intent = new Intent(mcontext, OnlinePersonDetailInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("personid", id);
                intent.putExtras(bundle);
                mcontext.startActivity(intent);
                break;
            default:
                break;

        }
    }

}
