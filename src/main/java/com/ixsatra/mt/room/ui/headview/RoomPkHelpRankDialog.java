/*
 * Shows a dimmed dialog that ranks users by score, with one ViewPager page for group A and one for
 * group B, and a single tab label that changes text and slides to mark the page. The constructor
 * inflates both pages, binds their views, attaches the pager adapter and registers two event-bus
 * observers. setViewModel stores the page to open and sends a score request under PK_HELP_RANK,
 * the key the data observer listens on. Each entity that arrives fills both pages through setData,
 * which puts the top three entries on a podium and the rest in a list, then moves to the stored
 * page. A second event key closes the dialog.
 */
package com.ixsatra.mt.room.ui.headview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.common.utils.BitmapUtils;
import com.ixsatra.mt.common.utils.EventKeys;
import com.ixsatra.mt.common.utils.LifecycleUtils;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.room.R;
import com.ixsatra.mt.room.model.entity.RoomPkHelpEntity;
import com.ixsatra.mt.room.ui.RoomViewModel;
import com.ixsatra.mt.room.ui.adapter.RoomPkHelpAdapter;
import com.ixsatra.mt.room.ui.headview.adapter.RoomListViewPagerAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RoomPkHelpRankDialog {
    public static final class Builder extends DialogBuilders.DialogBuilder<Builder> {
        /**
         * The one label above the pager; tabTrans sets its text and horizontal offset to show
         * which group is selected.
         */
        private TextView tvTab;

        private TextView tvTabA;

        /**
         * Hold the last lists received from the event bus. onPageSelected reads them to choose
         * between the page and the empty-state text, so they are null until the first event
         * arrives.
         */
        private List<RoomPkHelpEntity.UserInfoPkRankEntity> groupA;
        private List<RoomPkHelpEntity.UserInfoPkRankEntity> groupB;
        private TextView tvTabB;
        private ViewPager vpHelpRank;
        private ImageView ivClose;
        /**
         * Pages in pager order: viewA is item 0 and viewB is item 1. The tab clicks and
         * onPageSelected rely on this order.
         */
        private List<View> views = new ArrayList<>();
        private View viewA;
        private View viewB;
        /**
         * Found in the dialog layout rather than in a page, so one empty-state text serves both
         * pages and is switched on each page change.
         */
        private TextView tvNoData;

        private RecyclerView rvHelpRank;
        private RecyclerView rvHelpRankB;

        private CircularImageView rankHead1;
        private CircularImageView rankHead2;

        private ImageView ivLevelRank1;
        private ImageView ivLevelRank2;
        private ImageView ivLevelRank3;

        private CircularImageView rankHead3;
        private TextView tvRankName1;
        private TextView tvRankName2;
        private TextView tvRankName3;
        private TextView tvRankValue1;
        private TextView tvRankValue2;
        private TextView tvRankValue3;

        private CircularImageView rankHead1B;
        private CircularImageView rankHead2B;
        private CircularImageView rankHead3B;
        private TextView tvRankName1B;
        private TextView tvRankName2B;
        private TextView tvRankName3B;
        private ImageView ivLevelRank1B;
        private ImageView ivLevelRank2B;
        private ImageView ivLevelRank3B;
        private TextView tvRankValue1B;
        private TextView tvRankValue2B;
        private TextView tvRankValue3B;

        private RoomPkHelpAdapter roomPkHelpAdapterA;
        private RoomPkHelpAdapter roomPkHelpAdapterB;

        private RoomViewModel model;
        private long mPkId;

        /**
         * Pager index to open once data arrives: 0 for group A, 1 for group B. setViewModel sets
         * it.
         */
        private int type;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.pk_help_rank);
            setBackgroundDimEnabled(true);
            setBackgroundDimAmount(0.5f);
            tvTab = findViewById(R.id.tv_tab);
            tvTabA = findViewById(R.id.tv_bottom_a);
            tvTabB = findViewById(R.id.tv_bottom_b);
            vpHelpRank = findViewById(R.id.vp_help_rank);
            ivClose = findViewById(R.id.iv_close);
            ivClose.setOnClickListener(view -> getDialog().dismiss());
            vpHelpRank.setOffscreenPageLimit(2);
            vpHelpRank.setCurrentItem(0);
            // Both pages come from the same layout with no parent, so the two init methods look up
            // identical ids, each inside its own page.
            viewA = View.inflate(getContext(), R.layout.fragment_room_pk_help_rank, null);
            viewB = View.inflate(getContext(), R.layout.fragment_room_pk_help_rank, null);
            tvNoData = findViewById(R.id.tv_no_data);
            views.add(viewA);
            views.add(viewB);


            // -1 and 0 are the tabTrans codes for A and B. If the page really changes,
            // onPageSelected calls tabTrans again with the same code.
            tvTabA.setOnClickListener(view -> {
                tabTrans(tvTab, -1);
                vpHelpRank.setCurrentItem(0);
            });

            tvTabB.setOnClickListener(view -> {
                tabTrans(tvTab, 0);
                vpHelpRank.setCurrentItem(1);
            });

            initGroupAView();

            initGroupBView();


            RoomListViewPagerAdapter pageViewAdapter = new RoomListViewPagerAdapter(views);
            vpHelpRank.setOffscreenPageLimit(views.size());
            vpHelpRank.setAdapter(pageViewAdapter);
            // Observers are registered only after both pages and adapters exist, because the data
            // callback writes straight into those views.
            dataObsever(getActivity());

            vpHelpRank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Each page change checks its own group again. An empty or still-null list
                    // hides the page and shows the shared no-data text; a filled list does the
                    // opposite.
                    if (position == 0) {
                        tabTrans(tvTab, -1);
                        viewA.setVisibility(CollectionUtils.isEmpty(groupA) ? View.GONE : View.VISIBLE);
                        tvNoData.setVisibility(CollectionUtils.isEmpty(groupA) ? View.VISIBLE : View.GONE);
                    }
                    if (position == 1) {
                        tabTrans(tvTab, 0);
                        viewB.setVisibility(CollectionUtils.isEmpty(groupB) ? View.GONE : View.VISIBLE);
                        tvNoData.setVisibility(CollectionUtils.isEmpty(groupB) ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }

        /**
         * Moves the pager and the label to the page held in type. Type 1 maps to B label code 0;
         * any other value maps to A code -1.
         */
        public void currentView() {
            tabTrans(tvTab, type == 1 ? 0 : -1);
            vpHelpRank.setCurrentItem(type);
        }


        /**
         * Caches the podium views and list of page A in the unsuffixed fields. initGroupBView
         * fills the B-suffixed set, so setData can take either set.
         */
        private void initGroupAView() {
            rankHead1 = viewA.findViewById(R.id.iv_head_rank1);
            rankHead2 = viewA.findViewById(R.id.iv_head_rank2);
            rankHead3 = viewA.findViewById(R.id.iv_head_rank3);
            tvRankName1 = viewA.findViewById(R.id.tv_rank1_name);
            tvRankName2 = viewA.findViewById(R.id.tv_rank2_name);
            tvRankName3 = viewA.findViewById(R.id.tv_rank3_name);
            ivLevelRank1 = viewA.findViewById(R.id.iv_level_rank1);
            ivLevelRank2 = viewA.findViewById(R.id.iv_level_rank2);
            ivLevelRank3 = viewA.findViewById(R.id.iv_level_rank3);
            tvRankValue1 = viewA.findViewById(R.id.tv_gx_value_rank1);
            tvRankValue2 = viewA.findViewById(R.id.tv_gx_value_rank2);
            tvRankValue3 = viewA.findViewById(R.id.tv_gx_value_rank3);
            rvHelpRank = viewA.findViewById(R.id.rv_help_rank);

            rvHelpRank.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            roomPkHelpAdapterA = new RoomPkHelpAdapter(R.layout.item_rank_help_rank);
            rvHelpRank.setAdapter(roomPkHelpAdapterA);
        }

        private void initGroupBView() {
            rankHead1B = viewB.findViewById(R.id.iv_head_rank1);
            rankHead2B = viewB.findViewById(R.id.iv_head_rank2);
            rankHead3B = viewB.findViewById(R.id.iv_head_rank3);
            tvRankName1B = viewB.findViewById(R.id.tv_rank1_name);
            tvRankName2B = viewB.findViewById(R.id.tv_rank2_name);
            tvRankName3B = viewB.findViewById(R.id.tv_rank3_name);
            ivLevelRank1B = viewB.findViewById(R.id.iv_level_rank1);
            ivLevelRank2B = viewB.findViewById(R.id.iv_level_rank2);
            ivLevelRank3B = viewB.findViewById(R.id.iv_level_rank3);
            tvRankValue1B = viewB.findViewById(R.id.tv_gx_value_rank1);
            tvRankValue2B = viewB.findViewById(R.id.tv_gx_value_rank2);
            tvRankValue3B = viewB.findViewById(R.id.tv_gx_value_rank3);
            rvHelpRankB = viewB.findViewById(R.id.rv_help_rank);

            rvHelpRankB.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            roomPkHelpAdapterB = new RoomPkHelpAdapter(R.layout.item_rank_help_rank);
            rvHelpRankB.setAdapter(roomPkHelpAdapterB);
        }

        /**
         * When LifecycleUtils finds no valid activity, neither observer is registered, and the
         * dialog gets no data and no remote dismiss.
         */
        private void dataObsever(FragmentActivity activity) {
            if (LifecycleUtils.getValidActivity(activity)!=null){
                // Bound to getActivity() as lifecycle owner. Each event replaces both groups,
                // refreshes both pages and then jumps to the page in type.
                EventBus.get().with(EventKeys.PK_HELP_RANK, RoomPkHelpEntity.class).observe(getActivity(), roomPkHelpEntity -> {
                    groupA = roomPkHelpEntity.getGroup_a_rank();
                    viewA.setVisibility(CollectionUtils.isEmpty(groupA) ? View.GONE : View.VISIBLE);
                    groupB = roomPkHelpEntity.getGroup_b_rank();
                    viewB.setVisibility(CollectionUtils.isEmpty(groupB) ? View.GONE : View.VISIBLE);
                    setData(roomPkHelpEntity.getGroup_a_rank(), rankHead1, rankHead2, rankHead3, tvRankName1, tvRankName2, tvRankName3, tvRankValue1, tvRankValue2, tvRankValue3, ivLevelRank1, ivLevelRank2, ivLevelRank3, roomPkHelpAdapterA);
                    setData(roomPkHelpEntity.getGroup_b_rank(), rankHead1B, rankHead2B, rankHead3B, tvRankName1B, tvRankName2B, tvRankName3B, tvRankValue1B, tvRankValue2B, tvRankValue3B, ivLevelRank1B, ivLevelRank2B, ivLevelRank3B, roomPkHelpAdapterB);

                    currentView();
                    // Sets the no-data text for the page now showing, instead of leaving it to
                    // onPageSelected, so it is also correct when currentView leaves the pager on
                    // the same page.
                    List<RoomPkHelpEntity.UserInfoPkRankEntity> shownGroup = vpHelpRank.getCurrentItem() == 1 ? groupB : groupA;
                    tvNoData.setVisibility(CollectionUtils.isEmpty(shownGroup) ? View.VISIBLE : View.GONE);
                });


                // A PK_HELP_RANK_DISMISS event closes the dialog, and its Boolean value is
                // ignored. If getDialog() returns null, the builder's own dismiss() is called
                // instead.
                EventBus.get().with(EventKeys.PK_HELP_RANK_DISMISS, Boolean.class).observe(getActivity(), aBoolean -> {
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    } else {
                        dismiss();
                    }
                });
            }



        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        /**
         * wealthLevel is used as a list index, not a level. The entry at that index supplies its
         * wealth level, which NobleUtils turns into a drawable id. That drawable is decoded and
         * passed through BitmapUtils.convertBitmap before it is shown.
         */
        private void setLevelIcon(List<RoomPkHelpEntity.UserInfoPkRankEntity> roomRank, int wealthLevel, ImageView imv) {
            int id = NobleUtils.getLevelIconRes(getContext(), roomRank.get(wealthLevel).getWealth_level(), 0);
            imv.setImageBitmap(BitmapUtils.convertBitmap(BitmapFactory.decodeResource(getContext().getResources(), id)));
        }

        /**
         * Scores below 10000 are cut to whole numbers, so 9999.9 gives "9999". From 10000 up, the
         * value is divided by 10000 and shown with two decimals plus a W suffix. For example,
         * 12345 becomes 1.2345 and then "1.23W", 20000 gives "2.00" and drops ".00" to become
         * "2W", and 15000 stays "1.50W".
         */
        private String valueFormat(double values) {
            String MyDouble = "";
            DecimalFormat df = new DecimalFormat("#.00");

            if (values < 10000.0) {
                MyDouble = "" + (int) values;
            } else {
                double MyMillionDouble = values / 10000.0;

                MyDouble = df.format(MyMillionDouble).replace(".00", "") + "W";
            }
            return MyDouble;
        }

        /**
         * Fills one page from a ranked list. Entries 0 to 2 go to the podium slots and entries
         * from index 3 onward go to the given adapter, so a list of five puts two rows in the
         * RecyclerView. A null or empty list returns without touching any view, so the previous
         * content stays.
         */
        public void setData(List<RoomPkHelpEntity.UserInfoPkRankEntity> roomPkHelpEntity, CircularImageView rankHead1, CircularImageView rankHead2, CircularImageView rankHead3, TextView tvRankName1, TextView tvRankName2, TextView tvRankName3, TextView tvRankValue1, TextView tvRankValue2, TextView tvRankValue3, ImageView ivLevelRank1, ImageView ivLevelRank2, ImageView ivLevelRank3, RoomPkHelpAdapter roomPkHelpAdapterA) {
            if (!CollectionUtils.isEmpty(roomPkHelpEntity)) {
                // Slots 2 and 3 are reset first to an empty head, the placeholder name, and no
                // score or icon, so a list shorter than the last one does not keep old entries.
                ImageLoader.getInstance().loadHeadImage(getContext(), "", rankHead2);
                tvRankName2.setText("虚位以待");
                tvRankValue2.setText("");
                ivLevelRank2.setImageDrawable(null);

                ImageLoader.getInstance().loadHeadImage(getContext(), "", rankHead3);
                tvRankName3.setText("虚位以待");
                tvRankValue3.setText("");
                ivLevelRank3.setImageDrawable(null);
                if (roomPkHelpEntity.size() != 0) {
                    ImageLoader.getInstance().loadHeadImage(getContext(), roomPkHelpEntity.get(0).getHeadimage(), rankHead1);
                    setLevelIcon(roomPkHelpEntity, 0, ivLevelRank1);
                    tvRankName1.setText(roomPkHelpEntity.get(0).getNickname());
                    tvRankName2.setText("虚位以待");
                    tvRankName3.setText("虚位以待");

                    tvRankValue1.setText(valueFormat(roomPkHelpEntity.get(0).getScore()) + "贡献值");
                }

                if (roomPkHelpEntity.size() >= 2) {
                    setLevelIcon(roomPkHelpEntity, 1, ivLevelRank2);
                    ImageLoader.getInstance().loadHeadImage(getContext(), roomPkHelpEntity.get(1).getHeadimage(), rankHead2);
                    tvRankName2.setText(roomPkHelpEntity.get(1).getNickname());
                    tvRankValue2.setText(valueFormat(roomPkHelpEntity.get(1).getScore()) + "贡献值");
                }

                if (roomPkHelpEntity.size() >= 3) {
                    setLevelIcon(roomPkHelpEntity, 2, ivLevelRank3);
                    ImageLoader.getInstance().loadHeadImage(getContext(), roomPkHelpEntity.get(2).getHeadimage(), rankHead3);
                    tvRankName3.setText(roomPkHelpEntity.get(2).getNickname());
                    tvRankValue3.setText(valueFormat(roomPkHelpEntity.get(2).getScore()) + "贡献值");
                }

                // Takes entries from index 3 onward. With three or fewer entries the adapter gets
                // an empty list, which replaces its earlier rows.
                List<RoomPkHelpEntity.UserInfoPkRankEntity> list = new ArrayList<>();
                for (int i = 0; i < roomPkHelpEntity.size(); i++) {
                    if (i > 2) {
                        list.add(roomPkHelpEntity.get(i));
                    }
                }
                roomPkHelpAdapterA.setNewInstance(list);


            }
        }

        /**
         * Stores the page index that currentView reads when data arrives, then sends the score
         * request under PK_HELP_RANK with the PK id. type has to be set here before the response
         * reaches the observer.
         */
        public void setViewModel(RoomViewModel model, long mPkId, int type) {
            this.model = model;
            this.mPkId = mPkId;
            this.type = type;
            model.sendRoomScore(EventKeys.PK_HELP_RANK, this.mPkId);
        }

        /**
         * Tab 0 shows the B label and slides it from 0 to SizeUtils.dp2px(100). Any other value shows the A
         * label at offset 0.
         */
        private void tabTrans(TextView mTextView, int type) {
            mTextView.setText(type == 0 ? "B组助力" : "A组助力");
            // The B animation always starts at 0, so each B selection slides the label right again
            // from its start. The A animation runs from 0 to 0, which snaps any B offset back.
            ObjectAnimator animator = type == 0 ? ObjectAnimator.ofFloat(mTextView, "translationX", 0, SizeUtils.dp2px(100)) :
                    ObjectAnimator.ofFloat(mTextView, "translationX", 0, 0);
            AnimatorSet set = new AnimatorSet();
            set.setDuration(200);
            set.playTogether(animator);
            set.start();
        }
    }
}
