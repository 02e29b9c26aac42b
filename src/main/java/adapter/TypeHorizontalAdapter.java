package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltevia.common.CommonMethod;
import com.peltevia.common.FileConstants;
import com.peltevia.dictionary.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

/**
 * Horizontal strip of thumbnails. Loaded images are saved under a folder named by the category id.
 */
public class TypeHorizontalAdapter extends RecyclerView.Adapter<TypeHorizontalAdapter.ViewHolder> {

    private Context context;
    private List<String> bottomPicUrlList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Names the per-category folder used both for the existing-file lookup and for saving loaded
     * images.
     */
    private String categoryId;

    public TypeHorizontalAdapter(Context mContext, List<String> bottomPicUrlList, String categoryId) {
        context = mContext;
        this.bottomPicUrlList = bottomPicUrlList;

        this.imageLoader = ImageLoader.getInstance();
        options = CommonMethod.getImageOptions(false);
        this.categoryId = categoryId;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = View.inflate(parent.getContext(), R.layout
                .item_bottom_type, null);
        //实例化viewHolder
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 绑定数据
        String fileName = CommonMethod.getFileName(CommonMethod.getSmaillPicUrl(bottomPicUrlList.get(position)));
        File file = CommonMethod.getAlreadyDownloadFile(context, categoryId, fileName);
        String imageUrl;
        if (file.exists()) {
            imageUrl = "file://" + file.getAbsolutePath();
        } else {    // 从网络下载
            imageUrl = CommonMethod.getSmaillPicUrl(bottomPicUrlList.get(position));
        }
        // onLoadingComplete runs for local and network loads alike. Each bitmap is saved under
        // external files dir + ALL_DATA_FOLDER + "/" + categoryId, named from the URI it came from.
        imageLoader.displayImage(imageUrl, holder.mImageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // 保存图片
                String fileName = CommonMethod.getFileName(imageUri);
                CommonMethod.saveBitMap(context.getExternalFilesDir(null).getAbsolutePath() + FileConstants.ALL_DATA_FOLDER + "/" + categoryId, fileName, loadedImage);

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
        });
        //如果设置了回调，则条目绑定数据
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at tap time, so the reported position follows
                    // moves made after binding instead of the captured position.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // 返回执行加载的数量
        return bottomPicUrlList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        //定义显示Item的组件
        public ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.ibt_iv);
        }
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Optional; while it is null, onBindViewHolder attaches no click listener.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
