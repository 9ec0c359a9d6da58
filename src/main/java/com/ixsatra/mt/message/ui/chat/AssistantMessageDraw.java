/*
 * Renders assistant messages in a chat and routes taps on them. addAssistantView picks a layout by
 * sub type: sub types 1 to 7 and 10 get an image-and-text card whose click calls handleJump, 9
 * gets a title-and-text card, and any other sub type adds nothing. handleJump first builds a
 * web-page bundle from the message link and keeps it in the static mBundle. It then chooses a
 * CcRouter destination from the sub type, open type and jump type, where open type 2 opens that
 * bundle in the advertise activity. loadRoundedImage is the Glide helper for the card's top image.
 */
package com.ixsatra.mt.message.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.ixsatra.mt.common.base.AppGlobals;
import com.ixsatra.mt.common.model.api.ApiUrls;
import com.ixsatra.mt.common.model.entity.AssistantMsgEntity;
import com.ixsatra.mt.common.utils.MyGlideRoundedCornersTransformation;
import com.ixsatra.mt.common.utils.SvgaLoader;
import com.ixsatra.mt.common.utils.router.CcRouter;
import com.ixsatra.mt.message.R;

/**
 * 助手消息处理
 */
public class AssistantMessageDraw {

    /**
     * FLAG_ZERO is the exclusive lower bound of the image-and-text sub type range tested below.
     */
    private static final int FLAG_ZERO = 0;
    private static final int FLAG_ONE_COPY = 1;
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;

    /**
     * A null message is ignored. For a sub type outside the handled ones, remind1 stays null and
     * nothing reaches the holder.
     */
    static void addAssistantView(ICustomMessageViewGroup holder, AssistantMsgEntity assistantMsg, Context con, boolean isFromSelf) {
        if (assistantMsg == null) {
            return;
        }
        View remind1 = null;
        int subType = assistantMsg.getSub_type();
        int openType = assistantMsg.getOpen_type();
        // This covers sub types 1 through 7 plus 10. For example, sub type 8 fails both parts here
        // and also fails the text-only check, so no view is made.
        if ((subType > FLAG_ZERO && subType <= 7) || subType == 10) { //都是图文混合
            int jumpType = assistantMsg.getJump_type();
            remind1 = LayoutInflater.from(con).inflate(R.layout.item_assistant_remind_have_image_and_tv, null);
            ConstraintLayout cly_root = remind1.findViewById(R.id.cly_root);
            ImageView iv_top_image = remind1.findViewById(R.id.iv_assistant_remind_top_image);
            TextView tv_mid_content = remind1.findViewById(R.id.tv_assistant_remind_mid_content);
            TextView tv_jump = remind1.findViewById(R.id.tv_assistant_remind_jump);
            SVGAImageView svga_head_frame = remind1.findViewById(R.id.svga_assistant_remind_head_frame);
            // Keeping the last frame after stop and after detach leaves the badge animation drawn
            // instead of blanked when it finishes or leaves the window.
            svga_head_frame.setClearsAfterStop(false);
            svga_head_frame.setClearsAfterDetached(false);
            // The badge is hidden by default; only the sub types checked next, with a non-empty
            // upper image, show it.
            svga_head_frame.setVisibility(View.GONE);
            if ((subType == 3 || subType == 10 || subType == 6 || subType == 7) && !TextUtils.isEmpty(assistantMsg.getUpperimage())) {
                svga_head_frame.setVisibility(View.VISIBLE);
                // Both branches build the badge address from the upper image name under the same
                // base path. Sub type 7 appends "_s", and sub types 3, 6 and 10 append "_art".
                if (7 == subType) {
                    SvgaLoader.loadSvga(con, "http://files.example/badge/" + assistantMsg.getUpperimage() + "_s", svga_head_frame);
                } else {
                    SvgaLoader.loadSvga(con, "http://files.example/badge/" + assistantMsg.getUpperimage() + "_art", svga_head_frame);
                }

                // The top image here is loaded from the back image, with 10 dp corners on all
                // sides.
                loadRoundedImage(con, assistantMsg.getBackimage(), iv_top_image, MyGlideRoundedCornersTransformation.CornerType.ALL, 10);
            }
            // Sub types 6 and 7 match this check and the next one too, so their back image can be
            // requested more than once into the same ImageView.
            if ((subType == 4 || subType == 5 || subType == 6 || subType == 7) && !TextUtils.isEmpty(assistantMsg.getBackimage())) {
                loadRoundedImage(con, assistantMsg.getBackimage(), iv_top_image, MyGlideRoundedCornersTransformation.CornerType.ALL, 10);
            }
            if (subType == 1 || subType == 2 || subType == 6 || subType == 7) {
                if (!TextUtils.isEmpty(assistantMsg.getBackimage())) {
                    loadRoundedImage(con, assistantMsg.getBackimage(), iv_top_image, MyGlideRoundedCornersTransformation.CornerType.ALL, 10);
                }
            }
            tv_mid_content.setText(assistantMsg.getText_unlink());
            // The link text gets ">>>" appended, so "View" is shown as "View>>>".
            tv_jump.setText(assistantMsg.getText_link() + ">>>");
            if (isFromSelf) {
                cly_root.setBackgroundResource(R.drawable.im_chat_right_layout_bg_shape);
            } else {
                cly_root.setBackgroundResource(R.drawable.im_chat_left_layout_bg_shape);
            }
            // Both the whole card and the link text call handleJump with the sub, open and jump
            // types read when the view was built.
            cly_root.setOnClickListener(v -> handleJump(assistantMsg, subType, openType, jumpType));
            tv_jump.setOnClickListener(v -> handleJump(assistantMsg, subType, openType, jumpType));

        } else if (subType == 9) { //只有文字
            remind1 = LayoutInflater.from(con).inflate(R.layout.item_assistant_remind_only_tv_left, null);
            ConstraintLayout cly_root = remind1.findViewById(R.id.cly_root);
            TextView tv_top_title = remind1.findViewById(R.id.tv_assistant_remind_top_title);
            TextView tv_content = remind1.findViewById(R.id.tv_assistant_remind_content);
            tv_top_title.setText(assistantMsg.getTitle());
            tv_content.setText(assistantMsg.getContent());
            if (isFromSelf) {
                cly_root.setBackgroundResource(R.drawable.im_chat_right_layout_bg_shape);
            } else {
                cly_root.setBackgroundResource(R.drawable.im_chat_left_layout_bg_shape);
            }
        }
        Log.d("asjhdrrs", "自定义系统消息零零零零" + subType);

        // Skips the sub types that built no layout.
        if (remind1 != null) {
            holder.addMessageContentView(remind1);
        }
    }

    /**
     * Shared across calls. Each handleJump call resets it first, so a bundle from an earlier tap
     * is not reused when the current message has no link.
     */
    private static Bundle mBundle;

    //点击跳转
    public static void handleJump(AssistantMsgEntity assistantMsg, int subType, int openType, int jumpType) {
        // When a link is present it is prepared as a web bundle first. Sub type and open type then
        // pick the target, and open type 2 with no link opens nothing.
        String url_link = assistantMsg.getUrl_link();
        mBundle = null;
        if (!TextUtils.isEmpty(url_link)) {
            mBundle = new Bundle();//跳转web 页bundle
            String token = AppGlobals.getToken();
            // The token goes only to the app's own H5 host; a link to another host opens without it.
            boolean ownHost = TextUtils.equals(Uri.parse(url_link).getHost(), Uri.parse(ApiUrls.H5_BASE_URL).getHost());
            // The separator depends on whether the link already has a query. For example,
            // "page?a=1" becomes "page?a=1&token=T" and "page" becomes "page?token=T".
            mBundle.putString("url", ownHost ? url_link + (url_link.contains("?") ? "&" : "?") + "token=" + token : url_link);
        }
        // This chain covers sub types 1 to 3, and a separate chain below covers 4 to 7 and 10, so
        // each sub type matches at most one branch.
        if (subType == 1) {
            if (openType == 1) {
                CcRouter.startMyTrueLoveFragment();
            } else if (openType == 2) {
                if (mBundle != null) {
                    CcRouter.startAdvertiseActivity(mBundle);
                }
            }
        } else if (subType == 2) {
            if (openType == 1) {

            } else if (openType == 2) {
                if (mBundle != null) {
                    CcRouter.startAdvertiseActivity(mBundle);
                }
            }
        } else if (subType == 3) {
            // For open type 1, jump type 1 opens the user's tools screen at tab 0 and jump type 2
            // opens the tools store at tab 2; other jump types do nothing.
            if (openType == 1) {
                if (jumpType == 1) {
                    CcRouter.startMyToolsFragment(0);
                } else if (jumpType == 2) {
                    CcRouter.startToolsStoreFragment(2);
                }

            } else if (openType == 2) {
                if (mBundle != null) {
                    CcRouter.startAdvertiseActivity(mBundle);
                }
            }
        }
        if (subType == 6) {
            if (openType == 1) {
                if (jumpType == 1) {
                    CcRouter.startMyToolsFragment(2);
                } else if (jumpType == 2) {
                    CcRouter.startToolsStoreFragment(2);
                }

            } else if (openType == 2) {
                if (mBundle != null) {
                    CcRouter.startAdvertiseActivity(mBundle);
                }
            }
        } else if (subType == 4) {
            if (openType == 1) {
                if (jumpType == 1) {
                    CcRouter.startMyToolsFragment(1);
                } else if (jumpType == 2) {
                    CcRouter.startToolsStoreFragment(1);
                }
            } else if (openType == 2) {
                if (mBundle != null) {
                    CcRouter.startAdvertiseActivity(mBundle);
                }
            }
        } else if (subType == 7) {
            // Sub type 7 ignores open type and jump type and always opens the tools screen at tab
            // 3.
            CcRouter.startMyToolsFragment(3);
        } else if (subType == 5) {
            // The noble id maps to a store tab by subtracting one, with 0 kept as tab 0. For
            // example, id 3 opens tab 2, and ids 0 and 1 both open tab 0.
            int tocashType = assistantMsg.getNoble_id();
            if (openType == 1) {
                if (tocashType == 0) {
                    CcRouter.startNobleStoreFragment(0);
                } else {
                    CcRouter.startNobleStoreFragment(tocashType - 1);
                }

            } else if (openType == 2) {
                if (mBundle != null) {
                    CcRouter.startAdvertiseActivity(mBundle);
                }
            }

        } else if (subType == 10) {
            // Sub type 10 shares sub type 6's tools tab 2 for jump type 1, but opens the store at
            // tab 3 for jump type 2.
            if (openType == 1) {
                if (jumpType == 1) {
                    CcRouter.startMyToolsFragment(2);
                } else if (jumpType == 2) {
                    CcRouter.startToolsStoreFragment(3);
                }

            } else if (openType == 2) {
                if (mBundle != null) {
                    CcRouter.startAdvertiseActivity(mBundle);
                }
            }
        }

    }

    /**
     * The radius is given in dp and converted to pixels before the corner transformation, and the
     * placeholder shows until the load finishes.
     */
    public static void loadRoundedImage(Context con, String url, ImageView iv_top_image, MyGlideRoundedCornersTransformation.CornerType cornerType, int radius) {
        MultiTransformation<Bitmap> bitmapTransform = new MultiTransformation<>(new MyGlideRoundedCornersTransformation(SizeUtils.dp2px(radius), 0, cornerType));
        Glide.with(con).load(url).apply(RequestOptions.bitmapTransform(bitmapTransform)).placeholder(R.mipmap.icon_zhushu_default).into(iv_top_image);
    }
}
