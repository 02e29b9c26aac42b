/*
 * Shows search results as list rows, each filled with the getCnWords, getTibWords and getEnWords
 * texts of one MainInfoBean. getView inflates a row only when no recycled view is supplied, and
 * otherwise reuses the three text views cached in the view's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltevia.bean.MainInfoBean;
import com.peltevia.dictionary.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private Context context;
    private List<MainInfoBean> mainInfoBeanList;

    public SearchAdapter(Context mContext, List<MainInfoBean> mainInfoBeanList) {
        context = mContext;
        this.mainInfoBeanList = mainInfoBeanList;
    }

    @Override
    public int getCount() {
        return mainInfoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mainInfoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever the result list changes.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        // 重载此方法, 为每个view指定界面显示结果
        ViewHolder holder;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_search_list, parent, false);
            holder = new ViewHolder();
            holder.cnTv = (TextView) contentView.findViewById(R.id.isl_cn_tv);
            holder.tibTv = (TextView) contentView.findViewById(R.id.isl_tib_tv);
            holder.enTv = (TextView) contentView.findViewById(R.id.isl_en_tv);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        // All three fields are set on every bind, so a reused row never shows text left from its
        // earlier item.
        holder.cnTv.setText(mainInfoBeanList.get(position).getCnWords());
        holder.tibTv.setText(mainInfoBeanList.get(position).getTibWords());
        holder.enTv.setText(mainInfoBeanList.get(position).getEnWords());
        return contentView;
    }

    /**
     * Holds the three text views found once per inflated row.
     */
    private class ViewHolder {
        public TextView cnTv;
        public TextView tibTv;
        public TextView enTv;
    }
}
