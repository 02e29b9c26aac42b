/*
 * Binds home page rows to a BaseAdapter-backed list, each showing two framed images at a fixed
 * height with alternating width shares. getView reuses the ViewHolder kept in the row's tag, then
 * sizes and frames both images by row parity. It loads the two URLs through the ImageLoader
 * singleton and forwards taps on either image to the registered listener, with a flag telling left
 * from right.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltevia.bean.HomePageBeanForAdapter;
import com.peltevia.common.CommonMethod;
import com.peltevia.dictionary.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomePageTypeAdapter extends BaseAdapter {

    private Context context;
    private List<HomePageBeanForAdapter> homePageBeanForAdapterList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private OnItemClickListener mOnItemClickListener;

    public HomePageTypeAdapter(Context mContext, List<HomePageBeanForAdapter> homePageBeanForAdapterList) {
        context = mContext;
        this.homePageBeanForAdapterList = homePageBeanForAdapterList;

        this.imageLoader = ImageLoader.getInstance();
        options = CommonMethod.getImageOptionsHome();
    }


    @Override
    public int getCount() {
        return homePageBeanForAdapterList.size();
    }

    @Override
    public Object getItem(int position) {
        return homePageBeanForAdapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        // 重载此方法, 为每个view指定界面显示结果
        ViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_homepage, parent, false);
            holder = new ViewHolder();
            holder.leftIv = (ImageView) contentView.findViewById(R.id.ih_iv1);
            holder.rightIv = (ImageView) contentView.findViewById(R.id.ih_iv2);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // 设置整个界面的高度
        int height = (int) context.getResources().getDimension(R.dimen.home_item_height);
        LinearLayout.LayoutParams params = null;
        // An odd (position + 1) means an even position. Rows 0, 2 and 4 give the left image weight
        // 6.2 and the right 4, about 61% and 39% of the width. Rows 1, 3 and 5 swap the weights.
        if ((position + 1) % 2 != 0) {
            //奇数  左到右
            params = new LinearLayout.LayoutParams(0, height, 6.2f);
            holder.leftIv.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(0, height, 4f);
            holder.rightIv.setLayoutParams(params);

            holder.leftIv.setBackgroundResource(R.mipmap.home_border_left1);
            // A row without a right URL gets a transparent background instead of the right border.
            // Setting it explicitly also clears a border left on a recycled view.
            if (homePageBeanForAdapterList.get(position).getImgUrlRight() != null) {
                holder.rightIv.setBackgroundResource(R.mipmap.home_border_right1);
            } else {
                holder.rightIv.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            //偶数  右到左
            params = new LinearLayout.LayoutParams(0, height, 6.2f);
            holder.rightIv.setLayoutParams(params);
            params = new LinearLayout.LayoutParams(0, height, 4f);
            holder.leftIv.setLayoutParams(params);

            holder.leftIv.setBackgroundResource(R.mipmap.home_border_left2);
            if (homePageBeanForAdapterList.get(position).getImgUrlRight() != null) {
                holder.rightIv.setBackgroundResource(R.mipmap.home_border_right2);
            } else {
                holder.rightIv.setBackgroundColor(Color.TRANSPARENT);
            }

        }
        imageLoader.displayImage(homePageBeanForAdapterList.get(position).getImgUrlLeft(), holder.leftIv, options);
        imageLoader.displayImage(homePageBeanForAdapterList.get(position).getImgUrlRight(), holder.rightIv, options);

        // Both click listeners are replaced on every bind with this call's position.
        // mOnItemClickListener is not checked for null, so it must be set before any tap.
        holder.leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 * v 点击的view
                 * position 点击的条目位置
                 * boolean isLeft 是点击的左侧的项  还是右侧的项
                */
                mOnItemClickListener.onItemClick(v, position, true);
            }
        });
        holder.rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, position, false);
            }
        });
        return contentView;
    }

    private class ViewHolder {
        //定义显示Item的组件
        public ImageView leftIv;
        public ImageView rightIv;
    }

    /**
     * Receives the tapped view, the row position and whether the left image was the one tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean isLeft);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }

}
