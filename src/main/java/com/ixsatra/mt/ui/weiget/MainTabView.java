/*
 * Draws a five-tab bottom bar and tracks the selected tab by index: home 0, square 1, hall 2, msg
 * 3 and mine 4. A tap on the selected tab only reports onTabReselected. A tap on another tab first
 * lets the listener veto the switch through canSwitchTo, then repaints labels and icons and
 * reports onTabSelected. setSelectItem changes the selection from code without asking the listener
 * or firing callbacks. Getters expose the square icon, the message count icon and the square
 * unread dot so callers can change them.
 */
package com.ixsatra.mt.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatra.mt.R;

public class MainTabView extends FrameLayout implements View.OnClickListener {

    private ViewGroup homeTab;
    private ViewGroup hallTab;
    private ViewGroup squareTab;
    private ViewGroup msgTab;
    private ViewGroup mineTab;

    private ImageView homeIcon;
    private ImageView hallIcon;
    private ImageView squareIcon;
    private ImageView msgIcon;
    /**
     * Only exposed through getIvMsgNum; this class never changes it.
     */
    private ImageView msgNumIcon;
    private View squarePoint;
    private ImageView mineIcon;
    private TextView homeLabel;
    private TextView squareLabel;
    private TextView msgLabel;
    private TextView mineLabel;

    /**
     * Optional. While it is null, every switch is allowed and no callbacks are sent.
     */
    private TabSelectListener tabListener;

    /**
     * Selected tab index: 0 home, 1 square, 2 hall, 3 msg, 4 mine. It starts at home.
     */
    private int selectItem = 0;

    /**
     * updateIcons resets this view's background on every repaint.
     */
    public ImageView getIvSquare() {
        return squareIcon;
    }
    public ImageView getIvMsgNum() {
        return msgNumIcon;
    }
    public View getViewSquarePoint() {
        return squarePoint;
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Every constructor ends here, so the bar is inflated and painted for home on creation.
     */
    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Stores the index and repaints without consulting the listener. An index outside 0 to 4 is
     * stored but leaves every label and icon as it was.
     */
    public void setSelectItem(final int selectItem) {
        this.selectItem = selectItem;
        updateTextColors();
        updateIcons();
    }

    public MainTabView(Context context) {
        this(context,null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }


    private void initViews(){
        // Inflated with this view as parent but not attached, so the XML layout params fit a
        // FrameLayout, then added once by addView.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.include_main_tab, this, false);
        addView(contentView);
        homeLabel = contentView.findViewById(R.id.tv_tab_home);
        squareLabel = contentView.findViewById(R.id.tv_tab_square);
        msgLabel = contentView.findViewById(R.id.tv_tab_msg);
        mineLabel = contentView.findViewById(R.id.tv_tab_mine);
        hallTab = contentView.findViewById(R.id.ll_tab_hall);
        homeTab = contentView.findViewById(R.id.ll_tab_home);
        squareTab = contentView.findViewById(R.id.ll_tab_square);
        msgTab = contentView.findViewById(R.id.ll_tab_msg);
        mineTab = contentView.findViewById(R.id.ll_tab_mine);
        hallIcon = contentView.findViewById(R.id.iv_tab_hall);
        homeIcon = contentView.findViewById(R.id.iv_tab_home);
        squareIcon = contentView.findViewById(R.id.iv_tab_square);
        msgIcon = contentView.findViewById(R.id.iv_tab_msg);
        msgNumIcon = contentView.findViewById(R.id.iv_tab_msg_num);
        squarePoint = contentView.findViewById(R.id.view_square_unread_point);
        mineIcon = contentView.findViewById(R.id.iv_tab_mine);
        // Listeners are bound and the first paint done only after every view is looked up, since
        // these methods read the fields.
        bindClicks();
        updateTextColors();
        updateIcons();
    }

    private void bindClicks(){
        homeTab.setOnClickListener(this);
        hallTab.setOnClickListener(this);
        squareTab.setOnClickListener(this);
        msgTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
    }

    /**
     * Colors the selected tab's label with the accent color and the rest grey. Index 2 selects the
     * hall tab, which has no label, so all four turn grey.
     */
    public void updateTextColors(){
        if (selectItem == 0){
            homeLabel.setTextColor(getContext().getResources().getColor(R.color.iu_color_accent_level_1_dark));
            squareLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            msgLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            mineLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
        }else if (selectItem == 1){
            homeLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            squareLabel.setTextColor(getContext().getResources().getColor(R.color.iu_color_accent_level_1_dark));
            msgLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            mineLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
        }else if (selectItem == 2){
            homeLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            msgLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            squareLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            mineLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
        }else if (selectItem == 3){
            homeLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            msgLabel.setTextColor(getContext().getResources().getColor(R.color.iu_color_accent_level_1_dark));
            squareLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            mineLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
        }else if (selectItem == 4){
            homeLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            squareLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            msgLabel.setTextColor(getContext().getResources().getColor(R.color.color_B3B1BC));
            mineLabel.setTextColor(getContext().getResources().getColor(R.color.iu_color_accent_level_1_dark));
        }

    }

    @Override
    public void onClick(View v) {
        // Each case handles one tab with its own index: hall 2, home 0, mine 4, msg 3, square 1.
        switch (v.getId()){
            case R.id.ll_tab_hall:
                // A tap on the tab already selected skips the veto and the repaint, and only
                // reports reselection.
                if (selectItem == 2){
                    if (null != tabListener) {
                        tabListener.onTabReselected(selectItem);
                    }
                    break;
                }
                // A vetoed switch returns before any repaint or callback, so the bar still shows
                // the old tab.
                if (!trySelect(2)) {
                    return;
                }
                // Labels are repainted before icons, and both before the listener hears of the
                // change, so onTabSelected sees the bar already updated.
                updateTextColors();
                updateIcons();
                if (null != tabListener){
                    tabListener.onTabSelected(selectItem);
                }
                break;
            case R.id.ll_tab_home:
                if (selectItem == 0){
                    if (null != tabListener) {
                        tabListener.onTabReselected(selectItem);
                    }
                    break;
                }
                if (!trySelect(0)) {
                    return;
                }
                updateTextColors();
                updateIcons();
                if (null != tabListener){
                    tabListener.onTabSelected(selectItem);
                }
                break;
            case R.id.ll_tab_mine:
                if (selectItem == 4){
                    if (null != tabListener) {
                        tabListener.onTabReselected(selectItem);
                    }
                    break;
                }
                if (!trySelect(4)) {
                    return;
                }
                updateTextColors();
                updateIcons();
                if (null != tabListener){
                    tabListener.onTabSelected(selectItem);
                }
                break;
            case R.id.ll_tab_msg:
                if (selectItem == 3){
                    if (null != tabListener) {
                        tabListener.onTabReselected(selectItem);
                    }
                    break;
                }
                if (!trySelect(3)) {
                    return;
                }
                updateTextColors();
                updateIcons();
                if (null != tabListener){
                    tabListener.onTabSelected(selectItem);
                }
                break;
            case R.id.ll_tab_square:
                if (selectItem == 1){
                    if (null != tabListener) {
                        tabListener.onTabReselected(selectItem);
                    }
                    break;
                }
                if (!trySelect(1)) {
                    return;
                }
                updateTextColors();
                updateIcons();
                if (null != tabListener){
                    tabListener.onTabSelected(selectItem);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets selectItem before asking the listener, so getSelectItem returns the candidate during
     * canSwitchTo, and restores it on refusal. For example, from home (0) a tap on msg sets 3, and
     * a false answer puts back 0 and returns false.
     */
    private boolean trySelect(final int index) {
        int old = selectItem;
        selectItem = index;
        if (null != tabListener) {
            boolean can = tabListener.canSwitchTo(index);
            if (!can) {
                selectItem = old;
                return false;
            }
        }
        return true;
    }

    /**
     * Gives the selected tab its select drawable and the other four their normal ones. Unlike the
     * labels, the hall icon has both states.
     */
    private void updateIcons(){
        if (selectItem == 0){
            homeIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_home_normal_select);
            squareIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_shequ_nomal);
            hallIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_hall_nomal);
            msgIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_messsage_normal_new);
            mineIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_mine_normal_new);
        }else if (selectItem == 1){
            homeIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_home_normal_new);
            squareIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_shequ_select);
            hallIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_hall_nomal);
            msgIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_messsage_normal_new);
            mineIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_mine_normal_new);
        }else if (selectItem == 2){
            homeIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_home_normal_new);
            squareIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_shequ_nomal);
            hallIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_hall_nomal_select);
            msgIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_messsage_normal_new);
            mineIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_mine_normal_new);
        }else if (selectItem == 3){
            homeIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_home_normal_new);
            squareIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_shequ_nomal);
            hallIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_hall_nomal);
            msgIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_message_select);
            mineIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_mine_normal_new);
        }else if (selectItem == 4){
            homeIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_home_normal_new);
            squareIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_shequ_nomal);
            hallIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_hall_nomal);
            msgIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_messsage_normal_new);
            mineIcon.setBackgroundResource(R.mipmap.ic_app_bottom_bar_mine_normal_select);
        }
    }

    /**
     * Can be replaced or cleared at any time; onClick reads it on each tap.
     */
    public void setTabListener(TabSelectListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * canSwitchTo runs before the switch and can block it. onTabSelected and onTabReselected
     * receive the index after any change.
     */
    public interface TabSelectListener {
        boolean canSwitchTo(int selectIndex);
        void onTabSelected(int selectIndex);
        void onTabReselected(int selectIndex);
    }
}
