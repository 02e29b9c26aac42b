/*
 * Binds home page rows to a RecyclerView, each row showing two images side by side whose shares of
 * the width swap from row to row. Images load asynchronously through the shared ImageLoader
 * singleton, using display options built once in the constructor. The adapter handles no clicks,
 * and its item count is the size of the bean list passed in.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltevia.bean.HomePageBeanForAdapter;
import com.peltevia.common.CommonMethod;
import com.peltevia.dictionary.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.ViewHolder> {

    private Context context;
    private List<HomePageBeanForAdapter> homePageBeanForAdapterList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public HomePageAdapter(Context mContext, List<HomePageBeanForAdapter> homePageBeanForAdapterList) {
        context = mContext;
        this.homePageBeanForAdapterList = homePageBeanForAdapterList;

        this.imageLoader = ImageLoader.getInstance();
        options = CommonMethod.getImageOptions(true);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = View.inflate(parent.getContext(), R.layout
                .item_homepage, null);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // 奇数和偶数行左右宽度比例互换
        LinearLayout.LayoutParams params = null;
        // Widths are 0 with weights, so each row's width is split 3:2. Odd positions give the left
        // image 3/5 and the right 2/5, and even positions, starting at 0, swap them. Position 1,
        // for example, gives the left image 3/5 of the width.
        if (position % 2 != 0) {
            //奇数
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            holder.leftIv.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
            holder.rightIv.setLayoutParams(params2);

        } else {
            //偶数
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3);
            holder.rightIv.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
            holder.leftIv.setLayoutParams(params2);
        }


        // 完整展示图片
        holder.leftIv.setAdjustViewBounds(true);
        holder.rightIv.setAdjustViewBounds(true);
        // Both URLs come from the same bean at this position.
        imageLoader.displayImage(homePageBeanForAdapterList.get(position).getImgUrlLeft(), holder.leftIv, options);
        imageLoader.displayImage(homePageBeanForAdapterList.get(position).getImgUrlRight(), holder.rightIv, options);
    }

    @Override
    public int getItemCount() {
        // 返回执行加载的数量
        return homePageBeanForAdapterList.size();
    }


    /**
     * Looks up both image views once per inflated item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        //定义显示Item的组件
        public ImageView leftIv;
        public ImageView rightIv;

        public ViewHolder(View itemView) {
            super(itemView);
            leftIv = (ImageView) itemView.findViewById(R.id.ih_iv1);
            rightIv = (ImageView) itemView.findViewById(R.id.ih_iv2);
        }
    }

}
