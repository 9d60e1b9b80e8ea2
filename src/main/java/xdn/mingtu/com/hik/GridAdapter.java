/*
 * Adapter for a grid of named cells. Each cell shows the name at its position and the image
 * resource at the same position in a second list, which may be shorter. Cells with no matching
 * image have their old image cleared, because rows are recycled.
 */
package xdn.mingtu.com.hik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import xdn.mingtu.com.R;

/**
 * 资源网格：每格一个名称和一张图片，图片按位置对应名称，图片不够的格子不显示图片
 */
public class GridAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mNames;
    private List<Integer> mPics;

    public GridAdapter(Context context, List<String> names, List<Integer> pics) {
        mContext = context;
        mNames = names;
        mPics = pics;
    }

    @Override
    public int getCount() {
        // The count follows the names. The pictures list may be shorter, but not required to
        // match.
        return mNames.size();
    }

    @Override
    public Object getItem(int position) {
        // The item is the name string, and the item id is simply the position.
        return mNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A layout is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_resource_grid, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.item_grid_name);
        ImageView img_pic = (ImageView) convertView.findViewById(R.id.item_grid_pic);
        tv_name.setText(mNames.get(position));
        // Example: with 5 names and 3 pictures, positions 3 and 4 get no image.
        if (position < mPics.size()) {
            img_pic.setImageResource(mPics.get(position));
        } else {
            // 复用的格子清掉旧图
            img_pic.setImageDrawable(null);
        }
        return convertView;
    }
}
