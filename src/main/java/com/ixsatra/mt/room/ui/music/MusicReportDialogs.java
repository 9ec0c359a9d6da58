/*
 * Shows a centered dialog with two report options and a cancel button for one music item. The
 * caller constructs ReportDialog with an activity and a music id, may register an
 * OnReportListener, and can later point the same instance at another item with setMusicId. A tap
 * on either report option passes code 1 or 2, together with the current id, to the listener if one
 * is set. A tap on any of the three buttons dismisses the dialog.
 */
package com.ixsatra.mt.room.ui.music;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixsatra.mt.common.base.BaseDialog;
import com.ixsatra.mt.common.base.DialogBuilders;
import com.ixsatra.mt.room.R;

public class MusicReportDialogs {

    public static final class ReportDialog extends DialogBuilders.DialogBuilder<ReportDialog> implements View.OnClickListener {
        private String musicId;
        private TextView tvReport1;
        private TextView tvReport2;
        private TextView tvCancel;

        public void setMusicId(String musicId) {
            this.musicId = musicId;
        }

        public void setReportListener(OnReportListener reportListener) {
            this.listener = reportListener;
        }

        private OnReportListener listener;

        /**
         * The layout must be set before initViews, because initViews looks up the three option
         * views inside it.
         */
        public ReportDialog(FragmentActivity context,String musicId) {
            super(context);
            setContentView(R.layout.dialog_music_report);
            //初始化 Dialog 位置在中
            setGravity(Gravity.CENTER);
            this.musicId = musicId;
            initViews();
        }

        private void initViews() {
            tvReport1 = findViewById(R.id.tv_report_1);
            tvReport2 = findViewById(R.id.tv_report_2);
            tvCancel = findViewById(R.id.tv_cancel);

            tvReport1.setOnClickListener(this);
            tvReport2.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
        }

        @Override
        public BaseDialog getDialog() {
            return super.getDialog();
        }

        /**
         * The listener is read at click time, so a listener registered after show still receives
         * reports.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_report_1) {
                if(null != listener){
                    listener.onReport(1,musicId);
                }
                getDialog().dismiss();
            } else if (v.getId() == R.id.tv_report_2) {
                if(null != listener){
                    listener.onReport(2,musicId);
                }
                getDialog().dismiss();
            } else if(v.getId() == R.id.tv_cancel){
                getDialog().dismiss();
            }
        }

        public void onShow() {

        }

        interface OnReportListener {
            void onReport(int report, String musicId);
        }
    }
}
