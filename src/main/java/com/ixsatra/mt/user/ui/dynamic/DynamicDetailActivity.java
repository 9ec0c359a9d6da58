/*
 * Shows one feed post with its author, media, topics and a paged comment list, and lets the viewer
 * like, comment or reply, follow, share, delete or report it. initBundleData reads the intent
 * extras. initView binds the views. initData draws any post passed in the intent and requests page
 * 1 of the detail from the view model. Every server result arrives through EventBus keys observed
 * in addObserver, which redraw the header, append comment pages and apply follow, praise and
 * delete results. These handlers share dynamicEntity, page, the reply target (isReply and touid)
 * and commPos, so their order of arrival matters.
 */
package com.ixsatra.mt.user.ui.dynamic;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.ixsatra.mt.arch.mvvm.base.AbsLifecycleActivity;
import com.ixsatra.mt.arch.mvvm.event.EventBus;
import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.SubPageActivity;
import com.ixsatra.mt.common.image.loader.ImageLoader;
import com.ixsatra.mt.common.model.entity.BaseResponse;
import com.ixsatra.mt.common.utils.AudioPlayer2;
import com.ixsatra.mt.common.utils.ClickUtils;
import com.ixsatra.mt.common.utils.CommonEventKeys;
import com.ixsatra.mt.common.utils.KeyboardVisibilityHelper;
import com.ixsatra.mt.common.utils.NobleUtils;
import com.ixsatra.mt.common.utils.RoomJumper;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.common.utils.UiUtils;
import com.ixsatra.mt.common.utils.UserUtils;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.common.utils.statistics.StatisticsCodes;
import com.ixsatra.mt.common.widget.CircularImageView;
import com.ixsatra.mt.common.widget.DefaultFooter;
import com.ixsatra.mt.common.widget.dialog.MessageDialog;
import com.ixsatra.mt.common.widget.imagewatcher.ImageWatchInfo;
import com.ixsatra.mt.common.widget.imagewatcher.ImageWatcherController;
import com.ixsatra.mt.common.widget.imagewatcher.ImageWatcherHelper;
import com.ixsatra.mt.user.R;
import com.ixsatra.mt.user.model.entity.DynamicCommEntity;
import com.ixsatra.mt.user.model.entity.DynamicEntity;
import com.ixsatra.mt.user.model.entity.DynamicPhotoEntity;
import com.ixsatra.mt.user.model.entity.DynamicTopicEntity;
import com.ixsatra.mt.user.model.entity.InformUpdateDataEntity;
import com.ixsatra.mt.user.model.entity.RoomInfo;
import com.ixsatra.mt.user.model.entity.response.IuDynamicDetailData;
import com.ixsatra.mt.user.ui.dynamic.adapter.DynamicCommAdapter;
import com.ixsatra.mt.user.ui.dynamic.dialog.DynamicShareDialog;
import com.ixsatra.mt.user.utils.EventKeys;
import com.ixsatra.mt.user.widget.AutoSoftImgView;
import com.ixsatra.mt.user.widget.autoflow.AutoFlowAdapter;
import com.ixsatra.mt.user.widget.autoflow.AutoFlowLayout;
import com.ixsatra.mt.user.widget.dynamic.DynamicVoiceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements click, load-more and comment-action callbacks itself, so the views, the refresh
 * layout and DynamicCommAdapter all route their events back into this activity's methods.
 */
public class DynamicDetailActivity extends AbsLifecycleActivity<SquareViewModel> implements View.OnClickListener, OnLoadMoreListener, DynamicCommAdapter.CommentActionListener {
    /**
     * Intent extra keys. Callers put the post, its id, the entry type and an optional reply target
     * under these names, and initBundleData reads them back.
     */
    public static final String DYNAMIC_DETAIL = "dynamic_detail";
    public static final String DYNAMIC_ID = "dynamic_id";
    /**
     * Uid of the post's author, set in setUi and passed to the adapter so it knows whether the
     * viewer owns the post.
     */
    private long lookerUid;
    public static final String DYNAMIC_FROM_TYPE = "from_type";
    public static final String DYNAMIC_FROM_NAME = "from_name";
    public static final String DYNAMIC_FROM_UID = "from_uid";
    public static final String DYNAMIC_POS = "dynamic_pos";
    /**
     * Only the value 1 changes behaviour: it loads a reply target from the intent and opens the
     * reply keyboard once comments first arrive. The default is -1.
     */
    private int fromType;
    /**
     * True only for fromType 1 until the first non-null comment list arrives, so the reply
     * keyboard opens at most once.
     */
    private boolean isFirstLoad;
    /**
     * Reply target taken from the intent; used by showKeyBoard to preset touid and the input hint.
     */
    private long mReplayUid;
    private String mReplayName;
    /**
     * Post id used for every request. It is 0 when neither the id extra nor a post entity was
     * supplied, and is replaced by the entity's id in initData.
     */
    private long dynamicId;
    /**
     * 1-based comment page. onLoadMore increments it, and it is reset to 1 after a comment is
     * posted so the list reloads from the top.
     */
    private int page = 1;
    /**
     * Backing list for the topic flow adapter; showTopic clears and refills it rather than
     * replacing it, so the adapter's click lookups read the same object.
     */
    private ArrayList<DynamicTopicEntity> topicList = new ArrayList<>();
    /**
     * One bundle is reused for every topic click; its "topicId" entry is overwritten each time.
     */
    private final Bundle topicIdBundle = new Bundle();

    @Override
    public int getLayoutId() {
        return R.layout.dynamic_activity_dynamic_detail;
    }

    private SmartRefreshLayout srl;
    private TextView tvCommCountB;
    private ImageView func;
    private RecyclerView rvComm;
    private ImageWatcherController iwHelper;
    private CircularImageView civHead;
    private TextView tvNikeName;
    private ImageView iv_official;
    private TextView tvContent;
    private TextView tvCommCount;
    private TextView tvLikeCount;
    private TextView tvShareCount;
    private AutoSoftImgView asiv;
    private View sexContainer;
    private SVGAImageView decorateImg;//装饰effect
    private TextView mAge;
    private ImageView ivSex;
    private View ivMineSexBg;
    private TextView tvConstellation;
    private ImageView llLike;
    private View llComm;
    private ConstraintLayout clEt;
    private EditText etCommonInput;
    private TextView tvSendCommon;
    private DynamicVoiceView dynamicVoiceView;
    private ImageView ivPraise;
    private ImageView ivRoomFollow;
    private TextView ivRoomType;
    private AutoFlowLayout dynamicTopicFly;
    private TextView tvTimes;
    private TextView tv_point;
    private TextView tv_loca;

    private ImageView ivShare;

    private DynamicCommAdapter dynamicCommAdapter;
    private DynamicEntity dynamicEntity;

    /**
     * Ensures the detail observer draws the post header only once. It is set early when the intent
     * already carried a post.
     */
    private boolean isInitEd = false;
    /**
     * Reply state: when isReply is true, sendComm addresses the comment to touid. Otherwise the
     * target uid 0 is sent.
     */
    private boolean isReply;
    private long touid;
    /**
     * Tracks whether the image watcher is showing, so onBackPressed closes the watcher instead of
     * the activity.
     */
    private boolean isPicShow;

    /**
     * Share dialog builder created once in initView. Its dialog is reused after the first show.
     */
    private DynamicShareDialog.Builder builder = null;

    @Override
    protected void initBundleData() {
        super.initBundleData();
        // Falls back to 0 when absent; initData overwrites it if a full entity was passed.
        dynamicId = getIntent().getLongExtra(DYNAMIC_ID, 0);
        fromType = getIntent().getIntExtra(DYNAMIC_FROM_TYPE, -1);
        dynamicEntity = (DynamicEntity) getIntent().getSerializableExtra(DYNAMIC_DETAIL);
        // For entry type 1 the screen opens ready to reply to the named user; the uid defaults to
        // -1 if missing.
        if (fromType == 1) {
            isFirstLoad = true;
            mReplayName = getIntent().getStringExtra(DYNAMIC_FROM_NAME);
            mReplayUid = getIntent().getLongExtra(DYNAMIC_FROM_UID, -1L);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Views must be bound before initData, because setUi writes into them. iwHelper is created
        // afterwards, which still works because setUi only reads it inside a click listener.
        initView();
        initData();
        setListener();
        iwHelper = ImageWatcherHelper.with(this);
    }

    private void initData() {
        // Draws a passed entity immediately so the header appears before the network answers, and
        // marks it drawn so the detail response does not draw it again.
        if (dynamicEntity != null) {
            setUi(dynamicEntity);
            isInitEd = true;
            // Parses the entity's string id. A non-numeric id throws NumberFormatException here.
            dynamicId = Long.valueOf(dynamicEntity.getDynamicid());
        }
        // Always requests the detail, even when an entity was passed, because comments only arrive
        // through this request (handled by the eventKey08 observer).
        mViewModel.getDynamicDetail(dynamicId, page);

    }

    private void initView() {
        builder = new DynamicShareDialog.Builder(this);
        TextView tvTitle = findViewById(R.id.tv_iubar_title);
        tvTitle.setText("动态详情");
        findViewById(R.id.iv_iubar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a second tap in quick succession so the screen is not finished twice.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                finish();
            }
        });
        ImageButton iubar_right_btn = findViewById(R.id.iv_iubar_right_btn);
        iubar_right_btn.setVisibility(View.VISIBLE);
        iubar_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                showOpDialog();
            }
        });
        ivRoomFollow = findViewById(R.id.iv_room_follow);
        ivRoomType = findViewById(R.id.iv_room_type);
        mAge = findViewById(R.id.tvMineAge);
        civHead = findViewById(R.id.civ_head);
        tvNikeName = findViewById(R.id.tv_nike_name);
        iv_official = findViewById(R.id.iv_official);
        tvContent = findViewById(R.id.tv_content);
        sexContainer = findViewById(R.id.sexContainer);
        tvCommCount = findViewById(R.id.tv_comm_count);
        tvLikeCount = findViewById(R.id.tv_like_count);
        tvShareCount = findViewById(R.id.tv_share_count);
        decorateImg = findViewById(R.id.decorateImg);
        ivMineSexBg = findViewById(R.id.ivMineSexBg);
        ivShare = findViewById(R.id.iv_share);
        asiv = findViewById(R.id.asiv);
        func = findViewById(R.id.iv_func);
        rvComm = findViewById(R.id.rv_comm);
        tvCommCountB = findViewById(R.id.tv_comm_count_b);
        srl = findViewById(R.id.srl);
        ivSex = findViewById(R.id.ivMineSex);
        tvConstellation = findViewById(R.id.tvMineConstellation);
        llLike = findViewById(R.id.iv_prise_anim);
        llComm = findViewById(R.id.iv_comment_placeholder);
        clEt = findViewById(R.id.cl_et);
        dynamicTopicFly = findViewById(R.id.dynamic_topic_fly);
        tvTimes = findViewById(R.id.tv_time);
        tv_point = findViewById(R.id.tv_point);
        tv_loca = findViewById(R.id.tv_loca);
        // The inline function icon is hidden; the same options dialog is reached from the
        // top-right button instead.
        func.setVisibility(View.GONE);
        llComm.setOnClickListener(this);
        llLike.setOnClickListener(this);
        civHead.setOnClickListener(this);
        // Pull-to-refresh is off. Only load-more is used, driving page through onLoadMore.
        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(true);
        srl.setOnLoadMoreListener(this);
        ivShare.setOnClickListener(this);
        ivRoomFollow.setOnClickListener(this);
        srl.setRefreshFooter(new DefaultFooter(this));
        tvSendCommon = findViewById(R.id.tv_send_common);
        etCommonInput = findViewById(R.id.et_common_input);
        ivPraise = findViewById(R.id.iv_praise);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvComm.setLayoutManager(linearLayoutManager);
        rvComm.setHasFixedSize(true);
        dynamicCommAdapter = new DynamicCommAdapter(this);
        rvComm.setAdapter(dynamicCommAdapter);
        dynamicCommAdapter.setCommentListener(this);
        tvSendCommon.setOnClickListener(this);
        dynamicVoiceView = findViewById(R.id.dynamicVoiceView);
        // The voice view must be initialised before setUi can hand it voice data.
        dynamicVoiceView.init();
    }

    private void setListener() {
        // Gaining focus opens the soft keyboard, so tapping the field is enough to start typing.
        etCommonInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    KeyboardUtils.showSoftInput(etCommonInput);
                }
            }
        });
        // Hiding the keyboard cancels any reply target and discards the draft. The shown callback
        // is intentionally empty.
        KeyboardVisibilityHelper.attach(getWindow().getDecorView(), new KeyboardVisibilityHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {

            }

            @Override
            public void onKeyboardHidden(int height) {
                isReply = false;
                etCommonInput.setText("");
                etCommonInput.setHint(R.string.tips_input_comment);
            }
        });
        etCommonInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires only when the text is exactly 150 characters long.
                if (charSequence.length() == 150) {
                    ToastUtils.showShort("超出字数限制");
                }
                boolean isSelect = false;
                String content = charSequence.toString().trim();

                // The send button is highlighted only for text that is non-blank after trimming.
                // For example, "   " trims to "" and leaves it unselected.
                if (content.length() > 0) {
                    isSelect = true;
                }
                tvSendCommon.setSelected(isSelect);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etCommonInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action posts the comment the same way as tapping the send
                // button. Other actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendComm();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void addObserver() {
        super.addObserver();

        // The image watcher reports its visibility on this key, which keeps isPicShow in step when
        // the watcher closes itself.
        EventBus.getDefault().with(CommonEventKeys.uiKey202, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                isPicShow = aBoolean;
            }
        });

        // A pushed update of the post redraws it. A null value means the post is gone, so the
        // screen closes.
        EventBus.getDefault().with(com.ixsatra.mt.user.utils.EventKeys.eventKey06, DynamicEntity.class).observe(this, new Observer<DynamicEntity>() {
            @Override
            public void onChanged(DynamicEntity dynamicEntity) {
                if (dynamicEntity != null) {
                    setUi(dynamicEntity);
                } else {
                    finish();
                }
            }
        });

        EventBus.getDefault().with(com.ixsatra.mt.user.utils.EventKeys.eventKey08, IuDynamicDetailData.class).observe(this, new Observer<IuDynamicDetailData>() {
            @Override
            public void onChanged(IuDynamicDetailData dynamicDetailData) {
                // Adopts the server's post only when it exists and its id is not "0"; otherwise
                // the entity from the intent stays current.
                if (dynamicDetailData.getFeed() != null && !TextUtils.equals("0", dynamicDetailData.getFeed().getDynamicid())) {
                    dynamicEntity = dynamicDetailData.getFeed();
                }

                // Draws the header only if nothing was drawn yet. Later pages and reloads update
                // comments only.
                if (!isInitEd && dynamicEntity != null) {
                    setUi(dynamicEntity);
                    isInitEd = true;
                }
                List<DynamicCommEntity> commList = dynamicDetailData.getComments();
                if (commList != null) {
                    // The reply keyboard for entry type 1 opens on the first non-null comment
                    // list, whether or not it is empty.
                    if (isFirstLoad) {
                        isFirstLoad = false;
                        showKeyBoard();
                    }
                    // An empty page 1 means the post has no comments, so the empty view is shown.
                    // An empty later page just stops the footer spinner. For example, an empty
                    // page 3 ends loading, and page remains 3.
                    if (commList.size() == 0) {
                        if (page == 1) {
                            dynamicCommAdapter.setEmptyView(getEmptyView());
                        } else {
                            srl.finishLoadMore();
                        }
                    } else {
                        // Page 1 replaces the adapter's list (a fresh load or a reload after
                        // posting), while later pages append to it. The adapter's own list is
                        // modified in place and then passed back to setList.
                        List<DynamicCommEntity> list = dynamicCommAdapter.getData();
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(commList);
                        dynamicCommAdapter.setList(list);
                        // Passing false leaves the reply count unchanged but refreshes both count
                        // labels and broadcasts the count to other screens.
                        opComm(false);
                        srl.finishLoadMore();
                    }
                }
            }
        });

        EventBus.getDefault().with(com.ixsatra.mt.user.utils.EventKeys.eventKey09, BaseResponse.class).observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse != null) {
                    ToastUtils.showShort("评论成功");
                    // After a successful post, comments reload from page 1 after a 120 ms delay,
                    // so the new comment appears in a fresh first page instead of being appended.
                    page = 1;
                    mViewModel.getDynamicDetailDelayed(dynamicId, page, 120L);
                }
            }
        });

        EventBus.getDefault().with(mViewModel.messageKey, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String state) {
                // State "1" means followed and "2" means unfollowed; any other value is ignored.
                // The follow button is hidden or shown to match. This assumes dynamicEntity is
                // already set.
                if ("1".equals(state)) {
                    ToastUtils.showShort("关注成功");
                    dynamicEntity.setIs_follow(1);
                    ivRoomFollow.setVisibility(View.GONE);
                } else if ("2".equals(state)) {
                    ToastUtils.showShort("取消关注成功");
                    dynamicEntity.setIs_follow(0);
                    ivRoomFollow.setVisibility(View.VISIBLE);
                }
            }
        });

        EventBus.getDefault().with(mViewModel.removeKey, BaseResponse.class).observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // Marks the author as unfollowed without touching the follow button's visibility.
                ToastUtils.showShort("取消关注成功");
                dynamicEntity.setIs_follow(0);
            }
        });

        EventBus.getDefault().with(com.ixsatra.mt.user.utils.EventKeys.eventKey18, InformUpdateDataEntity.class).observe(this, new Observer<InformUpdateDataEntity>() {
            @Override
            public void onChanged(InformUpdateDataEntity informUpdateDataEntity) {
                // Applies only to updates for this same post id. The update's isFollow value
                // carries the new praise state here. For example, upnum 10 with isFollow 0 becomes
                // 9 with the plain icon, and with isFollow 1 it becomes 11 with the success icon.
                if (informUpdateDataEntity != null && TextUtils.equals(dynamicEntity.getDynamicid(), informUpdateDataEntity.getDynamicId())) {
                    dynamicEntity.setIs_praise(informUpdateDataEntity.getIsFollow());
                    if (informUpdateDataEntity.getIsFollow() == 0) {
                        dynamicEntity.setUpnum(dynamicEntity.getUpnum() - 1);
                        ivPraise.setImageResource(R.mipmap.ic_user_dynamic_like);
                    } else {
                        dynamicEntity.setUpnum(dynamicEntity.getUpnum() + 1);
                        ivPraise.setImageResource(R.mipmap.ic_dynamic_praise_success);
                        // Runs two 300 ms animations together, shrinking the praise icon from 1.5
                        // to 1.0 on both axes as a pop effect.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(ivPraise, "scaleX", 1.5f, 1.0f)
                                .setDuration(300);
                        animator.start();
                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivPraise, "scaleY", 1.5f, 1.0f)
                                .setDuration(300);
                        animatorY.start();
                    }
                    tvLikeCount.setText("" + dynamicEntity.getUpnum());
                }
            }
        });

        EventBus.getDefault().with(mViewModel.blackKey, BaseResponse.class).observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                // The post was deleted: this notifies other screens on eventKey16 and closes,
                // since the post no longer exists.
                ToastUtils.showShort("删除成功");
                EventBus.getDefault().post(com.ixsatra.mt.user.utils.EventKeys.eventKey16, true);
                finish();
            }
        });
        EventBus.getDefault().with(com.ixsatra.mt.user.utils.EventKeys.eventKey21, BaseResponse.class).observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse != null) {
                    // A comment was deleted. The count is decremented and broadcast first, then
                    // the item at commPos (set by commDelete) is removed. For example, with 5
                    // replies and a delete at position 2, the count shows 4 and index 2 is
                    // removed; when the list becomes empty, the empty view is shown.
                    opComm(true);
                    dynamicCommAdapter.getData().remove(commPos);
                    dynamicCommAdapter.notifyDataSetChanged();
                    if (dynamicCommAdapter.getData().size() == 0) {
                        dynamicCommAdapter.setEmptyView(getEmptyView());
                    }
                }
            }
        });
    }

    /**
     * Opens a reply to the user given in the intent, using the same state as replying to a tapped
     * comment.
     */
    private void showKeyBoard() {
        isReply = true;
        touid = mReplayUid;
        etCommonInput.setHint("回复 " + mReplayName + ":");
        KeyboardUtils.showSoftInput(etCommonInput);
    }

    /**
     * Keeps the two comment-count labels and other screens in sync. minus decrements the stored
     * count first, and eventKey19 carries the count and the post id.
     */
    private void opComm(boolean minus) {
        if (minus) {
            dynamicEntity.setReplynum(dynamicEntity.getReplynum() - 1);
        }
        tvCommCount.setText("" + dynamicEntity.getReplynum());
        tvCommCountB.setText("评论 (" + dynamicEntity.getReplynum() + ")");
        InformUpdateDataEntity entity = new InformUpdateDataEntity();
        entity.setReplynum(dynamicEntity.getReplynum());
        entity.setDynamicId(String.valueOf(dynamicId));
        EventBus.getDefault().post(com.ixsatra.mt.user.utils.EventKeys.eventKey19, entity);
    }

    /**
     * Fills the topic flow only when the post has topics. Otherwise the flow layout's visibility
     * is left as it is.
     */
    private void showTopic() {
        if (!CollectionUtils.isEmpty(dynamicEntity.getTopics())) {
            topicList.clear();
            topicList.addAll(dynamicEntity.getTopics());
            dynamicTopicFly.setVisibility(View.VISIBLE);
            dynamicTopicFly.setAdapter(new AutoFlowAdapter(topicList) {
                @Override
                public View getView(final int position) {
                    //这里是为标签设置布局
                    View view = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.dynamic_topic_autofly_item_view, null);
                    TextView tvTopicTitle = view.findViewById(R.id.tv_topic_name);
                    ImageView ivRightIcon = view.findViewById(R.id.ivRightIcon);
                    tvTopicTitle.setText(topicList.get(position).getTopic_name());
                    // Topics of type "1" are shown without the right-hand icon; every other type
                    // shows it.
                    if (TextUtils.equals("1", topicList.get(position).getType())) {
                        ivRightIcon.setVisibility(View.GONE);
                    } else {
                        ivRightIcon.setVisibility(View.VISIBLE);
                    }
                    return view;
                }
            });
            dynamicTopicFly.setOnItemClickListener((position, view) -> {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // A tapped topic opens TopicDetailFragment inside SubPageActivity with that
                // topic's id.
                topicIdBundle.putString("topicId", this.topicList.get(position).getTopic_id());
                SubPageActivity.startSubPageActivity(this, TopicDetailFragment.class, topicIdBundle);
            });
        }


    }

    /**
     * 展示动态详情
     *
     * @param detail
     */
    private void setUi(DynamicEntity detail) {
        // Can run several times (from the intent, from eventKey06 and from the detail response).
        // Each run makes the given post the current entity used by every other handler.
        dynamicEntity = detail;
        ImageLoader.getInstance().loadAvatar(DynamicDetailActivity.this, detail.getInfo().getHeadimage(), civHead);
        tvNikeName.setText(detail.getInfo().getNickname());
        if (TextUtils.isEmpty(detail.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(detail.getContent());
        }
        mAge.setText(String.valueOf(detail.getInfo().getAge()));
        tvCommCount.setText(String.valueOf(detail.getReplynum()));
        tvLikeCount.setText(String.valueOf(detail.getUpnum()));
        tvShareCount.setText(String.valueOf(detail.getShare_num()));
        lookerUid = detail.getInfo().getUid();
        dynamicCommAdapter.setMyDynamic(UserUtils.isSelf(lookerUid));
        tvConstellation.setText(detail.getInfo().getConstellation());
        // The avatar frame is loaded as an SVGA animation at 60dp, from an address built from the
        // frame name plus "_art". With no frame name, no frame is loaded.
        String avatarFrame = detail.getAuthor().getAvatar_frame();
        //头像框设置
        if (!TextUtils.isEmpty(avatarFrame)) {
            String avatar_frame_svga_url = "http://files.example/badge/" + avatarFrame + "_art";
            SvgaLoader.load(this, avatar_frame_svga_url, decorateImg, SizeUtils.dp2px(60.0f), 1.0f);
        }
        //地址形式
        if (TextUtils.isEmpty(detail.getInfo().getAddress())) {
            tv_loca.setVisibility(View.GONE);
            tv_point.setVisibility(View.GONE);
        } else {
            tv_loca.setVisibility(View.VISIBLE);
            tv_point.setVisibility(View.VISIBLE);
        }
        tvTimes.setText(detail.getAddtime());
        tv_loca.setText(detail.getInfo().getAddress());
        showTopic();
        int noble_id = detail.getInfo().getNoble_id();
        // Name colouring applies only when stealth is 0 and noble_id is at least 6. Ids 6 and 7
        // get a flat colour from NobleUtils, and higher ids get the gold gradient. Lower ids keep
        // the default colour.
        if (detail.getInfo().getStealth() == 0) {
            if (noble_id >= 6) {
                if (noble_id == 6 || noble_id == 7) {
                    tvNikeName.setTextColor(getResources().getColor(NobleUtils.getNobleNameColor(noble_id)));
                } else {
                    NobleUtils.applyGoldGradient(tvNikeName);
                }
            }

        }

        // is_praise 1 shows the liked icon and 0 the unliked one; other values leave the icon
        // unchanged.
        if (detail.getIs_praise() == 1) {
            ivPraise.setImageResource(R.mipmap.ic_dynamic_praise_success);
        }
        if (detail.getIs_praise() == 0) {
            ivPraise.setImageResource(R.mipmap.ic_user_dynamic_like);
        }
        int userSex = detail.getInfo().getSex();

        // Sex 1 and 2 each set the icon, badge background and age colour. Other values keep the
        // layout defaults.
        if (userSex == 1) {
            ivSex.setBackgroundResource(R.mipmap.iv_mine_sex_man);
            ivMineSexBg.setBackgroundResource(R.drawable.bg_dynamic_sex_man);
            mAge.setTextColor(Color.parseColor("#4895EF"));
        }
        if (userSex == 2) {
            ivSex.setBackgroundResource(R.mipmap.iv_mine_sex_women);
            ivMineSexBg.setBackgroundResource(R.drawable.bg_dynamic_sex_woman);
            mAge.setTextColor(Color.parseColor("#FF5479"));
        }

        // Only the first voice clip is shown, and the voice view is hidden when there is none.
        if (!CollectionUtils.isEmpty(detail.getVoice())) {
            dynamicVoiceView.setVisibility(View.VISIBLE);
            dynamicVoiceView.setData(detail.getVoice().get(0));
        } else {
            dynamicVoiceView.setVisibility(View.GONE);
        }

        // A video tap opens PhotoViewActivity with the view's size and screen position plus the
        // first video URL. An image tap opens the in-page image watcher on the large URLs of all
        // photos and sets isPicShow so back closes it.
        asiv.setAsivClickListener(new AutoSoftImgView.ImageClickListener() {
            @Override
            public void click(int position, String url, boolean isVideo, SparseArray<ImageView> imageArr, View view) {
                Intent intent = new Intent(DynamicDetailActivity.this, PhotoViewActivity.class);
                //获取图片再屏幕中的位置
                int[] xy = new int[2];
                view.getLocationOnScreen(xy);
                if (isVideo) {
                    intent.putExtra("width", view.getWidth());
                    intent.putExtra("height", view.getHeight());
                    intent.putExtra("xlocation", xy[0]);
                    intent.putExtra("ylocation", xy[1]);
                    intent.putExtra("uid", detail.getAuthor().getUid());
                    intent.putExtra("is_video", true);
                    intent.putExtra("video_url", detail.getVideo().get(0));
                    startActivity(intent);
                } else {
                    ImageWatchInfo imageWatchInfo = new ImageWatchInfo();
                    imageWatchInfo.setClickedView((ImageView) view);
                    imageWatchInfo.setImageGroup(imageArr);
                    List<Uri> photoUrlList = new ArrayList<>();
                    for (DynamicPhotoEntity dynamicPhotoEntity : detail.getPhoto()) {
                        photoUrlList.add(Uri.parse(dynamicPhotoEntity.getPhotobigurl()));
                    }
                    imageWatchInfo.setUid(detail.getAuthor().getUid());
                    imageWatchInfo.setUrls(photoUrlList);
                    isPicShow = true;
                    iwHelper.show(2, imageWatchInfo.getClickedView(), imageWatchInfo.getImageGroup(), imageWatchInfo.getUrls(), detail.getAuthor().getUid());
                }
            }


        });

        // The media view is hidden only when both the photo and video lists are null. Empty
        // non-null lists leave it visible without content.
        if (detail.getPhoto() == null && detail.getVideo() == null) {
            asiv.setVisibility(View.GONE);
        } else {
            if (detail.getPhoto() != null && detail.getPhoto().size() != 0) {
                asiv.setPhotos(detail.getPhoto(), true);
            }
            if (detail.getVideo() != null && detail.getVideo().size() != 0) {
                asiv.setVideo(detail.getVideo().get(0));
            }
        }

        // Identity 3 or 4 shows the official badge.
        if (detail.getInfo().getIdentity() == 3 || detail.getInfo().getIdentity() == 4) {
            iv_official.setVisibility(View.VISIBLE);
        } else {
            iv_official.setVisibility(View.GONE);
        }

        // The follow button is hidden when the viewer already follows the author or is the author,
        // and shown otherwise for is_follow 0. Other values leave it unchanged.
        int followId = detail.getIs_follow();
        if (1 == followId) {
            ivRoomFollow.setVisibility(View.GONE);
        } else if (followId == 0) {
            if (UserUtils.isSelf(detail.getInfo().getUid())) {
                ivRoomFollow.setVisibility(View.GONE);
            } else {
                ivRoomFollow.setVisibility(View.VISIBLE);
            }

        }


        // The room badge appears only when the author is online and their tracked room has type 1
        // or 2.
        if (detail.getInfo().getOnline() != 0) {
            int type = detail.getInfo().getTrack_room().getType();
            if (type == 1) {
                ivRoomType.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                ivRoomType.setVisibility(View.VISIBLE);
            } else {
                ivRoomType.setVisibility(View.GONE);
            }
        } else {
            ivRoomType.setVisibility(View.GONE);
        }


        // Room type 0 opens a private chat and logs a statistics event. Type 1 records the host
        // uid in RoomJumper.lastUid and enters with mode 1, and type 2 enters with mode 2.
        ivRoomType.setOnClickListener(view -> {
            if (ClickUtils.isFastDoubleClick(view)) {
                return;
            }
            RoomInfo bean = new RoomInfo(detail.getInfo().getTrack_room().getRid(),
                    detail.getInfo().getTrack_room().getType(),
                    detail.getInfo().getUid(),
                    detail.getInfo().getNickname());
            if (bean.getRoom_type() == 0) {
                CcRouter.startPrivateChat(bean.getUid(), bean.getNick_name());
                CcRouter.sendImPoint(StatisticsCodes.EVENT_CODE_11, bean.getUid());
            } else if (bean.getRoom_type() == 1) {
                Log.e("语音房", "roomType");
                RoomJumper.lastUid = bean.getUid();
                RoomJumper.enterRoom(this, String.valueOf(bean.getRid()), 1, StatisticsCodes.EVENT_TYPE_2);
            } else if (bean.getRoom_type() == 2) {
                RoomJumper.enterRoom(this, String.valueOf(bean.getRid()), 2, StatisticsCodes.EVENT_TYPE_2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick(v)) {
            return;
        }
        if (v.getId() == R.id.tv_send_common) {
            sendComm();
        } else if (v.getId() == R.id.iv_func) {
            showOpDialog();
        } else if (v.getId() == R.id.iv_prise_anim) {
            if (UiUtils.isFastClickAllowed()) {
                return;
            }
            if (dynamicEntity == null) {
                return;
            }
            // The request is chosen from the current praise state. The icon and count change only
            // when the eventKey18 update arrives, not here.
            if (dynamicEntity.getIs_praise() == 0) {
                mViewModel.praiseDynamic(dynamicId, mViewModel.avatarKey);
            }
            if (dynamicEntity.getIs_praise() == 1) {
                mViewModel.cancelPraise(dynamicId);
            }
        } else if (v.getId() == R.id.iv_comment_placeholder) {
            KeyboardUtils.showSoftInput(etCommonInput);
        } else if (v.getId() == R.id.civ_head) {
            if (dynamicEntity == null) {
                return;
            }
            if (dynamicEntity.getAuthor() == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", dynamicEntity.getAuthor().getUid());
            bundle.putInt("statisticsType", StatisticsCodes.EVENT_CODE_24);
            bundle.putString("statisticsParam", "");
            SubPageActivity.startSubPageActivity(this, IuUserInfoFragment.class, bundle);
        } else if (v.getId() == R.id.iv_share) {
            // The view model and post id are rebound on every tap. The dialog is built on the
            // first tap and re-shown afterwards.
            builder.setViewModel(mViewModel, "feed", dynamicId);
            if (builder.getDialog() == null) {
                builder.show();
            } else {
                builder.getDialog().show();
            }
        } else if (v.getId() == R.id.iv_room_follow) {
            // Calls CcRouter.openUpPush, then sends the follow request with "1"; the button hides
            // when the messageKey result "1" arrives.
            CcRouter.openUpPush(dynamicEntity.getInfo().getUid(), 1, this, dynamicEntity.getAuthor().getIdentity());
            mViewModel.followUser(dynamicEntity.getInfo().getUid(), "1");
        }
    }

    private void sendComm() {

        // The emptiness check uses trimmed text, but the untrimmed text is sent. A reply goes to
        // touid, and a top-level comment uses target 0.
        if (dynamicEntity == null) {
            return;
        }
        String content = etCommonInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("评论不能为空哦~");
            return;
        }
        if (isReply) {
            mViewModel.sendComment(0, Long.valueOf(dynamicEntity.getDynamicid()), touid, 1, etCommonInput.getText().toString());
        } else {
            mViewModel.sendComment(0, Long.valueOf(dynamicEntity.getDynamicid()), 0, 1, etCommonInput.getText().toString());
        }
        // Clears the input and reply state right away. Success is reported later on eventKey09,
        // which triggers the reload.
        KeyboardUtils.hideSoftInput(etCommonInput);
        etCommonInput.setText("");
        etCommonInput.setHint(R.string.tips_input_comment);
        isReply = false;
    }

    /**
     * For the viewer's own post, the dialog offers only delete, with its bottom action hidden. For
     * someone else's post, the top action follows or unfollows and the bottom action reports.
     */
    private void showOpDialog() {
        DynamicCommonDialog.Builder builder1 = new DynamicCommonDialog.Builder(this);
        if (dynamicEntity == null) {
            return;
        }
        if (dynamicEntity.getInfo() == null) {
            return;
        }
        if (UserUtils.isSelf(dynamicEntity.getInfo().getUid())) {
            builder1.setTopIcon(R.mipmap.ic_dynamic_delete_my);
            builder1.setTopText("删除");
            builder1.setTopTextColor(R.color.color_ff7747);
            builder1.hideBottom();
            builder1.setClickListener(new DynamicCommonDialog.DialogClickListener() {
                @Override
                public void onTopClick() {
                    MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(DynamicDetailActivity.this)
                            .setMessage("确认删除吗？")
                            .setListener(new MessageDialog.MessageListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Deletion proceeds only after confirmation. The result comes
                                    // back on blackKey, which closes the screen.
                                    mViewModel.deleteDynamic(dynamicId);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                    builder1.getDialog().dismiss();
                }

                @Override
                public void onBottomClick() {

                }
            });


        } else {
            if (dynamicEntity.getIs_follow() == 0) {
                builder1.setTopIcon(R.mipmap.ic_dynamic_add);
                builder1.setTopTextColor(R.color.color_333333);
                builder1.setTopText("关注");
            } else {
                builder1.setTopIcon(R.mipmap.ic_dynamic_cancle_follow);
                builder1.setTopTextColor(R.color.color_ff7747);
                builder1.setTopText("取消关注");
            }

            builder1.setClickListener(new DynamicCommonDialog.DialogClickListener() {
                @Override
                public void onTopClick() {
                    CcRouter.openUpPush(dynamicEntity.getInfo().getUid(), 1, DynamicDetailActivity.this, dynamicEntity.getAuthor().getIdentity());
                    // Follow is sent at once with "1". Unfollow first asks for confirmation, then
                    // sends "2"; both results come back on messageKey.
                    if (dynamicEntity.getIs_follow() == 0) {
                        mViewModel.followUser(dynamicEntity.getInfo().getUid(), "1");
                    }
                    if (dynamicEntity.getIs_follow() == 1) {
                        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(DynamicDetailActivity.this)
                                .setMessage("确认不在关注@" + dynamicEntity.getInfo().getNickname() + "了吗？")
                                .setListener(new MessageDialog.MessageListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        mViewModel.followUser(dynamicEntity.getInfo().getUid(), "2");
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                    }
                    builder1.getDialog().dismiss();
                }

                @Override
                public void onBottomClick() {
                    // Report closes the options dialog first, then hands the author's uid to
                    // CcRouter.reportUser.
                    builder1.getDialog().dismiss();
                    CcRouter.reportUser(dynamicEntity.getInfo().getUid());
                }
            });
        }

        builder1.show();
    }

    /**
     * Position of the comment whose deletion is pending, read by the eventKey21 observer. It holds
     * only one position, so a second delete before the first result overwrites it.
     */
    private int commPos;

    @Override
    public void commClick(DynamicCommEntity entity) {
        // Tapping a comment turns the next send into a reply to that comment's author and opens
        // the keyboard.
        isReply = true;
        touid = entity.getAuthor().getUid();
        etCommonInput.setHint("回复 " + entity.getAuthor().getNickname() + ":");
        KeyboardUtils.showSoftInput(etCommonInput);
    }

    @Override
    public void commDelete(String id, int pos) {
        commPos = pos;
        mViewModel.deleteComment(id);
    }


    /**
     * Inflates a new empty view on each call, with the image hidden and a prompt inviting the
     * first comment.
     */
    public View getEmptyView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.common_dynamic_no_result_layout, getContentView(), false);
        TextView tv_no_title = inflate.findViewById(com.ixsatra.mt.common.R.id.tv_no_title);
        ImageView iv_no_result = inflate.findViewById(com.ixsatra.mt.common.R.id.ic_no_result);
        iv_no_result.setVisibility(View.GONE);
        tv_no_title.setText("暂时没有评论呢，快来夸夸Ta吧~");
        return inflate;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before requesting it. An empty result stops the footer without moving
        // page back.
        page++;
        mViewModel.getDynamicDetail(dynamicId, page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the AudioPlayer2 singleton when the screen is destroyed.
        AudioPlayer2.getInstance().release();
    }


    private void showBindPhoneDialog() {
        // Confirm opens the bind-phone flow through CcRouter; cancel dismisses.
        // setDismissOnClick(true) is set on the builder.
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this)
                .setTitle((CharSequence) null)
                .setMessage(getString(R.string.bind_phone_msg))
                .setCancelText("取消")
                .setDismissOnClick(true)
                .setConfirmText("去验证")
                .setListener(new MessageDialog.MessageListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        CcRouter.startBindPhone();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    @Override
    protected void initStatusBar() {
        // keyboardEnable lets ImmersionBar adjust the layout for the soft keyboard, so the comment
        // bar stays usable while typing.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.iu_color_primary)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open image watcher first, and only leaves the screen when no picture is
        // showing.
        if (iwHelper != null && isPicShow) {
            iwHelper.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
