package cn.allanix.inprevious.ui;

/**
 * The image browser under the name BaseActivity.imageBrowers starts (for the local pictures of
 * the publish screens); the same screen and extras as ImagePagerActivity.
 */
public class ImagePagersActivity extends ImagePagerActivity {
}
