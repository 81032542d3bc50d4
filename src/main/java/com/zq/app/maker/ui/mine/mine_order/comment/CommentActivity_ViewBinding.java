package com.zq.app.maker.ui.mine.mine_order.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zq.app.maker.R;
import com.zq.app.maker.picture.NineGridTestLayout;

/**
 * Links CommentActivity's fields to the views in its layout and sends the five clickable views to
 * onClick. unbind() undoes all of it.
 */
public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  /**
   * These fields keep the views that have click listeners, so unbind can detach them.
   */
  private View view2131689716;

  private View view2131689822;

  private View view2131689825;

  private View view2131689827;

  private View view2131689828;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, this throws, and the message names the field and
    // method.
    view = Utils.findRequiredView(source, R.id.exit_imageView, "field 'exitImageView' and method 'onClick'");
    target.exitImageView = Utils.castView(view, R.id.exit_imageView, "field 'exitImageView'", RelativeLayout.class);
    view2131689716 = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_add_image, "field 'walletAddImage' and method 'onClick'");
    target.walletAddImage = Utils.castView(view, R.id.wallet_add_image, "field 'walletAddImage'", TextView.class);
    view2131689822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call.
    target.rel = Utils.findRequiredViewAsType(source, R.id.rel, "field 'rel'", RelativeLayout.class);
    target.commentStar = Utils.findRequiredViewAsType(source, R.id.comment_star, "field 'commentStar'", RatingBar.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.comment_photo, "field 'commentPhoto' and method 'onClick'");
    target.commentPhoto = Utils.castView(view, R.id.comment_photo, "field 'commentPhoto'", ImageView.class);
    view2131689825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image1, "field 'image1' and method 'onClick'");
    target.image1 = Utils.castView(view, R.id.image1, "field 'image1'", ImageView.class);
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image2, "field 'image2' and method 'onClick'");
    target.image2 = Utils.castView(view, R.id.image2, "field 'image2'", ImageView.class);
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentImage = Utils.findRequiredViewAsType(source, R.id.comment_image, "field 'commentImage'", NineGridTestLayout.class);
    target.commentStarSimilarity = Utils.findRequiredViewAsType(source, R.id.comment_star_Similarity, "field 'commentStarSimilarity'", RatingBar.class);
    target.commentStarAttitude = Utils.findRequiredViewAsType(source, R.id.comment_star_attitude, "field 'commentStarAttitude'", RatingBar.class);
    target.commentStarEfficiency = Utils.findRequiredViewAsType(source, R.id.comment_star_efficiency, "field 'commentStarEfficiency'", RatingBar.class);
    target.activityComment = Utils.findRequiredViewAsType(source, R.id.activity_comment, "field 'activityComment'", LinearLayout.class);
  }

  /**
   * unbind works only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding the views after unbind.
    target.exitImageView = null;
    target.walletAddImage = null;
    target.rel = null;
    target.commentStar = null;
    target.commentContent = null;
    target.commentPhoto = null;
    target.text1 = null;
    target.image1 = null;
    target.image2 = null;
    target.commentImage = null;
    target.commentStarSimilarity = null;
    target.commentStarAttitude = null;
    target.commentStarEfficiency = null;
    target.activityComment = null;

    // The listeners reference target, so they are detached before the view references are dropped.
    view2131689716.setOnClickListener(null);
    view2131689716 = null;
    view2131689822.setOnClickListener(null);
    view2131689822 = null;
    view2131689825.setOnClickListener(null);
    view2131689825 = null;
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;

    this.target = null;
  }
}
