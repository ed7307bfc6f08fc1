/*
 * Fetches a list of records with a single request and shows them in a list. The reply reaches
 * handler as a string. Gson parses it as a JSON array of MyXiuqiuBean, the items are appended to
 * data and the adapter is refreshed. Each row shows the user's name with a suffix chosen by isPao,
 * the content as a contact line, the time and an avatar.
 */
package cn.allanix.inprevious.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;
import cn.allanix.inprevious.bean.MyXiuqiuBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyXiuqiu extends BaseActivity {

    private static final String TAG = "MyXiuqiu";
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.lvMyXiuQiu)
    ListView lvMyXiuQiu;

    private List<MyXiuqiuBean> data = new ArrayList<>();
    private GeneralAdapter<MyXiuqiuBean> adapter;

    /**
     * Only message 0, the list reply, is handled; a null body leaves the list unchanged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    String str = (String) message.obj;
                    Log.e(TAG, "handleMessage: " + str);
                    if (str != null) {
                        // TypeToken captures the generic List type so Gson builds MyXiuqiuBean
                        // items instead of untyped maps.
                        Type type = new TypeToken<List<MyXiuqiuBean>>() {
                        }.getType();
                        List<MyXiuqiuBean> bean = new Gson().fromJson(str, type);
                        // Appended rather than replaced; loadData runs once per creation, so the
                        // list holds a single reply.
                        data.addAll(bean);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xiuqiu);
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    private void initView() {
        // The adapter reads data directly, so the handler's addAll plus notifyDataSetChanged is
        // enough to show new rows.
        lvMyXiuQiu.setAdapter(adapter = new GeneralAdapter<MyXiuqiuBean>(this, data, R.layout.myxiuqiu_item) {
            @Override
            public void convert(ViewsHolder holder, MyXiuqiuBean bean, int position) {
                boolean pao = bean.isPao();
                // isPao picks the name suffix: true adds (抛) and false adds (捡); the other fields
                // are set the same way in both branches.
                if (pao) {
                    holder.setText(R.id.tv_name, bean.getUser().getName() + "(抛)");
                    holder.setText(R.id.tv_news, "联系方式: " + bean.getContent());
                    holder.setText(R.id.tv_time, bean.getTime());
                    ImageLoader.getInstance().displayImage(bean.getUser().getHeadUrl(), (CircleImageView) holder.getView(R.id.myxiuqiu_userPic));
                } else {
                    holder.setText(R.id.tv_name, bean.getUser().getName() + "(捡)");
                    holder.setText(R.id.tv_news, "联系方式: " + bean.getContent());
                    holder.setText(R.id.tv_time, bean.getTime());
                    ImageLoader.getInstance().displayImage(bean.getUser().getHeadUrl(), (CircleImageView) holder.getView(R.id.myxiuqiu_userPic));
                }
            }
        });
    }

    private void loadData() {
        String s = make1JObj("");
        // handler and 0 route the reply to the parsing case above.
        loadDataByOkgo(TAG, "http://api.example:8080/yuehuiApi/shoppingPaoXiuQiu.do", s, handler, 0);
    }


    @OnClick(R.id.back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
