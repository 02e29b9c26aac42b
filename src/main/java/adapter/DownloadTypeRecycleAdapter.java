/*
 * Drives a RecyclerView of download categories whose rows can be swiped open to reveal a delete
 * button, using RecyclerSwipeAdapter and its item manager. Each bind picks the title text from a
 * language mode read once in the constructor, then fills the progress and an "x/y" count. It then
 * sets the action icon, the visibility and whether swiping is allowed, from the row's download
 * state. Taps on the action icon close any open swipe rows and then reach the item listener with
 * the row's state. Taps on the delete button reach the delete listener, and both listeners must be
 * set before rows are tapped.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltevia.bean.TypeDownLoadBean;
import com.peltevia.dictionary.R;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.List;

import sharepre.MySharePreferences;

public class DownloadTypeRecycleAdapter extends RecyclerSwipeAdapter<DownloadTypeRecycleAdapter.ViewHolder> {
    //=======================成员变量===============================
    private List<TypeDownLoadBean> typeDownLoadBeanList;
    private OnItemClickListener mOnItemClickListener;
    private onDeleteButtonClickListener onDeleteButtonClickListener;
    /**
     * Read only once, so a language change needs a new adapter: 0 shows getCategoryCnName, 1
     * getCategoryEnName, and 2 getCategoryTibName at a larger size with the bundled font.
     */
    private int lanMode;
    /**
     * Loaded once from the asset file and shared by every row bound in mode 2.
     */
    private Typeface typeface;

    //=========================构造方法=============================
    public DownloadTypeRecycleAdapter(Context mContext, List<TypeDownLoadBean> typeDownLoadBeanList) {
        this.typeDownLoadBeanList = typeDownLoadBeanList;
        lanMode = MySharePreferences.getLanguageMode(mContext);// 语言模式
        typeface = Typeface.createFromAsset(mContext.getAssets(), "himalaya.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout root's layout_ attributes are not applied to the
        // item view.
        View itemView = View.inflate(parent.getContext(), R.layout
                .item_downloadtype, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // lanMode is the same for every row, so a recycled holder never carries a size or typeface
        // from another mode; a value outside 0 to 2 leaves the title as the holder last had it.
        switch (lanMode) {
            case 0:
                holder.titleTv.setText(typeDownLoadBeanList.get(position).getCategoryCnName());
                holder.titleTv.setTextSize(15);
                break;
            case 1:
                holder.titleTv.setText(typeDownLoadBeanList.get(position).getCategoryEnName());
                holder.titleTv.setTextSize(15);
                break;
            case 2:
                holder.titleTv.setText(typeDownLoadBeanList.get(position).getCategoryTibName());
                holder.titleTv.setTextSize(23);
                holder.titleTv.setTypeface(typeface);
                break;
        }
        // This first setProgress is clamped to whatever maximum the holder had before; the second
        // call after setMax applies the real value, e.g. 30 with an old maximum of 10 would
        // otherwise stay at 10.
        holder.progressBar.setProgress(typeDownLoadBeanList.get(position).getNowLength());
        holder.progressBar.setMax(typeDownLoadBeanList.get(position).getMaxLength());
        holder.progressBar.setProgress(typeDownLoadBeanList.get(position).getNowLength());
        holder.downCount.setText(typeDownLoadBeanList.get(position).getNowLength() + "/" + typeDownLoadBeanList.get(position).getMaxLength());

        switch (typeDownLoadBeanList.get(position).getNowState()) {
            // 0 未開始状態, 1 正在下載, 2完成
            case 0://未開始
                // Swiping is enabled only in state 2, so a row can be swiped open to its delete
                // button only once its download is complete.
                holder.swipeLayout.setSwipeEnabled(false);

                // The icon's resource id is kept in the button's tag, so setImageResource runs
                // only when the wanted icon differs from what the recycled button shows; a null
                // tag means no icon has been recorded yet.
                if (holder.imageButton.getTag() == null || (int) holder.imageButton.getTag() != R.mipmap.download_) {
                    holder.imageButton.setImageResource(R.mipmap.download_);
                    holder.imageButton.setTag(R.mipmap.download_);
                }
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.downCount.setVisibility(View.INVISIBLE);

                break;
            case 1://下載中
                // 下载中，禁止侧划删除文件
                holder.swipeLayout.setSwipeEnabled(false);

                if (holder.imageButton.getTag() == null || (int) holder.imageButton.getTag() != R.mipmap.pause_) {
                    holder.imageButton.setImageResource(R.mipmap.pause_);
                    holder.imageButton.setTag(R.mipmap.pause_);
                }
                holder.downCount.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2://下載完成
                // 开启侧划删除文件
                holder.swipeLayout.setSwipeEnabled(true);

                if (holder.imageButton.getTag() == null || (int) holder.imageButton.getTag() != R.mipmap.complete_) {
                    holder.imageButton.setImageResource(R.mipmap.complete_);
                    holder.imageButton.setTag(R.mipmap.complete_);
                }
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.downCount.setVisibility(View.INVISIBLE);
                break;
        }

        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any row left swiped open is closed before the item listener runs.
                mItemManger.closeAllItems();
                // position is the value captured at this bind; the state is read from the list at
                // tap time.
                mOnItemClickListener.onItemClick(v, position, typeDownLoadBeanList.get(position).getNowState());
            }
        });
        holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the bound position; this adapter does not remove the item or notify
                // itself, so the data change has to happen elsewhere.
                onDeleteButtonClickListener.onDeleteClick(v, position);//删除
            }
        });

        //绑定manager通过组件,和postion 当RecyclerView滑动的时候position会改变
        mItemManger.bindView(holder.itemView, position);
    }


    @Override
    public int getItemCount() {
        return typeDownLoadBeanList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, which the item manager looks up inside each item
        // view.
        return R.id.swipe;
    }

    /**
     * 删除文件按钮的inface
     */
    public static interface onDeleteButtonClickListener {
        public void onDeleteClick(View v, int position);
    }

    public void setOnDeleteButtonClickListener(onDeleteButtonClickListener onDeleteButtonClickListener) {
        this.onDeleteButtonClickListener = onDeleteButtonClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int nowState);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Looks up the child views once per inflated row, including the swipe container and the delete
     * button.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SwipeLayout swipeLayout;
        public TextView titleTv;
        public ProgressBar progressBar;

        public ImageButton imageButton;


        public TextView downCount;
        Button buttonDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
            titleTv = (TextView) itemView.findViewById(R.id.idlt_title_tv);
            progressBar = (ProgressBar) itemView.findViewById(R.id.idlt_child_progressBar1);
            imageButton = (ImageButton) itemView.findViewById(R.id.idlt_down_btn);
            downCount = (TextView) itemView.findViewById(R.id.idlt_file_count_tv);
            buttonDelete = (Button) itemView.findViewById(R.id.delete);
        }
    }


}
