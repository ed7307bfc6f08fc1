/*
 * Converts between fixed display labels and short numeric string codes for a set of profile and
 * partner-preference fields, with a label-to-code ...Status method and a code-to-label ...Title
 * method for most fields. A value round-trips through a pair when both methods list the same
 * entries, for example isXueLiStatus("本科") gives "3" and isXueLiTitle("3") gives "本科" again. The
 * JiaoYou variants repeat a field's entries and add "不限" as code "0". The methods hold no fields
 * and share no state, so they can be called in any order. Every method calls equals on its
 * argument, so a null argument throws NullPointerException instead of returning null.
 */
package cn.allanix.inprevious.util;

/**
 * Every method keeps its result in a local variable, so an input that matches no entry returns
 * null.
 */
public class StatusUtils {
    /**
     * Maps the eight income labels, from "2K以下" to "50K以上", onto "1" through "8" in the order they
     * are tested. For example, "10K-15K" falls through four branches and returns "5". Matching is
     * exact: "10k-15k", " 10K-15K" or "10K - 15K" all return null, because nothing trims or
     * changes case before comparing.
     */
    public static String isShouRuStatus(String incomeStatic) {
        String status=null;
        // The chain is if/else-if and the labels are distinct, so at most one branch assigns
        // status; their order only decides how many comparisons run before a hit.
        if (incomeStatic.equals("2K以下")){
            status="1";
        }else  if (incomeStatic.equals("2K-4K")){
            status="2";
        }else if (incomeStatic.equals("4K-6K")){
            status="3";
        }else if (incomeStatic.equals("6K-10K")){
            status="4";
        }else if (incomeStatic.equals("10K-15K")){
            status="5";
        }else if (incomeStatic.equals("15K-20K")){
            status="6";
        }else if (incomeStatic.equals("20K-50K")){
            status="7";
        }else if (incomeStatic.equals("50K以上")){
            status="8";
        }
        return status;
    }
    /**
     * Inverts isShouRuStatus for "1" to "8". It also maps "0" to "不显示", which isShouRuStatus has
     * no entry for. So isShouRuStatus(isShouRuTitle("0")) returns null, not "0".
     */
    public static String isShouRuTitle(String shourutitle) {
        String status=null;
        if (shourutitle.equals("1")){
            status="2K以下";
        }else  if (shourutitle.equals("2")){
            status="2K-4K";
        }else if (shourutitle.equals("3")){
            status="4K-6K";
        }else if (shourutitle.equals("4")){
            status="6K-10K";
        }else if (shourutitle.equals("5")){
            status="10K-15K";
        }else if (shourutitle.equals("6")){
            status="15K-20K";
        }else if (shourutitle.equals("7")){
            status="20K-50K";
        }else if (shourutitle.equals("8")){
            status="50K以上";
        }else if (shourutitle.equals("0")){
            status="不显示";
        }
        return status;
    }
    /**
     * Accepts the six education labels and returns "1" to "6". It has no "不限" entry, so
     * isXueLiStatus("不限") returns null. Only isJiaoYouXueLiStatus maps that label, to "0".
     */
    public static String isXueLiStatus(String xueLiStatic) {
        String status=null;
        if (xueLiStatic.equals("大专以下")){
            status="1";
        }else  if (xueLiStatic.equals("大专")){
            status="2";
        }else if (xueLiStatic.equals("本科")){
            status="3";
        }else if (xueLiStatic.equals("硕士")){
            status="4";
        }else if (xueLiStatic.equals("博士")){
            status="5";
        }else if (xueLiStatic.equals("博士后")){
            status="6";
        }
        return status;
    }
    /**
     * Inverts isXueLiStatus. Code "0" returns null here, while isJiaoYouXueLiTitle("0") returns
     * "不限".
     */
    public static String isXueLiTitle(String xueLiStatic) {
    String status=null;
    if (xueLiStatic.equals("1")){
        status="大专以下";
    }else  if (xueLiStatic.equals("2")){
        status="大专";
    }else if (xueLiStatic.equals("3")){
        status="本科";
    }else if (xueLiStatic.equals("4")){
        status="硕士";
    }else if (xueLiStatic.equals("5")){
        status="博士";
    }else if (xueLiStatic.equals("6")){
        status="博士后";
    }
    return status;
    }
    /**
     * Accepts eighteen industry labels and returns "1" to "18". Many labels contain slashes, and
     * the whole string, slashes included, must match: "计算机/互联网/通信" returns "1", but "计算机" alone
     * returns null.
     */
    public static String isHangYeStatus(String hangYeStatic) {
        String status=null;
        if (hangYeStatic.equals("计算机/互联网/通信")){
            status="1";
        }else  if (hangYeStatic.equals("公务员/事业单位")){
            status="2";
        }else if (hangYeStatic.equals("教师")){
            status="3";
        }else if (hangYeStatic.equals("医生")){
            status="4";
        }else if (hangYeStatic.equals("护士")){
            status="5";
        }else if (hangYeStatic.equals("空乘人员")){
            status="6";
        }else if (hangYeStatic.equals("生产/工艺/制造")){
            status="7";
        }else if (hangYeStatic.equals("商业/服务业/个体经营")){
            status="8";
        }else if (hangYeStatic.equals("金融/银行/投资/保险")){
            status="9";
        }else if (hangYeStatic.equals("文化/广告/传媒")){
            status="10";
        }else if (hangYeStatic.equals("娱乐/艺术/表演")){
            status="11";
        }else if (hangYeStatic.equals("律师/法务")){
            status="12";
        }else if (hangYeStatic.equals("教育/培训/管理咨询")){
            status="13";
        }else if (hangYeStatic.equals("建筑/房地产/物业")){
            status="14";
        }else if (hangYeStatic.equals("消费零售/贸易/交通物流")){
            status="15";
        }else if (hangYeStatic.equals("酒店旅游")){
            status="16";
        }else if (hangYeStatic.equals("现代农业")){
            status="17";
        }else if (hangYeStatic.equals("在校学生")){
            status="18";
        }
        return status;
    }
    /**
     * Inverts isHangYeStatus. The two-digit codes "10" to "18" are separate entries. The "1" test
     * does not capture "10", because equals compares the whole string, not a prefix. A zero-padded
     * "01" returns null.
     */
    public static String isHangTitle(String hangyetitle) {
        String status=null;
        if (hangyetitle.equals("1")){
            status="计算机/互联网/通信";
        }else  if (hangyetitle.equals("2")){
            status="公务员/事业单位";
        }else if (hangyetitle.equals("3")){
            status="教师";
        }else if (hangyetitle.equals("4")){
            status="医生";
        }else if (hangyetitle.equals("5")){
            status="护士";
        }else if (hangyetitle.equals("6")){
            status="空乘人员";
        }else if (hangyetitle.equals("7")){
            status="生产/工艺/制造";
        }else if (hangyetitle.equals("8")){
            status="商业/服务业/个体经营";
        }else if (hangyetitle.equals("9")){
            status="金融/银行/投资/保险";
        }else if (hangyetitle.equals("10")){
            status="文化/广告/传媒";
        }else if (hangyetitle.equals("11")){
            status="娱乐/艺术/表演";
        }else if (hangyetitle.equals("12")){
            status="律师/法务";
        }else if (hangyetitle.equals("13")){
            status="教育/培训/管理咨询";
        }else if (hangyetitle.equals("14")){
            status="建筑/房地产/物业";
        }else if (hangyetitle.equals("15")){
            status="消费零售/贸易/交通物流";
        }else if (hangyetitle.equals("16")){
            status="酒店旅游";
        }else if (hangyetitle.equals("17")){
            status="现代农业";
        }else if (hangyetitle.equals("18")){
            status="在校学生";
        }
        return status;
    }
    /**
     * Maps the five position labels onto "1" to "5". isZhiWeiTitle applies the same table in
     * reverse.
     */
    public static String isZhiWeiStatus(String zhiWeiStatic) {
        String status=null;
        if (zhiWeiStatic.equals("普通职员")){
            status="1";
        }else  if (zhiWeiStatic.equals("中层管理者")){
            status="2";
        }else if (zhiWeiStatic.equals("高层管理者")){
            status="3";
        }else if (zhiWeiStatic.equals("企业主")){
            status="4";
        }else if (zhiWeiStatic.equals("学生")){
            status="5";
        }
        return status;
    }
    /**
     * Inverts isZhiWeiStatus, so "3" returns "高层管理者". Any code outside "1" to "5", including "0",
     * returns null.
     */
    public static String isZhiWeiTitle(String zhiWeiStatic) {
        String status=null;
        if (zhiWeiStatic.equals("1")){
            status="普通职员";
        }else  if (zhiWeiStatic.equals("2")){
            status="中层管理者";
        }else if (zhiWeiStatic.equals("3")){
            status="高层管理者";
        }else if (zhiWeiStatic.equals("4")){
            status="企业主";
        }else if (zhiWeiStatic.equals("5")){
            status="学生";
        }
        return status;
    }
    /**
     * Maps the three marital labels onto "1" to "3"; for example "离异" returns "3".
     */
    public static String isHunYinStatus(String hunYinStatic) {
        String status=null;
        if (hunYinStatic.equals("未婚")){
            status="1";
        }else  if (hunYinStatic.equals("已婚")){
            status="2";
        }else if (hunYinStatic.equals("离异")){
            status="3";
        }
        return status;
    }
    /**
     * Inverts isHunYinStatus for "1" to "3"; there is no "0" entry.
     */
    public static String isHunYinTitle(String hunYinStatic) {
        String status=null;
        if (hunYinStatic.equals("1")){
            status="未婚";
        }else  if (hunYinStatic.equals("2")){
            status="已婚";
        }else if (hunYinStatic.equals("3")){
            status="离异";
        }
        return status;
    }
    /**
     * Maps the four housing labels onto "1" to "4". isJiaoYouZhuFangStatus uses the same codes and
     * adds "不限" as "0".
     */
    public static String isZhuFangStatus(String zhuFangStatic) {
        String status=null;
        if (zhuFangStatic.equals("已购房")){
            status="1";
        }else  if (zhuFangStatic.equals("租房")){
            status="2";
        }else if (zhuFangStatic.equals("单位宿舍")){
            status="3";
        }else if (zhuFangStatic.equals("和家人同住")){
            status="4";
        }
        return status;
    }
    /**
     * Inverts isZhuFangStatus, so "4" returns "和家人同住".
     */
    public static String isZhuFangTitle(String zhuFangStatic) {
        String status=null;
        if (zhuFangStatic.equals("1")){
            status="已购房";
        }else  if (zhuFangStatic.equals("2")){
            status="租房";
        }else if (zhuFangStatic.equals("3")){
            status="单位宿舍";
        }else if (zhuFangStatic.equals("4")){
            status="和家人同住";
        }
        return status;
    }
    /**
     * "未购车" is code "1" and "已购车" is code "2". isJiaoYouGouCheStatus keeps these two codes and
     * adds "0".
     */
    public static String isGouCheStatus(String gouCheStatic) {
        String status=null;
        if (gouCheStatic.equals("未购车")){
            status="1";
        }else  if (gouCheStatic.equals("已购车")){
            status="2";
        }
        return status;
    }
    /**
     * Inverts isGouCheStatus for the two codes "1" and "2" only.
     */
    public static String isGouCheTitle(String gouCheStatic) {
        String status=null;
        if (gouCheStatic.equals("1")){
            status="未购车";
        }else  if (gouCheStatic.equals("2")){
            status="已购车";
        }
        return status;
    }
    /**
     * "无" returns "1" and "有" returns "2". Each is a single-character label, and any longer or
     * decorated string returns null.
     */
    public static String isZiNvStatus(String ziNvStatic) {
        String status=null;
        if (ziNvStatic.equals("无")){
            status="1";
        }else  if (ziNvStatic.equals("有")){
            status="2";
        }
        return status;
    }
    /**
     * Inverts isZiNvStatus. "1" returns "无" and "2" returns "有".
     */
    public static String isZiNvTitle(String ziNvStatic) {
        String status=null;
        if (ziNvStatic.equals("1")){
            status="无";
        }else  if (ziNvStatic.equals("2")){
            status="有";
        }
        return status;
    }
    /**
     * Maps eleven religion labels onto "1" to "11". isJiaoYouZongJiaoStatus uses the same list and
     * codes and adds "不限" as "0". Both methods therefore return the same code for the same label.
     */
    public static String isZongJiaoStatus(String zongJiaoStatic) {
        String status=null;
        if (zongJiaoStatic.equals("无宗教信仰")){
            status="1";
        }else  if (zongJiaoStatic.equals("佛教")){
            status="2";
        }else if (zongJiaoStatic.equals("基督教")){
            status="3";
        }else if (zongJiaoStatic.equals("道教")){
            status="4";
        }else if (zongJiaoStatic.equals("儒教")){
            status="5";
        }else if (zongJiaoStatic.equals("犹太教")){
            status="6";
        }else if (zongJiaoStatic.equals("伊斯兰教")){
            status="7";
        }else if (zongJiaoStatic.equals("印度教")){
            status="8";
        }else if (zongJiaoStatic.equals("神道教")){
            status="9";
        }else if (zongJiaoStatic.equals("萨满教")){
            status="10";
        }else if (zongJiaoStatic.equals("其他教派")){
            status="11";
        }
        return status;
    }
    /**
     * Maps the two household-registration labels onto "1" and "2". Its inverse, isHuKouTitle,
     * comes after isZongJiaoTitle rather than next to it.
     */
    public static String isHuKouStatus(String hukouStatic) {
        String status=null;
        if (hukouStatic.equals("城镇户口")){
            status="1";
        }else  if (hukouStatic.equals("农业户口")){
            status="2";
        }
        return status;
    }
    /**
     * Inverts isZongJiaoStatus: whatever the parameter is called, it receives a code from that
     * method. For example, "7" returns "伊斯兰教".
     */
    public static String isZongJiaoTitle(String zhuFangStatic) {
        String status=null;
        if (zhuFangStatic.equals("1")){
            status="无宗教信仰";
        }else  if (zhuFangStatic.equals("2")){
            status="佛教";
        }else if (zhuFangStatic.equals("3")){
            status="基督教";
        }else if (zhuFangStatic.equals("4")){
            status="道教";
        }else if (zhuFangStatic.equals("5")){
            status="儒教";
        }else if (zhuFangStatic.equals("6")){
            status="犹太教";
        }else if (zhuFangStatic.equals("7")){
            status="伊斯兰教";
        }else if (zhuFangStatic.equals("8")){
            status="印度教";
        }else if (zhuFangStatic.equals("9")){
            status="神道教";
        }else if (zhuFangStatic.equals("10")){
            status="萨满教";
        }else if (zhuFangStatic.equals("11")) {
            status = "其他教派";
        }
        return status;
    }
    /**
     * Inverts isHuKouStatus for "1" and "2". Its parameter name is the same as in the housing
     * methods, but it reads the codes isHuKouStatus returns.
     */
    public static String isHuKouTitle(String zhuFangStatic) {
        String status=null;
        if (zhuFangStatic.equals("1")){
            status="城镇户口";
        }else  if (zhuFangStatic.equals("2")){
            status="农业户口";
        }
        return status;
    }
    /**
     * Maps the seven birth-order labels onto "1" to "7" in the order tested. "独生子女" is "1", and
     * the final label "老幺" is "7", after "老五".
     */
    public static String isPaiHangStatus(String paiHangStatic) {
        String status=null;
        if (paiHangStatic.equals("独生子女")){
            status="1";
        }else  if (paiHangStatic.equals("老大")){
            status="2";
        }else if (paiHangStatic.equals("老二")){
            status="3";
        }else if (paiHangStatic.equals("老三")){
            status="4";
        }else if (paiHangStatic.equals("老四")){
            status="5";
        }else if (paiHangStatic.equals("老五")){
            status="6";
        }else if (paiHangStatic.equals("老幺")){
            status="7";
        }
        return status;
    }
    /**
     * Inverts isPaiHangStatus, so "2" returns "老大" and "7" returns "老幺".
     */
    public static String isPaiHangTitle(String paiHangStatic) {
        String status=null;
        if (paiHangStatic.equals("1")){
            status="独生子女";
        }else  if (paiHangStatic.equals("2")){
            status="老大";
        }else if (paiHangStatic.equals("3")){
            status="老二";
        }else if (paiHangStatic.equals("4")){
            status="老三";
        }else if (paiHangStatic.equals("5")){
            status="老四";
        }else if (paiHangStatic.equals("6")){
            status="老五";
        }else if (paiHangStatic.equals("7")){
            status="老幺";
        }
        return status;
    }

    /**
     * Maps the five blood-type labels onto "1" to "5". Each label includes the trailing "型", so a
     * bare "A" or "AB" returns null.
     */
    public static String isXueXingStatus(String xueXingStatic) {
        String status=null;
        if (xueXingStatic.equals("A型")){
            status="1";
        }else  if (xueXingStatic.equals("B型")){
            status="2";
        }else if (xueXingStatic.equals("AB型")){
            status="3";
        }else if (xueXingStatic.equals("O型")){
            status="4";
        }else if (xueXingStatic.equals("其他型")){
            status="5";
        }
        return status;
    }
    /**
     * Inverts isXueXingStatus, returning labels with the "型" suffix.
     */
    public static String isXueXingTitle(String xueXingStatic) {
        String status=null;
        if (xueXingStatic.equals("1")){
            status="A型";
        }else  if (xueXingStatic.equals("2")){
            status="B型";
        }else if (xueXingStatic.equals("3")){
            status="AB型";
        }else if (xueXingStatic.equals("4")){
            status="O型";
        }else if (xueXingStatic.equals("5")){
            status="其他型";
        }
        return status;
    }

    /**
     * Maps "不限" to "0" and four age-range labels to "1" to "4". The ranges are matched as whole
     * strings and their end points are never parsed, so "20-30" or "18 - 25" returns null rather
     * than the nearest band.
     */
    public static String isItAgeStatus(String ageStatic) {
        String status=null;
        if (ageStatic.equals("不限")){
            status="0";
        }else if (ageStatic.equals("18-25")){
            status="1";
        }else  if (ageStatic.equals("25-35")){
            status="2";
        }else if (ageStatic.equals("35-45")){
            status="3";
        }else if (ageStatic.equals("45-60")){
            status="4";
        }
        return status;
    }
    /**
     * Inverts isItAgeStatus, so "0" returns "不限" and "2" returns "25-35".
     */
    public static String isItAgeTitle(String ageStatic) {
        String status=null;
        if (ageStatic.equals("0")){
            status="不限";
        }else if (ageStatic.equals("1")){
            status="18-25";
        }else  if (ageStatic.equals("2")){
            status="25-35";
        }else if (ageStatic.equals("3")){
            status="35-45";
        }else if (ageStatic.equals("4")){
            status="45-60";
        }
        return status;
    }
    /**
     * Accepts the same six labels as isXueLiStatus and returns the same codes, plus "不限" as "0".
     * For example, "硕士" gives "4" from either method.
     */
    public static String isJiaoYouXueLiStatus(String jiaoYouXueLiStatic) {
        String status=null;
        if (jiaoYouXueLiStatic.equals("不限")){
            status="0";
        }else if (jiaoYouXueLiStatic.equals("大专以下")){
            status="1";
        }else  if (jiaoYouXueLiStatic.equals("大专")){
            status="2";
        }else if (jiaoYouXueLiStatic.equals("本科")){
            status="3";
        }else if (jiaoYouXueLiStatic.equals("硕士")){
            status="4";
        }else if (jiaoYouXueLiStatic.equals("博士")){
            status="5";
        }else if (jiaoYouXueLiStatic.equals("博士后")){
            status="6";
        }
        return status;
    }
    /**
     * Inverts isJiaoYouXueLiStatus. For "1" to "6" it returns the same labels as isXueLiTitle, and
     * "0" gives "不限".
     */
    public static String isJiaoYouXueLiTitle(String jiaoYouXueLiStatic) {
        String status=null;
        if (jiaoYouXueLiStatic.equals("0")){
            status="不限";
        }else if (jiaoYouXueLiStatic.equals("1")){
            status="大专以下";
        }else  if (jiaoYouXueLiStatic.equals("2")){
            status="大专";
        }else if (jiaoYouXueLiStatic.equals("3")){
            status="本科";
        }else if (jiaoYouXueLiStatic.equals("4")){
            status="硕士";
        }else if (jiaoYouXueLiStatic.equals("5")){
            status="博士";
        }else if (jiaoYouXueLiStatic.equals("6")){
            status="博士后";
        }
        return status;
    }

    /**
     * Uses the income labels and codes of isShouRuStatus and adds "不限" as "0". That "0" label
     * differs from the "不显示" that isShouRuTitle returns for the same code.
     */
    public static String isJiaoYouShouRuStatus(String jiaoYouShouRuStatic) {
        String status=null;
        if (jiaoYouShouRuStatic.equals("不限")){
            status="0";
        }else if (jiaoYouShouRuStatic.equals("2K以下")){
            status="1";
        }else  if (jiaoYouShouRuStatic.equals("2K-4K")){
            status="2";
        }else if (jiaoYouShouRuStatic.equals("4K-6K")){
            status="3";
        }else if (jiaoYouShouRuStatic.equals("6K-10K")){
            status="4";
        }else if (jiaoYouShouRuStatic.equals("10K-15K")){
            status="5";
        }else if (jiaoYouShouRuStatic.equals("15K-20K")){
            status="6";
        }else if (jiaoYouShouRuStatic.equals("20K-50K")){
            status="7";
        }else if (jiaoYouShouRuStatic.equals("50K以上")){
            status="8";
        }
        return status;
    }
    /**
     * Inverts isJiaoYouShouRuStatus, so "0" returns "不限" here, while isShouRuTitle("0") returns
     * "不显示".
     */
    public static String isJiaoYouShouRuTitle(String jiaoYouShouRuStatic) {
        String status=null;
        if (jiaoYouShouRuStatic.equals("0")){
            status="不限";
        }else if (jiaoYouShouRuStatic.equals("1")){
            status="2K以下";
        }else  if (jiaoYouShouRuStatic.equals("2")){
            status="2K-4K";
        }else if (jiaoYouShouRuStatic.equals("3")){
            status="4K-6K";
        }else if (jiaoYouShouRuStatic.equals("4")){
            status="6K-10K";
        }else if (jiaoYouShouRuStatic.equals("5")){
            status="10K-15K";
        }else if (jiaoYouShouRuStatic.equals("6")){
            status="15K-20K";
        }else if (jiaoYouShouRuStatic.equals("7")){
            status="20K-50K";
        }else if (jiaoYouShouRuStatic.equals("8")){
            status="50K以上";
        }
        return status;
    }
    /**
     * Uses the housing table of isZhuFangStatus and adds "不限" as "0".
     */
    public static String isJiaoYouZhuFangStatus(String jiaoYouZhuFangStatic) {
        String status=null;
        if (jiaoYouZhuFangStatic.equals("不限")){
            status="0";
        }else if (jiaoYouZhuFangStatic.equals("已购房")){
            status="1";
        }else  if (jiaoYouZhuFangStatic.equals("租房")){
            status="2";
        }else if (jiaoYouZhuFangStatic.equals("单位宿舍")){
            status="3";
        }else if (jiaoYouZhuFangStatic.equals("和家人同住")){
            status="4";
        }
        return status;
    }
    /**
     * Inverts isJiaoYouZhuFangStatus, so "0" returns "不限" and "1" to "4" return the housing
     * labels.
     */
    public static String isJiaoYouZhuFangTitle(String jiaoYouZhuFangStatic) {
        String status=null;
        if (jiaoYouZhuFangStatic.equals("0")){
            status="不限";
        }else if (jiaoYouZhuFangStatic.equals("1")){
            status="已购房";
        }else  if (jiaoYouZhuFangStatic.equals("2")){
            status="租房";
        }else if (jiaoYouZhuFangStatic.equals("3")){
            status="单位宿舍";
        }else if (jiaoYouZhuFangStatic.equals("4")){
            status="和家人同住";
        }
        return status;
    }

    /**
     * Extends the car labels of isGouCheStatus with "不限" as "0". "未购车" still returns "1" and "已购车"
     * still returns "2".
     */
    public static String isJiaoYouGouCheStatus(String jiaoYouGouCheStatic) {
        String status=null;
        if (jiaoYouGouCheStatic.equals("不限")){
        status="0";
    }else if (jiaoYouGouCheStatic.equals("未购车")){
        status="1";
    }else  if (jiaoYouGouCheStatic.equals("已购车")){
        status="2";
    }
        return status;
}
    /**
     * Inverts isJiaoYouGouCheStatus for "0", "1" and "2".
     */
    public static String isJiaoYouGouCheTitle(String jiaoYouGouCheStatic) {
        String status=null;
        if (jiaoYouGouCheStatic.equals("0")){
            status="不限";
        }else if (jiaoYouGouCheStatic.equals("1")){
            status="未购车";
        }else  if (jiaoYouGouCheStatic.equals("2")){
            status="已购车";
        }
        return status;
    }
    /**
     * Uses the eleven religion labels of isZongJiaoStatus with the same codes "1" to "11" and adds
     * "不限" as "0".
     */
    public static String isJiaoYouZongJiaoStatus(String jiaoYouZongJiaoStatic) {
        String status=null;
        if (jiaoYouZongJiaoStatic.equals("不限")){
            status="0";
        }else  if (jiaoYouZongJiaoStatic.equals("无宗教信仰")){
            status="1";
        }else if (jiaoYouZongJiaoStatic.equals("佛教")){
            status="2";
        }else if (jiaoYouZongJiaoStatic.equals("基督教")){
            status="3";
        }else if (jiaoYouZongJiaoStatic.equals("道教")){
            status="4";
        }else if (jiaoYouZongJiaoStatic.equals("儒教")){
            status="5";
        }else if (jiaoYouZongJiaoStatic.equals("犹太教")){
            status="6";
        }else if (jiaoYouZongJiaoStatic.equals("伊斯兰教")){
            status="7";
        }else if (jiaoYouZongJiaoStatic.equals("印度教")){
            status="8";
        }else if (jiaoYouZongJiaoStatic.equals("神道教")){
            status="9";
        }else if (jiaoYouZongJiaoStatic.equals("萨满教")){
            status="10";
        }else if (jiaoYouZongJiaoStatic.equals("其他教派")){
            status="11";
        }
        return status;
    }
    /**
     * Inverts isJiaoYouZongJiaoStatus. The "1" branch does not match "10" or "11", because equals
     * compares whole strings.
     */
    public static String isJiaoYouZongJiaoTitle(String jiaoYouZongJiaoStatic) {
        String status=null;
        if (jiaoYouZongJiaoStatic.equals("0")){
            status="不限";
        }else  if (jiaoYouZongJiaoStatic.equals("1")){
            status="无宗教信仰";
        }else if (jiaoYouZongJiaoStatic.equals("2")){
            status="佛教";
        }else if (jiaoYouZongJiaoStatic.equals("3")){
            status="基督教";
        }else if (jiaoYouZongJiaoStatic.equals("4")){
            status="道教";
        }else if (jiaoYouZongJiaoStatic.equals("5")){
            status="儒教";
        }else if (jiaoYouZongJiaoStatic.equals("6")){
            status="犹太教";
        }else if (jiaoYouZongJiaoStatic.equals("7")){
            status="伊斯兰教";
        }else if (jiaoYouZongJiaoStatic.equals("8")){
            status="印度教";
        }else if (jiaoYouZongJiaoStatic.equals("9")){
            status="神道教";
        }else if (jiaoYouZongJiaoStatic.equals("10")){
            status="萨满教";
        }else if (jiaoYouZongJiaoStatic.equals("11")){
            status="其他教派";
        }
        return status;
    }
    /**
     * Works only from code to label, turning "0" to "20" into "不限" or a group label; "5" returns
     * "苗族". No method in this class maps those labels back to codes, so a caller holding a label
     * cannot get its code here. Codes above "20" return null.
     */
    public static String isJiaoYou_MinZu(String minzu) {
        String status=null;
        if (minzu.equals("0")){
            status="不限";
        }else  if (minzu.equals("1")){
            status="汉族";
        }else if (minzu.equals("2")){
            status="蒙古族";
        }else if (minzu.equals("3")){
            status="藏族";
        }else if (minzu.equals("4")){
            status="维吾尔族";
        }else if (minzu.equals("5")){
            status="苗族";
        }else if (minzu.equals("6")){
            status="彝族";
        }else if (minzu.equals("7")){
            status="壮族";
        }else if (minzu.equals("8")){
            status="布依族";
        }else if (minzu.equals("9")){
            status="朝鲜族";
        }else if (minzu.equals("10")){
            status="满族";
        }else if (minzu.equals("11")){
            status="侗族";
        }else if (minzu.equals("12")){
            status="瑶族";
        }else if (minzu.equals("13")){
            status="白族";
        }else if (minzu.equals("14")){
            status="土家族";
        }else if (minzu.equals("15")){
            status="哈尼族";
        }else if (minzu.equals("16")){
            status="哈萨克族";
        }else if (minzu.equals("17")){
            status="傣族";
        }else if (minzu.equals("18")){
            status="黎族";
        }else if (minzu.equals("19")){
            status="傈僳族";
        }else if (minzu.equals("20")){
            status = "佤族";
        }
        return status;
    }
    /**
     * Maps "不限" to "0" and seven height ranges written without a unit to "1" to "7". For example,
     * "175-180" returns "5", while "175-180CM" returns null here and must go through
     * isJiaoYouOnLineHeightStatus.
     */
    public static String isJiaoYouHeightStatus(String jiaoyouHeightStatic) {
        String status=null;
        if (jiaoyouHeightStatic.equals("不限")){
            status="0";
        }else if (jiaoyouHeightStatic.equals("150-160")){
            status="1";
        }else  if (jiaoyouHeightStatic.equals("160-165")){
            status="2";
        }else if (jiaoyouHeightStatic.equals("165-170")){
            status="3";
        }else if (jiaoyouHeightStatic.equals("170-175")){
            status="4";
        }else if (jiaoyouHeightStatic.equals("175-180")){
            status="5";
        }else if (jiaoyouHeightStatic.equals("180-190")){
            status="6";
        }else if (jiaoyouHeightStatic.equals("190-210")){
            status="7";
        }
        return status;
    }
    /**
     * Accepts the same seven height ranges as isJiaoYouHeightStatus, but written with a "CM"
     * suffix, and returns the same codes "1" to "7". Both "不限" and "不限CM" give "0", so two labels
     * share one code.
     */
    public static String isJiaoYouOnLineHeightStatus(String jiaoyouHeightStatic) {
        String status=null;
        if (jiaoyouHeightStatic.equals("不限")){
            status="0";
        }else if (jiaoyouHeightStatic.equals("不限CM")){
            status="0";
        }else if (jiaoyouHeightStatic.equals("150-160CM")){
            status="1";
        }else  if (jiaoyouHeightStatic.equals("160-165CM")){
            status="2";
        }else if (jiaoyouHeightStatic.equals("165-170CM")){
            status="3";
        }else if (jiaoyouHeightStatic.equals("170-175CM")){
            status="4";
        }else if (jiaoyouHeightStatic.equals("175-180CM")){
            status="5";
        }else if (jiaoyouHeightStatic.equals("180-190CM")){
            status="6";
        }else if (jiaoyouHeightStatic.equals("190-210CM")){
            status="7";
        }
        return status;
    }
    /**
     * Inverts isJiaoYouHeightStatus and returns labels without "CM". The output round-trips
     * through isJiaoYouHeightStatus but not through isJiaoYouOnLineHeightStatus. For example, "5"
     * returns "175-180", which isJiaoYouHeightStatus turns back into "5", while
     * isJiaoYouOnLineHeightStatus returns null.
     */
    public static String isJiaoYouHeightTitle(String jiaoyouHeightStatic) {
        String status=null;
        if (jiaoyouHeightStatic.equals("0")){
            status="不限";
        }else if (jiaoyouHeightStatic.equals("1")){
            status="150-160";
        }else  if (jiaoyouHeightStatic.equals("2")){
            status="160-165";
        }else if (jiaoyouHeightStatic.equals("3")){
            status="165-170";
        }else if (jiaoyouHeightStatic.equals("4")){
            status="170-175";
        }else if (jiaoyouHeightStatic.equals("5")){
            status="175-180";
        }else if (jiaoyouHeightStatic.equals("6")){
            status="180-190";
        }else if (jiaoyouHeightStatic.equals("7")){
            status="190-210";
        }
        return status;
    }
}
