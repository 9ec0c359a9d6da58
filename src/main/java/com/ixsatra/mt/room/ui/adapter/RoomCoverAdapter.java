/*
 * Pages through room covers as a practically endless list in which only the item at
 * currentPosition hosts the room fragment. getItemCount reports Integer.MAX_VALUE once setCount
 * gets a positive count, and currentPosition starts in the middle so there is room to move both
 * ways. On each bind, bindHolder compares the holder's position with currentPosition. The current
 * item swaps the fragment into R.id.fragmentContainer and hides its cover. Earlier positions show
 * the down tip and later ones the up tip, each with its frame animation running. setFragment,
 * setCount and setCurrentPosition each rebind everything.
 */
package com.ixsatra.mt.room.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatra.mt.room.R;

import java.lang.ref.WeakReference;

public class RoomCoverAdapter extends RecyclerView.Adapter {
    private int count;
    private Fragment fragment;
    private final FragmentManager fragmentManager;
    /**
     * Integer.MAX_VALUE / 2 is 1073741823, which leaves about a billion positions on either side
     * of the start.
     */
    private int currentPosition = Integer.MAX_VALUE / 2;
    /**
     * While true, the current item's cover is hidden at once instead of faded. It starts true and
     * is changed only through setSkipAnimation.
     */
    private boolean skipAnimation = true;

    public RoomCoverAdapter(WeakReference<AppCompatActivity>  activity){
        // Only the FragmentManager is kept. The weak reference must still hold the activity here,
        // or get() returns null and this line throws.
        fragmentManager = activity.get().getSupportFragmentManager();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public CoverHolder createHolder(ViewGroup parent, int viewType){
        return new CoverHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_room_cover,parent,false));
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
        notifyDataSetChanged();
    }

    public void setSkipAnimation(boolean skipAnimation) {
        this.skipAnimation = skipAnimation;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((CoverHolder) holder,position);
    }

    public void bindHolder(CoverHolder holder,int position){
        // Example: with currentPosition 100, position 99 shows the down tip, position 101 shows
        // the up tip, and position 100 shows neither.
        if(currentPosition == position){
            holder.upTip.setVisibility(View.GONE);
            holder.downTip.setVisibility(View.GONE);
            // Both animations are stopped or started explicitly on each branch because a recycled
            // holder may still be running the one from its previous position.
            holder.downAnimDrawable.stop();
            holder.upAnimDrawable.stop();
        }else if(currentPosition > position){
            holder.upTip.setVisibility(View.GONE);
            holder.downTip.setVisibility(View.VISIBLE);
            holder.downAnimDrawable.start();
            holder.upAnimDrawable.stop();
        }else{
            holder.upTip.setVisibility(View.VISIBLE);
            holder.downTip.setVisibility(View.GONE);
            holder.downAnimDrawable.stop();
            holder.upAnimDrawable.start();
        }

        // The replace runs on every bind of the current item, so each notifyDataSetChanged places
        // the fragment again.
        if(currentPosition == position){
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, at the cost that this change may be lost on restore.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment)
                    .commitAllowingStateLoss();
            fadeOutAndHide(holder.cover);
        }else{
            holder.cover.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The count only decides between empty and endless. Any positive value, such as 3, still
        // yields Integer.MAX_VALUE items.
        return count > 0 ? Integer.MAX_VALUE : 0;
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        notifyDataSetChanged();
    }

    public void fadeOutAndHide(final View view) {
        if(skipAnimation){
            view.setVisibility(View.GONE);
            return;
        }

        // Fades from full to 0.3 opacity over 100 ms, then hides the view.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.3f);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Alpha is reset after hiding so that a later bind making the cover visible shows
                // it fully opaque, not at 0.3.
                view.setAlpha(1.0f);
                super.onAnimationEnd(animation);
            }
        });
        anim.setDuration(100);
        anim.start();
    }


    /**
     * Caches the item's views. The up and down images' drawables are cast to AnimationDrawable, so
     * the layout has to give those images animation-list drawables, or construction throws
     * ClassCastException.
     */
    public static class CoverHolder extends RecyclerView.ViewHolder{
        private final  ImageView cover;
        private final  View downTip;
        private final  View upTip;
        private final AnimationDrawable downAnimDrawable;
        private final AnimationDrawable upAnimDrawable;
        private final ImageView downAnim;
        private final ImageView upAnim;

        public CoverHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            downTip = itemView.findViewById(R.id.downTip);
            upTip = itemView.findViewById(R.id.upTip);
            upAnim = itemView.findViewById(R.id.upAnim);
            downAnim = itemView.findViewById(R.id.downAnim);
            upAnimDrawable = (AnimationDrawable) upAnim.getDrawable();
            downAnimDrawable = (AnimationDrawable) downAnim.getDrawable();
        }
    }
}
