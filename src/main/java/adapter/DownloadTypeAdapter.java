/*
 * Binds a list of download categories to a ListView-style view, one row per bean. Each row shows
 * the title, a progress bar and an "x/y" count, plus a button whose icon follows the row's
 * download state. getView inflates a row only when no recycled view is passed in, and otherwise
 * reuses the ViewHolder kept in the view's tag. Button taps go to the listener registered through
 * setOnItemClickLitener, with the row position and its current state, so the caller decides what
 * the tap means.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltevia.bean.TypeDownLoadBean;
import com.peltevia.dictionary.R;

import java.util.List;

public class DownloadTypeAdapter extends BaseAdapter {
    private Context context;
    private List<TypeDownLoadBean> typeDownLoadBeanList;
    /**
     * Set through setOnItemClickLitener and read on every button tap without a null check, so it
     * has to be set before any row's button can be tapped.
     */
    private OnItemClickListener mOnItemClickListener;

    public DownloadTypeAdapter(Context mContext, List<TypeDownLoadBean> typeDownLoadBeanList) {
        context = mContext;
        this.typeDownLoadBeanList = typeDownLoadBeanList;
    }

    @Override
    public int getCount() {
        return typeDownLoadBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return typeDownLoadBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        // 重载此方法, 为每个view指定界面显示结果
        ViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_downloadtype, parent, false);
            holder = new ViewHolder();
            holder.titleTv = (TextView) contentView.findViewById(R.id.idlt_title_tv);
            holder.progressBar = (ProgressBar) contentView.findViewById(R.id.idlt_child_progressBar1);
            holder.imageButton = (ImageButton) contentView.findViewById(R.id.idlt_down_btn);
            holder.downCount = (TextView) contentView.findViewById(R.id.idlt_file_count_tv);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        holder.titleTv.setText(typeDownLoadBeanList.get(position).getCategoryCnName());
        holder.progressBar.setMax(typeDownLoadBeanList.get(position).getMaxLength());
        holder.progressBar.setProgress(typeDownLoadBeanList.get(position).getNowLength());
        holder.progressBar.setMax(typeDownLoadBeanList.get(position).getMaxLength());
        holder.progressBar.setProgress(typeDownLoadBeanList.get(position).getNowLength());
        // The count is current over maximum taken straight from the bean, e.g. 12 of 40 shows
        // "12/40".
        holder.downCount.setText(typeDownLoadBeanList.get(position).getNowLength() + "/" + typeDownLoadBeanList.get(position).getMaxLength());

        // Only states 0, 1 and 2 are handled; any other value leaves the icon and visibility as
        // the recycled row last had them.
        switch (typeDownLoadBeanList.get(position).getNowState()) {
            // 0 未開始状態, 1 正在下載, 2完成
            case 0:
                holder.imageButton.setImageResource(R.mipmap.download_);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.downCount.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.imageButton.setImageResource(R.mipmap.pause_);
                holder.downCount.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.imageButton.setImageResource(R.mipmap.complete_);
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.downCount.setVisibility(View.INVISIBLE);
                break;
        }
        // A new listener is set on every bind, replacing the one a recycled view carried, so the
        // captured position always matches the row now shown.
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read from the list at tap time, not at bind time, so the listener
                // sees the latest state even if the row has not been redrawn.
                mOnItemClickListener.onItemClick(v, position, typeDownLoadBeanList.get(position).getNowState());
            }
        });
        return contentView;
    }

    /**
     * Caches the four child views found once per inflated row, so later rebinds skip the
     * findViewById lookups.
     */
    private class ViewHolder {
        public TextView titleTv;
        public ProgressBar progressBar;
        public ImageButton imageButton;
        public TextView downCount;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int nowState);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickListener = mOnItemClickLitener;
    }
}
