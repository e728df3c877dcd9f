/*
 * Extends a two-column directory picker so that lists can nest deeper than two levels. When a
 * second-column item with children is tapped, showLevelSubLayout saves the first column's state in
 * dirLevelBeans under levelPosition. It then moves the second column into the first behind a
 * go-back row and loads the children into the second. Tapping the go-back row runs fontLevelClick,
 * which reverses that move from the saved entry, and reLoadAllDir jumps back to level 1.
 * dirPBeans, dirSBeans, both adapters and dirImpl come from DirLayout and are shared by all three
 * paths.
 */
package com.zalbetro.mlds.common.base.model.dirlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.zalbetro.mlds.business.main.R;
import com.zalbetro.mlds.common.utils.PhoneUtils;
import com.zalbetro.mlds.common.utils.ResourceUtils;
import com.zalbetro.mlds.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认有两个布局（两列目录）。
 * 
 * 点击第二列中有子节点的项后，第二列的值移到第一列（顶部加一个“返回上一级”项），第二列显示其子项。
 * 每翻一层都记录下当时的目录信息，点击“返回上一级”时据此恢复上一层的数据和选中位置。
 */
public class DirLevelLayout extends DirLayout {

    @SuppressLint("UseSparseArrays")
    public DirLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The go-back row is recognised only by comparing a row's name to this string.
     */
    public static final String FONTLEVEL = " <— 返回上一级"; // 多加的第一个item

    /**
     * Level 1 is the original top level. Each nested step adds one and fontLevelClick subtracts
     * one. The level also decides which first-column row holds the '全部' entry.
     */
    private int levelPosition = 1;// 记录翻到哪一层了
    /**
     * 在当前一级目录中被点击的是第几项
     */
    private int itemPosition;
    /**
     * Keyed by the level that was left. Entries are overwritten on a later descent to the same
     * level, not removed.
     */
    private Map<Integer, DirLevelBean> dirLevelBeans = new HashMap<Integer, DirLevelBean>();

    /**
     * 点击ListView来显示。
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.fListView:
                // On the top level, tapping row 0 clears the highlight. At deeper levels any
                // tapped row is highlighted, including the go-back row at index 0.
                if (levelPosition == 1 && position == 0) {
                    dirPAdapter.setSelectItem(-1);
                    dirPAdapter.notifyDataSetChanged(false);

                } else {
                    dirPAdapter.setSelectItem(position);
                    dirPAdapter.notifyDataSetChanged(false);
                }
                DirBean dirPBean = dirPBeans.get(position);
                // There are three outcomes: go back one level, open the children in the second
                // column, or load the list for a leaf.
                if (dirPBean.getName().equals(FONTLEVEL)) {
                    fontLevelClick();
                } else if (dirPBean.isHasSubDir()) {
                    itemPosition = position;
                    showSubLayout(dirPBean);
                } else {
                    // A '全部' row shows '目录' on the top level and its own title name deeper down.
                    // Any other row shows its name.
                    String tabTitle;
                    if (levelPosition == 1) {
                        if (dirPBean.getName().equals("全部")) {
                            tabTitle = "目录";
                        } else {
                            tabTitle = dirPBean.getName();
                        }
                    } else {
                        if (dirPBean.getName().equals("全部")) {
                            tabTitle = dirPBean.getTitleName();
                        }else {
                            tabTitle=dirPBean.getName();
                        }
                    }

                    reshListData(tabTitle, dirPBean.getRule_id());
                    // A leaf has no children to show, so the second column is hidden.
                    sListView.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.sListView:
                DirBean dirSBean = dirSBeans.get(position);
                // An item with children pushes a new level. A leaf loads its list, again titled by
                // its title name when it is '全部'.
                if (dirSBean.isHasSubDir()) {
                    showLevelSubLayout(position, dirSBean);
                } else {
                    reshListData(dirSBean.getName().equals("全部")?dirSBean.getTitleName():dirSBean.getName(), dirSBean.getRule_id());
                }
                break;
        }
    }

    /**
     * 点击顶部 “返回上一级”
     */
    private void fontLevelClick() {

        // 先移除第一个
        dirSBeans.clear();
        // The current first column becomes the second column again, minus its go-back row at index
        // 0. Above level 1 that row is always first.
        dirSBeans.addAll(dirPBeans);
        dirSBeans.remove(0);
        dirSAdapter.notifyDataSetChanged(true);

        sListView.setVisibility(View.VISIBLE);
        dirPBeans.clear();
        // Going back from level 3, for example, reads the entry saved under 2.
        levelPosition--;
        DirLevelBean levelBean = dirLevelBeans.get(levelPosition);
        // If no entry was saved for that level, the first column stays empty.
        if (levelBean != null) {
            dirPBeans.addAll(dirImpl.findSDirData(levelBean.getTitleName(), levelBean.getBean_ruleId(), levelBean.getBean_ParentId()));
            if (levelPosition != 1) { // 不是最原始目录的话，就加一个“返回上一级”
                dirPBeans.add(0, getFontDirBean());
            }
            // Restores the highlight to the row that opened the deeper level.
            dirPAdapter.setSelectItem(levelBean.getAdapter_Position());
        }

        dirPAdapter.notifyDataSetChanged(true);
    }

    /**
     * 第二列变成第一列，第三列单独显示
     * 
     * @param position
     *            第二列中点击的值是第几条
     * @param dirSBean
     *            第二列点击的值
     */
    private void showLevelSubLayout(int position, DirBean dirSBean) {

        // The '全部' entry's rule id and title identify the level to reload. It sits after the
        // go-back row on every level but the first.
        DirBean allBean = dirPBeans.get(levelPosition == 1 ? 0 : 1);
        // The highlighted first-column row supplies the parent id, and its index is kept as the
        // position to restore.
        DirBean currenBean = dirPBeans.get(dirPAdapter.getSelectItem()); // 第一列当前选中的项
        itemPosition = dirPAdapter.getSelectItem();

        // 保存当前层级的信息，用于返回上一级时恢复
        if (dirLevelBeans.get(levelPosition) == null) {
            // The first visit to a level creates its entry, and later visits overwrite the same
            // object. Either way levelPosition ends one higher, for example 1 becomes 2.
            DirLevelBean dirLevelBean = new DirLevelBean(itemPosition, currenBean.getParent_id(), allBean.getRule_id(), allBean.getTitleName());
            // The post-increment stores the entry under the current level before moving on to the
            // next.
            dirLevelBeans.put(levelPosition++, dirLevelBean);
        } else {
            DirLevelBean dirLevelBean = dirLevelBeans.get(levelPosition);
            dirLevelBean.setAdapter_Position(itemPosition);
            dirLevelBean.setBean_ParentId(currenBean.getParent_id());
            dirLevelBean.setBean_ruleId(allBean.getRule_id());
            dirLevelBean.setTitleName(allBean.getTitleName());
            levelPosition++;
        }

        dirPBeans.clear();
        dirPBeans.addAll(dirSBeans);
        // Inserting the go-back row at 0 shifts every former second-column row down by one, so the
        // tapped row is highlighted at position + 1.
        dirPBeans.add(0, getFontDirBean());
        dirPAdapter.setSelectItem(position + 1);
        dirPAdapter.notifyDataSetChanged(true);

        dirSBeans.clear();
        // The tapped item's own my_id becomes the parent id for loading its children.
        dirSBeans.addAll(dirImpl.findSDirData(dirSBean.getName(), dirSBean.getRule_id(), dirSBean.getMy_id()));
        dirSAdapter.notifyDataSetChanged(true);

    }

    /**
     * 生成“返回上一级”项
     */
    private DirBean getFontDirBean() {
        DirBean dir = new DirBean();
        dir.setName(FONTLEVEL);
        return dir;
    }

    /**
     * Resets the picker to the top level and loads the list of its first row, but only when the
     * network is available. Otherwise it shows a toast and leaves the state unchanged. Any
     * exception is printed and swallowed.
     */
    public void reLoadAllDir() {
        try {
            if (PhoneUtils.isNetworkOk(mContext)) {
                if (levelPosition != 1) {
                    // Entry 1 was saved when the top level was left, so it rebuilds the original
                    // first column.
                    DirLevelBean topBean = dirLevelBeans.get(1);
                    dirPBeans.clear();
                    dirPBeans.addAll(dirImpl.findSDirData(topBean.getTitleName(), topBean.getBean_ruleId(), topBean.getBean_ParentId()));
                    dirPAdapter.notifyDataSetChanged(true);
                }
                // dirLevelBeans keeps its entries; they are overwritten on the next descent.
                levelPosition=1;
                // Row 0 drives the reload, with '全部' shown as '目录', the same way as a top-level
                // leaf tap.
                DirBean dirPBean = dirPBeans.get(0);
                dirPAdapter.setSelectItem(-1);
                dirPAdapter.notifyDataSetChanged(false);
                String tabTitle;
                if (dirPBean.getName().equals("全部")) {
                    tabTitle = "目录";
                } else {
                    tabTitle = dirPBean.getName();
                }

                reshListData(tabTitle, dirPBean.getRule_id());
                sListView.setVisibility(View.INVISIBLE);
                hasLoaded = false;
                isLoading = false;
            } else {
                ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
