package cn.allanix.inprevious.ui;

/**
 * The app's own image picker screen, the base of util.CustomMultiImgSelector: the multi-image
 * selector's activity under the app's package, with the same extras (show_camera,
 * max_select_count, select_count_mode, default_list) and the same answer (RESULT_OK with the
 * picked paths as the string list "select_result").
 */
public class MultiImageSelectorActivity extends me.nereo.multi_image_selector.MultiImageSelectorActivity {
}
